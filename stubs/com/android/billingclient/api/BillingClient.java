// Stand-in for the store billing library's BillingClient (3.x API), written for this project (not
// the library). There is no store here, so it answers UNPAID: no purchases, and a billing flow ends
// with USER_CANCELED (ITEM_ALREADY_OWNED if the product is owned): BillingClientImpl's buy-intent
// callables answer so. Product details come from the
// small catalogue below, which plays the store's product list for this app. Only a test's own
// call to addTestPurchase adds a purchase; resetForTest() forgets purchases and clients.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store's product list: sku, type, price in micros, currency, title. */
    private static final Object[][] CATALOGUE = {
            {"one_month_trial_subscription", SkuType.SUBS, 6_990_000L, "RON", "One month subscription"},
            {"three_months_trial_subscription", SkuType.SUBS, 17_990_000L, "RON", "Three months subscription"},
    };
    /** Purchase JSON by token, shared by every client as one store account would be. */
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private static final List<BillingClient> connected = new ArrayList<>();

    final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here, so even null is accepted. The library's Builder keeps it, and
     * its build() throws IllegalArgumentException when no valid Context was given.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchases = true;
            return this;
        }

        /**
         * Only the listener is checked here. The library's build() also throws
         * IllegalArgumentException when enablePendingPurchases() was not called, while in this
         * stub pendingPurchases just stays false.
         */
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClientImpl(listener, pendingPurchases);
        }
    }

    /**
     * This stub always reports OK on the main looper without binding to anything and never calls
     * onBillingServiceDisconnected. The library binds to the store's billing service and can
     * report BILLING_UNAVAILABLE or a lost connection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (BillingClient.class) {
            ready = true;
            if (!connected.contains(this)) connected.add(this);
        }
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        synchronized (BillingClient.class) {
            ready = false;
            connected.remove(this);
        }
    }

    public boolean isReady() {
        synchronized (BillingClient.class) {
            return ready;
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!isReady()) {
            post(() -> responseListener.onSkuDetailsResponse(disconnected(), null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            for (Object[] product : CATALOGUE) {
                if (product[0].equals(sku) && product[1].equals(params.getSkuType())) found.add(skuDetails(product));
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) return new Purchase.PurchasesResult(disconnected(), null);
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (JSONObject json : purchases.values()) {
                if (skuType.equals(typeOf(json.optString("productId")))) owned.add(purchase(json));
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
    }

    /** Whether the store account owns sku. */
    static boolean owns(String sku) {
        boolean owned = false;
        synchronized (BillingClient.class) {
            for (JSONObject json : purchases.values()) owned |= json.optString("productId").equals(sku);
        }
        return owned;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result;
        synchronized (BillingClient.class) {
            JSONObject json = purchases.get(params.getPurchaseToken());
            if (!ready) {
                result = disconnected();
            } else if (json == null) {
                result = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
            } else {
                put(json, "acknowledged", true);
                result = result(BillingResponseCode.OK, "");
            }
        }
        post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * Test hook: the store account buys sku now (purchased, not acknowledged). Every connected
     * client's listener gets it on the main looper, and queryPurchases lists it from then on.
     */
    public static Purchase addTestPurchase(String sku) {
        JSONObject json = new JSONObject();
        String token = UUID.randomUUID().toString();
        put(json, "orderId", "LOCAL." + token.substring(0, 8));
        put(json, "productId", sku);
        put(json, "purchaseTime", System.currentTimeMillis());
        put(json, "purchaseState", Purchase.PurchaseState.PURCHASED);
        put(json, "purchaseToken", token);
        put(json, "autoRenewing", SkuType.SUBS.equals(typeOf(sku)));
        put(json, "acknowledged", false);
        List<BillingClient> clients;
        synchronized (BillingClient.class) {
            purchases.put(token, json);
            clients = new ArrayList<>(connected);
        }
        for (BillingClient client : clients) {
            List<Purchase> update = new ArrayList<>();
            update.add(purchase(json));
            client.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), update));
        }
        return purchase(json);
    }

    /** Test hook: forgets every purchase and connected client (state outlives one test). */
    public static synchronized void resetForTest() {
        purchases.clear();
        connected.clear();
    }

    private static String typeOf(String sku) {
        for (Object[] product : CATALOGUE) if (product[0].equals(sku)) return (String) product[1];
        return SkuType.INAPP;
    }

    private static SkuDetails skuDetails(Object[] product) {
        JSONObject json = new JSONObject();
        long micros = (Long) product[2];
        put(json, "productId", product[0]);
        put(json, "type", product[1]);
        put(json, "price", String.format(java.util.Locale.US, "%.2f %s", micros / 1e6, product[3]));
        put(json, "price_amount_micros", micros);
        put(json, "price_currency_code", product[3]);
        put(json, "title", product[4]);
        try {
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase purchase(JSONObject json) {
        try {
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
