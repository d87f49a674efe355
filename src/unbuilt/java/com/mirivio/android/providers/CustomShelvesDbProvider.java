/*
 * Stores user-defined shelves and the volumes placed on them in two SQLite tables: Custom_Shelves,
 * with one row per shelf, and Custom_Shelves_Content, with shelf id, volume id and state rows.
 * Each operation wraps its SQL in a DbQuery handed to Querier.tryQuery, and every write runs
 * inside a transaction, so a multi-row change either commits whole or is rolled back when a
 * statement throws. Deletions are partly tracked through states: markShelfDeleted keeps the shelf
 * row as DELETED and markContentRemovedFromShelf keeps content rows as REMOVED, and the readers
 * filter these out unless asked. By contrast, removeShelf, removeContentFromShelf and
 * clearDatabase delete rows outright.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.ShelfInfo;
import com.mirivio.android.content.ShelfInfo.ShelfContentState;
import com.mirivio.android.content.ShelfInfo.ShelfState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CustomShelvesDbProvider extends DbProviderImpl {

    public CustomShelvesDbProvider(Context context) {
        super(context);
    }

    /**
     * The explicit IS NULL test is needed because State != ? is not true for a NULL State in SQL.
     * Without it, shelves with no state would go uncounted.
     */
    public int getNumCustomShelves() {
        String query = String.format(Locale.US, "SELECT COUNT(*) FROM %s WHERE State!=? or State is null", "Custom_Shelves");
        return getIntValue(query, new String[]{ShelfState.DELETED.name()});
    }

    /**
     * Shelves come back ordered by LocalSortIdx. Passing includeDeleted=false hides DELETED
     * shelves but keeps those whose State is NULL.
     */
    public ArrayList<Shelf> getCustomShelves(final boolean includeDeleted) {
        return new Querier<ArrayList<Shelf>>().tryQuery(new DbQuery<ArrayList<Shelf>>() {
            @Override
            public ArrayList<Shelf> run(CursorContainer outCursor) {
                ArrayList<Shelf> _shelfList = new ArrayList<Shelf>();

                if (includeDeleted) {
                    outCursor.cursor = getDb().query(true, "Custom_Shelves",
                            null, null, null, null, null, "LocalSortIdx", null);

                } else {
                    outCursor.cursor = getDb().query(true, "Custom_Shelves",
                            null, "State!=? OR State IS null", new String[]{ShelfState.DELETED.name()}, null, null, "LocalSortIdx", null);
                }

                final Cursor cursor = outCursor.cursor;
                while (cursor.moveToNext()) {
                    String id = getString(cursor, "Id");
                    String name = getString(cursor, "Name");
                    String internalName = getString(cursor, "InternalName");
                    Integer itemCount = getInt(cursor, "ItemCount");
                    Integer localSortIdx = getInt(cursor, "LocalSortIdx");
                    String creationDate = getString(cursor, "CreationDate");
                    String lastModified = getString(cursor, "LastModified");
                    String type = getString(cursor, "Type");
                    String state = getString(cursor, "State");
                    // A null or empty State is read as SYNCED before ShelfState.valueOf, which
                    // would reject a null or blank name.
                    if (TextUtils.isEmpty(state)) {
                        state = ShelfState.SYNCED.name();
                    }

                    ShelfInfo shelfInfo = new ShelfInfo(
                            id, name, internalName, itemCount, localSortIdx, creationDate, lastModified, type, ShelfState.valueOf(state));

                    Shelf shelf = new Shelf(shelfInfo);
                    _shelfList.add(shelf);
                }

                return _shelfList;
            }
        });
    }

    /**
     * replaceOrThrow inserts the row, and a row that conflicts on a unique key is replaced rather
     * than duplicated.
     */
    public void saveCustomShelf(final Shelf shelf) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    getDb().replaceOrThrow("Custom_Shelves", null, getShelfInfoValue(shelf.getShelfInfo()));
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Empties the shelf table and inserts the given shelves in one transaction, so a failure
     * part-way keeps the old rows. An empty list leaves the table empty. Content rows are not
     * touched.
     */
    public void saveCustomShelves(final List<Shelf> customShelves) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    getDb().delete("Custom_Shelves", null, null);
                    for (Shelf shelf : customShelves) {
                        getDb().replaceOrThrow("Custom_Shelves", null, getShelfInfoValue(shelf.getShelfInfo()));
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Matches the row by the old shelf's id and writes all of newShelf's columns, so the row's Id
     * can change. Use updateCustomShelfContent to move the content rows to the new id as well.
     */
    public void updateCustomShelf(final ShelfInfo oldShelf, final ShelfInfo newShelf) {

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    getDb().update("Custom_Shelves", getShelfInfoValue(newShelf), "id=?", new String[]{oldShelf.getId()});
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Unlike replaceOrThrow, SQLiteDatabase.replace reports a failed write by returning -1 instead
     * of throwing, so the transaction still commits.
     */
    public void updateCustomShelf(final ShelfInfo shelf) {

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    getDb().replace("Custom_Shelves", null, getShelfInfoValue(shelf));
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });

    }

    /**
     * Repoints every content row of the old shelf id to the new id and sets each of those rows to
     * SYNCED in the same statement.
     */
    public void updateCustomShelfContent(final ShelfInfo oldShelf, final ShelfInfo newShelf) {

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("ShelfId", newShelf.getId());
                    values.put("State", ShelfState.SYNCED.name());
                    getDb().update("Custom_Shelves_Content", values, "ShelfId=?", new String[]{oldShelf.getId()});
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Sets every content row of the shelf to SYNCED, whatever its current state, including
     * REMOVED.
     */
    public void markContentSynced(final String shelfId) {

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("State", ShelfState.SYNCED.name());
                    getDb().update("Custom_Shelves_Content", values, "ShelfId=?", new String[]{shelfId});
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Returns the shelf's volume ids without REMOVED rows. Rows whose State is NULL are excluded
     * too, since != never matches NULL.
     */
    public HashSet<String> getCustomShelfContentIds(final String id) {
        return new Querier<HashSet<String>>().tryQuery(new DbQuery<HashSet<String>>() {
            @Override
            public HashSet<String> run(CursorContainer outCursor) {
                HashSet<String> _ids = new HashSet<String>();
                outCursor.cursor = getDb().query(true, "Custom_Shelves_Content", null, "ShelfId = ? AND State!= ?", new String[]{id, ShelfContentState.REMOVED.name()}, null, null, null, null);
                while (outCursor.cursor.moveToNext()) {
                    _ids.add(getString(outCursor.cursor, "VolumeId"));
                }
                return _ids;
            }
        });
    }

    /**
     * Unlike getCustomShelfContentIds, this selects exactly one state, so it can return the
     * REMOVED rows that the other method hides.
     */
    public HashSet<String> getShelfContentInState(final String id, final ShelfContentState state) {
        return new Querier<HashSet<String>>().tryQuery(new DbQuery<HashSet<String>>() {
            @Override
            public HashSet<String> run(CursorContainer outCursor) {
                HashSet<String> _ids = new HashSet<String>();
                outCursor.cursor = getDb().query(true, "Custom_Shelves_Content", null, "ShelfId = ? AND State = ?", new String[]{id, state.name()}, null, null, null, null);
                while (outCursor.cursor.moveToNext()) {
                    _ids.add(getString(outCursor.cursor, "VolumeId"));
                }
                return _ids;
            }
        });
    }

    /**
     * Keys the result by shelf id and includes rows in every state. The outer map is unmodifiable,
     * but each inner set is a plain HashSet.
     */
    public Map<String, HashSet<String>> getAllCustomShelfContentIds(final boolean sideloadedOnly) {
        return new Querier<Map<String, HashSet<String>>>().tryQuery(new DbQuery<Map<String, HashSet<String>>>() {
            @Override
            public Map<String, HashSet<String>> run(CursorContainer outCursor) {
                Map<String, HashSet<String>> ids = new HashMap<String, HashSet<String>>();

                String whereClause = null;
                if (sideloadedOnly) {
                    // The format yields VolumeId LIKE 'S-%', so only volume ids starting with S-
                    // match. SQLite's LIKE ignores ASCII case, so s- matches too.
                    String whereClauseFmt = "%s LIKE '%s%%'";
                    whereClause = String.format(Locale.US, whereClauseFmt, "VolumeId", "S-");
                }

                outCursor.cursor = getDb().query(true, "Custom_Shelves_Content", null, whereClause, null, null, null, null, null);
                while (outCursor.cursor.moveToNext()) {
                    String shelfId = getString(outCursor.cursor, "ShelfId");
                    HashSet<String> shelfContentIds = ids.get(shelfId);
                    if (shelfContentIds == null) {
                        shelfContentIds = new HashSet<String>();
                        ids.put(shelfId, shelfContentIds);
                    }

                    shelfContentIds.add(getString(outCursor.cursor, "VolumeId"));
                }

                return Collections.unmodifiableMap(ids);
            }
        });
    }

    /**
     * Only updates rows that already exist, so ids not on the shelf add nothing. A null or empty
     * set just commits an empty transaction.
     */
    public void markContentRemovedFromShelf(final String id, final HashSet<String> contentIds) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    if (contentIds != null && !contentIds.isEmpty()) {
                        for (String contentId : contentIds) {
                            ContentValues values = new ContentValues();
                            values.put("State", ShelfContentState.REMOVED.name());
                            getDb().update("Custom_Shelves_Content", values, "ShelfId = ? AND VolumeId = ? ", new String[]{id, contentId});
                        }
                    }

                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Deletes the matching rows instead of marking them REMOVED, so later readers see no trace of
     * them.
     */
    public void removeContentFromShelf(final String id, final HashSet<String> contentIds) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    if (contentIds != null && !contentIds.isEmpty()) {
                        for (String contentId : contentIds) {
                            getDb().delete("Custom_Shelves_Content", "ShelfId = ? AND VolumeId = ? ", new String[]{id, contentId});
                        }
                    }

                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * contentIds is iterated without a null check, so it must not be null. With SYNCED, the
     * shelf's existing rows are cleared first and the shelf ends up holding exactly the given ids
     * that are in the library. With any other state, the given ids are added alongside the
     * existing rows.
     */
    public void addContentToShelf(final String id, final HashSet<String> contentIds, final ShelfContentState state) {

        new Querier<Void>().tryQuery(new DbQuery<Void>() {

            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {

                    HashSet<String> libraryBookIds = (HashSet<String>) SaxLiveContentProvider.getInstance().getLibraryContentIDs();

                    if (state == ShelfContentState.SYNCED) {
                        getDb().delete("Custom_Shelves_Content", "ShelfId = ?", new String[]{id});
                    }

                    // Only books that are in the library are put on the shelf
                    for (String volumeId : contentIds) {
                        if (libraryBookIds.contains(volumeId)) {
                            // Deleting before inserting keeps one row per shelf and volume pair.
                            // For example, a shelf holding A as SYNCED and called with {A, B} in
                            // another state, with only A in the library, ends with a single A row
                            // in the new state, and B is skipped.
                            getDb().delete("Custom_Shelves_Content", "ShelfId = ? AND VolumeId = ?", new String[]{id, volumeId});
                            getDb().insert("Custom_Shelves_Content", null, getShelfContentValue(id, volumeId, state));
                        }
                    }

                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });

    }

    /**
     * Column names here must match those read back in getCustomShelves. State is written from
     * getLocalState().
     */
    private ContentValues getShelfInfoValue(ShelfInfo shelfInfo) {
        ContentValues values = new ContentValues();
        values.put("Id", shelfInfo.getId());
        values.put("Name", shelfInfo.getName());
        values.put("InternalName", shelfInfo.getInternalName());
        values.put("ItemCount", shelfInfo.getItemCount());
        values.put("LocalSortIdx", shelfInfo.getLocalSortIdx());
        values.put("CreationDate", shelfInfo.getCreationDate());
        values.put("LastModified", shelfInfo.getLastModified());
        values.put("Type", shelfInfo.getType());
        values.put("State", shelfInfo.getLocalState().name());
        return values;
    }

    private ContentValues getShelfContentValue(String shelfId, String volumeId, ShelfContentState state) {
        ContentValues values = new ContentValues();
        values.put("ShelfId", shelfId);
        values.put("VolumeId", volumeId);
        values.put("State", state.name());
        return values;
    }

    /**
     * The shelf row stays as DELETED, so it drops out of getNumCustomShelves and
     * getCustomShelves(false), but its content rows are deleted outright.
     */
    public void markShelfDeleted(final String id) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("State", ShelfState.DELETED.name());
                    getDb().update("Custom_Shelves", values, "Id = ?", new String[]{id});
                    getDb().delete("Custom_Shelves_Content", "ShelfId = ?", new String[]{id});
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Deletes the shelf row and all of its content rows in one transaction.
     */
    public void removeShelf(final String id) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    getDb().delete("Custom_Shelves", "Id = ?", new String[]{id});
                    getDb().delete("Custom_Shelves_Content", "ShelfId = ?", new String[]{id});
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * When isRenamed is false only Name changes and the existing State is kept.
     */
    public void setShelfName(final String id, final String name, final boolean isRenamed) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    ContentValues values = new ContentValues();
                    values.put("Name", name);
                    if (isRenamed) {
                        values.put("State", ShelfState.RENAMED.name());
                    }
                    getDb().update("Custom_Shelves", values, "Id = ?", new String[]{id});
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * One ContentValues object is reused for every shelf, and each put overwrites LocalSortIdx
     * before its update. A shelf whose id has no row updates nothing.
     */
    public void updateSortOrder(final List<Shelf> shelves) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                try {
                    getDb().beginTransaction();
                    ContentValues value = new ContentValues();
                    for (Shelf shelf : shelves) {
                        value.put("LocalSortIdx", shelf.getShelfInfo().getLocalSortIdx());
                        getDb().update("Custom_Shelves", value, "Id = ?",
                                new String[]{shelf.getId()});
                    }
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }

                return null;
            }
        });
    }

    /**
     * Calls clearTable on the shelf table and then on the content table, as two separate steps
     * outside any shared transaction.
     */
    public void clearDatabase() {
        clearTable("Custom_Shelves");
        clearTable("Custom_Shelves_Content");
    }

}
