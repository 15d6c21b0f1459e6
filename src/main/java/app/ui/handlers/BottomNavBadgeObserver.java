/*
 * Turns each emitted voucher list into a badge on HomeActivity's bottom navigation. A non-empty
 * list shows its size in white on pink. An empty list gives a badge with no text and zero colors.
 * The badge is rebuilt on every change and set at item position 3.
 */
package app.ui.handlers;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import ro.cydabex.R;
import app.auth.ViewIds;
import ro.cydabex.student.activities.HomeActivity;

public final class BottomNavBadgeObserver implements Observer<List<?>> {

    public final @NotNull HomeActivity homeActivity;

    @Override
    public void onChanged(List<?> vouchers) {
        // The badge shows the number of unseen vouchers; an empty list shows no badge.
        final int count = vouchers.size();
        String text;
        int color, textColor;
        if (count > 0) {
            text = String.valueOf(count);
            color = ContextCompat.getColor(homeActivity, R.color.pink);
            textColor = ContextCompat.getColor(homeActivity, R.color.white);
        }
        else {
            // Null text and zero colors make a notification with nothing to show, which replaces
            // the badge at that position so an earlier count does not stay.
            text = null;
            color = 0;
            textColor = 0;
        }
        AHNotification notification = new AHNotification.Builder()
                .setText(text)
                .setTextColor(textColor)
                .setBackgroundColor(color)
                .build();
        // findViewCached looks the view up by ViewIds.bottomNavigation, and the cast requires that
        // id to belong to an AHBottomNavigation.
        AHBottomNavigation bottomNavigation = (AHBottomNavigation) homeActivity.findViewCached(ViewIds.bottomNavigation);
        bottomNavigation
                .setNotification(notification, 3);
    }

    public BottomNavBadgeObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
