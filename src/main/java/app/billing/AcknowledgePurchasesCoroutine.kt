package app.billing

import app.auth.callForResource
import app.auth.createLoggingApiService
import app.network.Resource
import app.network.ResourceStatus.Empty as ResourceStatusEmpty
import app.network.ResourceStatus.Loading as ResourceStatusLoading
import app.network.ResourceStatus.Success as ResourceStatusSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Registers the purchase token with the server and refreshes the subscription state,
 * or acknowledges the purchase locally when the server call fails.
 */
suspend fun acknowledgePurchasesCoroutine (
    repository: SubscriptionRepository,
    purchaseToken: String?,
    purchaseOrderId: String
) {

    // A null token skips everything: no loading state, server call or result is posted.
    purchaseToken?.let {

        // show busy indicator
        repository.subscriptionStatus.postValue(Resource(null, ResourceStatusLoading))

        val response = createLoggingApiService()
            .acknowledgeSubscriptionPurchase(
                "ro.cydabex",
                purchaseOrderId,
                it
            )
        // Both branches end with the success post below, including the local fallback.
        val resource = callForResource(response)

        // Result
        if (resource.status == ResourceStatusSuccess || resource.status == ResourceStatusEmpty){
            // Finished on the server, update the local state
            CoroutineScope(Dispatchers.IO).launch {

                // Launched in a fresh IO scope, so the refresh is not awaited and is not cancelled
                // with the caller.
                repository.subscriptionAsync()
            }
        } else {
            // Call to server failed, acknowledge locally
            withContext(Dispatchers.Main) {
                Timber.d("Local acknowledgeRegisteredPurchaseTokens")
                // The fallback acknowledges the same token with the billing client on the main
                // thread.
                repository.billingLifecycle.acknowledgePurchase(it)
            }
        }

        // hide busy indicator
        repository.subscriptionStatus.postValue(Resource(true, ResourceStatusSuccess))
    }
}
