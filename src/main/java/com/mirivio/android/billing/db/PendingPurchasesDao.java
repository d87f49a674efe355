/*
 * Room data-access contract for the PendingPurchases table, with rows deleted by KoboOrderId,
 * listed in full, or looked up by SkuID.
 */
package com.mirivio.android.billing.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mirivio.android.billing.network.models.PendingPurchase;

import java.util.List;

@Dao
public interface PendingPurchasesDao {
    /**
     * A row that clashes on a key is replaced, so saving the same purchase twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(PendingPurchase pendingPurchase);

    @Delete
    void delete(PendingPurchase pendingPurchase);
    @Query("DELETE FROM PendingPurchases WHERE KoboOrderId= :koboOrderId")
    void deletePurchase(String koboOrderId);

    @Query("SELECT * FROM PendingPurchases")
    List<PendingPurchase> get();

    /**
     * Returns a single row, or null when no row has this SkuID.
     */
    @Query("SELECT * FROM PendingPurchases WHERE SkuID= :skuId")
    PendingPurchase getPendingPurchaseFromSkuId(String skuId);

}
