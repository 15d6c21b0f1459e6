/*
 * Keeps HomeActivity.subscription in step with the subscription list. On each change the first
 * status, or null for an empty list, becomes the current subscription. While the payment fragment
 * is set and that subscription is still active, the activity backs out of the payment screen. It
 * then shows the pending voucher or switches to bottom tab 3.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

import java.util.List;

import app.auth.ViewIds;
import app.billing.SubscriptionStatus;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.HomeActivity;
import timber.log.Timber;

public final class SubscriptionsChangeObserver implements Observer<List<? extends SubscriptionStatus>> {

    public final @NotNull HomeActivity homeActivity;

    @Override
    public void onChanged(List<? extends SubscriptionStatus> list) {
        Timber.d("subscriptions onChange()");
        List<? extends SubscriptionStatus> statuses = list;
        Intrinsics.checkNotNullExpressionValue(statuses, "it");
        // Only the first entry is kept. Active means activeUntilMillisec is later than the current
        // time, so an expiry one minute in the past fails the check and nothing further happens.
        homeActivity.subscription = (SubscriptionStatus) CollectionsKt.firstOrNull((List) statuses);
        // Only while the payment fragment is set and the subscription is active: back out of it,
        // then show the pending voucher or select bottom tab 3, and finally hide loading.
        if (homeActivity.paymentFragment != null && homeActivity.subscription != null && homeActivity.subscription.activeUntilMillisec > DateTime.now().getMillis()) {
            homeActivity.onBackPressed();

            // A pending voucher takes priority over switching tabs.
            if (homeActivity.pendingVoucher != null)
                homeActivity.showVoucher(homeActivity.pendingVoucher);
            else {
                AHBottomNavigation ahBottomNavigation =
                        (AHBottomNavigation) homeActivity.findViewCached(ViewIds.bottomNavigation);
                Intrinsics.checkNotNullExpressionValue(ahBottomNavigation, "bottomNavigation");
                ahBottomNavigation.setCurrentItem(3);
            }

            homeActivity.hideLoading();
        }
    }

    public SubscriptionsChangeObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
