// Stand-in for the store billing library's BuyIntentExtraParamsCallable (3.x API), written for this project (not the
// library): asks the store for the buy intent of a purchase with extra params. The store stand-in
// (BillingClientImpl.buyIntent) answers by the SKU alone; the other arguments are what a store needs.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentExtraParamsCallable implements Callable<Bundle> {
    private final BillingClientImpl client;
    private final SkuDetails skuDetails;

    public BuyIntentExtraParamsCallable(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType, BillingFlowParams params, Bundle extraParams) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(skuDetails.getSku());
    }
}
