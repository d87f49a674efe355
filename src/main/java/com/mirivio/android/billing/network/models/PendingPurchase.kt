/*
 * Room entity for the PendingPurchases table, keyed by KoboOrderId, with the column names defined
 * as constants in the companion.
 */
package com.mirivio.android.billing.network.models

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = PendingPurchase.PENDING_PURCHASES,
    primaryKeys = [PendingPurchase.KOBO_ORDER_ID]
)
class PendingPurchase (
    @ColumnInfo(name = KOBO_ORDER_ID)
    val koboOrderId: String,
    @ColumnInfo(name = OFFER_ID)
    val offerId: String,
    @ColumnInfo(name = SKU_ID, defaultValue = PURCHASE_TOKEN_DEFAULT)
    val skuId: String,
) {
    /**
     * Set at construction to now plus three days; Room can overwrite this var with the stored
     * value.
     */
    @ColumnInfo(name = EXPIRE_TIME)
    var expireTime: Long = System.currentTimeMillis() + THREE_DAYS_MILLIS

    companion object {
        const val PENDING_PURCHASES = "PendingPurchases"
        const val KOBO_ORDER_ID = "KoboOrderId"
        const val OFFER_ID = "OfferId"
        const val SKU_ID = "SkuID"
        const val EXPIRE_TIME = "ExpireTime"
        const val PURCHASE_TOKEN_DEFAULT = ""

        const val PURCHASE_STATE_PENDING = "2"
        const val BILLING_RESPONSE_CODE_OK = "0"
        /**
         * 3*24*60*60*1000 = 259,200,000, which fits in an Int and widens to Long when added to the
         * current time.
         */
        const val THREE_DAYS_MILLIS = 3 * 24 * 60 * 60 * 1000
    }
}
