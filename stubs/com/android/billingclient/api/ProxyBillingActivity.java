// Stand-in for the store billing library's ProxyBillingActivity (3.x API), written for this
// project (not the library): would start the store's BUY_INTENT; with no store it reports
// USER_CANCELED through the client's result_receiver and finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) receiver.send(BillingClient.BillingResponseCode.USER_CANCELED, null);
        finish();
    }
}
