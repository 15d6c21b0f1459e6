// Stand-in for the store billing library's BuyIntentCallable (3.x API), written for this project (not the
// library): asks the store for the buy intent of a purchase. The store stand-in
// (BillingClientImpl.buyIntent) answers by the SKU alone; the other arguments are what a store needs.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentCallable implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails skuDetails;

    public BuyIntentCallable(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(skuDetails.getSku());
    }
}
