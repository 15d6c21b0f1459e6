/*
 * Runnable that walks a list of billing purchases on whatever thread runs it. A purchase not yet
 * acknowledged is handed to a coroutine on the IO dispatcher for acknowledgement and skipped in
 * this pass. An acknowledged purchase becomes a SubscriptionStatus that is passed to the
 * repository's applyRemoteSubscription. HomeActivity.subscriptionViewModel has to be initialised
 * before run is called.
 */
package app.ui.handlers;

import com.android.billingclient.api.Purchase;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import app.billing.AcknowledgePurchasesCoroutineKt;
import app.billing.SubscriptionRepository;
import app.billing.SubscriptionStatus;
import app.billing.viewmodel.SubscriptionViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import ro.cydabex.student.activities.HomeActivity;
import timber.log.Timber;

/**
 * Acknowledges purchases that are not acknowledged yet and registers the
 * acknowledged ones as subscription statuses.
 */
public final class PurchaseRegistrar implements Runnable {

    public final @NotNull HomeActivity homeActivity;
    public final @NotNull List<Purchase> purchases;

    @Override
    public final void run() {
        for (Purchase purchase : purchases) {
            SubscriptionViewModel subscriptionViewModel = homeActivity.subscriptionViewModel;
            // An uninitialised view model throws on the first purchase and ends the loop. An empty
            // list never reaches this check.
            if (subscriptionViewModel == null) Intrinsics.throwUninitializedPropertyAccessException("subscriptionViewModel");

            String sku, originalJson, token;
            int state;
            boolean autoRenewing;

            Intrinsics.checkNotNullParameter(purchase, "purchase");
            if (!purchase.isAcknowledged()) {
                SubscriptionRepository repository = subscriptionViewModel.repository;
                sku = purchase.getSku();
                Intrinsics.checkNotNullExpressionValue(sku, "purchase.sku");
                token = purchase.getPurchaseToken();
                if (repository == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(sku, "sku");
                // Acknowledge in the background
                final String ackToken = token, ackSku = sku;
                // The coroutine runs in a fresh scope on the IO dispatcher and is not awaited, so
                // run continues before acknowledgement finishes. The token and sku are copied into
                // final locals so the lambda can capture them.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> AcknowledgePurchasesCoroutineKt.acknowledgePurchasesCoroutine(repository, ackToken, ackSku, continuation));
                // An unacknowledged purchase produces no SubscriptionStatus in this pass.
                continue;
            }
            sku = purchase.getSku();
            originalJson = purchase.getOriginalJson();
            token = purchase.getPurchaseToken();
            autoRenewing = purchase.isAutoRenewing();
            state = purchase.getPurchaseState();
            purchase.isAcknowledged();
            purchase.getPurchaseTime();
            Timber.d("Register purchase with sku: " + sku);
            // Purchase states 1 and 2 set the boolean argument after the token to true, and any
            // other state sets it to false. Auto-renewal is copied from the purchase, and the
            // other arguments are fixed values.
            SubscriptionStatus subscription = new SubscriptionStatus(
                    0,
                    originalJson,
                    false,
                    false,
                    sku,
                    token,
                    state == 1 || state == 2,
                    autoRenewing,
                    0L,
                    false,
                    false,
                    false,
                    3853
            );
            // Acknowledged purchases are applied one at a time, in list order.
            subscriptionViewModel.repository.applyRemoteSubscription(subscription);

        }
    }

    public PurchaseRegistrar(@NotNull HomeActivity homeActivity, @NotNull List<Purchase> purchases) {
        this.homeActivity = homeActivity;
        this.purchases = purchases;
    }
}
