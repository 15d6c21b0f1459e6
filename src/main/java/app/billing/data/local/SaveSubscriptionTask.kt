/*
 * Wraps one saveSubscription call in a Runnable so the blocking database write can be handed to an
 * Executor.
 */
package app.billing.data.local

import app.billing.SubscriptionStatus

/**
 * Writes one subscription state to the local cache; run on the local source's executor.
 */
class SaveSubscriptionTask(
    private val localSource: LocalSubscriptionSource,
    private val subscription: SubscriptionStatus
) : Runnable {

    override fun run() {
        localSource.saveSubscription(subscription)
    }
}
