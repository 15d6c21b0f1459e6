/*
 * Observes BillingFlowParams values and, for each non-null one, launches the Play Billing purchase
 * flow for the HomeActivity it was built with. The BillingClient is reached through the activity's
 * billingClientLifecycle. The launch checks readiness and the client's feature flags, builds a
 * buy-intent request (with an extras Bundle when the client supports extra params), waits up to
 * 5000 ms for the intent and starts ProxyBillingActivity with it. Each failure becomes a
 * BillingResult passed to client.notifyPurchasesUpdated or straight to the purchases listener. The
 * final result is only logged.
 */
package app.ui.handlers;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.BuyIntentCallable;
import com.android.billingclient.api.BuyIntentExtraParamsCallable;
import com.android.billingclient.api.BuyIntentReplaceSkusCallable;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.BillingHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.internal.Intrinsics;
import ro.cydabex.student.activities.HomeActivity;
import ro.cydabex.subscription.billing.BillingClientLifecycle;
import timber.log.Timber;

public final class BuyEventObserver implements Observer {

    /**
     * Supplies both the billingClientLifecycle and the Context for the proxy intent; it is fixed
     * at construction.
     */
    public final HomeActivity homeActivity;

    public BuyEventObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    /**
     * Null emissions are ignored; a non-null value must be a BillingFlowParams or the cast throws
     * ClassCastException.
     */
    @Override
    public void onChanged(Object t) {
        BillingFlowParams finalPurchaseParams = (BillingFlowParams) t;
        if (finalPurchaseParams != null) {
            Timber.d("billingViewModel.buyEvent", new Object[0]);

            HomeActivity activity = homeActivity;
            BillingClientLifecycle billingClientLifecycle = activity.billingClientLifecycle;
            // Kotlin lateinit check: an unset lifecycle throws
            // UninitializedPropertyAccessException here instead of going on.
            if (billingClientLifecycle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                throw null;
            }

            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(finalPurchaseParams, "params");
            // The first SKU is read here only for logging, so an empty skuDetailsList throws
            // IndexOutOfBoundsException before any launch is tried.
            Timber.i("launchBillingFlow: sku: " + finalPurchaseParams.skuDetailsList.get(0).getSku() + ", oldSku: " + finalPurchaseParams.oldSku, new Object[0]);

            BillingClient billingClient = billingClientLifecycle.billingClient;
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // A client that is not ready is only logged here; the isReady check inside the launch
            // block is what turns this into SERVICE_DISCONNECTED.
            if (!billingClient.isReady()) {
                Timber.e("launchBillingFlow: BillingClient is not ready", new Object[0]);
            }

            // The field is read again rather than reusing billingClient, so the same lateinit
            // check applies a second time.
            BillingClient billingClient2 = billingClientLifecycle.billingClient;
            if (billingClient2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }

            // Launches the purchase flow; every path ends with a billing result.
            BillingClientImpl client = (BillingClientImpl) billingClient2;
            // Set on every path out of the labelled block; the breaks after a non-zero response or
            // a caught exception leave it holding the error result.
            BillingResult result;
            // The label lets failures after the async call break out and skip the OK assignment at
            // the end of the block.
            launch:
            {
                if (!client.isReady()) {
                    result = BillingResults.SERVICE_DISCONNECTED;
                    client.notifyPurchasesUpdated(result);
                } else {
                    // Copies the list; its first entry decides the item type, the skuDetailsToken
                    // and the package name sent with the request.
                    ArrayList skuDetailsList = new ArrayList();
                    skuDetailsList.addAll(finalPurchaseParams.skuDetailsList);
                    SkuDetails firstSkuDetails = (SkuDetails) skuDetailsList.get(0);
                    String skuType = firstSkuDetails.getType();
                    // Only type "subs" needs the subscriptions feature; any other type passes this
                    // check.
                    if (skuType.equals("subs") && !client.subscriptionsSupported) {
                        BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                        result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        client.notifyPurchasesUpdated(result);
                    } else {
                        // A non-null oldSku marks a subscription replacement, which needs its own
                        // feature flag and, without extra params, selects
                        // BuyIntentReplaceSkusCallable.
                        boolean subscriptionUpdate = finalPurchaseParams.oldSku != null;
                        if (subscriptionUpdate && !client.subscriptionUpdateSupported) {
                            BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions update.");
                            result = BillingResults.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED;
                            client.notifyPurchasesUpdated(result);
                        } else {
                            boolean extraParamsNeeded = false;
                            ArrayList<SkuDetails> skuArray = finalPurchaseParams.skuDetailsList;
                            int index = 0;
                            int length = skuArray.size();
                            // extraParamsNeeded ends true only when every SKU has a non-empty package
                            // name; one empty name makes it false.
                            while (true) {
                                if (index >= length) {
                                    extraParamsNeeded = true;
                                    break;
                                } else if (((SkuDetails) skuArray.get(index)).getPackageName().isEmpty()) {
                                    extraParamsNeeded = false;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            // Any of these options forces extraParamsNeeded; for example,
                            // prorationMode 2 with one empty package name still gives true.
                            if (finalPurchaseParams.vrPurchaseFlow || finalPurchaseParams.accountId != null || finalPurchaseParams.developerId != null || finalPurchaseParams.obfuscatedProfileId != null || finalPurchaseParams.prorationMode != 0 || extraParamsNeeded) {
                                extraParamsNeeded = true;
                            }
                            // The launch goes ahead when no extras are needed or the client
                            // accepts them; otherwise it falls to EXTRA_PARAMS_NOT_SUPPORTED.
                            if (!extraParamsNeeded || client.extraParamsSupported) {
                                String skuListText = "";
                                // Joins the string forms of the SkuDetails with ", " for log text
                                // only; two items A and B give "A, B".
                                for (int i = 0; i < skuDetailsList.size(); i++) {
                                    String joined = String.valueOf(skuListText);
                                    String item = String.valueOf(skuDetailsList.get(i));
                                    skuListText = new StringBuilder(item.length() + joined.length()).append(joined).append(item).toString();
                                    if (i < skuDetailsList.size() - 1) {
                                        skuListText = String.valueOf(skuListText).concat(", ");
                                    }
                                }
                                Future future;
                                BillingHelper.logVerbose("BillingClient", new StringBuilder(String.valueOf(skuListText).length() + 41 + skuType.length()).append("Constructing buy intent for ").append(skuListText).append(", item type: ").append(skuType).toString());
                                // A client that supports extra params always uses
                                // BuyIntentExtraParamsCallable, even when none of the optional
                                // options is set.
                                if (client.extraParamsSupported) {
                                    boolean iabV9Supported = client.iabV9Supported;
                                    boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                                    Bundle extraParams = new Bundle();
                                    // Each optional key below is added only when its value is set,
                                    // so empty strings and a zero proration mode are left out of
                                    // the Bundle.
                                    extraParams.putString("playBillingLibraryVersion", client.qualifiedVersion);
                                    int prorationMode = finalPurchaseParams.prorationMode;
                                    if (prorationMode != 0) {
                                        extraParams.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.accountId)) {
                                        extraParams.putString("accountId", finalPurchaseParams.accountId);
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.obfuscatedProfileId)) {
                                        extraParams.putString("obfuscatedProfileId", finalPurchaseParams.obfuscatedProfileId);
                                    }
                                    if (finalPurchaseParams.vrPurchaseFlow) {
                                        extraParams.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.oldSku)) {
                                        // The single oldSku is sent as a one-element list under
                                        // skusToReplace.
                                        extraParams.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(finalPurchaseParams.oldSku)));
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.oldSkuPurchaseToken)) {
                                        extraParams.putString("oldSkuPurchaseToken", finalPurchaseParams.oldSkuPurchaseToken);
                                    }
                                    // Pending purchases are requested only when both the v9 flag
                                    // and the client's pendingPurchasesEnabled are true.
                                    if (iabV9Supported && pendingPurchasesEnabled) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }

                                    if (!firstSkuDetails.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                        extraParams.putString("skuDetailsToken", firstSkuDetails.parsedJson.optString("skuDetailsToken"));
                                    }
                                    if (!TextUtils.isEmpty(firstSkuDetails.getPackageName())) {
                                        extraParams.putString("skuPackageName", firstSkuDetails.getPackageName());
                                    }
                                    if (!TextUtils.isEmpty(client.accountName)) {
                                        extraParams.putString("accountName", client.accountName);
                                    }
                                    // SKUs after the first are sent by id as additionalSkus; with
                                    // three SKUs this list holds the second and third.
                                    if (skuDetailsList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                        for (int i = 1; i < skuDetailsList.size(); i++) {
                                            additionalSkus.add(((SkuDetails) skuDetailsList.get(i)).getSku());
                                        }
                                        extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                    }
                                    // The API version is 9 when iabV9Supported is set, otherwise 7
                                    // for a VR flow, otherwise 6.
                                    int apiVersion = client.iabV9Supported ? 9 : finalPurchaseParams.vrPurchaseFlow ? 7 : 6;
                                    // Schedules the callable with a 5000 ms timeout; the returned
                                    // future is awaited below.
                                    future = client.executeAsync(new BuyIntentExtraParamsCallable(client, apiVersion, firstSkuDetails, skuType, finalPurchaseParams, extraParams), 5000L, null);
                                } else {
                                    // Without extra-params support, a replacement uses the
                                    // replace-SKUs callable and a new purchase uses the plain
                                    // buy-intent callable.
                                    future = subscriptionUpdate
                                            ? client.executeAsync(new BuyIntentReplaceSkusCallable(client, finalPurchaseParams, firstSkuDetails), 5000L, null)
                                            : client.executeAsync(new BuyIntentCallable(client, firstSkuDetails, skuType), 5000L, null);
                                }

                                try {
                                    // Blocks the calling thread for up to 5000 ms waiting for the
                                    // intent bundle; a timeout or cancellation is caught below as
                                    // SERVICE_TIMEOUT.
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = BillingHelper.getResponseCodeFromBundle(buyIntentBundle, "BillingClient");
                                    String debugMessage = BillingHelper.getDebugMessageFromBundle(buyIntentBundle, "BillingClient");
                                    // A non-zero response code is sent with the bundle's debug
                                    // message straight to the purchases listener, and the OK
                                    // result is skipped.
                                    if (responseCode != 0) {
                                        BillingHelper.logWarn("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                        BillingResult.Builder builder = BillingResult.newBuilder();
                                        builder.responseCode = responseCode;
                                        builder.debugMessage = debugMessage;
                                        result = builder.build();
                                        client.broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
                                        break launch;
                                    }
                                    // ProxyBillingActivity gets the buy PendingIntent and the
                                    // client's result receiver, so the purchase outcome returns
                                    // through the client rather than to HomeActivity.
                                    Intent proxyIntent = new Intent(activity, ProxyBillingActivity.class);
                                    proxyIntent.putExtra("result_receiver", client.resultReceiver);
                                    proxyIntent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    activity.startActivity(proxyIntent);
                                } catch (TimeoutException | CancellationException e1) {
                                    BillingHelper.logWarn("BillingClient", new StringBuilder(String.valueOf(skuListText).length() + 68).append("Time out while launching billing flow: ; for sku: ").append(skuListText).append("; try to reconnect").toString());
                                    result = BillingResults.SERVICE_TIMEOUT;
                                    client.notifyPurchasesUpdated(result);
                                    break launch;
                                } catch (Exception e1) {
                                    BillingHelper.logWarn("BillingClient", new StringBuilder(String.valueOf(skuListText).length() + 69).append("Exception while launching billing flow: ; for sku: ").append(skuListText).append("; try to reconnect").toString());
                                    result = BillingResults.SERVICE_DISCONNECTED;
                                    client.notifyPurchasesUpdated(result);
                                    break launch;
                                }
                                // OK only means the purchase screen was started, not that a
                                // purchase was completed.
                                result = BillingResults.OK;
                            } else {
                                BillingHelper.logWarn("BillingClient", "Current client doesn't support extra params for buy intent.");
                                result = BillingResults.EXTRA_PARAMS_NOT_SUPPORTED;
                                client.notifyPurchasesUpdated(result);
                            }
                        }
                    }
                }
            }
            // The result is only checked and logged; nothing is handed back to the LiveData
            // source.
            Intrinsics.checkNotNullExpressionValue(result, "billingResult");
            Timber.d("launchBillingFlow: BillingResponse " + result.responseCode + " " + result.debugMessage, new Object[0]);
        }
    }
}
