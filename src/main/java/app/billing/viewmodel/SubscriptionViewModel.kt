/*
 * Exposes billing and subscription state to screens as LiveData taken straight from the
 * application's SubscriptionRepository and billing client lifecycle, and turns user choices into
 * events. startPurchase looks up the chosen SKU's details and posts billing parameters to buyEvent
 * for an observer to launch. A value set on activeSubscription is forwarded to
 * playStoreSubscriptionsEvent.
 */
package app.billing.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.billing.SubscriptionRepository
import app.billing.SubscriptionStatus
import app.network.Resource
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import ro.cydabex.CydabexApplication
import timber.log.Timber

/**
 * The subscription screen's and the home screen's view of billing: SKU details, owned purchases,
 * the cached subscription state, and the purchase / manage-subscription events.
 */
class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val repository: SubscriptionRepository = (application as CydabexApplication).repository

    private val billingClientLifecycle = (application as CydabexApplication).billingClientLifecycle

    // SKU details by SKU
    @JvmField
    val skuDetails: LiveData<Map<String, SkuDetails>> = billingClientLifecycle.skusWithSkuDetails

    // Purchases the store account owns
    @JvmField
    val purchases: LiveData<List<Purchase>> = billingClientLifecycle.purchases

    // Cached subscription state
    @JvmField
    val subscriptions: LiveData<List<SubscriptionStatus>> = repository.subscriptionsLiveData

    // Status of acknowledging a purchase with the server
    @JvmField
    val loading: LiveData<Resource<Boolean>> = repository.subscriptionStatus

    // An owned SKU the user picked (null: none)
    @JvmField
    val activeSubscription = MutableLiveData<String>()

    // Opens the store's subscription page for the active SKU
    @JvmField
    val playStoreSubscriptionsEvent = MediatorLiveData<String>().apply {
        // Every value set on activeSubscription, including a repeat of the same SKU, is copied to
        // the event.
        addSource(activeSubscription) { value = it }
    }

    // Starts the billing flow (BuyEventObserver)
    @JvmField
    val buyEvent = MutableLiveData<BillingFlowParams>()

    /**
     * Starts the purchase of [sku], once its details are loaded.
     */
    fun startPurchase(sku: String) {
        // While skuDetails has no value or no entry for sku, the call only logs and posts nothing.
        val details = skuDetails.value?.get(sku)
        if (details == null) {
            Timber.e("Could not find SkuDetails to make purchase: $sku")
            return
        }
        // postValue may be called from any thread; if several values are posted before the main
        // thread runs, observers see only the last.
        buyEvent.postValue(BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }
}
