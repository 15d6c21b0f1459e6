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
        return __db.getInvalidationTracker().createLiveData(new String[]{"subscriptions"}, false, () -> {
            try (Cursor c = __db.query("SELECT * FROM subscriptions", null)) {
                List<SubscriptionStatus> result = new ArrayList<>(c.getCount());
                while (c.moveToNext()) {
                    result.add(new SubscriptionStatus(
                            c.getInt(c.getColumnIndexOrThrow("primaryKey")),
                            c.getString(c.getColumnIndexOrThrow("subscriptionStatusJson")),
                            c.getInt(c.getColumnIndexOrThrow("subAlreadyOwned")) != 0,
                            c.getInt(c.getColumnIndexOrThrow("isLocalPurchase")) != 0,
                            c.getString(c.getColumnIndexOrThrow("sku")),
                            c.getString(c.getColumnIndexOrThrow("purchaseToken")),
                            c.getInt(c.getColumnIndexOrThrow("isEntitlementActive")) != 0,
                            c.getInt(c.getColumnIndexOrThrow("willRenew")) != 0,
                            c.getLong(c.getColumnIndexOrThrow("activeUntilMillisec")),
                            c.getInt(c.getColumnIndexOrThrow("isFreeTrial")) != 0,
                            c.getInt(c.getColumnIndexOrThrow("isGracePeriod")) != 0,
                            c.getInt(c.getColumnIndexOrThrow("isAccountHold")) != 0));
                }
                return result;
            }
        });
    }

    @Override
    public void insert(SubscriptionStatus s) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // nullif: a primaryKey of 0 lets SQLite pick the next key (autoGenerate)
            SupportSQLiteStatement stmt = __db.compileStatement("INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)");
            stmt.bindLong(1, s.primaryKey);
            bindString(stmt, 2, s.subscriptionStatusJson);
            stmt.bindLong(3, s.subAlreadyOwned ? 1 : 0);
            stmt.bindLong(4, s.isLocalPurchase ? 1 : 0);
            bindString(stmt, 5, s.sku);
            bindString(stmt, 6, s.purchaseToken);
            stmt.bindLong(7, s.isEntitlementActive ? 1 : 0);
            stmt.bindLong(8, s.willRenew ? 1 : 0);
            stmt.bindLong(9, s.activeUntilMillisec);
            stmt.bindLong(10, s.isFreeTrial ? 1 : 0);
            stmt.bindLong(11, s.isGracePeriod ? 1 : 0);
            stmt.bindLong(12, s.isAccountHold ? 1 : 0);
            stmt.executeInsert();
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

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
