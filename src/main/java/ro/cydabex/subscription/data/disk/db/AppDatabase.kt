package ro.cydabex.subscription.data.disk.db

import app.core.subscription.data.disk.dao.SubscriptionDao

import l.v.h

abstract class AppDatabase : h() {
    abstract fun subscriptionDao(): SubscriptionDao

    companion object {
        @JvmField @Volatile var instance: AppDatabase? = null

    }



}
