// Stand-in for the store billing library's BillingClientStateListener (3.x API),
// written for this project (not the library).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
