// Stand-in for the store billing library's SkuDetailsResponseListener (3.x API),
// written for this project (not the library).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
