package unnamed;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import ro.cydabex.student.activities.CardActivity;
import ro.cydabex.student.activities.HomeActivity;
import ro.cydabex.student.activities.NotificationsActivity;
import ro.cydabex.student.activities.ProfileActivity;

/**
 * The id picks the screen: 0 opens the profile, 1 the card, 2 the notifications.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final int id;
    public final Object activity;

    public HomeClickListener(int i, Object obj) {
        this.id = i;
        this.activity = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            HomeActivity homeActivity = (HomeActivity) this.activity;
            Intrinsics.checkNotNullParameter(homeActivity, "activity");
            // Only the profile is started for a result, so any result handling must match request
            // code 10100.
            homeActivity.startActivityForResult(new Intent(homeActivity, ProfileActivity.class), 10100);
        } else if (i == 1) {
            HomeActivity homeActivity2 = (HomeActivity) this.activity;
            Intrinsics.checkNotNullParameter(homeActivity2, "context");
            homeActivity2.startActivity(new Intent(homeActivity2, CardActivity.class));
        } else if (i == 2) {
            HomeActivity homeActivity3 = (HomeActivity) this.activity;
            Intent intent = new Intent(homeActivity3, NotificationsActivity.class);
            // Unlike ids 0 and 1, a null activity here starts nothing instead of failing.
            if (homeActivity3 != null) {
                homeActivity3.startActivity(intent);
            }
        } else {
            // Any other id throws NullPointerException.
            throw null;
        }
    }
}
