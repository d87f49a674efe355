/*
 * Replaces the AccessibilityMapping table with one whose Type column is text instead of integer.
 */
package com.mirivio.android.providers.dbmigration

import android.database.sqlite.SQLiteDatabase
import com.mirivio.android.providers.DbTableFactory.TableCreator

class DbMigrateR155ToR156(db: SQLiteDatabase) : DbMigrateHelper(db) {
    private val CREATE_ACCESSIBILITY_MAPPING_TABLE =
            TableCreator.forTable("AccessibilityMapping")
            .addTextColumns("ContentID", "Value", "Type")
            .addBooleanColumns("IsHazardWarningTypes")
            .createSql()

    fun doMigration() {
        db.run {
            // The drop must come before the create, and it discards every mapping row stored under
            // the integer schema.
            execSQL("DROP TABLE IF EXISTS AccessibilityMapping")
            execSQL(CREATE_ACCESSIBILITY_MAPPING_TABLE)
        }
    }
}
