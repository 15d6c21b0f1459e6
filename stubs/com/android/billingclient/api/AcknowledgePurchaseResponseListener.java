// Stand-in for the store billing library's AcknowledgePurchaseResponseListener (3.x API),
// written for this project (not the library).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
