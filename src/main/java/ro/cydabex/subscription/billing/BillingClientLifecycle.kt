/*
 * Keeps one BillingClient per process, created through getInstance and driven by the lifecycle it
 * observes. ON_CREATE builds the client and starts the connection; a successful setup then loads
 * the SKU details and the owned subscriptions, and later purchase updates reload the owned list.
 * Every result goes out through postValue on the three LiveData fields, since the billing
 * callbacks need not arrive on the main thread. create must run before any other member touches
 * billingClient.
 */
package ro.cydabex.subscription.billing

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import timber.log.Timber

/**
 * Owns the app's BillingClient while the observed lifecycle (HomeActivity) lives: connects, loads
 * the subscription SKUs' details and the owned purchases, and reports purchase updates.
 */
class BillingClientLifecycle private constructor(
    private val app: Application
) : LifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    // Purchases reported by the billing flow (new purchases).
    val purchaseUpdateEvent = MutableLiveData<List<Purchase>>()

    // The purchases the store account owns.
    val purchases = MutableLiveData<List<Purchase>>()

    // SKU details of the subscriptions, by SKU.
    val skusWithSkuDetails = MutableLiveData<Map<String, SkuDetails>>()

    /**
     * Assigned only in create; reading it earlier throws UninitializedPropertyAccessException, and
     * each ON_CREATE replaces the previous client.
     */
    lateinit var billingClient: BillingClient

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Timber.d("ON_CREATE")
        billingClient = BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        // A freshly built client is not ready, so this starts the connection, which answers later
        // through onBillingSetupFinished.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        Timber.d("ON_DESTROY")
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.d("onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Both queries run only after a successful setup; any other response code leaves the
        // LiveData untouched.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails()
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        Timber.d("onBillingServiceDisconnected")
    }

    private fun querySkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(LIST_OF_SKUS)
            .build()
        billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A null list becomes an empty map keyed by SKU id, so with both subscriptions
                // found the map holds the two entries of LIST_OF_SKUS.
                skusWithSkuDetails.postValue(skuDetailsList.orEmpty().associateBy { it.sku })
            } else {
                Timber.e("querySkuDetails: ${billingResult.responseCode} ${billingResult.debugMessage}")
            }
        }
    }

    fun queryPurchases() {
        if (!billingClient.isReady) {
            Timber.e("queryPurchases: BillingClient is not ready")
            return
        }
        // Synchronous call returning the subscriptions the store account holds; a non-OK result
        // posts nothing.
        val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            purchases.postValue(result.purchasesList.orEmpty())
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Timber.d("onPurchasesUpdated: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Cancellations and errors arrive with other codes and are dropped; on OK the new
        // purchases go out first and the owned list is then reloaded.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchaseUpdateEvent.postValue(purchases)
            queryPurchases()
        }
    }

    /**
     * Acknowledges a purchase with the store.
     */
    fun acknowledgePurchase(purchaseToken: String) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        billingClient.acknowledgePurchase(params) { billingResult ->
            Timber.d("acknowledgePurchase: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }

    companion object {
        val LIST_OF_SKUS = listOf("one_month_trial_subscription", "three_months_trial_subscription")

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        @JvmStatic
        fun getInstance(app: Application): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(app).also { INSTANCE = it }
            }
    }
}
