/*
 * Reads and writes SubscriptionStatus rows of the subscriptions table through a RoomDatabase.
 * getAll builds an observable query that reruns whenever the table is invalidated, and it maps
 * each column by name into the twelve-argument SubscriptionStatus constructor. insert and
 * deleteAll each compile their statement, bind values and run inside their own transaction, which
 * joins an outer one such as LocalSubscriptionSource's runInTransaction.
 */
package app.billing.subscription.data.local.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.billing.SubscriptionStatus;

/**
 * SubscriptionStatusDao over Room's runtime (written by hand: no annotation processor runs in this
 * build). Writes run in a transaction, so Room's invalidation tracker refreshes getAll().
 */
public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
    private final RoomDatabase __db;

    public SubscriptionStatusDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public LiveData<List<SubscriptionStatus>> getAll() {
        // The false flag marks the query as not needing a transaction; Room reruns the callable
        // off the main thread on each invalidation of the subscriptions table while the LiveData
        // has active observers.
        return __db.getInvalidationTracker().createLiveData(new String[]{"subscriptions"}, false, () -> {
            // try-with-resources closes the cursor even if a column lookup throws;
            // getColumnIndexOrThrow throws if a named column is missing.
            try (Cursor cursor = __db.query("SELECT * FROM subscriptions", null)) {
                List<SubscriptionStatus> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Booleans are stored as integers, so any non-zero value reads as true; the
                    // argument order must follow the constructor's parameters.
                    result.add(new SubscriptionStatus(
                            cursor.getInt(cursor.getColumnIndexOrThrow("primaryKey")),
                            cursor.getString(cursor.getColumnIndexOrThrow("subscriptionStatusJson")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("subAlreadyOwned")) != 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("isLocalPurchase")) != 0,
                            cursor.getString(cursor.getColumnIndexOrThrow("sku")),
                            cursor.getString(cursor.getColumnIndexOrThrow("purchaseToken")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("isEntitlementActive")) != 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("willRenew")) != 0,
                            cursor.getLong(cursor.getColumnIndexOrThrow("activeUntilMillisec")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("isFreeTrial")) != 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("isGracePeriod")) != 0,
                            cursor.getInt(cursor.getColumnIndexOrThrow("isAccountHold")) != 0));
                }
                return result;
            }
        });
    }

    @Override
    public void insert(SubscriptionStatus subscription) {
        // Room throws here when called on the main thread, unless the database allows main-thread
        // queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // nullif: a primaryKey of 0 lets SQLite pick the next key (autoGenerate)
            SupportSQLiteStatement stmt = __db.compileStatement("INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)");
            // Bind indexes are one-based and follow the column list in the SQL; booleans are
            // written as 1 or 0 to match the != 0 reads in getAll.
            stmt.bindLong(1, subscription.primaryKey);
            bindString(stmt, 2, subscription.subscriptionStatusJson);
            stmt.bindLong(3, subscription.subAlreadyOwned ? 1 : 0);
            stmt.bindLong(4, subscription.isLocalPurchase ? 1 : 0);
            bindString(stmt, 5, subscription.sku);
            bindString(stmt, 6, subscription.purchaseToken);
            stmt.bindLong(7, subscription.isEntitlementActive ? 1 : 0);
            stmt.bindLong(8, subscription.willRenew ? 1 : 0);
            stmt.bindLong(9, subscription.activeUntilMillisec);
            stmt.bindLong(10, subscription.isFreeTrial ? 1 : 0);
            stmt.bindLong(11, subscription.isGracePeriod ? 1 : 0);
            stmt.bindLong(12, subscription.isAccountHold ? 1 : 0);
            stmt.executeInsert();
            // Without this call endTransaction rolls the work back, so an exception from
            // executeInsert leaves the table unchanged.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __db.compileStatement("DELETE FROM subscriptions").executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Android's statement bindString rejects a null string, so a null field is bound as SQL NULL
     * instead.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
