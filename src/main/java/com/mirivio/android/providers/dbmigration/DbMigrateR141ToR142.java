/*
 * Purges content that has a readable entitlement and whose volume row has epubType 5, using the db
 * handle inherited from DbMigrateHelper. doMigration first runs one join query that collects the
 * matching content ids into a list. It then passes that list to removeContents, which quotes the
 * ids into a single IN list and deletes the rows for those ids from eight tables.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class DbMigrateR141ToR142 extends DbMigrateHelper {

    public DbMigrateR141ToR142(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        deleteUnsupportedEpubTypeEntitlents();
    }

    private void deleteUnsupportedEpubTypeEntitlents() {
        removeContents(getEntitlementsWithUnsupportedEpubType());
    }

    private Collection<String> getEntitlementsWithUnsupportedEpubType() {
        // The inner joins return an id only when it has a contents row, a readable entitlement and
        // a volumes row with epubType 5; missing any one of the three drops it from the result.
        Cursor cursor = db.rawQuery("select c.contentid from contents c " +
                "join readable_Entitlements r on c.contentid = r.productid " +
                "join volumes v on r.productid = v.contentid " +
                "where v.epubType = 5",
                null);

        List<String> list = new ArrayList<String>(cursor.getCount());

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }

        cursor.close();
        return list;
    }

    private void removeContents(Collection<String> contentIds) {
        List<String> escapedIds = new ArrayList<String>(contentIds.size());
        for (String contentId : contentIds) {
            // Double single quotes so each id stays inside its SQL string literal
            escapedIds.add(contentId == null ? null : contentId.replace("'", "''"));
        }
        // Builds an SQL IN list from the escaped ids, so ids a and b'c become ('a','b''c').
        String where = String.format(Locale.ENGLISH, "('%s')", TextUtils.join("','", escapedIds));

        // All eight deletes share one transaction. setTransactionSuccessful is reached only if
        // every execSQL succeeds, so endTransaction in the finally block commits in that case and
        // rolls back otherwise.
        db.beginTransaction();
        try {
            // The same id list is matched against ProductId here, against ContentID in the next
            // six tables and against ParentContentID in EPubItems.
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Readable_Entitlements", "ProductId", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Contents", "ContentID", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Books", "ContentID", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Phonetic_Pronunciations", "ContentID", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Volumes", "ContentID", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Audiobooks", "ContentID", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "Magazines", "ContentID", where));
            db.execSQL(String.format(Locale.US, "DELETE FROM %s WHERE %s IN %s", "EPubItems", "ParentContentID", where));

            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
    }
}
