// Stand-in for the store billing library's BillingResults (3.x API), written for this project (not
// the library): the fixed results a client gives without asking the store.
package com.android.billingclient.api;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class BillingResults {
    public static final BillingResult OK = BillingClient.result(BillingResponseCode.OK, "");
    public static final BillingResult SERVICE_DISCONNECTED = BillingClient.result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = BillingClient.result(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = BillingClient.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED = BillingClient.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions update.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = BillingClient.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params.");

    private BillingResults() {
    }
}
