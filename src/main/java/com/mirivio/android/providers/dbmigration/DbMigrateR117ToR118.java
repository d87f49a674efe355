/*
 * Moves the schema from R117 to R118 with a data change only, and no table layout changes.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR117ToR118 extends DbMigrateHelper
{
    public DbMigrateR117ToR118(final SQLiteDatabase db)
    {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException
    {
        updateVolumesTable();
    }

    private void updateVolumesTable()
    {
        // Clear the images-only flag on all volumes.
        ContentValues values = new ContentValues();
        values.put("ImagesOnlyStatus", "0");
        // A null where clause matches every row, so no volume keeps a nonzero flag. The count of
        // updated rows is ignored, and an empty table is not an error.
        db.update("Volumes", values, null, null);
    }
}
