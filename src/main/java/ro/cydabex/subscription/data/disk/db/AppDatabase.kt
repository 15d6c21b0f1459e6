/*
 * Builds the Room database that stores SubscriptionStatus rows and gives every caller one shared
 * instance, reached through subscriptionDao().
 */
package ro.cydabex.subscription.data.disk.db

import app.billing.subscription.data.local.db.SubscriptionStatusDao

import androidx.room.Database
import androidx.room.RoomDatabase
import app.billing.SubscriptionStatus

@Database(entities = [SubscriptionStatus::class], version = 4)
abstract class AppDatabase : RoomDatabase() {
    abstract fun subscriptionDao(): SubscriptionStatusDao

    companion object {
        /**
         * Volatile so that a database built under the lock is visible to other threads on the
         * unlocked first check.
         */
        @JvmField @Volatile var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: android.content.Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: androidx.room.Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "subscriptions-db")
                    .build().also { instance = it }
            }
    }



}
