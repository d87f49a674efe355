/*
 * Adds four accessibility columns to Books, then creates the AccessibilityMapping table, both on
 * the db supplied by DbMigrateHelper.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase
import com.mirivio.android.providers.DbTableFactory.TableCreator

/**
 * Behavior needed for migrating the local database from R154 to R155:
 * - Add `ContentTypes`, `PrimaryContentType`,
 *   `IsTextToSpeechAllowed`, and `IsFixedLayout` fields to `Books` table.
 * - Add `AccessibilityMapping` table
 */
class DbMigrateR154ToR155(db: SQLiteDatabase) : DbMigrateHelper(db) {

    /**
     * Type is an integer column in this table, and DbMigrateR155ToR156 drops the table and
     * recreates it with Type as text.
     */
    private val CREATE_ACCESSIBILITY_MAPPING_TABLE_IF_NOT_EXISTS = TableCreator.forTable(
            "AccessibilityMapping"
    )
            .addTextColumns("ContentID", "Value")
            .addIntegerColumns("Type")
            .addBooleanColumns("IsHazardWarningTypes")
            .createSql()

    fun doMigration() {
        addLocaleFields("Books")
        db.execSQL(CREATE_ACCESSIBILITY_MAPPING_TABLE_IF_NOT_EXISTS)
    }

    private fun addLocaleFields(table: String) {
        val db = db
        // SQLite rejects ADD COLUMN for a column that already exists, so this may run only once
        // per database; existing rows get 0 in the BIT columns and null in the TEXT ones.
        db.execSQL("ALTER TABLE $table ADD COLUMN IsFixedLayout BIT DEFAULT 0")
        db.execSQL("ALTER TABLE $table ADD COLUMN IsTextToSpeechAllowed BIT DEFAULT 0")
        db.execSQL("ALTER TABLE $table ADD COLUMN ContentTypes TEXT")
        db.execSQL("ALTER TABLE $table ADD COLUMN PrimaryContentType TEXT")
    }
}
