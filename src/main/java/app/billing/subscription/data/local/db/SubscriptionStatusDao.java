/*
 * Declares the three operations on the subscriptions table that LocalSubscriptionSource uses:
 * observe all rows, insert one, delete all.
 */
package app.billing.subscription.data.local.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.billing.SubscriptionStatus;

/**
 * The `subscriptions` table of AppDatabase (implemented by SubscriptionStatusDao_Impl).
 */
@Dao
public interface SubscriptionStatusDao {
    @Query("SELECT * FROM subscriptions")
    LiveData<List<SubscriptionStatus>> getAll();

    /**
     * REPLACE overwrites a row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SubscriptionStatus subscription);

    @Query("DELETE FROM subscriptions")
    void deleteAll();
}
