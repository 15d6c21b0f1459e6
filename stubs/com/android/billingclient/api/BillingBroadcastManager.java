// Stand-in for the store billing library's BillingBroadcastManager (3.x API), written for this
// project (not the library): holds the receiver that passes purchase updates to the listener.
package com.android.billingclient.api;

public final class BillingBroadcastManager {
    public final BillingBroadcastReceiver receiver;

    BillingBroadcastManager(PurchasesUpdatedListener listener) {
        receiver = new BillingBroadcastReceiver(listener);
    }

    public static final class BillingBroadcastReceiver {
        public final PurchasesUpdatedListener listener;

        BillingBroadcastReceiver(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }
    }
}
