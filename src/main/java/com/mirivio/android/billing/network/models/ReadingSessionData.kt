/*
 * Room entity holding one reading session per row, with the companion constants naming the table
 * and columns used by the annotations. Equality and hashing both rest on the session id alone,
 * matching the table's single primary key.
 */
package com.mirivio.android.billing.network.models

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The primary key is the one session id column, so no two stored rows can share a session id.
 */
@Entity(primaryKeys = [ReadingSessionData.READING_SESSION_ID], tableName = ReadingSessionData.READING_SESSION_DATA)
class ReadingSessionData(
    @ColumnInfo(name = READING_SESSION_ID)
    val readingSessionId:String,
    @ColumnInfo(name = DEVICE_ID)
    val deviceId:String,
    @ColumnInfo(name = PRODUCT_ID)
    val productId:String,
    @ColumnInfo(name = ENTITLEMENT_ID)
    val entitlementId:String,
    @ColumnInfo(name = START_PERCENTAGE)
    val startPercentage: Float,
    @ColumnInfo(name = END_PERCENTAGE)
    val endPercentage: Float,
    @ColumnInfo(name = STARTED_UTC)
    val startedUtc:String,
    @ColumnInfo(name = ENDED_UTC)
    val endedUtc:String
) {
    /**
     * These must be compile-time constants because annotation arguments above only accept
     * constants.
     */
    companion object {
        const val READING_SESSION_DATA = "ReadingSessionData"
        const val READING_SESSION_ID = "KoboOrderId"
        const val DEVICE_ID = "OfferId"
        const val PRODUCT_ID = "ExpireTime"
        const val ENTITLEMENT_ID = "EntitlementId"
        const val START_PERCENTAGE = "StartPercentage"
        const val END_PERCENTAGE = "EndPercentage"
        const val STARTED_UTC = "StartedUtc"
        const val ENDED_UTC = "EndedUtc"
    }

    // Sessions are identified by their id alone
    override fun equals(other: Any?): Boolean {
        // Compares exact runtime classes, so null or any other type returns false before the cast
        // can fail.
        if (null != other && other::class.java == ReadingSessionData::class.java ) {
            return this.readingSessionId == (other as ReadingSessionData).readingSessionId
        }

        return false
    }

    /**
     * Hashes only the id, so equal sessions share a hash; two sessions differing only in progress
     * collapse to one HashSet entry.
     */
    override fun hashCode(): Int {
        return readingSessionId.hashCode()
    }
}
