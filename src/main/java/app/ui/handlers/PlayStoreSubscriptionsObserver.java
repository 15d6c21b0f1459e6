/*
 * On each emitted value, opens the Google Play subscriptions page with an ACTION_VIEW intent. A
 * null sku opens the general subscriptions list. A non-null sku is formatted into the address
 * together with this app's package name, which points the page at that subscription.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

import ro.cydabex.student.activities.HomeActivity;
import timber.log.Timber;

public final class PlayStoreSubscriptionsObserver implements Observer<String> {

    public final @NotNull HomeActivity homeActivity;

    @Override
    public void onChanged(final String sku) {
        Timber.i("Viewing subscriptions on the Google Play Store");
        String url;
        if (sku == null) url = "https://play.google.com/store/account/subscriptions";
        else {
            final String format = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
            final String packageName = homeActivity.getPackageName();
            // The sku fills the first %s and the package name the second, in the order the format
            // string gives.
            url = String.format(format, sku, packageName);
        }

        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        homeActivity.startActivity(intent);
    }

    public PlayStoreSubscriptionsObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
