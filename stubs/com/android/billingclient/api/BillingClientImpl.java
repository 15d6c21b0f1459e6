// Stand-in for the store billing library's BillingClientImpl (3.x API), written for this project
// (not the library): the client BillingClient.Builder builds, with the members the app's own
// launch of the billing flow reads. There is no store: every feature counts as supported, and the
// buy-intent callables get buyIntent()'s answer, which is never OK (USER_CANCELED, or
// ITEM_ALREADY_OWNED if the product is owned), so no purchase is made.
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public final boolean subscriptionsSupported = true;
    public final boolean subscriptionUpdateSupported = true;
    public final boolean extraParamsSupported = true;
    public final boolean iabV9Supported = true;
    public final boolean pendingPurchasesEnabled;
    public final String qualifiedVersion = "3.0.3";
    /** The account the store buys for; none here. */
    public final String accountName = null;
    public final BillingBroadcastManager broadcastManager;
    /** Receives the purchase flow's outcome from ProxyBillingActivity. */
    public final ResultReceiver resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // resultData is ignored, and the listener gets a null purchase list. The library reads
            // the purchases the store returned from that bundle.
            notifyPurchasesUpdated(result(resultCode, ""));
        }
    };

    BillingClientImpl(PurchasesUpdatedListener listener, boolean pendingPurchasesEnabled) {
        super(listener);
        this.pendingPurchasesEnabled = pendingPurchasesEnabled;
        broadcastManager = new BillingBroadcastManager(listener);
    }

    /** Runs callable off the main thread; after timeoutMillis it is cancelled and onTimeout (if any) runs. */
    public <T> Future<T> executeAsync(Callable<T> callable, long timeoutMillis, Runnable onTimeout) {
        Future<T> future = EXECUTOR.submit(callable);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    /** Reports result, with no purchases, to the purchases-updated listener. */
    public void notifyPurchasesUpdated(BillingResult result) {
        broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
    }

    /** The store's answer to a buy-intent request for sku: never OK, there is no store. */
    Bundle buyIntent(String sku) {
        boolean owned = owns(sku);
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", owned ? BillingResponseCode.ITEM_ALREADY_OWNED : BillingResponseCode.USER_CANCELED);
        bundle.putString("DEBUG_MESSAGE", owned ? "Item is already owned." : "No store on this device: the purchase was not made.");
        return bundle;
    }
}
