package app.billing

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.auth.callForResource
import app.auth.createLoggingApiService
import app.billing.data.local.LocalSubscriptionSource
import app.billing.data.local.SaveSubscriptionTask
import app.network.Resource
import app.network.ResourceStatus.Success as ResourceStatusSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ro.cydabex.subscription.billing.BillingClientLifecycle
import timber.log.Timber

/**
 * Encapsulates fetching and saving the subscription data.
 */
class SubscriptionRepository private constructor(
    private val localSource: LocalSubscriptionSource,
    val billingLifecycle: BillingClientLifecycle
) {

    // Subscriptions observed from the local source.
    @JvmField
    val subscriptionsLiveData = MediatorLiveData<List<SubscriptionStatus>>()
    // Result status of acknowledging purchases with the server
    val subscriptionStatus = MutableLiveData<Resource<Boolean>>()
    // The local source, by the name AuthViewModel reads it.
    val localDataSource get() = localSource

    init {
        // MediatorLiveData forwards from the local source only while it has active observers.
        subscriptionsLiveData.addSource(
            localSource.subscriptionsLiveData,
            SubscriptionObserver(this)
        )
    }

    /**
     * Ask the server if the subscription state changed.
     */
    suspend fun subscriptionAsync (): Resource<SubscriptionStatusApiDTO> {
        val request = createLoggingApiService()
            .getSubscription()
        val boundResource = callForResource(request)
        if (boundResource.status == ResourceStatusSuccess) {

            // A success without data applies nothing but is still returned to the caller.
            boundResource.payload?.let { serverPayload ->
                val newSubscriptionState = SubscriptionStatus()
                serverPayload.autoRenewing?.let {
                    newSubscriptionState.willRenew = it
                }
                // The expiry arrives as text; a non-numeric value leaves activeUntilMillisec as
                // constructed.
                serverPayload.expiryTimeMillis?.toLongOrNull()?.let {
                    newSubscriptionState.activeUntilMillisec = it
                }

                // A paymentState of 2 sets both free trial and entitlement, and 1 sets entitlement
                // only; other values clear both. Null leaves both untouched.
                serverPayload.paymentState?.let { paymentState ->

                    newSubscriptionState.isFreeTrial = paymentState == 2

                    newSubscriptionState.isEntitlementActive =
                        paymentState == 1 || paymentState == 2
                }
                serverPayload.autoResumeTimeMillis?.toLongOrNull()?.let {
                    // on hold until the resume time has passed
                    val now = org.joda.time.DateTime.now().millis
                    // True only while the resume time is still ahead; e.g. a resume time 5000 ms
                    // after now gives true.
                    newSubscriptionState.isAccountHold = now < it
                }

                applyRemoteSubscription(newSubscriptionState)
            }
            Timber.d("Server success")
        } else {
            withContext(Dispatchers.Main) {
                Timber.d("server error")
            }
        }
        return boundResource
    }

    /**
     * Merge into cache the new combined local+remote subscription state.
     * Start a job to save it to disk.
     */
    fun applyRemoteSubscription(remoteSubscription: SubscriptionStatus) {

        // Null while nothing observes the cache (its last value may be stale, e.g. the previous
        // user's before a logout), until the local source has emitted, or while nothing is cached;
        // then the remote state is saved without merging.
        val oldSubscriptionState = subscriptionsLiveData.takeIf { it.hasActiveObservers() }?.value?.firstOrNull()

        var newSubscriptionState = remoteSubscription

        billingLifecycle.purchases.value?.let { purchases ->

            var purchaseToken = newSubscriptionState.purchaseToken
            var localPurchase = false
            // Only the last purchase's token is kept, and localPurchase is true whenever the list
            // is non-empty.
            for (purchase in purchases) {
                localPurchase = true
                purchaseToken = purchase.purchaseToken
            }

            // The token is copied only when the flag changes, so a new token with an unchanged
            // flag is not stored.
            if ( newSubscriptionState.isLocalPurchase != localPurchase) {
                newSubscriptionState.isLocalPurchase = localPurchase
                newSubscriptionState.purchaseToken = purchaseToken
            }
        }

        // merge into the cached state
        oldSubscriptionState?.let {
            Timber.d("Merge oldSubscriptionState.activeUntilMillisec=${oldSubscriptionState.activeUntilMillisec} && newSubscriptionState.activeUntilMillisec=${newSubscriptionState.activeUntilMillisec}")

            // keep the cached expiry unless the server sent one
            if (newSubscriptionState.activeUntilMillisec != 0L) {
                oldSubscriptionState.activeUntilMillisec = newSubscriptionState.activeUntilMillisec
            }
            // Only expiry, trial, entitlement and renewal are merged; other fields keep their
            // cached values.
            oldSubscriptionState.isFreeTrial = newSubscriptionState.isFreeTrial
            oldSubscriptionState.isEntitlementActive = newSubscriptionState.isEntitlementActive
            oldSubscriptionState.willRenew = newSubscriptionState.willRenew

            newSubscriptionState = oldSubscriptionState
        }

        // Now disk storage operation is done in background
        localSource.executor.execute(
            SaveSubscriptionTask(
                localSource,
                newSubscriptionState
            )
        )
    }

    companion object {

        // For Singleton instantiation
        @Volatile private var instance: SubscriptionRepository? = null

        fun getInstance(
            localDataSource: LocalSubscriptionSource,
            billingLifecycle: BillingClientLifecycle
        ) =
            instance ?: synchronized(this) {
                // Rechecked under the lock so only one instance is created; later calls ignore
                // their arguments.
                instance ?: SubscriptionRepository(localDataSource, billingLifecycle).also { instance = it }
            }
    }




}
