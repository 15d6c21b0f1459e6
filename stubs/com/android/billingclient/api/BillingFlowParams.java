// Stand-in for the store billing library's BillingFlowParams (3.x API), written for this project
// (not the library).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public final ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
    public final String oldSku;
    public final String oldSkuPurchaseToken;
    // Options this app never sets: they keep the library's defaults.
    public final String accountId = null;
    public final String developerId = null;
    public final String obfuscatedProfileId = null;
    public final int prorationMode = 0;
    public final boolean vrPurchaseFlow = false;

    private BillingFlowParams(SkuDetails skuDetails, String oldSku, String oldSkuPurchaseToken) {
        if (skuDetails != null) skuDetailsList.add(skuDetails);
        this.oldSku = oldSku;
        this.oldSkuPurchaseToken = oldSkuPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private SkuDetails skuDetails;
        private String oldSku;
        private String oldSkuPurchaseToken;

        private Builder() {
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        /** The subscription this purchase replaces, with that purchase's token. */
        public Builder setOldSku(String oldSku, String purchaseToken) {
            this.oldSku = oldSku;
            this.oldSkuPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * This stub accepts a build with no SkuDetails and leaves skuDetailsList empty, whereas
         * the library's build() throws IllegalArgumentException when no SkuDetails were set.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, oldSku, oldSkuPurchaseToken);
        }
    }
}
