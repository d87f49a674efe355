/*
 * Moves the schema from R107 to R108 by creating a fresh Taste_Profile_Feedback table and
 * replacing Highlights with the DbSchema108 layout.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR107ToR108 extends DbMigrateHelper
{
    public DbMigrateR107ToR108(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        createTasteProfileFeedbackTable();
        updateHighlightsTable();
    }

    private void createTasteProfileFeedbackTable()
    {
        db.execSQL("DROP TABLE IF EXISTS Taste_Profile_Feedback");
        db.execSQL(DbSchema108.CREATE_TASTE_PROFILE_FEEDBACK_TABLE);
    }

    private void updateHighlightsTable()
    {
        // The rename keeps the old highlight rows in OldHighlights, and the new Highlights table
        // starts empty. SQLite rejects the rename if Highlights is missing or OldHighlights
        // already exists, and the SQLException propagates.
        db.execSQL("ALTER TABLE Highlights RENAME TO OldHighlights");
        db.execSQL("DROP TABLE IF EXISTS Highlights");
        db.execSQL(DbSchema108.CREATE_HIGHLIGHTS_TABLE);
    }
}
