/*
 * Holds the one shared on-disk subscription cache: a LiveData of the stored rows, a replace-all
 * write and a clear. getInstance builds the single instance on the first call, and later calls
 * return it whatever executor and database they pass.
 */
package app.billing.data.local

import app.billing.SubscriptionStatus
import java.util.concurrent.Executor
import ro.cydabex.subscription.data.disk.db.AppDatabase

/**
 * The subscription cache on disk (AppDatabase's `subscriptions` table); writes run on [executor].
 */
class LocalSubscriptionSource private constructor(
    val executor: Executor,
    private val appDatabase: AppDatabase
) {

    private val subscriptionDao = appDatabase.subscriptionDao()

    // Emits the stored subscriptions whenever the table changes.
    val subscriptionsLiveData = subscriptionDao.getAll()

    /**
     * Replaces the cached subscription with [subscription] (the cache holds one).
     */
    fun saveSubscription(subscription: SubscriptionStatus) {
        // Runs on the calling thread; the DAO calls throw on the main thread, so this must be
        // called off it, as SaveSubscriptionTask on an executor allows. The delete and insert
        // commit together, so observers never see an empty table between them.
        appDatabase.runInTransaction {
            subscriptionDao.deleteAll()
            subscriptionDao.insert(subscription)
        }
    }

    /**
     * Clears the cached subscriptions (logout).
     */
    fun clearSubscriptions() {
        executor.execute { subscriptionDao.deleteAll() }
    }

    companion object {

        @Volatile private var instance: LocalSubscriptionSource? = null

        @JvmStatic
        fun getInstance(executor: Executor, database: AppDatabase): LocalSubscriptionSource =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from both creating an
                // instance.
                instance ?: LocalSubscriptionSource(executor, database).also { instance = it }
            }
    }
}
