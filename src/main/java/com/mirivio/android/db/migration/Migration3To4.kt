/*
 * Upgrades from version 3 to 4 by adding three non-null columns to PendingPurchases. Each needs a
 * DEFAULT, because SQLite requires one to add a NOT NULL column to a table that already has rows.
 */
package com.mirivio.android.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4: Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE PendingPurchases ADD COLUMN BillingResponseCode INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE PendingPurchases ADD COLUMN PurchaseToken TEXT NOT NULL DEFAULT''")
        database.execSQL("ALTER TABLE PendingPurchases ADD COLUMN GooglePurchaseState INTEGER NOT NULL DEFAULT 2")
    }

    companion object
}
