/*
 * Rewrites stored file locations from the previous root directory to the current one in five
 * columns of EPubItems and Books. The two key columns are matched with lowercased prefixes and the
 * three path columns with the prefixes exactly as returned.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.Application;
import com.mirivio.android.util.FileUtil;

import java.util.Locale;

/**
 * 
 * Changes to the 133 release schema:
 * - update stored file paths from the previous root directory to the current one
 *
 */

public class DbMigrateR132ToR133 extends DbMigrateHelper {
	
	public DbMigrateR132ToR133(SQLiteDatabase db) {
		super(db);
	}
			
	public void doMigration() throws InstantiationException, SQLException {
		updateEpubItemPaths();
	}
	
	private void updateEpubItemPaths() {
        String oldPrefix = Application.getAppComponent().fileUtil().getPreviousRootPath(Application.getContext());
        String newPrefix = Application.getAppComponent().storageDirectories().getRootDir();
        String oldPrefixLowerCase = oldPrefix.toLowerCase();
        String newPrefixLowerCase = newPrefix.toLowerCase();

        updatePath(oldPrefixLowerCase, newPrefixLowerCase, "EPubItemKey", "EPubItems");
        updatePath(oldPrefixLowerCase, newPrefixLowerCase, "ImageItemKey", "EPubItems");
        updatePath(oldPrefix, newPrefix, "FullPath", "EPubItems");
        updatePath(oldPrefix, newPrefix, "SMILPath", "EPubItems");
        updatePath(oldPrefix, newPrefix, "NavigationDocumentPath", "Books");
    }

    /**
     * Builds UPDATE table SET col = replace(col, old, new) WHERE col LIKE old%; e.g. with old /a
     * and new /b, /a/x.html becomes /b/x.html. replace() swaps every occurrence of the old prefix
     * in the value, not only the leading one, and SQLite's default LIKE ignores ASCII case.
     */
    private void updatePath(String oldPrefix, String newPrefix, String colName, String tableName) {
        // path prefixes are bound as arguments so quotes in them cannot break the statement
        String queryFmt = "UPDATE %s SET %s = replace(%s, ?, ?) WHERE %s LIKE ?";
        // Table and column names cannot be bound as arguments, so they are formatted into the
        // text; here they come only from the constants in updateEpubItemPaths.
        String query = String.format(Locale.US, queryFmt, tableName, colName, colName, colName);
        db.execSQL(query, new Object[] { oldPrefix, newPrefix, oldPrefix + "%" });
    }
}
