// Stand-in for the store billing library's PurchasesUpdatedListener (3.x API),
// written for this project (not the library).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
