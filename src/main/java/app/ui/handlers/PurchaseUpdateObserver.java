/*
 * Observer for purchase-update events that logs each emission and passes any non-null purchase
 * list to HomeActivity.registerPurchasesDelayed; null emissions are only logged.
 */
package app.ui.handlers;

import androidx.lifecycle.Observer;

import java.util.List;

import ro.cydabex.student.activities.HomeActivity;
import timber.log.Timber;

public final class PurchaseUpdateObserver implements Observer {

    public final HomeActivity homeActivity;

    public PurchaseUpdateObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onChanged(Object t) {
        List list = (List) t;
        Timber.d("billingClientLifecycle.purchaseUpdateEvent", new Object[0]);
        if (list != null) {
            homeActivity.registerPurchasesDelayed(list);
        }
    }
}
