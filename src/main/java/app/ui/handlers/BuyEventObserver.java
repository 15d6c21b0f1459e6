package app.ui.handlers;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.HomeActivity;
import ro.cydabex.subscription.billing.BillingClientLifecycle;
import timber.log.Timber;

/**
 * Starts a purchase for each non-null BillingFlowParams emission. The result is only logged here;
 * failures also reach the client's purchases-updated listener.
 */
public final class BuyEventObserver implements Observer {

    public final HomeActivity homeActivity;

    public BuyEventObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onChanged(Object t) {
        BillingFlowParams finalPurchaseParams = (BillingFlowParams) t;
        if (finalPurchaseParams != null) {
            Timber.d("billingViewModel.buyEvent", new Object[0]);

            HomeActivity activity = homeActivity;
            BillingClientLifecycle billingClientLifecycle = activity.billingClientLifecycle;
            if (billingClientLifecycle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                throw null;
            }

            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(finalPurchaseParams, "params");
            Timber.i("launchBillingFlow: sku: " + finalPurchaseParams.getSku() + ", oldSku: " + finalPurchaseParams.getOldSku(), new Object[0]);

            BillingClient billingClient = billingClientLifecycle.billingClient;
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // Here a client that is not ready is only logged; the client's own launch check stops
            // the flow.
            if (!billingClient.isReady()) {
                Timber.e("launchBillingFlow: BillingClient is not ready", new Object[0]);
            }

            BillingClient billingClient2 = billingClientLifecycle.billingClient;
            if (billingClient2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }

            // Launches the purchase flow; the outcome also reaches the purchases-updated listener.
            BillingResult result = billingClient2.launchBillingFlow(activity, finalPurchaseParams);
            Intrinsics.checkNotNullExpressionValue(result, "billingResult");
            Timber.d("launchBillingFlow: BillingResponse " + result.getResponseCode() + " " + result.getDebugMessage(), new Object[0]);
        }
    }
}
