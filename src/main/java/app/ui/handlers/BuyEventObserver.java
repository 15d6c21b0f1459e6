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

/**
 * Starts a purchase for each non-null BillingFlowParams emission. The result is only logged here;
 * failures also reach the client's purchases-updated listener.
 */
public final class BuyEventObserver implements Observer {

    public final HomeActivity homeActivity;

    public BuyEventObserver(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onChanged(Object t) {
        BillingFlowParams finalPurchaseParams = (BillingFlowParams) t;
        if (finalPurchaseParams != null) {
            Timber.d("billingViewModel.buyEvent", new Object[0]);

            HomeActivity activity = homeActivity;
            BillingClientLifecycle billingClientLifecycle = activity.billingClientLifecycle;
            if (billingClientLifecycle == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClientLifecycle");
                throw null;
            }

            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(finalPurchaseParams, "params");
            // skuDetailsList must hold at least one entry, since get(0) throws on an empty list.
            Timber.i("launchBillingFlow: sku: " + finalPurchaseParams.skuDetailsList.get(0).getSku() + ", oldSku: " + finalPurchaseParams.oldSku, new Object[0]);

            BillingClient billingClient = billingClientLifecycle.billingClient;
            if (billingClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            // Here a client that is not ready is only logged; the check inside the launch block
            // stops the flow.
            if (!billingClient.isReady()) {
                Timber.e("launchBillingFlow: BillingClient is not ready", new Object[0]);
            }

            BillingClient billingClient2 = billingClientLifecycle.billingClient;
            if (billingClient2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }

            // Launches the purchase flow; every path ends with a billing result.
            BillingClientImpl client = (BillingClientImpl) billingClient2;
            BillingResult result;
            // Every branch assigns result before leaving this block, either by falling through or
            // by break launch.
            launch:
            {
                if (!client.isReady()) {
                    result = BillingResults.SERVICE_DISCONNECTED;
                    client.notifyPurchasesUpdated(result);
                } else {
                    ArrayList pp = new ArrayList();
                    pp.addAll(finalPurchaseParams.skuDetailsList);
                    // The first SKU alone supplies the item type, package name and
                    // skuDetailsToken. Any others are sent only as additionalSkus.
                    SkuDetails pp2 = (SkuDetails) pp.get(0);
                    String prepair = pp2.getType();
                    if (prepair.equals("subs") && !client.subscriptionsSupported) {
                        BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions.");
                        result = BillingResults.SUBSCRIPTIONS_NOT_SUPPORTED;
                        client.notifyPurchasesUpdated(result);
                    } else {
                        // A non-null oldSku marks a subscription replacement, which needs its own
                        // client support.
                        boolean subscriptionUpdate = finalPurchaseParams.oldSku != null;
                        if (subscriptionUpdate && !client.subscriptionUpdateSupported) {
                            BillingHelper.logWarn("BillingClient", "Current client doesn't support subscriptions update.");
                            result = BillingResults.SUBSCRIPTIONS_UPDATE_NOT_SUPPORTED;
                            client.notifyPurchasesUpdated(result);
                        } else {
                            boolean z3 = false;
                            ArrayList<SkuDetails> skuArray = finalPurchaseParams.skuDetailsList;
                            int i2 = 0;
                            int length = skuArray.size();
                            // z3 ends true only when every SKU has a non-empty package name; one
                            // empty name makes it false.
                            while (true) {
                                if (i2 >= length) {
                                    z3 = true;
                                    break;
                                } else if (((SkuDetails) skuArray.get(i2)).getPackageName().isEmpty()) {
                                    z3 = false;
                                    break;
                                } else {
                                    i2++;
                                }
                            }
                            // Any of these options requires the extra-params buy intent. Without
                            // client support the launch ends with EXTRA_PARAMS_NOT_SUPPORTED.
                            if (finalPurchaseParams.vrPurchaseFlow || finalPurchaseParams.accountId != null || finalPurchaseParams.developerId != null || finalPurchaseParams.obfuscatedProfileId != null || finalPurchaseParams.prorationMode != 0 || z3) {
                                z3 = true;
                            }
                            if (!z3 || client.extraParamsSupported) {
                                String bp = "";
                                // Joins the SKU entries with ", " for logging only; three entries
                                // get two separators.
                                for (int i3 = 0; i3 < pp.size(); i3++) {
                                    String valueOf = String.valueOf(bp);
                                    String item = String.valueOf(pp.get(i3));
                                    bp = new StringBuilder(item.length() + valueOf.length()).append(valueOf).append(item).toString();
                                    if (i3 < pp.size() - 1) {
                                        bp = String.valueOf(bp).concat(", ");
                                    }
                                }
                                Future future;
                                BillingHelper.logVerbose("BillingClient", new StringBuilder(String.valueOf(bp).length() + 41 + prepair.length()).append("Constructing buy intent for ").append(bp).append(", item type: ").append(prepair).toString());
                                if (client.extraParamsSupported) {
                                    boolean iabV9Supported = client.iabV9Supported;
                                    boolean pendingPurchasesEnabled = client.pendingPurchasesEnabled;
                                    // Optional keys are added only when set, so defaults add
                                    // nothing to the bundle.
                                    Bundle bp2 = new Bundle();
                                    bp2.putString("playBillingLibraryVersion", client.qualifiedVersion);
                                    int mProrationMode = finalPurchaseParams.prorationMode;
                                    // A prorationMode of 0 counts as unset and is not sent.
                                    if (mProrationMode != 0) {
                                        bp2.putInt("prorationMode", mProrationMode);
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.accountId)) {
                                        bp2.putString("accountId", finalPurchaseParams.accountId);
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.obfuscatedProfileId)) {
                                        bp2.putString("obfuscatedProfileId", finalPurchaseParams.obfuscatedProfileId);
                                    }
                                    if (finalPurchaseParams.vrPurchaseFlow) {
                                        bp2.putBoolean("vr", true);
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.oldSku)) {
                                        bp2.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(finalPurchaseParams.oldSku)));
                                    }
                                    if (!TextUtils.isEmpty(finalPurchaseParams.oldSkuPurchaseToken)) {
                                        bp2.putString("oldSkuPurchaseToken", finalPurchaseParams.oldSkuPurchaseToken);
                                    }
                                    if (iabV9Supported && pendingPurchasesEnabled) {
                                        bp2.putBoolean("enablePendingPurchases", true);
                                    }

                                    if (!pp2.parsedJson.optString("skuDetailsToken").isEmpty()) {
                                        bp2.putString("skuDetailsToken", pp2.parsedJson.optString("skuDetailsToken"));
                                    }
                                    if (!TextUtils.isEmpty(pp2.getPackageName())) {
                                        bp2.putString("skuPackageName", pp2.getPackageName());
                                    }
                                    if (!TextUtils.isEmpty(client.accountName)) {
                                        bp2.putString("accountName", client.accountName);
                                    }
                                    if (pp.size() > 1) {
                                        ArrayList<String> arrayList5 = new ArrayList<>(pp.size() - 1);
                                        for (int i4 = 1; i4 < pp.size(); i4++) {
                                            arrayList5.add(((SkuDetails) pp.get(i4)).getSku());
                                        }
                                        bp2.putStringArrayList("additionalSkus", arrayList5);
                                    }
                                    // API version is 9 when iabV9 is supported, otherwise 7 for VR
                                    // flows and 6 for the rest.
                                    int apiVersion = client.iabV9Supported ? 9 : finalPurchaseParams.vrPurchaseFlow ? 7 : 6;
                                    future = client.executeAsync(new BuyIntentExtraParamsCallable(client, apiVersion, pp2, prepair, finalPurchaseParams, bp2), 5000L, null);
                                } else {
                                    // Without extra params, a replacement uses the replace-SKUs
                                    // call and any other purchase uses the plain buy-intent call.
                                    future = subscriptionUpdate
                                            ? client.executeAsync(new BuyIntentReplaceSkusCallable(client, finalPurchaseParams, pp2), 5000L, null)
                                            : client.executeAsync(new BuyIntentCallable(client, pp2, prepair), 5000L, null);
                                }

                                try {
                                    // Waits at most 5000 ms. A timeout or cancellation maps to
                                    // SERVICE_TIMEOUT; any other exception maps to
                                    // SERVICE_DISCONNECTED.
                                    Bundle f2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = BillingHelper.getResponseCodeFromBundle(f2, "BillingClient");
                                    String n = BillingHelper.getDebugMessageFromBundle(f2, "BillingClient");
                                    // A nonzero code goes to the listener with its debug message
                                    // and a null purchase list.
                                    if (responseCode != 0) {
                                        BillingHelper.logWarn("BillingClient", new StringBuilder(52).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                        BillingResult.Builder builder = BillingResult.newBuilder();
                                        builder.responseCode = responseCode;
                                        builder.debugMessage = n;
                                        result = builder.build();
                                        client.broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
                                        break launch;
                                    }
                                    // ProxyBillingActivity starts the BUY_INTENT. The purchase
                                    // outcome comes back through resultReceiver, not through this
                                    // method.
                                    Intent c = new Intent(activity, ProxyBillingActivity.class);
                                    c.putExtra("result_receiver", client.resultReceiver);
                                    c.putExtra("BUY_INTENT", (PendingIntent) f2.getParcelable("BUY_INTENT"));
                                    activity.startActivity(c);
                                } catch (TimeoutException | CancellationException e1) {
                                    BillingHelper.logWarn("BillingClient", new StringBuilder(String.valueOf(bp).length() + 68).append("Time out while launching billing flow: ; for sku: ").append(bp).append("; try to reconnect").toString());
                                    result = BillingResults.SERVICE_TIMEOUT;
                                    client.notifyPurchasesUpdated(result);
                                    break launch;
                                } catch (Exception e1) {
                                    BillingHelper.logWarn("BillingClient", new StringBuilder(String.valueOf(bp).length() + 69).append("Exception while launching billing flow: ; for sku: ").append(bp).append("; try to reconnect").toString());
                                    result = BillingResults.SERVICE_DISCONNECTED;
                                    client.notifyPurchasesUpdated(result);
                                    break launch;
                                }
                                // OK only means the flow was launched, not that a purchase
                                // completed.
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
            Intrinsics.checkNotNullExpressionValue(result, "billingResult");
            Timber.d("launchBillingFlow: BillingResponse " + result.responseCode + " " + result.debugMessage, new Object[0]);
        }
    }
}
