/*
 * Upgrades from version 4 to 5 by rebuilding PendingPurchases with only four columns, including a
 * new SkuID. Columns not listed, such as the three added in version 4, are dropped along with
 * their data.
 */
package com.mirivio.android.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5: Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE tempTable( "
            + "KoboOrderId TEXT NOT NULL PRIMARY KEY, "
            + "OfferId TEXT NOT NULL, "
            + "SkuID TEXT NOT NULL DEFAULT '', "
            + "ExpireTime INTEGER NOT NULL"
            + ") ")
        // Naming the columns makes the copy independent of the old table's column order, and it
        // fills SkuID with an empty string for every existing row.
        database.execSQL("INSERT INTO tempTable (KoboOrderId, OfferId, SkuID, ExpireTime) SELECT KoboOrderId, OfferId, '' as SkuID, ExpireTime FROM PendingPurchases")
        database.execSQL("DROP TABLE PendingPurchases")
        database.execSQL("ALTER TABLE tempTable RENAME TO PendingPurchases")
    }

    companion object
}
