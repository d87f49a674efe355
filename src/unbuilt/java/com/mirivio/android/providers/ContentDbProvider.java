/*
 * Stores and reads the reader app's local SQLite data: content items (volumes, magazines and
 * stacks), bookmarks, download states, tab lists, EPub items with their anchors, highlights,
 * dogears, ratings, recommendations, taste-profile feedback, related reading, chapter pulse data
 * and spine items. Most public methods wrap their work in a DbQuery passed to Querier.tryQuery and
 * store any cursor they open in the CursorContainer handed to run. Multi-row or multi-table writes
 * are bracketed by beginTransaction, setTransactionSuccessful and endTransaction on getDb(). Reads
 * mostly go through LibraryContent and turn rows into model objects with the populate* helpers,
 * while writes build ContentValues with the get*ContentValues and add*ToContentValues helpers and
 * usually use replaceOrThrow, so a clashing row is overwritten. Deleting content fans out over
 * many tables keyed by the same content ID, so removeContent and removeContents must list every
 * per-content table that should be cleared.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.content.ContentAccessibility;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Bookmark;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SortType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Stack;
import com.mirivio.android.content.TabContent;
import com.mirivio.android.content.Volume;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.library.PopulateLibraryContext;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.data.ChapterPulseData;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Visitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on DbProviderImpl, which supplies getDb, the typed column getters (getString, getInt,
 * getReal, getBoolean and others), and the helpers getIntValue, getStringListValue,
 * getStringHashSetValue, updateRecords and executeSQL that several methods here delegate to.
 */
public class ContentDbProvider extends DbProviderImpl {
    /**
     * Picks which highlights a count or list query returns. The value is compared with the
     * IsAnnotation column, and both getNumHighlights and getHighlights add no clause for ALL, so
     * ALL's -1 never reaches the SQL.
     */
    public enum HighlightFilter {
        ALL                 (-1),
        HIGHLIGHTS_ONLY     (0),
        ANNOTATIONS_ONLY    (1);

        /**
         * Written into the SQL text as the IsAnnotation value: 0 selects plain highlights and 1
         * selects annotations.
         */
        private int isAnnotationValue;

        /**
         * Each constant passes its IsAnnotation value here once, when the enum is initialised.
         */
        HighlightFilter(int isAnnotationValue) {
            this.isAnnotationValue = isAnnotationValue;
        }
    }

    /**
     * Protected, so instances are created by subclasses or by code in the same package; the
     * context goes straight to DbProviderImpl.
     */
    protected ContentDbProvider(Context ctx) {
        super(ctx);
    }

    /**
     * Single-item save. insertContent opens its own transaction around doContentInsert, so the
     * Contents row, the type row, any EPub items and the bookmark change are all kept or all
     * rolled back together.
     */
    public void saveContent(final Content content) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                insertContent(content);
                return null;
            }
        });
    }

    /**
     * Applies a partial set of columns to Contents and, if asked, syncs the bookmark in the same
     * transaction. For a given content, only its ContentID row changes. For null content, release
     * builds return at once, while debug builds keep a null where clause, so update touches every
     * Contents row.
     */
    public void updateContentValues(
            final Content content,
            final ContentValues contentValues,
            final boolean updateBookmark) {
        String whereClause = null;
        String[] whereArgs = null;
        // A null content is allowed only in debug builds; release builds leave the table
        // untouched.
        if (content == null) {
            if (!Application.IS_DEBUG) {
                return;
            }
            //update all
        }
        else {
            // Only the column name is formatted into the text; the ID is bound as an argument.
            whereClause = String.format(" %s = ? ", "ContentID");
            whereArgs = new String[] {content.getId()};
        }

        // These copies exist because the anonymous DbQuery can capture only variables that are
        // never reassigned, and whereClause and whereArgs are assigned on two paths above.
        final String finalWhereClause = whereClause;
        final String[] finalWhereArgs = whereArgs;

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                getDb().beginTransaction();
                try {
                    // Mirrors the bookmark rule in doContentInsert: content in the library writes
                    // its bookmark, which insertBookmark skips when null, and content outside it
                    // loses its Bookmarks row. The cast requires the content to be
                    // BookmarkableContent whenever it is in the library.
                    if (updateBookmark) {
                        // Calls content directly, so this branch needs a non-null content even in
                        // debug builds.
                        if (content.isInLibrary()) {
                            insertBookmark(((BookmarkableContent) content).getBookmark());
                        }
                        else {
                            removeBookmark(content.getId());
                        }
                    }
                    // Runs after the bookmark change inside the same transaction. An exception
                    // from either skips setTransactionSuccessful, and endTransaction then rolls
                    // back both.
                    getDb().update("Contents", contentValues, finalWhereClause, finalWhereArgs);
                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });

    }

    /**
     * Batch save that calls doContentInsert directly rather than insertContent, so one outer
     * transaction covers every item. An exception from any item skips setTransactionSuccessful,
     * and the whole batch is rolled back.
     */
    public void saveContents(final Collection<Content> contents) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                try {
                    getDb().beginTransaction();
                    for (Content content : contents) {
                        // Each item writes its Contents row, type row, EPub items and bookmark in
                        // turn; insertEPubItems opens a transaction nested inside this one.
                        doContentInsert(content);
                    }
                    // Reached only after every item has been written without an exception.
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Recently read list. SqlBuilder builds the SQL from the four flags, and every row becomes a
     * Content marked as in the library. No matching rows gives an empty list.
     */
    public List<Content> getMostRecentlyReadContents(
            int numToFetch, boolean mustHaveBookmark, boolean excludeClosedBooks, boolean mustBeDownloaded) {
        // The built query has no ? placeholders, which is why an empty argument array is passed
        // below.
        final String query = SqlBuilder.INSTANCE.getMostRecentlyReadVolumes(numToFetch, mustHaveBookmark, excludeClosedBooks, mustBeDownloaded);
        List<Content> volumes = new Querier<List<Content>>().tryQuery(new DbQuery<List<Content>>(){
            @Override
            public List<Content> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, new String[0]);
                ArrayList<Content> vols = new ArrayList<Content>();
                while (outCursor.cursor.moveToNext()) {
                    // true marks every result as in the library, whatever list it came from.
                    vols.add(populateContent(outCursor.cursor, true));
                }
                return vols;
            }});
        return volumes;
    }

    /**
     * Fetches one library item by reusing the ID-list query with a single ID. A null or empty ID
     * skips the query, and both that case and a missing row give null.
     */
    public Content getLibraryContent(String contentId) {
        Content contentObject = null;
        // Guards the query: an empty ID would otherwise produce IN ('').
        if (!TextUtils.isEmpty(contentId)) {
            List<String> volList = new ArrayList<String>();
            volList.add(contentId);
            List<com.mirivio.android.content.Content> contentList = getLibraryContents(volList, SortType.BY_TAB_ORDER);
            if (!contentList.isEmpty()) {
                contentObject = contentList.get(0);
            }
        }

        return contentObject;
    }

    /**
     * Reads library rows for the given IDs in the order given by sortType's ORDER BY text. Each ID
     * is wrapped in quotes inside the SQL, so a list [a, b] becomes WHERE ContentID IN ('a','b').
     * Null or empty input skips the query.
     */
    public List<Content> getLibraryContents(List<String> contentIds, SortType sortType) {
        // Created before the branch so the same empty list is returned when no IDs are given.
        final List<com.mirivio.android.content.Content> contents = new ArrayList<com.mirivio.android.content.Content>();
        List<Content> contentsList;
        // Null and empty lists both skip the query; an empty IN list would not be valid SQL here.
        if (contentIds != null && !contentIds.isEmpty()) {
            String sortTypeOrderString = sortType.getSortTypeOrderString();
            // Table, column, ID list and ORDER BY text are all formatted in, so the statement
            // needs no bound arguments.
            final String query = String.format(
                    Locale.US,
                    "SELECT * FROM %s WHERE %s IN ('%s') ORDER BY %s",
                    "LibraryContent",
                    "ContentID",
                    TextUtils.join("','", contentIds),
                    sortTypeOrderString);

            // The lambda adds to the outer list and returns it, so contentsList and contents end
            // up as the same object.
            contentsList = new Querier<List<Content>>().tryQuery(new DbQuery<List<Content>>(){
                @Override
                public List<Content> run(CursorContainer outCursor) {
                    outCursor.cursor = getDb().rawQuery(query, null);
                    while (outCursor.cursor.moveToNext()) {
                        contents.add(populateContent(outCursor.cursor, true));
                    }
                    return contents;
                }});
        } else {
            contentsList = contents;
        }

        return contentsList;
    }

    /**
     * Ranks library matches and streams them to a visitor. The CASE is tested top to bottom, so a
     * row whose title and author both match scores 1. Rows scoring 0 are removed, the rest are
     * sorted ascending by score, and at most searchLimit rows come back. searchText goes into
     * every LIKE unchanged, so any % wildcards must already be in it.
     */
    public void searchLibraryContents(String searchText, final Visitor<ContentDisplayInfo> visitor, int searchLimit) {
        // %1$s is the table and %2$d the limit; the five LIKE patterns stay as ? placeholders for
        // binding.
        final String query =
                String.format(
                        Locale.US,
                        "SELECT ContentID, Title, Author, ImageID, InvertedAuthor,  " + " (CASE  " + " WHEN Title LIKE ? THEN 1 "
                                + " WHEN Author LIKE ? THEN 2 " + " WHEN InvertedAuthor LIKE ? THEN 3 "
                                + " WHEN Publisher LIKE ? THEN 4 " + " WHEN Description LIKE ? THEN 5 " + " ELSE 0 "
                                + " END) AS matchType FROM %1$s WHERE ( matchType > 0)"
                                + " ORDER BY matchType ASC LIMIT %2$d",
                        "LibraryContent", searchLimit);
        // One copy per ? in the CASE, in the same order: Title, Author, InvertedAuthor, Publisher,
        // Description.
        final String[] searchArgs = new String[] { searchText, searchText, searchText, searchText, searchText };

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                Cursor cursor = getDb().rawQuery(query, searchArgs);
                cursorContainer.cursor = cursor;
                while (cursor.moveToNext()) {
                    // Index 5 is matchType; indices 0 to 4 are the five selected columns in select
                    // order.
                    int type = cursor.getInt(5);
                    // A match on the inverted author is reported as an author match but shows the
                    // inverted form. For example, matchType 3 becomes type 2 and reads the author
                    // from column 4 instead of column 2.
                    boolean inverted = type == 3;
                    if (inverted) {
                        type = 2;
                    }

                    ContentDisplayInfo content = new ContentDisplayInfo(cursor.getString(0), //content id
                            cursor.getString(1),                //title
                            cursor.getString(inverted ? 4 : 2), //author
                            cursor.getString(3),                //image id
                            type);
                    // The visitor sees each row while the cursor is still open rather than after
                    // the loop, so it must not depend on the full result being known.
                    visitor.visit(content);
                }
                return null;
            }
        });
    }

    /**
     * Full library rows matching the text in title, publication name, author or inverted author,
     * with stacks excluded, keyed by content ID. Title and PublicationName both score 1. The
     * result is a HashMap, so the ORDER BY ranking is not kept for the caller.
     */
    public HashMap<String, Content> searchLibraryContents(String searchText) {
        // The stack exclusion is written in by enum name, since ContentType is stored by name() in
        // addContentToContentValues.
        final String query =
                String.format(
                        Locale.US,
                        "SELECT *, " +
                                " (CASE " +
                                " WHEN Title LIKE ? THEN 1" +
                                " WHEN PublicationName LIKE ? THEN 1" +
                                " WHEN Author LIKE ? THEN 2 " +
                                " WHEN InvertedAuthor LIKE ? THEN 3 " +
                                " ELSE 0 " +
                                "END) AS matchType FROM %1$s WHERE (( matchType > 0) AND ContentType != '" + ContentType.Stack.name() + "')" +
                                " ORDER BY matchType ASC",
                        "LibraryContent"
                );
        final String[] searchArgs = new String[] { searchText, searchText, searchText, searchText };

        // Created outside run and filled inside it; each ID appears once, because put replaces any
        // earlier entry with the same key.
        final HashMap<String, Content> libraryContents = new HashMap<String, Content>();
        return new Querier<HashMap<String, Content>>().tryQuery(new DbQuery<HashMap<String, Content>>() {
            @Override
            public HashMap<String, Content> run(CursorContainer cursorContainer) {
                Cursor cursor = getDb().rawQuery(query, searchArgs);
                cursorContainer.cursor = cursor;
                while (cursor.moveToNext()) {
                    Content content = populateContent(cursor, true);
                    // Keyed by getId, so the map can be probed by content ID.
                    libraryContents.put(content.getId(), content);
                }
                return libraryContents;
            }
        });
    }

    /**
     * Groups library rows by Author and keeps the largest group. The query sets no tie-break
     * between authors with equal counts. On an empty library the result is AuthorCount(null, 0),
     * never null.
     */
    public AuthorCount getAuthorWithMostVolumesInLibrary() {
        // c is the count alias that populateAuthorCount reads back.
        final String query =
                String.format(
                        Locale.US,
                        "SELECT count(*) as c, Author FROM %s GROUP BY Author ORDER BY c DESC LIMIT 1",
                        "LibraryContent"
                );

        return new Querier<AuthorCount>().tryQuery(new DbQuery<AuthorCount>() {
            @Override
            public AuthorCount run(CursorContainer cursorContainer) {
                cursorContainer.cursor = getDb().rawQuery(query, null);
                if (cursorContainer.cursor.moveToFirst()) {
                    return populateAuthorCount(cursorContainer.cursor);
                }
                // Placeholder for an empty library, so callers always get an object.
                return new AuthorCount(null, 0);
            }
        });
    }

    /**
     * Titles whose Author equals the name exactly, with no LIKE matching. No rows gives an empty
     * list.
     */
    public List<String> getTitlesForAuthor(final String authorName) {
        // %1$s fills the table name; the author is bound as the single argument.
        final String query =
                String.format(
                        Locale.US,
                        "SELECT Title FROM %1$s WHERE Author = ?",
                        "LibraryContent");
        return new Querier<List<String>>().tryQuery(new DbQuery<List<String>>() {
            @Override
            public List<String> run(CursorContainer cursorContainer) {
                cursorContainer.cursor = getDb().rawQuery(query, new String[]{authorName});
                // Required because populateStringList reads the current row before it advances, so
                // the cursor must already be on a row.
                if (cursorContainer.cursor.moveToFirst()) {
                    return populateStringList(cursorContainer.cursor);
                }
                return new ArrayList<String>();
            }
        });
    }

    /**
     * Loads a volume's EPub items keyed by item key. Items are left-joined to Anchors, so an item
     * with N anchors comes back as N rows, and one without anchors as a single row with null
     * anchor columns. For example, key k with anchors a1 and a2 produces one EPubItem holding both
     * anchors.
     */
    public EPubDecryptKeysStringStorableHashmap getEPubItems(final String volumeID) {
        // The e and a aliases keep the two tables apart; the WHERE filters on the item table's
        // ParentContentID.
        final String query =
                String.format(
                        Locale.US,
                        "SELECT * FROM %s e LEFT JOIN %s a ON e.%s = a.%s WHERE e.%s = ?",
                        "EPubItems",
                        "Anchors",
                        "EPubItemKey",
                        "AnchorEPubItemKey",
                        "ParentContentID");
        return new Querier<EPubDecryptKeysStringStorableHashmap>().tryQuery(new DbQuery<EPubDecryptKeysStringStorableHashmap>() {
            @Override
            public EPubDecryptKeysStringStorableHashmap run(CursorContainer cursorContainer) {
                // Built with the volume ID; keys are the stored, lower-cased item keys written by
                // getEPubItemContentValues.
                EPubDecryptKeysStringStorableHashmap ePubItems = new EPubDecryptKeysStringStorableHashmap(volumeID);
                cursorContainer.cursor = getDb().rawQuery(query, new String[] { volumeID });
                if (cursorContainer.cursor.moveToFirst()) {
                    do {
                        String key = getString(cursorContainer.cursor, "EPubItemKey");
                        // Only the first row of a key builds the item; later rows of the same key
                        // reuse it and add anchors.
                        if (!ePubItems.containsKey(key)) {
                            EPubItem item = populateEPubItem(cursorContainer.cursor);
                            ePubItems.put(key, item);
                        }
                        // A null AnchorValue marks the join's filler row for an item without
                        // anchors, so no empty Anchor is added.
                        if (getString(cursorContainer.cursor, "AnchorValue") != null) {
                            EPubItem item = ePubItems.get(key);
                            Anchor anchor = populateAnchor(cursorContainer.cursor);
                            item.addAnchor(anchor);
                        }
                    } while (cursorContainer.cursor.moveToNext());
                }
                return ePubItems;
            }
        });
    }

    /**
     * Deletes one content and all its dependent rows; the container is passed on because
     * BTBDatabaseProvider.deleteBTBForContent takes it.
     */
    public void deleteContent(final String contentId) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // removeContent runs its own transaction inside this query.
                removeContent(contentId, outCursor);
                return null;
            }
        });
    }

    /**
     * Deletes only the EPubItems rows of the volume; Anchors rows are cleared per item key inside
     * insertEPubItems.
     */
    public void deleteEPubItems(final String volumeID) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                removeEPubItems(volumeID);
                return null;
            }
        });
    }

    /**
     * Writes a single download state. NOT_IN_QUEUE is stored as the absence of a row, which
     * getDownloadStatus maps back to NOT_IN_QUEUE. Any other status replaces the content's row.
     */
    public void updateDownloadStatus(final String contentID, final DownloadStatus status) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                // Deleting instead of storing keeps the no-row convention the readers rely on.
                if (status == DownloadStatus.NOT_IN_QUEUE) {
                    removeDownloadStatus(contentID);
                } else {
                    // replaceOrThrow overwrites any clashing row, so calling this twice leaves a
                    // single current status.
                    getDb().replaceOrThrow(
                            "DownloadStatus",
                            null,
                            getDownloadStatusContentValues(contentID, status));
                }
                return null;
            }
        });
    }

    /**
     * Bulk status change that only updates IDs which already have a DownloadStatus row;
     * saveDownloadStatusForMultiple is the one that creates rows. The new status is written
     * through toInt, so IDs [x, y] give ... SET DownloadStatus = n WHERE ContentID in ('x','y').
     */
    public void updateDownloadStatusForMultiple(Collection<String> contentIDs, DownloadStatus status) {
        // An empty collection returns before any SQL is built or run.
        if (contentIDs.size() == 0) {
            return;
        }

        // IDs are quoted and joined into the statement text, so nothing is bound and executeSQL
        // takes the whole string.
        String query = String.format(
                Locale.US,
                "UPDATE %s SET %s = %d WHERE %s in ('%s')",
                "DownloadStatus",
                "DownloadStatus",
                DownloadStatus.toInt(status),
                "ContentID",
                TextUtils.join("','", contentIDs));
        executeSQL(query);
    }

    /**
     * Builds one ContentValues per ID and hands them to DbProviderImpl.updateRecords. Unlike
     * updateDownloadStatus, NOT_IN_QUEUE is passed as a value here rather than turned into a
     * delete.
     */
    public void saveDownloadStatusForMultiple(Collection<String> contentIDs, DownloadStatus status) {
        ArrayList<ContentValues> contentValues = new ArrayList<ContentValues>();
        for (String contentID : contentIDs) {
            contentValues.add(getDownloadStatusContentValues(contentID, status));
        }

        // Delegates the actual write strategy to DbProviderImpl.
        updateRecords("DownloadStatus", contentValues);
    }

    /**
     * Rewrites, in one UPDATE, every DownloadStatus row holding oldStatus so that it holds
     * newStatus instead.
     */
    public void replaceDownloadStatus(DownloadStatus oldStatus, DownloadStatus newStatus) {
        String query = String.format(
                Locale.US,
                "UPDATE %s SET %s = %d WHERE %s = %s",
                "DownloadStatus",
                "DownloadStatus",
                DownloadStatus.toInt(newStatus),
                "DownloadStatus",
                oldStatus.ordinal());
        executeSQL(query);
    }

    /**
     * A missing row means NOT_IN_QUEUE, the same convention updateDownloadStatus writes.
     */
    public DownloadStatus getDownloadStatus(final String volumeID) {
        return new Querier<DownloadStatus>().tryQuery(new DbQuery<DownloadStatus>() {
            @Override
            public DownloadStatus run(CursorContainer outCursor) {
                outCursor.cursor = getDb().query("DownloadStatus", null, "ContentID = ?", new String[] {volumeID}, null, null, null);
                if (outCursor.cursor.moveToFirst()) {
                    return populateDownloadStatus(outCursor.cursor);
                }
                // Reached when the cursor has no first row, meaning the content has no status row.
                return DownloadStatus.NOT_IN_QUEUE;
            }
        });
    }

    /**
     * IDs whose download state is among the given statuses. With no statuses it returns an empty
     * list without running a query.
     */
    public List<String> getContentIdsWithDownloadStatus(DownloadStatus... statuses) {
        if (statuses.length == 0) {
            return new ArrayList<String>();
        }
        // SqlBuilder builds the full SELECT; the result is read through
        // DbProviderImpl.getStringListValue without bound arguments.
        String query = SqlBuilder.INSTANCE.getContentIdsWithDownloadStatus(statuses);
        return getStringListValue(query, null);
    }

    /**
     * Maps content IDs to their type for the given statuses. No statuses gives an empty map
     * without a query.
     */
    public Map<String, ContentType> getContentsAndTypeWithDownloadStatus(DownloadStatus... statuses) {
        if (statuses.length == 0) {
            return new HashMap<String, ContentType>();
        }
        final String query = SqlBuilder.INSTANCE.getContentsAndTypeWithDownloadStatus(statuses);
        return new Querier<Map<String, ContentType>>().tryQuery(new DbQuery<Map<String, ContentType>>() {
            @Override
            public Map<String, ContentType> run(CursorContainer cursorContainer) {
                cursorContainer.cursor = getDb().rawQuery(query, null);
                final HashMap<String, ContentType> contents = new HashMap<String, ContentType>();
                while (cursorContainer.cursor.moveToNext()) {
                    // Column 0 must be the ID and column 1 the type name; valueOf throws on a name
                    // that is not a ContentType constant, unlike the safeValueOf used further
                    // down.
                    contents.put(
                            cursorContainer.cursor.getString(0),
                            ContentType.valueOf(cursorContainer.cursor.getString(1)));
                }
                return contents;
            }
        });
    }

    /**
     * Full library contents whose download state is among the statuses, with side-loaded items
     * left out. The result is a HashSet, so no order is kept.
     */
    public Set<Content> getContentWithDownloadStatus(DownloadStatus... statuses) {
        if (statuses.length == 0) {
            return new HashSet<Content>();
        }
        // SqlBuilder's ID query is embedded as a subquery inside the IN list, and only the origin
        // value is bound.
        final String contentQuery =
                String.format(Locale.US, "SELECT * FROM %s WHERE %s IN (%s) AND %s != ?",
                        "LibraryContent",
                        "ContentID",
                        SqlBuilder.INSTANCE.getContentIdsWithDownloadStatus(statuses),
                        "ContentOrigin");
        // The origin is bound in the toInt form that addContentToContentValues stores.
        final String[] args = new String[] {Integer.toString(ContentOrigin.toInt(ContentOrigin.SIDE_LOADED))};

        return new Querier<Set<Content>>().tryQuery(new DbQuery<Set<Content>>() {
            @Override
            public Set<Content> run(CursorContainer cursorContainer) {
                Set<Content> result = new HashSet<Content>();
                Cursor cursor = getDb().rawQuery(contentQuery, args);
                cursorContainer.cursor = cursor;
                while (cursor.moveToNext()) {
                    Content volume = populateContent(cursor, true);
                    result.add(volume);
                }
                return result;
            }
        });
    }

    /**
     * Content IDs in the order the SqlBuilder query returns them (the LinkedHashMap keeps it),
     * each mapped to true for magazines and false for other types.
     */
    public Map<String, Boolean> getLastReadContentsWithDownloadStatus(DownloadStatus... statuses) {
        if (statuses.length == 0) {
            return new LinkedHashMap<String, Boolean>();
        }
        final String query = SqlBuilder.INSTANCE.getLastReadContentWithDownloadStatus(statuses);
        return new Querier<Map<String, Boolean>>().tryQuery(new DbQuery<Map<String, Boolean>>() {
            @Override
            public Map<String, Boolean> run(CursorContainer cursorContainer) {
                cursorContainer.cursor = getDb().rawQuery(query, null);
                final Map<String, Boolean> contents = new LinkedHashMap<String, Boolean>();
                while (cursorContainer.cursor.moveToNext()) {
                    // safeValueOf returns null for an unknown type name, and that row is skipped
                    // instead of making the whole read fail.
                    ContentType contentType = ContentType.safeValueOf(cursorContainer.cursor.getString(1));
                    if (contentType != null) {
                        contents.put(cursorContainer.cursor.getString(0), contentType == ContentType.Magazine);
                    }
                }
                return contents;
            }
        });
    }

    /**
     * Counts DownloadStatus rows whose stored integer is one of the statuses. Two statuses whose
     * toInt values are 1 and 3, for example, give WHERE DownloadStatus in (1,3). No statuses gives
     * 0 without a query.
     */
    public int getNumContentsWithDownloadStatus(DownloadStatus... statuses) {
        if (statuses.length == 0) {
            return 0;
        }
        // Converted through toInt to match how getDownloadStatusContentValues stores a status.
        List<Integer> statusOrdinals = new ArrayList<Integer>(statuses.length);
        for (DownloadStatus status : statuses) {
            statusOrdinals.add(DownloadStatus.toInt(status));
        }
        // Unquoted comma list, because the column holds integers.
        String statusList = TextUtils.join(",", statusOrdinals);
        String statusQuery = String.format(
                Locale.US,
                "SELECT COUNT(%s) FROM %s WHERE %s in (%s)",
                "ContentID",
                "DownloadStatus",
                "DownloadStatus",
                statusList);
        return getIntValue(statusQuery, null);
    }

    /**
     * Every non-stack library item paired with its download state, most recently read first. The
     * left join keeps content without a status row; its status comes from whatever
     * DownloadStatus.fromInt gives for the null column read through getInt.
     */
    public List<Pair<Content, DownloadStatus>> getContentsAndDownloadStatus() {
        // The c and d aliases are needed because both tables have a ContentID column.
        final String contentQuery =
                String.format(Locale.US,
                        "SELECT * FROM %s c LEFT JOIN %s d ON c.%s = d.%s WHERE c.%s != 'Stack' ORDER BY c.%s DESC",
                        "LibraryContent",
                        "DownloadStatus",
                        "ContentID",
                        "ContentID",
                        "ContentType",
                        "DateLastRead");

        return new Querier<ArrayList<Pair<Content, DownloadStatus>>>().tryQuery(new DbQuery<ArrayList<Pair<Content, DownloadStatus>>>() {
            @Override
            public ArrayList<Pair<Content, DownloadStatus>> run(CursorContainer cursorContainer) {
                final ArrayList<Pair<Content, DownloadStatus>> result = new ArrayList<Pair<Content, DownloadStatus>>();
                cursorContainer.cursor = getDb().rawQuery(contentQuery, null);
                while (cursorContainer.cursor.moveToNext()) {
                    Content content = populateContent(cursorContainer.cursor, true);
                    // Read by column name from the joined row, so the status column must keep the
                    // name DownloadStatus.
                    DownloadStatus status = DownloadStatus.fromInt(getInt(cursorContainer.cursor, "DownloadStatus"));
                    result.add(Pair.create(content, status));
                }
                return result;
            }
        });
    }

    /**
     * SideLoadedUniqueID of every side-loaded library item; the origin is written into the SQL as
     * SIDE_LOADED's ordinal.
     */
    public List<String> getSideLoadedUniqueIDs() {
        final String sideloadUIDQuery =
                String.format(
                        Locale.US,
                        "SELECT %s FROM %s WHERE %s = %d",
                        "SideLoadedUniqueID",
                        "LibraryContent",
                        "ContentOrigin",
                        ContentOrigin.SIDE_LOADED.ordinal());
        return getStringListValue(sideloadUIDQuery, null);
    }

    /**
     * Library contexts get the filtered, sorted library query; any other context reads one page of
     * a named tab from Tab_Content.
     */
    public List<Content> getTabContent(PopulateTabContext populateTabContext) throws InstantiationException {
        List<Content> tabContent;
        if (populateTabContext instanceof PopulateLibraryContext) {
            tabContent = getLibraryContents((PopulateLibraryContext) populateTabContext);
        } else {
            tabContent = getNonLibraryTabContent(populateTabContext);
        }
        return tabContent;
    }

    /**
     * Collected into a set, so items that share an image ID collapse into one entry.
     */
    public Set<String> getLibraryImageIds() {
        final String imageIdsQuery = String.format(
                Locale.US,
                "SELECT %s FROM %s",
                "ImageID",
                "LibraryContent");
        return getStringHashSetValue(imageIdsQuery, null);
    }

    /**
     * Reads one page of a non-library tab. Tab_Content rows for the tab name are joined to
     * Contents and Books, so volume columns are present. Paging filters TabOrder >= firstItem and
     * LIMITs to pageSize instead of using OFFSET, which works because saveTabContents stores
     * TabOrder as the absolute position across pages.
     */
    private List<Content> getNonLibraryTabContent(final PopulateTabContext populateTabContext) throws InstantiationException {
        final String sortTypeOrderString = "TabOrder ASC";
        // The page size goes into the LIMIT as text; the tab name and start position are bound
        // below.
        final String limit = String.format(Locale.US, "%d", populateTabContext.pageSize);
        // The last two %s placeholders take the ORDER BY text and the LIMIT value; Name and
        // TabOrder stay as ? placeholders.
        final String query = String.format(
                Locale.US,
                "SELECT * FROM %s t LEFT JOIN %s c ON t.%s = c.%s LEFT JOIN %s b on c.%s = b.%s WHERE %s = ? AND %s >= ? ORDER BY %s LIMIT %s",
                "Tab_Content",
                "Contents",
                "TabContentID",
                "ContentID",
                "Books",
                "ContentID",
                "ContentID",
                "Name",
                "TabOrder",
                sortTypeOrderString,
                limit);

        ArrayList<com.mirivio.android.content.Content> tabContents =
                new Querier<ArrayList<com.mirivio.android.content.Content>>().tryQuery(new DbQuery<ArrayList<com.mirivio.android.content.Content>>() {
                    @Override
                    public ArrayList<com.mirivio.android.content.Content> run(CursorContainer cursorContainer) {
                        // pageNumber counts from 1. For example, pageSize 20 and page 3 give
                        // firstItem 40, which selects TabOrder 40 to 59 as saveTabContents
                        // numbered them.
                        int firstItem = populateTabContext.pageSize * (populateTabContext.pageNumber - 1);
                        cursorContainer.cursor = getDb()
                                .rawQuery(query, new String[] { populateTabContext.tab.getName(),
                                        Integer.toString(firstItem) });
                        final ArrayList<com.mirivio.android.content.Content> tabContents = new ArrayList<com.mirivio.android.content.Content>();
                        while (cursorContainer.cursor.moveToNext()) {
                            // false marks tab items as not in the library, unlike the library
                            // queries.
                            tabContents.add(populateContent(cursorContainer.cursor, false));
                        }
                        return tabContents;
                    }
                });

        return tabContents;
    }

    /**
     * Builds the library list query: an origin clause from the content filter plus rules for the
     * list type, all joined with AND, then the list's ORDER BY and an optional LIMIT.
     */
    private List<Content> getLibraryContents(PopulateLibraryContext populateLibraryContext) throws InstantiationException {
        // May be empty, in which case no origin clause is added.
        String contentOriginClause =
                ContentFilter.sqlWhereClauseForContentOrigin(populateLibraryContext.contentFilter);

        List<String> whereClauseItems = new ArrayList<String>();
        // A page size of 0 or below means no paging, and the offset stays 0.
        boolean hasSizeLimit = populateLibraryContext.pageSize > 0;
        int itemOffset = 0;
        if (hasSizeLimit) {
            // For example, pageSize 25 and pageNumber 2 give offset 25, the first row of the
            // second page.
            itemOffset = populateLibraryContext.pageSize * (populateLibraryContext.pageNumber - 1);
        }
        SortType sortType;
        // Magazine lists keep their own sort setting, separate from the other lists.
        if (populateLibraryContext.libraryListType.equals(LibraryListType.MAGAZINES)) {
            sortType = populateLibraryContext.magazineSortType;
        }
        else {
            sortType = populateLibraryContext.sortType;
        }

        // Added first, so the origin filter leads the AND chain.
        if (!TextUtils.isEmpty(contentOriginClause)) {
            whereClauseItems.add(contentOriginClause);
        }

        switch (populateLibraryContext.libraryListType) {
            // Volumes that are either purchased or side-loaded.
            case BOOKS:
                whereClauseItems.add("ContentType = 'Volume'");
                whereClauseItems.add(
                                String.format("(%s == %d OR %s == %d)",
                                        "IsPurchased", 1,
                                        "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal()));
                break;
            // Volumes that are not purchased and not side-loaded.
            case PREVIEWS:
                whereClauseItems.add(String.format(
                                Locale.US,
                                "%s == %d AND %s != %d",
                                "IsPurchased", 0,
                                "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal()));
                whereClauseItems.add("ContentType = 'Volume'");
                break;
            // Any volume flagged finished, whatever its purchase state.
            case FINISHED:
                whereClauseItems.add("IsFinished = 1");
                whereClauseItems.add("ContentType = 'Volume'");
                break;
            // Volumes that have been started: purchased or side-loaded, not closed, with a
            // bookmark showing progress, and fully downloaded.
            case IM_READING:
                whereClauseItems.add(String.format(
                                Locale.US,
                                "(%s == %d OR %s == %d)",
                                "IsPurchased", 1,
                                "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal()));

                // IsClosed, like IsFinished, is written from BookmarkableContent in
                // addBookmarkableContentValues.
                whereClauseItems.add("IsClosed = 0");
                // Requires a bookmark row in the LibraryContent row.
                whereClauseItems.add("BookmarkedContentID IS NOT NULL");
                // Progress means book or chapter progress above 0, or a non-empty Anchor other
                // than the single fixed value named in the clause; NULLIF turns '' into NULL so an
                // empty anchor counts as no anchor.
                whereClauseItems.add("(BookProgress > 0" +
                        " OR ChapterProgress > 0" +
                        " OR (NULLIF(Anchor, '') IS NOT NULL AND Anchor != 'kobo.1.1')" +
                        ")");
                whereClauseItems.add("ContentType = 'Volume'");
                // Only bookmarks whose content has a DownloadStatus row holding COMPLETE's ordinal
                // pass.
                whereClauseItems.add(
                                String.format(
                                        Locale.US,
                                        "%s IN (SELECT %s FROM %s WHERE %s == %d)",
                                        "BookmarkedContentID",
                                        "ContentID",
                                        "DownloadStatus",
                                        "DownloadStatus",
                                        DownloadStatus.COMPLETE.ordinal()));
                break;
            case VOLUMES:
                whereClauseItems.add("ContentType = 'Volume'");
                break;
            case MAGAZINES:
                whereClauseItems.add("ContentType = 'Magazine'");
                break;
            case STACK:
                whereClauseItems.add("ContentType = 'Stack'");
                break;
            // Other list types add no type clause, so only the origin filter, if any, applies.
            default:
                break;
        }

        final String whereClause;
        // With no clauses the WHERE keyword is left out entirely; WHERE with nothing after it
        // would not be valid SQL.
        if (whereClauseItems.isEmpty()) {
            whereClause = "";
        }
        else {
            whereClause = String.format(Locale.US, "WHERE %s", TextUtils.join(" AND ", whereClauseItems));
        }

        String limitClause;
        // getAllPages keeps the page arithmetic but drops LIMIT, so every matching row is
        // returned.
        if (hasSizeLimit && !populateLibraryContext.getAllPages) {
            limitClause =
                    String.format(Locale.US, "LIMIT %d, %d", itemOffset, populateLibraryContext.pageSize);
        }
        else {
            limitClause = "";
        }
        // Example: BOOKS with no origin clause, pageSize 10 and page 1 gives SELECT * FROM
        // LibraryContent WHERE ContentType = 'Volume' AND (IsPurchased == 1 OR ContentOrigin == n)
        // ORDER BY <sort> LIMIT 0, 10.
        final String query =
                String.format(Locale.US,
                        "SELECT * FROM %s %s ORDER BY %s %s",
                        "LibraryContent",
                        whereClause,
                        sortType.getSortTypeOrderString(),
                        limitClause);

        ArrayList<com.mirivio.android.content.Content> libraryContents =
                new Querier<ArrayList<com.mirivio.android.content.Content>>().tryQuery(new DbQuery<ArrayList<com.mirivio.android.content.Content>>() {
                    @Override
                    public ArrayList<com.mirivio.android.content.Content> run(CursorContainer cursorContainer) {
                        cursorContainer.cursor = getDb().rawQuery(query, null);
                        final ArrayList<com.mirivio.android.content.Content> libraryContents =
                                new ArrayList<com.mirivio.android.content.Content>();
                        while (cursorContainer.cursor.moveToNext()) {
                            com.mirivio.android.content.Content contentObj =
                                    populateContent(cursorContainer.cursor, true);
                            libraryContents.add(contentObj);
                        }
                        return libraryContents;

                    }
                });
        return libraryContents;
    }

    /**
     * Writes one page of a tab in a single transaction, and can first clear every row of that tab.
     * Each row's TabOrder is its absolute position: with pageSize 20 and page 2, item 0 is stored
     * at 20 and item 19 at 39.
     */
    public void saveTabContents(final List<Content> tabContent, final PopulateTabContext populateTabContext, final boolean deleteCurrentTabs) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    // The delete removes all pages of the tab, not only the page being saved.
                    if (deleteCurrentTabs) {
                        getDb().delete("Tab_Content", "Name = ?",
                                new String[] { populateTabContext.tab.getName() });
                    }
                    for (int i = 0; i < tabContent.size(); i++) {
                        // Absolute position, which getNonLibraryTabContent relies on when it pages
                        // with TabOrder >= firstItem.
                        int tabOrder = i + (populateTabContext.pageSize * (populateTabContext.pageNumber - 1));
                        Content content = tabContent.get(i);
                        getDb().replaceOrThrow("Tab_Content", null,
                                getTabContentValues(populateTabContext.tab.getName(), content.getId(),
                                        content.getType(), tabOrder));
                    }
                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Adds each content to the tab whose Name is the fixed ID string below, all with TabOrder 0.
     * The same string identifies library membership in getLibraryContentIDs, removeContent,
     * deleteNonLibraryContents and the recommendation and related-reading filters.
     */
    public void saveLibraryTabContents(final Collection<Content> contents) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (Content content : contents) {
                        // replaceOrThrow, so content that is already listed is rewritten rather
                        // than duplicated.
                        getDb().replaceOrThrow("Tab_Content", null,
                                getTabContentValues(
                                        "abcdefff-ffff-ffff-ffff-fffffffffffd",
                                        content.getId(),
                                        content.getType(),
                                        0));
                    }
                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Removes the given IDs from the fixed library tab only; other tabs keep their rows. The name
     * is bound, while the IDs are quoted into the IN list.
     */
    public void removeLibraryTabContents(final Collection<String> contentIds) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    // An empty collection gives IN (''), which matches only an empty TabContentID.
                    String whereClause = String.format(
                            Locale.ENGLISH,
                            "%s = ? AND %s IN ('%s')",
                            "Name",
                            "TabContentID",
                            TextUtils.join("','", contentIds));
                    getDb().delete("Tab_Content",
                            whereClause,
                            new String[] { "abcdefff-ffff-ffff-ffff-fffffffffffd" });
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Adds or replaces one entry in the named tab inside its own transaction.
     */
    public void addTabContentToTab(final String tabName, final TabContent tabContent) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    insertTabContent(tabName, tabContent);
                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Shared write path with TabOrder always 0, so entries added this way carry no page position.
     */
    private void insertTabContent(String tabName, TabContent tabContent) {
        getDb().replaceOrThrow("Tab_Content", null,
                getTabContentValues(tabName, tabContent.getContentId(),
                        tabContent.getContentType(), 0));
    }

    /**
     * insertBookmark ignores null, so saving a null bookmark does nothing.
     */
    public void saveBookmark(final com.mirivio.android.content.Bookmark bookmark) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                insertBookmark(bookmark);
                return null;
            }
        });
    }

    /**
     * Marks bookmarks as sent by content ID, BookmarkedContentID being the column that ties a
     * bookmark to its content. An empty list returns before any SQL.
     */
    public void updateBookmarksAsSent(List<String> bookmarkIds) {
        if (bookmarkIds.size() == 0) {
            return;
        }

        // Produces ('id1','id2'); the parentheses are included because the format below adds none.
        String updateList = "('" + TextUtils.join("','", bookmarkIds) + "')";
        final String updateQuery = String.format(
                Locale.US,
                "UPDATE %s SET %s = 1 WHERE %s IN %s",
                "Bookmarks",
                "SentToServer",
                "BookmarkedContentID",
                updateList);
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer cursorContainer) {
                getDb().execSQL(updateQuery);
                return null;
            }
        });
    }

    /**
     * Bookmarks not yet sent to the server. No unsent rows gives null rather than an empty list.
     * Rows failing Bookmark.isValid are dropped, so a non-null result can still be empty.
     */
    public List<Bookmark> getUnsentBookmarks() {
        ArrayList<Bookmark> unsentBookmarks = new Querier<ArrayList<Bookmark>>().tryQuery(new DbQuery<ArrayList<Bookmark>>() {
            @Override
            public ArrayList<Bookmark> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().query("Bookmarks",
                        null,
                        "SentToServer = 0",
                        null,
                        null,
                        null,
                        null);
                ArrayList<Bookmark> bookmarks = null;
                // Only this branch creates the list; with a count of 0 the null result is
                // returned.
                if (outCursor.cursor.getCount() != 0) {
                    bookmarks = new ArrayList<Bookmark>();
                    while (outCursor.cursor.moveToNext()) {
                        Bookmark bookmark = populateBookmark(outCursor.cursor);
                        // Only bookmarks that pass isValid are returned for sending.
                        if (bookmark.isValid()) {
                            bookmarks.add(bookmark);
                        }
                    }
                }
                return bookmarks;
            }
        });

        return unsentBookmarks;
    }

    /**
     * Opens its own transaction around doContentInsert. Single saves, recommendations and related
     * reading use this path; saveContents calls doContentInsert inside its own batch transaction.
     */
    private void insertContent(Content content) {
        getDb().beginTransaction();

        try {
            doContentInsert(content);
            getDb().setTransactionSuccessful();
        }
        finally {
            getDb().endTransaction();
        }
    }

    /**
     * Writes the Contents row, then the type row: Books for volumes, plus EPub items when present,
     * and Magazines for magazines. Stacks get only the Contents row. Bookmarkable types then have
     * their bookmark brought in line with library membership. The caller must hold a transaction.
     */
    private void doContentInsert(Content content) throws SQLException {
        ContentValues contentValues = new ContentValues();
        addContentToContentValues(content, contentValues);
        // Replaces any clashing row, so saving the same content again rewrites its row instead of
        // adding a second one.
        getDb().replaceOrThrow("Contents", null, contentValues);

        // The casts below require the content object to match its declared type.
        if (content.getType() == ContentType.Volume) {
            ContentValues bookContentValues = new ContentValues();
            addVolumeToContentValues((Volume) content, bookContentValues);
            getDb().replaceOrThrow("Books", null, bookContentValues);

            // Only the EPub items the EPubInfo already holds are used here.
            EPubDecryptKeysStringStorableHashmap ePubItems = ((Volume) content).getEPubInfo()
                    .getEPubItemsWithoutGoingToDatabase();

            // Null or empty leaves the stored EPub items as they are; only a non-empty set
            // replaces them.
            if (ePubItems != null && !ePubItems.isEmpty()) {
                insertEPubItems(content.getId(), ePubItems);
            }
        }
        else if (content.getType() == ContentType.Magazine) {
            ContentValues magazineValues = new ContentValues();
            addMagazineToContentValues((Magazine) content, magazineValues);
            getDb().replaceOrThrow("Magazines", null, magazineValues);
        }
        else if (content.getType() == ContentType.Stack) {
        }

        // In-library volumes and magazines write their bookmark, which is skipped when null;
        // anything else has its bookmark row deleted, so leaving the library clears the bookmark.
        if (content.getType() == ContentType.Volume || content.getType() == ContentType.Magazine) {
            if (content.isInLibrary()) {
                insertBookmark(((BookmarkableContent) content).getBookmark());
            }
            else {
                removeBookmark(content.getId());
            }
        }
    }

    /**
     * Replaces each chapter's pulse row in one transaction; an exception from any row rolls back
     * the whole batch.
     */
    public void updatePulseData(final Collection<ChapterPulseData> pulseData) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (ChapterPulseData data : pulseData) {
                        getDb().replaceOrThrow("Pulse_Data", null, getPulseDataContentValues(data));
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
     * A null epubItemKey returns the pulse rows of every chapter of the volume, while a key
     * narrows the result to that chapter.
     */
    public List<ChapterPulseData> getChapterPulseData(String volumeID, String epubItemKey) {
        String whereClause = "ParentContentID = ?";
        String[] whereArgs = new String[] {volumeID};

        // A second placeholder is added together with a second argument, so clause and arguments
        // stay matched.
        if (epubItemKey != null) {
            whereClause += " AND EPubItemKey = ?";
            whereArgs = new String[] {volumeID, epubItemKey};
        }

        final String finalWhereClause = whereClause;
        final String[] finalWhereArgs = whereArgs;

        return new Querier<List<ChapterPulseData>>().tryQuery(new DbQuery<List<ChapterPulseData>>() {
            @Override
            public List<ChapterPulseData> run(CursorContainer outCursor) {
                ArrayList<ChapterPulseData> result = new ArrayList<ChapterPulseData>();

                outCursor.cursor = getDb().query(
                        "Pulse_Data",
                        null,
                        finalWhereClause,
                        finalWhereArgs,
                        null,
                        null,
                        null
                );

                // Only a shortcut; on an empty cursor the loop would add nothing either.
                if (outCursor.cursor.getCount() != 0) {
                    while (outCursor.cursor.moveToNext()) {
                        ChapterPulseData data = populateChapterPulseData(outCursor.cursor);
                        result.add(data);
                    }
                }

                return result;
            }
        });
    }

    /**
     * Replaces all EPub items of a volume. It deletes the volume's items, then inserts each item
     * and rewrites its anchors, all in one transaction, which nests inside the caller's
     * transaction when called from doContentInsert.
     */
    private void insertEPubItems(
            String volumeID,
            EPubDecryptKeysStringStorableHashmap ePubItems) {
        getDb().beginTransaction();
        try {
            // Clears the old items first so the insertOrThrow below does not clash with them.
            removeEPubItems(volumeID);
            for (String key : ePubItems.keySet()) {
                EPubItem item = ePubItems.get(key);
                // insertOrThrow rather than replace: after the delete above, a clash can only come
                // from within this set, and it throws, rolling the whole replacement back.
                getDb().insertOrThrow("EPubItems", null, getEPubItemContentValues(item, key, volumeID));
                // Anchors are keyed by item key, not volume, so they are cleared per item before
                // the new ones are written.
                removeAnchors(key);
                for (Anchor anchor : item.getAnchorsList()) {
                    getDb().replaceOrThrow(
                            "Anchors",
                            null,
                            getAnchorContentValues(anchor, key));
                }
            }
            getDb().setTransactionSuccessful();
        }
        finally {
            getDb().endTransaction();
        }
    }

    /**
     * Null-tolerant, which lets callers pass getBookmark() without checking it first.
     */
    private void insertBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            return;
        }
        getDb().replaceOrThrow("Bookmarks", null, getBookmarkContentValues(bookmark));
    }

    /**
     * Deletes everything tied to one content ID in a single transaction: its Contents, Magazines
     * and Books rows, its entry in the fixed library tab, EPub items, download status, bookmark,
     * highlights, pulse data, comments, BTB data and dogears. Ratings, spine rows and
     * recommendations are not part of this delete.
     */
    private void removeContent(String contentId, CursorContainer outCursor) {
        getDb().beginTransaction();
        try {
            String[] contentIdWhereArg = new String[] { contentId };
            getDb().delete("Contents", "ContentID = ?", contentIdWhereArg);
            getDb().delete("Magazines", "ContentID = ?", contentIdWhereArg);
            getDb().delete(
                    "Books",
                    "ContentID = ?",
                    contentIdWhereArg);
            // Only the fixed library tab's row goes; rows for the same content in other tabs stay.
            getDb().delete(
                    "Tab_Content",
                    "TabContentID = ? AND Name = ?",
                    new String[] { contentId, "abcdefff-ffff-ffff-ffff-fffffffffffd" });
            // All helpers below use the same getDb() and run inside this transaction.
            this.removeEPubItems(contentId);
            this.removeDownloadStatus(contentId);
            this.removeBookmark(contentId);
            this.removeHighlightsByContentID(contentId);
            this.removePulseData(contentId);
            this.removeComment(contentId);
            // Receives the database and container so its deletes join this transaction.
            BTBDatabaseProvider.deleteBTBForContent(contentId, getDb(), outCursor);
            getDb().delete(
                    "Dogears",
                    "ContentID = ?",
                    contentIdWhereArg);
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Clears the per-book extras (pulse data, comments, BTB data) while keeping the content
     * itself, and zeroes the book's LastBtbFetchDate.
     */
    public void removeContentAddOns(final String contentId) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    removePulseData(contentId);
                    removeComment(contentId);
                    BTBDatabaseProvider.deleteBTBForContent(contentId, getDb(), outCursor);
                    // Runs its own Querier and opens a nested transaction from inside this one;
                    // false limits it to this book.
                    resetLastBtbFetchDate(false, contentId);
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Pulse rows are keyed by ParentContentID, matching getPulseDataContentValues.
     */
    private void removePulseData(String volumeID) {
        getDb().delete(
                "Pulse_Data",
                "ParentContentID = ?",
                new String[]{volumeID});
    }

    private void removeComment(String volumeID) {
        getDb().delete(
                "Comments",
                "ContentID = ?",
                new String[]{volumeID});
    }

    /**
     * Hard-deletes the highlights of the given content IDs, quoted into an IN list;
     * removeContents(String) calls it after bulk deletes.
     */
    protected void removeHighlights(ArrayList<String> contentIDsToDelete) {
        String idsList = "('" + TextUtils.join("','", contentIDsToDelete) + "')";
        getDb().delete("Highlights", "ContentID IN " + idsList, null);
    }

    /**
     * A hard delete, unlike deleteHighlight, which only sets IsDeleted.
     */
    private void removeHighlightsByContentID(String volumeID) {
        getDb().delete("Highlights", "ContentID = ?", new String[] { volumeID });
    }

    /**
     * Anchors are untouched here; insertEPubItems clears them per item key.
     */
    private void removeEPubItems(String volumeID) {
        getDb().delete(
                "EPubItems",
                "ParentContentID = ?",
                new String[] { volumeID });
    }

    /**
     * Matches the key exactly as passed in.
     */
    private void removeAnchors(String ePubItemKey) {
        getDb().delete(
                "Anchors",
                "AnchorEPubItemKey = ?",
                new String[] { ePubItemKey });
    }

    /**
     * Removing the row is how NOT_IN_QUEUE is represented.
     */
    private void removeDownloadStatus(String volumeID) {
        getDb().delete("DownloadStatus",
                "ContentID = ?",
                new String[] { volumeID });
    }

    /**
     * Bookmarks are keyed by BookmarkedContentID, not ContentID.
     */
    private void removeBookmark(String volumeID) {
        getDb().delete("Bookmarks",
                "BookmarkedContentID = ?",
                new String[] { volumeID });
    }

    /**
     * The type is stored as its enum name(); the order is the tab position used for paging.
     */
    private ContentValues getTabContentValues(String tabName, String contentID, ContentType contentType, int order) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", tabName);
        contentValues.put("TabContentID", contentID);
        contentValues.put("TabContentType", contentType.name());
        contentValues.put("TabOrder", order);
        return contentValues;
    }

    /**
     * Columns shared by volumes and magazines. IsPurchased and IsFree are put only for volumes,
     * and the accessibility name only for magazines, so each type leaves the other's columns out
     * of the values.
     */
    private void addBookmarkableContentValues(BookmarkableContent content, ContentValues contentValues) {
        contentValues.put("IsSocialEnabled", content.isSocialEnabled());
        contentValues.put("HasShownFBTLWarning", content.hasShownTimelineWarning());
        contentValues.put("IsClosed", content.isClosed());
        contentValues.put("IsFinished", content.isFinished());
        contentValues.put("IsNew", content.isNew());
        contentValues.put("CurrencyCode", content.getPrice().getCurrencyCode());
        contentValues.put("PriceBeforeTax", content.getPrice().getAmount());
        contentValues.put("AverageRating", content.getRating());
        contentValues.put("Publisher", content.getPublisher());
        // Branches on getType, not on the Java class, so getType must agree with the object's
        // class for the cast below to succeed.
        if (content.getType() == ContentType.Volume) {
            contentValues.put("IsPurchased", content.isPurchased());
            contentValues.put("IsFree", content.isFree());
        }
        else if (content.getType() == ContentType.Magazine) {
            contentValues.put(
                    "AccessibilityOneStore",
                    ((Magazine) content).getOneStoreAccessibility().name());
        }
    }

    /**
     * Fills the Books row. Enums are stored by ordinal (EPubType, PageProgression) or by name
     * (RenditionSpread) and read back the same way in populateVolume, so reordering those enum
     * constants changes the meaning of stored ordinals.
     */
    private void addVolumeToContentValues(Volume content, ContentValues contentValues) {
        contentValues.put("ContentID", content.getId());
        contentValues.put("FullEpubURL", content.getEPubInfo().getFullEPub().getURL());
        contentValues.put("SampleEpubURL", content.getEPubInfo().getSampleEPub().getURL());
        contentValues.put("TOCEpubURL", content.getEPubInfo().getTocEPub().getURL());
        contentValues.put("TOCEPubSize", content.getEPubInfo().getTocEPub().getSize());
        contentValues.put("SampleEPubSize", content.getEPubInfo().getSampleEPub().getSize());
        contentValues.put("FullEPubSize", content.getEPubInfo().getFullEPub().getSize());
        // Read back with EPubInfo.Type.fromOrdinal.
        contentValues.put("EPubType", content.getEPubInfo().getType().ordinal());
        contentValues.put("PageProgression", content.getEPubInfo().getPageProgression().ordinal());
        contentValues.put("EPubViewportWidth", content.getEPubInfo().getViewportWidth());
        contentValues.put("EPubViewportHeight", content.getEPubInfo().getViewportHeight());
        contentValues.put("HasSMILData", content.getEPubInfo().hasSMILData());
        contentValues.put("HasMediaContent", content.getEPubInfo().hasMediaContent());
        contentValues.put("NavigationDocumentPath", content.getEPubInfo().getNavigationDocumentPath());
        contentValues.put("ObfuscationKey", content.getObfuscationKey());
        // Stored through ImagesOnlyStatus.toInt and read back with fromInt.
        contentValues.put("ImagesOnlyStatus", Volume.ImagesOnlyStatus.toInt(content.isImagesOnly()));
        contentValues.put("LastBtbFetchDate", content.getLastBtbFetchDate());
        contentValues.put("Series", content.getSeries());
        contentValues.put("SeriesNumber", content.getSeriesNumber());
        contentValues.put("Subtitle", content.getSubtitle());
        // Stored by name; populateVolume parses it with RenditionSpreadType.fromText.
        contentValues.put("RenditionSpread", content.getEPubInfo().getRenditionSpreadType().name());
    }

    /**
     * Fills the Magazines row; ContentID is repeated because each type table is keyed by the same
     * ID as Contents.
     */
    private void addMagazineToContentValues(Magazine content, ContentValues contentValues) {
        contentValues.put("ContentID", content.getId());
        contentValues.put("DecryptKey", content.getDecryptKey());
        contentValues.put("IssueNumber", content.getIssueNumber());
        contentValues.put("PublicationDate", content.getPublicationDate());
        contentValues.put("PublicationName", content.getPublicationName());
        contentValues.put("PublicationID", content.getPublicationID());
        contentValues.put("DeliveryFrequency", content.getDeliveryFrequency());
        contentValues.put("DownloadUrl", content.getDownloadUrl());
        contentValues.put("ZoomScale", content.getZoomScale());
    }

    /**
     * Bookmarkable columns first, then the columns every content type shares.
     */
    private void addContentToContentValues(Content content, ContentValues contentValues) {
        // Stacks skip this block, so their rows carry none of the price, rating or status columns.
        if (content instanceof BookmarkableContent) {
            addBookmarkableContentValues((BookmarkableContent) content, contentValues);
        }
        contentValues.put("ContentType", content.getType().name());
        contentValues.put("ContentID", content.getId());
        contentValues.put("LibraryID", content.getLibraryId());
        contentValues.put("Author", content.getAuthor());
        contentValues.put("InvertedAuthor", content.getInvertedAuthor());
        contentValues.put("Title", content.getTitle());
        contentValues.put("ImageID", content.getImageId());
        contentValues.put("ContentURL", content.getContentUrl());
        contentValues.put("SideLoadedUniqueID", content.getSideLoadedUniqueID());
        // Stored in the toInt form that the origin filters elsewhere compare against.
        contentValues.put("ContentOrigin", ContentOrigin.toInt(content.getContentOrigin()));
        contentValues.put("Slug", content.getSlug());
        contentValues.put("Description", content.getDescription());
        contentValues.put("Language", content.getLanguage());

        // A negative DateLastRead is left out of the values, so a replace stores the column's
        // default instead.
        long dateLastRead = content.getDateLastRead();
        if (dateLastRead >= 0) {
            contentValues.put("DateLastRead", dateLastRead);
        }
    }

    /**
     * The chapter path is stored as EPubItemKey, the column getChapterPulseData filters on.
     */
    private ContentValues getPulseDataContentValues(ChapterPulseData pulseData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("EPubItemKey", pulseData.getChapterPath());
        contentValues.put("ParentContentID", pulseData.getVolumeID());
        contentValues.put("LastPulseUpdateTime", pulseData.getLastUpdateTime());
        contentValues.put("PulseLevel", pulseData.getPulseLevelString());

        return contentValues;
    }

    /**
     * The key is lower-cased with the default locale. getEPubItems returns keys as stored, so
     * after a reload the map's keys are lower-case even if they were saved in mixed case.
     */
    private ContentValues getEPubItemContentValues(EPubItem item, String key, String volumeID) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ParentContentID", volumeID);
        // Lower-casing follows the device's default locale, so the stored form of a non-ASCII key
        // depends on that setting.
        contentValues.put("EPubItemKey", key.toLowerCase(Locale.getDefault()));
        contentValues.put("DecryptKey", item.getDecryptKey());
        contentValues.put("FullPath", item.getFullPath());
        contentValues.put("IsChapter", item.isChapter());
        contentValues.put("NCXOrder", item.getNcxOrder());
        contentValues.put("NavOrder", item.getNavOrder());
        contentValues.put("OpfID", item.getOpfID());
        contentValues.put("Title", item.getTitle());
        contentValues.put("SMILPath", item.getSMILPath());
        contentValues.put("Level", item.getLevel());
        contentValues.put("ShowInTOC", item.getShowInTOC());
        contentValues.put("Size", item.getSize());
        contentValues.put("IsObfuscated", item.isObfuscated());
        contentValues.put("MediaType", item.getMediaType());
        contentValues.put("ImageItemKey", item.getImageItemKey());

        return contentValues;
    }

    /**
     * Lower-cased in the same way as the item key, so the anchor joins its item in getEPubItems.
     */
    private ContentValues getAnchorContentValues(Anchor anchor, String ePubItemKey) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("AnchorEPubItemKey", ePubItemKey.toLowerCase(Locale.getDefault()));
        contentValues.put("AnchorValue", anchor.getValue());
        contentValues.put("AnchorTitle", anchor.getTitle());
        contentValues.put("AnchorLevel", anchor.getLevel());
        contentValues.put("AnchorShowInTOC", anchor.getShowInTOC());
        contentValues.put("AnchorNavOrder", anchor.getNavOrder());
        return contentValues;
    }

    /**
     * toInt here and fromInt in populateDownloadStatus are paired.
     */
    private ContentValues getDownloadStatusContentValues(String volumeID, DownloadStatus status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ContentID", volumeID);
        contentValues.put("DownloadStatus", DownloadStatus.toInt(status));
        return contentValues;
    }

    /**
     * Reverses getDownloadStatusContentValues through DownloadStatus.fromInt.
     */
    private DownloadStatus populateDownloadStatus(Cursor cursor) {
        DownloadStatus downloadStatus = DownloadStatus.fromInt(getInt(cursor, "DownloadStatus"));
        return downloadStatus;
    }

    /**
     * The tag ID goes to Anchor and the chapter path to EpubContentSource; populateBookmark maps
     * them back the same way.
     */
    private ContentValues getBookmarkContentValues(Bookmark bookmark) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("BookmarkedContentID", bookmark.getContentId());
        contentValues.put("Anchor", bookmark.getTagId());
        contentValues.put("EpubContentSource", bookmark.getChapterPath());
        contentValues.put("BookProgress", bookmark.getBookProgress());
        contentValues.put("BookmarkDateCreated", bookmark.getDate());
        contentValues.put("SentToServer", bookmark.wasSentToServer());
        contentValues.put("ChapterProgress", bookmark.getChapterProgress());
        contentValues.put("ChapterNumber", bookmark.getChapterNumber());
        contentValues.put("ChapterAnchor", bookmark.getChapterAnchor());
        return contentValues;
    }

    /**
     * Returns null when the cursor has no BookmarkedContentID column, as with queries that carry
     * no bookmark columns, or when the value is null because the row has no bookmark.
     */
    private Bookmark populateBookmark(Cursor cursor) {
        int columnIndex = cursor.getColumnIndex("BookmarkedContentID");
        Bookmark b = null;
        // getColumnIndex gives -1 for a column absent from the result.
        if (columnIndex != -1) {
            String contentId = getString(cursor, "BookmarkedContentID");
            if (contentId != null) {
                String contentSource = getString(cursor, "EpubContentSource");
                String tagId = getString(cursor, "Anchor");
                String chapterAnchor = getString(cursor, "ChapterAnchor");
                double bookProgress = getReal(cursor, "BookProgress");
                double chapterProgess = getReal(cursor, "ChapterProgress");
                int chapterNumber = getInt(cursor, "ChapterNumber");
                boolean sentToServer = getBoolean(cursor, "SentToServer");
                String date = getString(cursor, "BookmarkDateCreated");
                b = new Bookmark(contentId, contentSource, tagId, bookProgress, chapterProgess,
                        chapterNumber, date);
                b.setChapterAnchor(chapterAnchor);
                b.setSentToServer(sentToServer);
            }
        }
        return b;
    }

    /**
     * Chooses the model class from the ContentType column. valueOf throws on an unknown name, and
     * any type other than Volume, Magazine or Stack gives null.
     */
    private Content populateContent(Cursor cursor, boolean isContentInLibrary) {
        Content content = null;
        // The stored text must be an exact constant name, as written by addContentToContentValues.
        ContentType contentType = ContentType.valueOf(getString(cursor, "ContentType"));
        if (contentType == ContentType.Volume) {
            Volume volume = new Volume();
            populateContent(volume, cursor, isContentInLibrary);
            populateVolume(volume, cursor);
            content = volume;
        }
        else if (contentType == ContentType.Magazine) {
            Magazine magazine = new Magazine();
            populateContent(magazine, cursor, isContentInLibrary);
            populateMagazine(magazine, cursor);
            content = magazine;
        }
        else if (contentType == ContentType.Stack) {
            Stack stack = new Stack();
            populateContent(stack, cursor, isContentInLibrary);
            content = stack;
        }

        return content;
    }

    /**
     * Columns shared by every type; isContentInLibrary comes from the caller, not from a column.
     */
    private void populateContent(
            Content content,
            Cursor cursor,
            boolean isContentInLibrary) {
        content.setId(getString(cursor, "ContentID"));
        content.setLibraryId(getString(cursor, "LibraryID"));
        content.setAuthor(getString(cursor, "Author"));
        content.setImageId(getString(cursor, "ImageID"));
        content.setTitle(getString(cursor, "Title"));
        content.setDateLastRead(getLong(cursor, "DateLastRead"));
        content.setContentOrigin(ContentOrigin.fromInt(getInt(cursor, "ContentOrigin")));
        content.setSideLoadedUniqueID(getString(cursor, "SideLoadedUniqueID"));
        content.setSlug(getString(cursor, "Slug"));
        // Set from the caller's flag: library queries pass true, while tab, back-issue and
        // related-reading reads pass false.
        content.setIsInLibrary(isContentInLibrary);
        content.setLanguage(getString(cursor, "Language"));
        content.setDescription(getString(cursor, "Description"));
        content.setContentUrl(getString(cursor, "ContentURL"));
    }

    /**
     * Price is set through the Price object that getPrice returns, not replaced.
     */
    private void populateBookmarkableContent(BookmarkableContent content, Cursor cursor) {
        content.setPublisher(getString(cursor, "Publisher"));
        content.setRating(getInt(cursor, "AverageRating"));
        content.getPrice().setAmount(getReal(cursor, "PriceBeforeTax"));
        content.getPrice().setCurrencyCode(getString(cursor, "CurrencyCode"));
        content.setNew(getBoolean(cursor, "IsNew"));
        content.setClosed(getBoolean(cursor, "IsClosed"));
        content.setFinished(getBoolean(cursor, "IsFinished"));
        content.setIsSocialEnabled(getBoolean(cursor, "IsSocialEnabled"));
        content.setHasShownTimelineWarning(getBoolean(cursor, "HasShownFBTLWarning"));
    }

    /**
     * Volume-only columns, plus bookmarkable fields and the bookmark.
     */
    private void populateVolume(Volume content, Cursor cursor) {
        populateBookmarkableContent(content, cursor);
        content.getEPubInfo().getTocEPub().setSize(getInt(cursor, "TOCEPubSize"));
        content.getEPubInfo().getSampleEPub().setSize(getInt(cursor, "SampleEPubSize"));
        content.getEPubInfo().getFullEPub().setSize(getInt(cursor, "FullEPubSize"));
        content.getEPubInfo().getSampleEPub().setURL(getString(cursor, "SampleEpubURL"));
        content.getEPubInfo().getFullEPub().setURL(getString(cursor, "FullEpubURL"));
        content.getEPubInfo().getTocEPub().setURL(getString(cursor, "TOCEpubURL"));
        // The current EPub level comes from EPubUtil for this ID, not from the row.
        content.getEPubInfo()
                .setCurrentEPubLevel(EPubUtil.getInstance().getHighestExistingEPubLevel(
                        content.getId()));
        content.getEPubInfo().setType(EPubInfo.Type.fromOrdinal(getInt(cursor, "EPubType")));
        content.getEPubInfo().setPageProgression(
                EPubInfo.PageProgression.fromOrdinal(getInt(cursor, "PageProgression")));
        content.getEPubInfo().setViewportWidth(getInt(cursor, "EPubViewportWidth"));
        content.getEPubInfo().setViewportHeight(getInt(cursor, "EPubViewportHeight"));
        content.getEPubInfo().setHasSMILData(getBoolean(cursor, "HasSMILData"));
        content.getEPubInfo().setHasMediaContent(getBoolean(cursor, "HasMediaContent"));
        content.getEPubInfo().setNavigationDocumentPath(
                getString(cursor, "NavigationDocumentPath"));
        content.getEPubInfo().setRenditionSpreadType(
                RenditionSpreadType.fromText(
                        getString(cursor, "RenditionSpread")));
        // Read as raw bytes, because this column is stored as a byte array.
        content.setObfuscationKey(getByteArray(cursor, "ObfuscationKey"));
        content.setSeries(getString(cursor, "Series"));
        content.setSeriesNumber(getString(cursor, "SeriesNumber"));
        content.setSubtitle(getString(cursor, "Subtitle"));
        // Null when the row carries no bookmark columns or values.
        content.setBookmark(populateBookmark(cursor));
        content.setIsImagesOnly(
                Volume.ImagesOnlyStatus.fromInt(getInt(cursor, "ImagesOnlyStatus")));
        content.setLastBtbFetchDate(getLong(cursor, "LastBtbFetchDate"));
        content.setIsPurchased(getBoolean(cursor, "IsPurchased"));
        content.setIsFree(getBoolean(cursor, "IsFree"));
    }

    /**
     * Magazine-only columns, plus bookmarkable fields and the bookmark.
     */
    private void populateMagazine(Magazine content, Cursor cursor) {
        populateBookmarkableContent(content, cursor);
        content.setBookmark(populateBookmark(cursor));
        content.setDecryptKey(getString(cursor, "DecryptKey"));
        content.setIssueNumber(getInt(cursor, "IssueNumber"));
        content.setPublicationDate(getLong(cursor, "PublicationDate"));
        content.setPublicationName(getString(cursor, "PublicationName"));
        content.setPublicationID(getString(cursor, "PublicationID"));
        content.setDeliveryFrequency(getString(cursor, "DeliveryFrequency"));
        content.setDownloadUrl(getString(cursor, "DownloadUrl"));
        content.setZoomScale(getDouble(cursor, "ZoomScale"));

        // An empty or null name sets accessibility to null without calling safeValueOf.
        String accessibility = getString(cursor, "AccessibilityOneStore");
        if (!TextUtils.isEmpty(accessibility)) {
            content.setOneStoreAccessibility(ContentAccessibility.safeValueOf(accessibility));
        } else {
            content.setOneStoreAccessibility(null);
        }
    }

    /**
     * Reads Author and the count alias c from getAuthorWithMostVolumesInLibrary's query.
     */
    private AuthorCount populateAuthorCount(Cursor cursor) {
        String author = getString(cursor, "Author");
        int count = getInt(cursor, "c");
        return new AuthorCount(author, count);
    }

    /**
     * Expects the cursor to be on its first row already. It reads Title from each row until the
     * cursor is past the last, so an empty cursor must not reach it.
     */
    private List<String> populateStringList(Cursor cursor) {
        ArrayList<String> list = new ArrayList<String>();
        do {
            String title = getString(cursor, "Title");
            list.add(title);
            cursor.moveToNext();
        } while (!cursor.isAfterLast());
        return list;
    }

    /**
     * Reads the item columns of one row of the EPubItems–Anchors join; anchors are added
     * separately.
     */
    private EPubItem populateEPubItem(Cursor cursor) {
        EPubItem item = new EPubItem();

        item.setDecryptKey(getString(cursor, "DecryptKey"));
        item.setFullPath(getString(cursor, "FullPath"));
        item.setIsChapter(getBoolean(cursor, "IsChapter"));
        item.setNcxOrder(getInt(cursor, "NCXOrder"));
        item.setOpfID(getString(cursor, "OpfID"));
        item.setNavOrder(getInt(cursor, "NavOrder"));
        item.setTitle(getString(cursor, "Title"));
        item.setSMILPath(getString(cursor, "SMILPath"));
        item.setLevel(getInt(cursor, "Level"));
        item.setShowInTOC(getBoolean(cursor, "ShowInTOC"));
        item.setSize(getLong(cursor, "Size"));
        item.setIsObfuscated(getBoolean(cursor, "IsObfuscated"));
        item.setMediaType(getString(cursor, "MediaType"));
        item.setImageItemKey(getString(cursor, "ImageItemKey"));
        return item;
    }

    /**
     * Reads the Anchor-prefixed columns of the same joined row.
     */
    private Anchor populateAnchor(Cursor cursor) {
        Anchor anchor = new Anchor();

        anchor.setValue(getString(cursor, "AnchorValue"));
        anchor.setTitle(getString(cursor, "AnchorTitle"));
        anchor.setLevel(getInt(cursor, "AnchorLevel"));
        anchor.setShowInTOC(getBoolean(cursor, "AnchorShowInTOC"));
        anchor.setNavOrder(getInt(cursor, "AnchorNavOrder"));

        return anchor;
    }

    /**
     * The stored EPubItemKey becomes the chapter path argument, the reverse of
     * getPulseDataContentValues.
     */
    private ChapterPulseData populateChapterPulseData(Cursor cursor) {
        return new ChapterPulseData(
                getString(cursor, "ParentContentID"),
                getString(cursor, "EPubItemKey"),
                getString(cursor, "PulseLevel"),
                getLong(cursor, "LastPulseUpdateTime")
        );
    }

    /**
     * Deletes content for one origin filter and returns the (ContentID, ImageID) pairs of what was
     * removed. Single-origin filters and IN_CLOUD_LIBRARY go through clearItemsOfContentOrigin,
     * SIDE_LOADED removes side-loaded rows with their highlights, and any other filter deletes
     * nothing and returns an empty list.
     */
    public ArrayList<Pair<String, String>> clearItems(ContentFilter filter) {

        ArrayList<Pair<String, String>> contentIDsAndImageIDsToDelete =
                new ArrayList<Pair<String, String>>();

        switch (filter) {
            case KOBO:
                contentIDsAndImageIDsToDelete =
                        clearItemsOfContentOrigin(ContentOrigin.KOBO);
                break;
            case INTERNET_ARCHIVE:
                contentIDsAndImageIDsToDelete =
                        clearItemsOfContentOrigin(ContentOrigin.INTERNET_ARCHIVE);
                break;
            case SIDE_LOADED:
                contentIDsAndImageIDsToDelete = clearSideLoadedItemsOnly();
                break;
            case IN_CLOUD_LIBRARY:
                // IN_CLOUD_LIBRARY also empties the whole Highlights table before clearing both
                // cloud origins.
                clearTable("Highlights");
                contentIDsAndImageIDsToDelete =
                        clearItemsOfContentOrigin(ContentOrigin.KOBO, ContentOrigin.INTERNET_ARCHIVE);
                break;
            default:
                //Nothing to delete. Do nothing
                break;
        }

        return contentIDsAndImageIDsToDelete;
    }

    /**
     * Reads every Contents row, puts IDs of the listed origins into the result and all others into
     * a kept list, then deletes by NOT IN on the kept list. Example: A with a listed origin and B
     * with an unlisted one give result [(A, imageA)] and kept [B], and every dependent-table row
     * whose ID is not B is removed.
     */
    private ArrayList<Pair<String, String>> clearItemsOfContentOrigin(
            final ContentOrigin... contentOriginsForDeletion) {

        final String query =
                String.format(
                        Locale.US,
                        "SELECT %s, %s, %s FROM %s",
                        "ContentID",
                        "ImageID",
                        "ContentOrigin",
                        "Contents");

        ArrayList<Pair<String, String>> contentIDsAndImageIDs =
                new Querier<ArrayList<Pair<String, String>>>().tryQuery(new DbQuery<ArrayList<Pair<String, String>>>() {
                    @Override
                    public ArrayList<Pair<String, String>> run(CursorContainer outCursor) {
                        outCursor.cursor = getDb().rawQuery(query, null);
                        ArrayList<Pair<String, String>> contentIDsAndImageIDs =
                                new ArrayList<Pair<String, String>>();
                        ArrayList<String> preservedContentIDs = new ArrayList<String>();
                        while (outCursor.cursor.moveToNext()) {
                            ContentOrigin contentOrigin =
                                    ContentOrigin.fromInt(outCursor.cursor.getInt(2));
                            // Membership is checked against the varargs list with ==.
                            if (isInContentOriginList(contentOriginsForDeletion, contentOrigin)) {
                                contentIDsAndImageIDs
                                        .add(new Pair<String, String>(outCursor.cursor.getString(0),
                                                outCursor.cursor.getString(1)));
                            } else {
                                // Items of other origins are kept; every row not in this list is removed below
                                preservedContentIDs.add(outCursor.cursor.getString(0));
                            }
                        }
                        // true selects the NOT IN form; unlike removeContents(String), no
                        // highlights are removed here.
                        removeContents(preservedContentIDs, true);
                        return contentIDsAndImageIDs;
                    }
                });
        return contentIDsAndImageIDs;
    }

    /**
     * Linear scan; enum constants are single instances, so == finds a match.
     */
    private boolean isInContentOriginList(
            ContentOrigin[] contentOriginList,
            ContentOrigin contentOrigin) {

        boolean originInList = false;

        for (int i = 0; i < contentOriginList.length; i++) {
            if (contentOriginList[i] == contentOrigin) {
                originInList = true;
                break;
            }
        }

        return originInList;
    }

    /**
     * Selects side-loaded rows by ordinal; removeContents deletes them along with their
     * highlights.
     */
    private ArrayList<Pair<String, String>> clearSideLoadedItemsOnly() {
        String query =
                String.format(Locale.US,
                        "SELECT %s, %s FROM %s WHERE %s = %d",
                        "ContentID",
                        "ImageID",
                        "Contents",
                        "ContentOrigin",
                        ContentOrigin.SIDE_LOADED.ordinal());
        return removeContents(query);
    }

    /**
     * Removes content that is in neither the fixed library tab nor any recommendation, along with
     * its highlights. Membership in other tabs or in related reading does not keep a row.
     */
    public ArrayList<Pair<String, String>> deleteNonLibraryContents() {
        String tabQuery =
                String.format(
                        Locale.US,
                        "SELECT %s FROM %s WHERE %s = '%s'",
                        "TabContentID",
                        "Tab_Content",
                        "Name",
                        "abcdefff-ffff-ffff-ffff-fffffffffffd");
        String recommendationQuery =
                String.format(Locale.US, "SELECT %s FROM %s", "RecommendedVolumeID",
                        "Recommendations");
        // The two subqueries are combined with UNION, so an ID kept by either one survives.
        String query =
                String.format(
                        Locale.US,
                        "SELECT %s, %s FROM %s WHERE %s NOT IN (%s UNION %s)",
                        "ContentID", "ImageID", "Contents", "ContentID",
                        tabQuery, recommendationQuery);
        return removeContents(query);
    }

    /**
     * Runs the select, whose first two columns must be ContentID and ImageID, then deletes those
     * IDs from the content tables and from Highlights.
     */
    private ArrayList<Pair<String, String>> removeContents(final String query) {
        ArrayList<Pair<String, String>> contentIDsAndImageIDs =
                new Querier<ArrayList<Pair<String, String>>>().tryQuery(new DbQuery<ArrayList<Pair<String, String>>>() {
                    @Override
                    public ArrayList<Pair<String, String>> run(CursorContainer outCursor) {
                        outCursor.cursor = getDb().rawQuery(query, null);
                        ArrayList<Pair<String, String>> contentIDsAndImageIDs =
                                new ArrayList<Pair<String, String>>();
                        ArrayList<String> contentIDs = new ArrayList<String>();
                        while (outCursor.cursor.moveToNext()) {
                            contentIDsAndImageIDs
                                    .add(new Pair<String, String>(outCursor.cursor.getString(0),
                                            outCursor.cursor.getString(1)));
                            contentIDs.add(outCursor.cursor.getString(0));
                        }
                        // Runs inside this query; a select with no rows gives IN (''), which
                        // matches only an empty ID.
                        removeContents(contentIDs, false);
                        // Removed only on this path, not in removeContents(list, notInList).
                        removeHighlights(contentIDs);
                        return contentIDsAndImageIDs;
                    }
                });

        return contentIDsAndImageIDs;
    }

    /**
     * Deletes the IDs, or with notInList every other ID, from nine tables in one transaction.
     * Tab_Content rows go for every tab, not only the library tab, and Highlights, Dogears, Spine
     * and Anchors are not in the list.
     */
    private void removeContents(ArrayList<String> contentIDs, boolean notInList) {
        // Example: [a, b] gives ('a','b'), which fills the IN part of each statement.
        String ids = String.format(Locale.ENGLISH, "('%s')", TextUtils.join("','", contentIDs));
        // The NOT IN form lets clearItemsOfContentOrigin state what to keep rather than what to
        // drop.
        String queryFormat = notInList ? "DELETE FROM %s WHERE %s NOT IN %s" : "DELETE FROM %s WHERE %s IN %s";
        getDb().beginTransaction();
        try {
            getDb().execSQL(String.format(Locale.US, queryFormat, "Contents", "ContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "Books", "ContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "Magazines", "ContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "Bookmarks", "BookmarkedContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "Tab_Content", "TabContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "EPubItems", "ParentContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "DownloadStatus", "ContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "Pulse_Data", "ParentContentID", ids));
            getDb().execSQL(String.format(Locale.US, queryFormat, "Comments", "ContentID", ids));

            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * IDs in the fixed library tab, as written by saveLibraryTabContents.
     */
    public Set<String> getLibraryContentIDs() {
        String tabQuery =
                String.format(Locale.ENGLISH,
                        "SELECT %s FROM %s WHERE %s = '%s'",
                        "TabContentID",
                        "Tab_Content",
                        "Name",
                        "abcdefff-ffff-ffff-ffff-fffffffffffd");
        return getStringHashSetValue(tabQuery, null);
    }

    /**
     * Counts library rows for a filter, optionally only purchased ones.
     */
    public int getLocalLibrarySize(ContentFilter filter, boolean includePreviews) {
        // The second placeholder is filled with the literal text %s, so a later String.format can
        // drop the WHERE part in.
        String query =
                String.format(Locale.US, "SELECT COUNT(*) FROM %s %s", "LibraryContent",
                        "%s");
        String contentOriginClause;
        String whereStatement = "";

        // ALL adds no origin clause.
        if (filter == ContentFilter.ALL) {
            contentOriginClause = "";
        } else {
            contentOriginClause = ContentFilter.sqlWhereClauseForContentOrigin(filter);
        }

        if (!TextUtils.isEmpty(contentOriginClause)) {
            whereStatement =
                    String.format(
                            Locale.ENGLISH,
                            " WHERE %s ",
                            contentOriginClause);
        }

        // Excluding previews adds IsPurchased == 1, joined by AND when an origin clause is already
        // present.
        if (!includePreviews) {
            if (!TextUtils.isEmpty(whereStatement)) {
                whereStatement += String.format(Locale.ENGLISH, " AND %s == %d",
                        "IsPurchased", 1);
            } else {
                whereStatement = String.format(Locale.ENGLISH, " WHERE %s == %d",
                        "IsPurchased", 1);
            }

            // Side-loaded items count even though they are not purchased
            if (filter == ContentFilter.SIDE_LOADED || filter == ContentFilter.ALL) {
                // Appended at the end with no parentheses. Filter ALL without previews, for
                // example, gives ' WHERE IsPurchased == 1 OR ContentOrigin == n'.
                whereStatement +=
                        String.format(Locale.ENGLISH, " OR %s == %d",
                                "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal());
            }
        }

        // Fills the remaining placeholder; an empty whereStatement counts every LibraryContent
        // row.
        query = String.format(query, whereStatement);

        return getIntValue(query, null);
    }

    /**
     * Counts IsFree = 1 library rows that also pass the in-cloud-library origin clause.
     */
    public int getNumFreeBooksInLibrary() {
        String contentOriginClause =
                ContentFilter.sqlWhereClauseForContentOrigin(ContentFilter.IN_CLOUD_LIBRARY);
        String query =
                String.format(Locale.ENGLISH,
                        "SELECT COUNT(*) FROM %s WHERE %s = %d AND %S ",
                        "LibraryContent",
                        "IsFree",
                        1,
                        contentOriginClause);
        return getIntValue(query, null);
    }

    /**
     * Partial update of one highlight by ID; columns not in the values keep their stored data.
     */
    public void updateHighlightValues(final String highlightID, final ContentValues contentValues) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                String whereClause = "HighlightID = ?";
                getDb().update("Highlights", contentValues, whereClause,
                        new String[] { highlightID });
                return null;
            }
        });
    }

    /*
     * Inserts the highlight into the database
     */
    public void saveHighlight(final Highlight highlight) {
        // No transaction of its own; saveHighlights groups many highlights into one.
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                insertHighlight(highlight);
                return null;
            }
        });
    }

    /*
     * Saves all of the highlights in the given collection to the database in a transaction.
     */
    public void saveHighlights(final List<Highlight> highlights) {
        // Replaces each highlight inside one transaction, so an exception rolls back the whole
        // list.
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (Highlight highlight : highlights) {
                        insertHighlight(highlight);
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
     * Replaces any clashing row in full, so every column is rewritten from the object.
     */
    private void insertHighlight(Highlight highlight) {
        getDb().replaceOrThrow("Highlights", null, getHighlightContentValues(highlight));
    }

    /**
     * Every stored highlight column; getUnsent*Highlights and the delete helpers filter on
     * CloudID, SentToServer and IsDeleted.
     */
    private ContentValues getHighlightContentValues(Highlight highlight) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("HighlightID", highlight.getId());
        contentValues.put("ContentID", highlight.getContentID());
        contentValues.put("ChapterNumber", highlight.getChapterNumber());
        contentValues.put("ChapterProgress", highlight.getChapterProgress());
        contentValues.put("StartElementPath", highlight.getStartElementPath());
        contentValues.put("StartCharOffset", highlight.getStartCharOffset());
        contentValues.put("EndElementPath", highlight.getEndElementPath());
        contentValues.put("EndCharOffset", highlight.getEndCharOffset());
        contentValues.put("HighlightText", highlight.getHighlightText());
        contentValues.put("IsDeleted", highlight.isDeleted());
        contentValues.put("IsAnnotation", highlight.isAnnotation());
        contentValues.put("NoteText", highlight.getNoteText());
        contentValues.put("IsKoboBook", highlight.isKoboBook());
        contentValues.put("CloudID", highlight.getCloudID());
        contentValues.put("Version", highlight.getVersion());
        contentValues.put("SentToServer", highlight.isSentToServer());
        contentValues.put("LastModified", highlight.getLastModified());
        contentValues.put("ChapterPath", highlight.getChapterPath());
        contentValues.put("ChapterTitle", highlight.getChapterTitle());
        // Colour is stored as its CSS class name, and populateHighlight passes that string back to
        // setHighlightColor.
        contentValues.put("HighlightColor", highlight.getHighlightColor().getCssClassName());
        return contentValues;
    }

    /**
     * Reverse of getHighlightContentValues, read by column name.
     */
    private Highlight populateHighlight(Cursor cursor) {
        Highlight highlight = new Highlight();
        highlight.setId(getString(cursor, "HighlightID"));
        highlight.setContentID(getString(cursor, "ContentID"));
        highlight.setChapterNumber(getInt(cursor, "ChapterNumber"));
        highlight.setChapterProgress(getReal(cursor, "ChapterProgress"));
        highlight.setStartElementPath(getString(cursor, "StartElementPath"));
        highlight.setStartCharOffset(getInt(cursor, "StartCharOffset"));
        highlight.setEndElementPath(getString(cursor, "EndElementPath"));
        highlight.setEndCharOffset(getInt(cursor, "EndCharOffset"));
        highlight.setHighlightText(getString(cursor, "HighlightText"));
        highlight.setDeleted(getBoolean(cursor, "IsDeleted"));
        highlight.setAnnotation(getBoolean(cursor, "IsAnnotation"));
        highlight.setNoteText(getString(cursor, "NoteText"));
        highlight.setIsKoboBook(getBoolean(cursor, "IsKoboBook"));
        highlight.setCloudID(getString(cursor, "CloudID"));
        highlight.setVersion(getString(cursor, "Version"));
        highlight.setSentToServer(getBoolean(cursor, "SentToServer"));
        highlight.setLastModified(getLong(cursor, "LastModified"));
        highlight.setChapterPath(getString(cursor, "ChapterPath"));
        highlight.setChapterTitle(getString(cursor, "ChapterTitle"));
        // Passes the stored class-name string to the setter, which parses it.
        highlight.setHighlightColor(getString(cursor, "HighlightColor"));

        return highlight;
    }

    /**
     * Counts the volume's highlights that are not deleted; ANNOTATIONS_ONLY, for example, adds '
     * AND IsAnnotation = 1'.
     */
    public int getNumHighlights(String volumeID, HighlightFilter highlightFilter) {
        String query =
                String.format(Locale.US,
                        "SELECT COUNT(*) FROM %s WHERE %s = ? AND %s = %d", "Highlights",
                        "ContentID", "IsDeleted", 0);

        // ALL skips the clause, so its -1 never appears in the SQL.
        if (highlightFilter != HighlightFilter.ALL) {
            query += String.format(Locale.US, " AND %s = %d",
                    "IsAnnotation", highlightFilter.isAnnotationValue);
        }
        return getIntValue(query, new String[] { volumeID });
    }

    public Highlight getHighlight(String highlightId) {
        return getHighlight("HighlightID", highlightId);
    }

    public Highlight getHighlightByCloudId(String cloudId) {
        return getHighlight("CloudID", cloudId);
    }

    /**
     * The column name goes into the SQL text; only the two fixed names from the public wrappers
     * reach it. The first matching row is returned, or null when there is none.
     */
    private Highlight getHighlight(String columnName, final String columnValue) {
        final String query = String.format(
                Locale.US,
                "SELECT * FROM %s WHERE %s = ?",
                "Highlights",
                columnName);

        return new Querier<Highlight>().tryQuery(new DbQuery<Highlight>() {
            @Override
            public Highlight run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, new String[] { columnValue });

                if (outCursor.cursor.moveToFirst()) {
                    return populateHighlight(outCursor.cursor);
                }

                return null;
            }
        });

    }

    /**
     * Ordered by chapter, then by progress within the chapter; a chapterNumber of -1 means all
     * chapters, see getHighlights.
     */
    public List<Highlight> getHighlightsInProgressOrder(
            String volumeID,
            int chapterNumber,
            HighlightFilter highlightFilter) {
        return getHighlights(volumeID,
                chapterNumber,
                "ChapterNumber ASC, ChapterProgress ASC ",
                highlightFilter);
    }

    /**
     * Every highlight type of the volume, oldest modification first.
     */
    public List<Highlight> getAllHighlights(String volumeID, int chapterNumber) {
        return getHighlights(volumeID, chapterNumber, "LastModified ASC ", HighlightFilter.ALL);
    }

    /**
     * Highlights never synced: an empty or null CloudID, SentToServer 0, and a ContentID not
     * starting with 'S-'. The doubled %% becomes a single %, giving the pattern 'S-%'.
     */
    public List<Highlight> getUnsentNewHighlights() {
        String query = String.format(
                Locale.US,
                "SELECT * FROM %s WHERE NULLIF(%s, '') IS NULL AND %s = 0 AND %s NOT LIKE '%s%%'",
                "Highlights",
                "CloudID",
                "SentToServer",
                "ContentID",
                "S-");

        return getHighlightsForQuery(query);
    }

    /**
     * Runs a finished query with no bound arguments and maps every row.
     */
    private ArrayList<Highlight> getHighlightsForQuery(final String query) {
        return new Querier<ArrayList<Highlight>>().tryQuery(new DbQuery<ArrayList<Highlight>>() {
            @Override
            public ArrayList<Highlight> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, null);
                ArrayList<Highlight> unsentHighlights = new ArrayList<Highlight>();
                while (outCursor.cursor.moveToNext()) {
                    unsentHighlights.add(populateHighlight(outCursor.cursor));
                }
                return unsentHighlights;
            }
        });
    }

    /**
     * Synced highlights (CloudID set) whose latest change is unsent and which are not deleted. NOT
     * on the 0/1 columns works because SQLite treats integers as truth values.
     */
    public List<Highlight> getUnsentUpdatedHighlights() {
        String query = String.format(
                Locale.US,
                "SELECT * FROM %s WHERE NULLIF(%s, '') IS NOT NULL AND NOT %s AND NOT %s AND %s NOT LIKE '%s%%'",
                "Highlights",
                "CloudID",
                "SentToServer",
                "IsDeleted",
                "ContentID",
                "S-"
        );

        return getHighlightsForQuery(query);
    }

    /**
     * Builds the selection from optional filters. Numbers are written into the text and only the
     * volume ID is bound. Chapter 3 with HIGHLIGHTS_ONLY, for example, gives 'ContentID = ? AND
     * IsAnnotation = 0 AND ChapterNumber = 3 AND IsDeleted = 0 '.
     */
    private List<Highlight> getHighlights(
            final String volumeID,
            final int chapterNumber,
            final String orderBy,
            HighlightFilter highlightFilter) {

        String selection = "ContentID = ?";

        if (highlightFilter != HighlightFilter.ALL) {
            selection += " AND IsAnnotation = " + highlightFilter.isAnnotationValue;
        }

        // -1 is the all-chapters sentinel.
        if (chapterNumber != -1) {
            selection += " AND ChapterNumber = " + chapterNumber;
        }

        // Deleted rows are always excluded, whatever the filter.
        selection += " AND IsDeleted = 0 ";

        final String finalWhere = selection;

        return new Querier<ArrayList<Highlight>>().tryQuery(new DbQuery<ArrayList<Highlight>>() {
            @Override
            public ArrayList<Highlight> run(CursorContainer outCursor) {
                outCursor.cursor =
                        getDb().query("Highlights",
                                null,
                                finalWhere,
                                new String[] { volumeID },
                                null,
                                null,
                                orderBy);
                ArrayList<Highlight> highlightList = new ArrayList<Highlight>();
                while (outCursor.cursor.moveToNext()) {
                    highlightList.add(populateHighlight(outCursor.cursor));
                }
                return highlightList;
            }
        });
    }

    public JSONArray getTableAsJSON(final String tableName, final String orderBy) {
        // Read in its own query before the rows, so the map is ready when getRowAsJSON runs.
        final Map<String, String> columnTypes = getColumnTypes(tableName);
        return new Querier<JSONArray>().tryQuery(new DbQuery<JSONArray>() {
            @Override
            public JSONArray run(CursorContainer outCursor) {
                outCursor.cursor = getDb()
                        .query(tableName, null, null, null, null, null, orderBy);
                return getResultsAsJSON(outCursor.cursor, columnTypes);
            }
        });
    }

    /**
     * Flags every highlight IsDeleted, with the current standard date as LastModified. Rows stay
     * in the table until cleanupLocalHighlights or deleteCloudHighlights removes them.
     */
    public void markAllHighlightsForDeletion() {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("IsDeleted", true);
        contentValues.put("LastModified", DateUtil.getStandardDate());

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().update("Highlights", contentValues, null, null);
                return null;
            }
        });
    }

    /**
     * Soft delete of one highlight; the caller supplies the timestamp stored as LastModified.
     */
    public void deleteHighlight(final String highlightID, final long currentDate) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("IsDeleted", true);
        contentValues.put("LastModified", currentDate);

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().update("Highlights", contentValues,
                        "HighlightID = ?", new String[] { highlightID });
                return null;
            }
        });
    }

    /**
     * Hard-deletes highlights by cloud ID; null or empty input returns early.
     */
    public void deleteCloudHighlights(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            // Each ID is wrapped in double quotes, so [a, b] gives CloudID IN ("a","b").
            builder.append("\"").append(ids.get(i)).append("\"");
        }

        String whereQuery = "CloudID IN (" + builder.toString() + ")";
        deleteHighlights(whereQuery);
    }

    /**
     * Synced highlights flagged deleted, excluding content IDs that start with 'S-'.
     */
    public List<Highlight> getDeletedCloudHighlights() {
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append("Highlights")
                .append(" WHERE")
                .append(" NULLIF(").append("CloudID").append(", '') IS NOT NULL")
                .append(" AND ").append("IsDeleted")
                .append(" AND ").append("ContentID").append(" NOT LIKE '")
                .append("S-").append("%'");
        return getHighlightsForQuery(query.toString());
    }

    /**
     * Hard-deletes highlights that were never synced (empty or null CloudID) and are flagged
     * deleted.
     */
    public void cleanupLocalHighlights() {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("NULLIF(").append("CloudID").append(", '') IS NULL");
        whereClause.append(" AND ").append("IsDeleted");
        deleteHighlights(whereClause.toString());
    }

    /**
     * Repeats the delete until a pass removes no rows, so the last call always returns 0.
     */
    private void deleteHighlights(final String whereQuery) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                int numDeleted;
                do {
                    numDeleted = getDb().delete("Highlights", whereQuery, null);
                } while (numDeleted > 0);
                return null;
            }
        });
    }

    /**
     * Looks in Contents for any type, not only volumes.
     */
    private boolean doesVolumeExist(String volumeID) {
        String query = String.format(Locale.US, "SELECT COUNT(*) FROM %s WHERE %s = ?",
                "Contents",
                "ContentID");
        return getIntValue(query, new String[] { volumeID }) > 0;
    }

    /**
     * Writes every recommendation in one shared transaction; each may also insert or update the
     * recommended content.
     */
    public void saveRecommendations(final long expiryDate, final List<Recommendation> recommendations) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (Recommendation r : recommendations) {
                        insertRecommendation(expiryDate, r);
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
     * Deletes every recommendation except two kept sets: the numToKeep unexpired rows
     * (DateLastRecommended > expiryDate) taken newest first, then by OrderFromServer, and any row
     * shown after expiryDate or whose DateLastRecommended equals dateOfRecommendationToKeep. With
     * numToKeep 10 and 15 unexpired rows, the 5 oldest go unless they fall in the second set.
     */
    public void cleanUpRecommendations(final long expiryDate, final long dateOfRecommendationToKeep, final int numToKeep) {
        String WHERE_FMT = "%s NOT IN (SELECT %s FROM (" +
                "SELECT %s, %s FROM  %s WHERE %s > ? ORDER BY %s DESC, %s ASC LIMIT ?" +
                ") UNION SELECT %s FROM %s WHERE %s > ? OR %s = ?" +
                ")";

        final String whereClause =
                String.format(
                        Locale.US,
                        WHERE_FMT,
                        "ROWID", "ROWID",
                        "ROWID", "DateLastRecommended", "Recommendations",
                        "DateLastRecommended", "DateLastRecommended", "OrderFromServer",
                        "ROWID", "Recommendations",
                        "DateShownToUser", "DateLastRecommended");

        // Same order as the four ?: expiry for the inner filter, the limit, expiry for
        // DateShownToUser, then the date to keep.
        final String[] whereArgs = new String[] {
                Long.toString(expiryDate),
                Integer.toString(numToKeep),
                Long.toString(expiryDate),
                Long.toString(dateOfRecommendationToKeep)
        };

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().delete("Recommendations", whereClause, whereArgs);
                return null;
            }
        });

    }

    /**
     * Sets DateShownToUser on every row of the given recommended volume IDs, across all types and
     * related volumes. An empty argument list returns before any SQL.
     */
    public void updateRecommendationDatesShownToUser(final long dateShownToUser, Recommendation... recommendationsShownToUser) {
        if (recommendationsShownToUser.length == 0) {
            return;
        }
        String recommendationsList = "";
        for (int i = 0; i < recommendationsShownToUser.length; i++) {
            if (i > 0) {
                recommendationsList += ",";
            }
            // Each ID is quoted and comma-separated, so two give 'a','b'.
            recommendationsList += "'" + recommendationsShownToUser[i].getRecommendedVolumeId() + "'";
        }

        final String updateQuery = String.format(
                Locale.US,
                "UPDATE %s SET %s = %s WHERE %s IN (%s)",
                "Recommendations",
                "DateShownToUser",
                Long.toString(dateShownToUser),
                "RecommendedVolumeID",
                recommendationsList);

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().execSQL(updateQuery);
                return null;
            }
        });
    }

    /**
     * Sets DateInfoPageShown on every row of that recommended volume.
     */
    public void updateRecosDateInfoPageShown(String recommendationID, final long dateShown) {
        final ContentValues values = new ContentValues();
        values.put("DateInfoPageShown", dateShown);
        final String[] whereArgs = new String[] { recommendationID };

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().update("Recommendations", values,
                        "RecommendedVolumeID = ?", whereArgs);
                return null;
            }
        });
    }

    /**
     * Sets the same DateShownToUser on every row of the table.
     */
    public void updateAllRecommendationDatesShownToUser(final long dateShownToUser) {
        final String updateQuery = String.format(
                Locale.US,
                "UPDATE %s SET %s = %s",
                "Recommendations",
                "DateShownToUser",
                Long.toString(dateShownToUser));

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().execSQL(updateQuery);
                return null;
            }
        });
    }


    /**
     * Base query plus unexpired and USER type, in the server's order; the only ? is expiryDate.
     */
    public List<Recommendation> getUnexpiredUserRecommendations(long expiryDate) {
        final StringBuilder queryBuilder = getRecommendationQueryBuilder()
                .append(" AND ")
                .append("DateLastRecommended")
                .append(" > ?")
                .append(" AND ")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.USER.getId())
                .append(" ORDER BY ")
                .append("OrderFromServer");

        final String finalQuery = queryBuilder.toString();

        return getRecommendations(finalQuery, Long.toString(expiryDate));
    }

    /**
     * Unexpired rows never shown to the user, meaning DateShownToUser = 0.
     */
    public List<Recommendation> getUnseenRecommendations(long expiryDate) {
        final StringBuilder queryBuilder = getUnseenRecommendationsQueryBuilder();
        return getRecommendations(queryBuilder.toString(), Long.toString(expiryDate));
    }

    /**
     * First row for the volume, whatever its type. Null when there is none, or when the volume is
     * in the library tab or has feedback, because the base query excludes those.
     */
    public Recommendation getRecommendation(String volID) {
        final StringBuilder queryBuilder = getRecommendationQueryBuilder()
                .append(" AND ")
                .append("Recommendations")
                .append(".")
                .append("RecommendedVolumeID")
                .append(" = ? LIMIT 1");

        final String selectQuery = queryBuilder.toString();
        final String[] selectArgs = new String[] { volID };

        return new Querier<Recommendation>().tryQuery(new DbQuery<Recommendation>() {
            @Override
            public Recommendation run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(selectQuery, selectArgs);

                if (outCursor.cursor.moveToNext()) {
                    return populateRecommendation(outCursor.cursor);
                }

                return null;
            }
        });

    }

    /**
     * Removes every row of that recommended volume, whatever its type or related volume.
     */
    public void removeRecommendation(String volID) {
        final StringBuilder queryBuilder = new StringBuilder()
                .append("RecommendedVolumeID")
                .append(" = ?");

        final String whereClause = queryBuilder.toString();
        final String[] whereArgs = new String[] {volID};

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().delete("Recommendations", whereClause, whereArgs);
                return null;
            }
        });

    }
    /**
     * A null where clause empties the table.
     */
    public void deleteAllRecommendations() {

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().delete("Recommendations", null, null);
                return null;
            }
        });

    }

    /**
     * Upserts one recommendation. It first makes sure the content row exists, either inserting it
     * or refreshing only AverageRating, then updates a matching row that was shown after
     * expiryDate, and otherwise writes a new row.
     */
    private void insertRecommendation(long expiryDate, Recommendation r) {
        //Ensure the volume exists
        if (r.getRecommendedContent() != null) {
            // Content not yet stored is inserted with its type row and bookmark through
            // insertContent.
            if (!doesVolumeExist(r.getRecommendedVolumeId())) {
                insertContent(r.getRecommendedContent());
            }
            else {
                // Only the rating is refreshed for stored content. updateContentValues opens its
                // own Querier and a nested transaction, and its false flag leaves the bookmark
                // alone.
                BookmarkableContent bookmarkableContent = (BookmarkableContent) r.getRecommendedContent();
                ContentValues values = new ContentValues();
                values.put("AverageRating", bookmarkableContent.getRating());
                updateContentValues(r.getRecommendedContent(), values, false);
            }
        }

        // Only rows already shown after expiry match the update, so an unshown or expired row is
        // replaced instead and takes the new shown dates.
        final StringBuilder whereClause = new StringBuilder()
                .append("RecommendedVolumeID")
                .append(" = ? AND ")
                .append("RecommendationType")
                .append(" = ? AND ")
                .append("DateShownToUser")
                .append(" > ? AND ");
        final String[] whereArgs;
        // A null or empty related ID matches rows whose RelatedVolumeID is stored as ''.
        if (TextUtils.isEmpty(r.getRelatedVolumeId())) {
            whereClause.append("RelatedVolumeID").append(" = ''");
            whereArgs = new String[] { r.getRecommendedVolumeId(),
                    Integer.toString(r.getType().getId()),
                    Long.toString(expiryDate) };
        }
        else {
            whereClause.append("RelatedVolumeID").append(" = ?");
            whereArgs = new String[] { r.getRecommendedVolumeId(),
                    Integer.toString(r.getType().getId()),
                    Long.toString(expiryDate),
                    r.getRelatedVolumeId() };
        }

        // update returns the number of rows changed; the shown dates are not part of these values.
        int updated = getDb().update("Recommendations",
                getUpdateRecommendationContentValues(r),
                whereClause.toString(),
                whereArgs);

        // Zero means no matching shown row, so the insert values, with shown dates, are written.
        if (updated == 0) {
            //no existing recommendation found
            getDb().replaceOrThrow("Recommendations", null, getInsertRecommendationContentValues(r));
        }
    }

    /**
     * Leaves out DateShownToUser and DateInfoPageShown, so an update keeps the dates already
     * stored.
     */
    private ContentValues getUpdateRecommendationContentValues(Recommendation r) {
        ContentValues values = new ContentValues();
        values.put("RecommendedVolumeID", r.getRecommendedVolumeId());
        values.put("RelatedVolumeID", r.getRelatedVolumeId());
        values.put("DateLastRecommended", r.getDateLastRecommended());
        values.put("RecommendationType", r.getType().getId());
        values.put("ImageID", r.getImageId());
        values.put("Title", r.getTitle());
        values.put("Author", r.getAuthor());
        values.put("AverageRating", r.getRating());
        values.put("OrderFromServer", r.getOrderFromServer());

        values.put("PriceBeforeTax", r.getPrice().getAmount());
        values.put("CurrencyCode", r.getPrice().getCurrencyCode());
        return values;
    }

    /**
     * The insert adds the two shown dates on top of the update set.
     */
    private ContentValues getInsertRecommendationContentValues(Recommendation r) {
        ContentValues values = getUpdateRecommendationContentValues(r);
        values.put("DateShownToUser", r.getDateShownToUser());
        values.put("DateInfoPageShown", r.getDateInfoPageShown());
        return values;
    }

    /**
     * Base query plus unexpired and never shown; its single ? is the expiry date.
     */
    private StringBuilder getUnseenRecommendationsQueryBuilder() {
        return getRecommendationQueryBuilder()
                .append(" AND ")
                .append("DateLastRecommended")
                .append(" > ?")
                .append(" AND ")
                .append("DateShownToUser")
                .append(" = 0");
    }

    /**
     * Base SELECT that joins Recommendations to Contents for the description. It leaves out
     * volumes in the fixed library tab and volumes with any feedback other than NO_FEEDBACK. It
     * ends inside the WHERE, so callers append ' AND ...' conditions.
     */
    private StringBuilder getRecommendationQueryBuilder() {
        return new StringBuilder()
                .append("SELECT ")
                .append("Recommendations").append(".*, ")
                .append("Contents").append(".").append("Description")
                .append(" FROM ")
                .append("Recommendations")
                .append(" JOIN ")
                .append("Contents")
                .append(" ON ")
                .append("Recommendations").append(".").append("RecommendedVolumeID")
                .append("=")
                .append("Contents").append(".").append("ContentID")
                .append(" WHERE ")
                .append("RecommendedVolumeID").append(" NOT IN (")
                .append("SELECT ").append("TabContentID").append(" FROM ").append("Tab_Content")
                .append(" WHERE ").append("Name").append(" = '").append("abcdefff-ffff-ffff-ffff-fffffffffffd").append("')")
                .append(" AND ")
                .append("RecommendedVolumeID").append(" NOT IN (")
                .append("SELECT ").append("VolumeID").append(" FROM ").append("Taste_Profile_Feedback")
                .append(" WHERE ").append("FeedbackType").append(" != '").append(FeedbackType.NO_FEEDBACK.name()).append("')");
    }

    /**
     * Binds the varargs to the query's ? and maps every row.
     */
    private List<Recommendation> getRecommendations(final String query, final String... args) {
        return new Querier<ArrayList<Recommendation>>().tryQuery(new DbQuery<ArrayList<Recommendation>>() {
            @Override
            public ArrayList<Recommendation> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, args);
                ArrayList<Recommendation> result = new ArrayList<Recommendation>();

                while (outCursor.cursor.moveToNext()) {
                    result.add(populateRecommendation(outCursor.cursor));
                }

                return result;
            }
        });
    }

    /**
     * Returns the rows of the recommendations table for a debug table view.
     * @param whiteList the columns to include
     */
    public List<? extends Map<String, String>> getRecommendationsTableData(List<String> whiteList) {
        // Rows come from DbProviderImpl.debugGetTableData, ordered by DateShownToUser.
        return debugGetTableData("Recommendations", whiteList, "DateShownToUser");
    }

    /**
     * Reads a row from the base query; Description comes from the joined Contents column.
     */
    private Recommendation populateRecommendation(Cursor cursor) {
        Recommendation r = new Recommendation();
        r.setRecommendedVolumeId(getString(cursor, "RecommendedVolumeID"));
        r.setRelatedVolumeId(getString(cursor, "RelatedVolumeID"));
        r.setDateShownToUser(getLong(cursor, "DateShownToUser"));
        r.setDateLastRecommended(getLong(cursor, "DateLastRecommended"));
        r.setType(RecommendationType.fromId(getInt(cursor, "RecommendationType")));
        r.setImageId(getString(cursor, "ImageID"));
        r.setTitle(getString(cursor, "Title"));
        r.setAuthor(getString(cursor, "Author"));
        r.setOrderFromServer(getInt(cursor, "OrderFromServer"));
        r.setDateInfoPageShown(getLong(cursor, "DateInfoPageShown"));
        r.getPrice().setAmount(getReal(cursor, "PriceBeforeTax"));
        r.getPrice().setCurrencyCode(getString(cursor, "CurrencyCode"));
        // Available only on cursors that carry the Contents join from
        // getRecommendationQueryBuilder.
        r.setDescription(getString(cursor, "Description"));
        r.setRating(getInt(cursor, "AverageRating"));
        return r;
    }

    /**
     * Collected into a set, so a volume recommended in several rows appears once.
     */
    public Set<String> getRecommendationIDs() {
        final String recommendationIdsQuery = String.format(
                Locale.US,
                "SELECT %s FROM %s",
                "RecommendedVolumeID",
                "Recommendations");
        return getStringHashSetValue(recommendationIdsQuery, null);
    }

    /**
     * Null when the table is empty, otherwise a set of image IDs.
     */
    public Set<String> getRecommendationImages() {
        final String finalQuery = String.format(
                Locale.US,
                "SELECT %s FROM %s",
                "ImageID",
                "Recommendations");

        return new Querier<Set<String>>().tryQuery(new DbQuery<Set<String>>() {
            @Override
            public Set<String> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(finalQuery, null);

                // Stays null unless the cursor has rows.
                HashSet<String> images = null;

                if (outCursor.cursor.getCount() != 0) {
                    images = new HashSet<String>();
                    while (outCursor.cursor.moveToNext()) {
                        images.add(getString(outCursor.cursor, "ImageID"));
                    }

                }
                return images;
            }
        });

    }

    /**
     * Stores one feedback row, replacing any clashing row; the recommendation's getId is saved as
     * VolumeID.
     */
    public void saveTasteProfileFeedback(
            final Recommendation recommendation,
            final FeedbackType feedbackType,
            final int rating,
            final long dateReviewed) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().replaceOrThrow(
                        "Taste_Profile_Feedback",
                        null,
                        getTasteProfileContentValues(recommendation, feedbackType, rating, dateReviewed));
                return null;
            }
        });
    }

    /**
     * Fills the three caller-supplied lists by feedback type, newest first, and returns the total
     * row count, including rows whose type went into no list, such as NO_FEEDBACK.
     */
    public int getTasteProfileFeedback(
            final List<Recommendation> didNotLike,
            final List<Recommendation> didLike,
            final List<Recommendation> rated) {

        final String query = getTasteProfileFeedbackQueryBuilder().toString();

        return new Querier<Integer>().tryQuery(new DbQuery<Integer>() {
            @Override
            public Integer run(CursorContainer result) {
                result.cursor = getDb().rawQuery(query, new String[]{});
                int numItems = 0;
                while (result.cursor.moveToNext()) {
                    ++numItems;
                    // valueOf throws on a stored name that is not a FeedbackType constant.
                    FeedbackType feedbackType = FeedbackType.valueOf(
                            getString(result.cursor, "FeedbackType"));
                    Recommendation recommendation = populateRecommendationFromFeedback(result.cursor);
                    if (feedbackType == FeedbackType.INTERESTED) {
                        didLike.add(recommendation);
                    } else if (feedbackType == FeedbackType.NOT_INTERESTED) {
                        didNotLike.add(recommendation);
                    } else if (feedbackType == FeedbackType.RATING) {
                        rated.add(recommendation);
                    }
                }
                // Counts every row read, not only those placed in a list.
                return numItems;
            }
        });
    }

    /**
     * Rebuilds a Recommendation from a feedback row; VolumeID becomes the recommended volume ID.
     */
    protected Recommendation populateRecommendationFromFeedback(Cursor cursor) {
        Recommendation result = new Recommendation();

        result.setRecommendedVolumeId(getString(cursor, "VolumeID"));
        result.setAuthor(getString(cursor, "Author"));
        result.setImageId(getString(cursor, "ImageID"));
        result.setTitle(getString(cursor, "Title"));
        result.setDescription(getString(cursor, "Description"));
        result.setType(RecommendationType.fromId(getInt(cursor, "RecommendationType")));

        return result;
    }

    /**
     * Newest feedback first.
     */
    protected StringBuilder getTasteProfileFeedbackQueryBuilder() {
        final StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT * FROM ").append("Taste_Profile_Feedback")
                .append(" ORDER BY ")
                .append("DateReviewed").append(" DESC");
        return queryBuilder;
    }

    /**
     * Keyed by the recommendation's getId; type, title, author, description and image are copied
     * so feedback can be shown without the recommendation row.
     */
    protected ContentValues getTasteProfileContentValues(
            Recommendation recommendation,
            FeedbackType feedbackType,
            int rating,
            long dateReviewed) {
        final ContentValues values = new ContentValues();
        // Stores getId, which populateRecommendationFromFeedback reads back as the recommended
        // volume ID.
        values.put("VolumeID", recommendation.getId());
        values.put("FeedbackType", feedbackType.name());
        values.put("Rating", rating);
        values.put("DateReviewed", dateReviewed);
        values.put("RecommendationType", recommendation.getType().getId());
        values.put("Title", recommendation.getTitle());
        values.put("Author", recommendation.getAuthor());
        values.put("Description", recommendation.getDescription());
        values.put("ImageID", recommendation.getImageId());

        return values;
    }

    /**
     * All dogears of a content, ordered by book progress.
     */
    public List<Dogear> getDogears(String contentID) {
        final StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT * FROM ").append("Dogears")
                .append(" WHERE ").append("ContentID").append(" = ?")
                .append(" ORDER BY ").append("BookProgress");
        return getDogears(queryBuilder.toString(), new String[] { contentID });
    }

    /**
     * Dogears of one chapter, ordered by book progress.
     */
    public List<Dogear> getDogears(String contentID, int chapterNumber) {
        final StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("SELECT * FROM ").append("Dogears")
                .append(" WHERE ").append("ContentID").append(" = ?")
                .append(" AND ").append("ChapterNumber").append(" = ?")
                .append(" ORDER BY ").append("BookProgress");
        return getDogears(queryBuilder.toString(), new String[] { contentID,
                String.valueOf(chapterNumber) });
    }

    /**
     * Maps every row into Dogear objects.
     */
    private List<Dogear> getDogears(final String query, final String[] args) {
        return new Querier<List<Dogear>>().tryQuery(new DbQuery<List<Dogear>>() {
            @Override
            public List<Dogear> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, args);
                ArrayList<Dogear> list = new ArrayList<Dogear>();
                // On an empty cursor isAfterLast is true at once, so the loop does not run.
                outCursor.cursor.moveToFirst();
                while(!outCursor.cursor.isAfterLast()) {
                    Dogear dogear = populateDogear(outCursor.cursor);
                    list.add(dogear);
                    outCursor.cursor.moveToNext();
                }
                return list;
            }
        });
    }

    /**
     * Counts dogears of one content.
     */
    public int getNumDogears(String contentID) {
        String query = String.format(
                Locale.US,
                "SELECT COUNT(*) FROM %s WHERE %s = ?",
                "Dogears", "ContentID");
        return getIntValue(query, new String[] {contentID});
    }

    /**
     * Saves only new dogears. A null ID gets a fresh random UUID, set on the object before the
     * insert; a dogear that already has an ID is logged and not written.
     */
    public void saveDogear(final Dogear dogear) {

        final ContentValues values = new ContentValues();
        String dogearID = dogear.getDogearId();

        if (dogearID == null) {
            //This is a new dogear, so set an ID for it.
            dogearID = UUID.randomUUID().toString();
            dogear.setDogearId(dogearID);
        }
        else {
            // Logs and returns without touching the database.
            com.garridex.readerlibrary.util.Log.e(getClass().getName(),
                    "Cannot resave already-saved dogear with ID " + dogearID);
            return;
        }

        values.put("DogearID", dogearID);
        values.put("ContentID", dogear.getContentId());
        values.put("Anchor", dogear.getTagId());
        values.put("EpubContentSource", dogear.getChapterPath());
        values.put("DateCreated", dogear.getDate());
        values.put("BookProgress", dogear.getBookProgress());
        values.put("ChapterNumber", dogear.getChapterNumber());
        values.put("ChapterProgress", dogear.getChapterProgress());

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().insert("Dogears", null, values);
                return null;
            }
        });
    }

    /**
     * Deletes dogears by ID and logs an error when the number deleted differs from the list size.
     */
    public void deleteDogears(List<Dogear> dogears) {
        StringBuilder idsBuilder = new StringBuilder();

        for (Dogear dogear : dogears) {
            idsBuilder.append("'").append(dogear.getDogearId()).append("',");
        }
        // Trims the trailing comma, so two dogears give 'id1','id2'.
        if (idsBuilder.length() > 0) {
            idsBuilder.deleteCharAt(idsBuilder.length() - 1);
        }

        final String ids = idsBuilder.toString();

        int deleted = new Querier<Integer>().tryQuery(new DbQuery<Integer>() {
            @Override
            public Integer run(CursorContainer outCursor) {
                return getDb().delete("Dogears",
                        String.format(Locale.US, "%s IN (%s)", "DogearID", ids),
                        null);
            }
        });

        // A mismatch covers IDs missing from the table as well as duplicate entries in the list.
        if (deleted != dogears.size()) {
            Log.e(getClass().getName(), "Could not delete dogears " + dogears.toString());
        }
    }

    /**
     * Built from the stored columns; DogearID is set separately after construction.
     */
    private Dogear populateDogear(Cursor cursor) {
        Dogear result = new Dogear(
                getString(cursor, "ContentID"),
                getString(cursor, "EpubContentSource"),
                getString(cursor, "Anchor"),
                getDouble(cursor, "BookProgress"),
                getDouble(cursor, "ChapterProgress"),
                getInt(cursor, "ChapterNumber"),
                getLong(cursor, "DateCreated"));
        // Read through getColumnIndex directly rather than the getString helper.
        result.setDogearId(cursor.getString(cursor.getColumnIndex("DogearID")));
        return result;
    }

    /**
     * First stored rating for the content, or null.
     */
    public Rating getRating(String contentID) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append("Ratings")
                .append(" WHERE ").append("ContentID").append(" = ?")
                .append(" LIMIT 1");
        List<Rating> list = getRatings(query.toString(), new String[] { contentID });
        // An empty list gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Every rating, or only those with SentToServer = 0.
     */
    public List<Rating> getRatings(boolean getUnsentOnly) {
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append("Ratings");
        if (getUnsentOnly) {
            query.append(" WHERE ").append("SentToServer").append(" = 0");
        }
        return getRatings(query.toString(), null);
    }

    /**
     * Replaces each rating in turn with no transaction, so earlier ratings stay written if a later
     * one fails.
     */
    public void saveRatings(final List<Rating> ratings) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // Reused for every rating; each round overwrites the same three keys.
                ContentValues values = new ContentValues();
                for (Rating rating : ratings) {
                    values.put("ContentID", rating.getContentID());
                    values.put("UserRating", rating.getRating());
                    values.put("SentToServer", rating.isSentToServer());
                    try {
                        getDb().replaceOrThrow("Ratings", null, values);
                    } catch (SQLException e) {
                        // a rating that cannot be saved is skipped
                    }
                }
                return null;
            }
        });

    }

    /**
     * Deletes ratings by content ID; an empty list returns before any SQL.
     */
    public void deleteRatings(final List<Rating> ratings) {
        if (ratings.isEmpty()) {
            return;
        }
        StringBuilder idsBuilder = new StringBuilder();
        for (Rating rating : ratings) {
            idsBuilder.append("'").append(rating.getContentID()).append("',");
        }
        if (idsBuilder.length() > 0) {
            idsBuilder.deleteCharAt(idsBuilder.length() - 1);
        }
        final String ids = idsBuilder.toString();

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().delete("Ratings",
                        String.format(Locale.US, "%s IN (%s)", "ContentID", ids),
                        null);
                return null;
            }
        });

    }

    /**
     * Walks the cursor from its first row and builds a Rating from each row.
     */
    private List<Rating> getRatings(final String query, final String[] args) {
        return new Querier<List<Rating>>().tryQuery(new DbQuery<List<Rating>>() {
            @Override
            public List<Rating> run(CursorContainer outCursor) {
                Cursor cursor = getDb().rawQuery(query, args);
                outCursor.cursor = cursor;
                ArrayList<Rating> list = new ArrayList<Rating>();
                // On an empty cursor the loop is skipped because isAfterLast is already true.
                cursor.moveToFirst();
                while(!cursor.isAfterLast()) {
                    Rating rating = new Rating(
                            getString(cursor, "ContentID"),
                            getInt(cursor, "UserRating"),
                            getBoolean(cursor, "SentToServer"));
                    list.add(rating);
                    cursor.moveToNext();
                }
                return list;
            }
        });
    }

    /**
     * With retrieveContent, returns full content rows (Contents with Books and Magazines
     * left-joined) whose IDs are among the related volume IDs; otherwise it returns the
     * Related_Reading rows. Both exclude volumes in the fixed library tab and stop at maxItems.
     */
    public List<RelatedReading> getRelatedReading(String contentId, int maxItems, boolean retrieveContent) {
        final StringBuilder queryBuilder;
        if (retrieveContent) {
            queryBuilder = new StringBuilder()
                    .append("SELECT * FROM ")
                    .append("Contents").append(" c LEFT JOIN ").append("Books")
                    .append(" b ON c.").append("ContentID")
                    .append("=b.").append("ContentID")
                    .append(" LEFT JOIN ").append("Magazines").append(" m ON c.")
                    .append("ContentID").append("=m.").append("ContentID").append(" WHERE c.")
                    .append("ContentID").append(" IN ")
                    .append("(")
                        .append(createRelatedReadingQuery(maxItems, "VolumeID"))
                    .append(")");
        }
        else {
            final String selectionCols = "*";
            // Selects every Related_Reading column for populateRelatedReading.
            queryBuilder = createRelatedReadingQuery(maxItems, selectionCols);
        }
        String query = queryBuilder.toString();
        // contentId is used twice: as the related ID set on each result item and as the single ?
        // argument.
        return geRelatedReading(query, contentId, retrieveContent, contentId );
    }

    /**
     * Related volumes of the ? ID, minus those in the fixed library tab, capped by LIMIT;
     * selectionCols chooses between VolumeID alone, for the IN subquery, and all columns.
     */
    private StringBuilder createRelatedReadingQuery(int maxItems, String selectionCols) {
        StringBuilder queryBuilder = new StringBuilder()
                .append("SELECT ")
                .append(selectionCols)
                .append(" FROM ")
                .append("Related_Reading")
                .append(" WHERE ")
                .append("VolumeID").append(" NOT IN (")
                .append("SELECT ").append("TabContentID").append(" FROM ").append("Tab_Content")
                .append(" WHERE ").append("Name").append(" = '").append("abcdefff-ffff-ffff-ffff-fffffffffffd").append("')")
                .append(" AND ")
                .append("RelatedVolumeID").append(" = ? ")
                .append(" LIMIT ").append(maxItems);
        return queryBuilder;
    }

    /**
     * Writes each related reading in one transaction; each may also insert its content.
     */
    public void saveRelatedReading(final List<RelatedReading> relatedReadings) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    for (RelatedReading r : relatedReadings) {
                        insertRelatedReading(r);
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
     * Maps rows into RelatedReading items, either wrapping full content rows or reading
     * Related_Reading columns.
     */
    private List<RelatedReading> geRelatedReading(
            final String query,
            final String relatedContentId,
            final boolean contentPopulated,
            final String... args) {
        return new Querier<ArrayList<RelatedReading>>().tryQuery(new DbQuery<ArrayList<RelatedReading>>() {
            @Override
            public ArrayList<RelatedReading> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, args);
                ArrayList<RelatedReading> result = new ArrayList<RelatedReading>();

                while (outCursor.cursor.moveToNext()) {
                    RelatedReading item;
                    // Content rows carry no related ID, so the caller's ID is set on each item.
                    if (contentPopulated) {
                        Content content = populateContent(outCursor.cursor, false);
                        item = new RelatedReading();
                        item.setRelatedContentId(relatedContentId);
                        item.setContent(content);
                    }
                    else {
                        item = populateRelatedReading(outCursor.cursor);
                    }
                    result.add(item);
                }

                return result;
            }
        });
    }

    /**
     * Reads the three Related_Reading columns.
     */
    private RelatedReading populateRelatedReading(Cursor cursor) {
        RelatedReading relatedReading = new RelatedReading();
        relatedReading.setContentId(getString(cursor, "VolumeID"));
        relatedReading.setImageId(getString(cursor, "ImageID"));
        relatedReading.setRelatedContentId(getString(cursor, "RelatedVolumeID"));
        return relatedReading;
    }

    /**
     * Inserts the content first if it is missing, then upserts on (VolumeID, ImageID,
     * RelatedVolumeID). The update sets the same three values it matches on, so it only tells
     * whether such a row exists; when none does, a new row is written.
     */
    private void insertRelatedReading(RelatedReading r) {
        //Ensure the volume exists
        if (r.getContent() != null
                && r.getContentId() != null
                && !doesVolumeExist(r.getContentId())) {
            insertContent(r.getContent());
        }

        final StringBuilder whereClause = new StringBuilder()
                .append("VolumeID")
                .append(" = ?").append(" ")
                .append(" AND ").append("ImageID")
                .append(" = ?").append(" ")
                .append(" AND ").append("RelatedVolumeID")
                .append(" = ?");
        final String[] whereArgs = new String[] { r.getContentId(),
                r.getImageId(),
                r.getRelatedContentId()};

        // Rewrites the matched row with identical values; the count is all that matters.
        int updated = getDb().update("Related_Reading",
                getUpdateRelatedReadingContentValues(r),
                whereClause.toString(),
                whereArgs);

        // Zero rows updated means the row is absent, so it is written.
        if (updated == 0) {
            //no existing related reading found

            getDb().replaceOrThrow(
                    "Related_Reading",
                    null,
                    getUpdateRelatedReadingContentValues(r));
        }
    }

    /**
     * Serves both the update and the insert.
     */
    private ContentValues getUpdateRelatedReadingContentValues(RelatedReading r) {
        ContentValues values = new ContentValues();
        values.put("VolumeID", r.getContentId());
        values.put("RelatedVolumeID", r.getRelatedContentId());
        values.put("ImageID", r.getImageId());
        return values;
    }


    private Map<String, String> getColumnTypes(String tableName) {
        final String query = String.format(Locale.US, "PRAGMA table_info(%s)", tableName);

        return new Querier<Map<String, String>>().tryQuery(new DbQuery<Map<String, String>>() {
            @Override
            public Map<String, String> run(CursorContainer outCursor) {
                Map<String, String> result = new HashMap<String, String>();

                outCursor.cursor = getDb().rawQuery(query, null);

                Cursor cursor = outCursor.cursor;
                while(cursor.moveToNext()) {
                    String columnName = cursor.getString(cursor.getColumnIndex("name"));
                    String columnType = cursor.getString(cursor.getColumnIndex("type"));

                    result.put(columnName, columnType);
                }

                return result;
            }
        });
    }

    /**
     * One JSON object per row, in cursor order.
     */
    private JSONArray getResultsAsJSON(Cursor cursor, Map<String, String> columnTypes) {
        JSONArray result = new JSONArray();

        while (cursor.moveToNext()) {
            result.put(getRowAsJSON(cursor, columnTypes));
        }

        return result;
    }

    /**
     * Converts each cell by its declared type: real to double; integer, long or short to long;
     * text to string; bit to boolean. Any other type, or a column missing from the map, is logged
     * and left out.
     */
    private JSONObject getRowAsJSON(Cursor cursor, Map<String, String> columnTypes) {
        JSONObject result = new JSONObject();

        for (int i = 0; i < cursor.getColumnCount(); ++i) {
            String column = cursor.getColumnName(i);
            String type = columnTypes.get(column);
            try {
                if ("real".equalsIgnoreCase(type)) {
                    result.put(column, cursor.getDouble(i));
                }
                else if ("integer".equalsIgnoreCase(type)
                        || "long".equalsIgnoreCase(type)
                        || "short".equalsIgnoreCase(type)) {
                    result.put(column, cursor.getLong(i));
                }
                else if ("text".equalsIgnoreCase(type)) {
                    result.put(column, cursor.getString(i));
                }
                else if ("bit".equalsIgnoreCase(type)) {
                    // Goes through the getBoolean helper by name, unlike the index-based getters
                    // above.
                    result.put(column, getBoolean(cursor, column));
                }
                else {
                    com.garridex.readerlibrary.util.Log.e(getClass().getName(),
                            "Unrecognized column type: " + type);
                }
            } catch (JSONException e) {
                com.garridex.readerlibrary.util.Log.e(getClass().getName(),
                        "Could not convert row to JSON.",
                        e);
            }
        }

        return result;
    }

    /**
     * Expects the cursor on its first row; PageSpread is stored by name, and valueOf throws on an
     * unknown one.
     */
    private List<SpineItem> populateSpineItemList(Cursor cursor) {
        List<SpineItem> spineItems = new ArrayList<SpineItem>();
        do {
            int order = getInt(cursor, "EPubItemOrder");
            String epubItemIdRef = getString(cursor, "EPubItemIdRef");
            PageSpreadType pageSpreadType = PageSpreadType.valueOf(getString(cursor, "PageSpread"));

            spineItems.add(new SpineItem(order, epubItemIdRef, pageSpreadType));
            cursor.moveToNext();
        } while (!cursor.isAfterLast());
        return spineItems;
    }

    /**
     * Spine entries of a volume in EPubItemOrder order; none gives an empty list.
     */
    public List<SpineItem> getSpineItems(final String volumeID) {
        final String spineItemQuery =
                String.format(Locale.US, "SELECT * from %s WHERE %s = ? ORDER BY %s ASC",
                        "Spine",
                        "ContentID",
                        "EPubItemOrder");

        return new Querier<List<SpineItem>>().tryQuery(new DbQuery<List<SpineItem>>() {
            @Override
            public List<SpineItem> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(spineItemQuery, new String[]{volumeID});
                List<SpineItem> spineItems;
                // Needed because populateSpineItemList reads before it advances.
                if (outCursor.cursor.moveToFirst()) {
                    spineItems = populateSpineItemList(outCursor.cursor);
                } else {
                    spineItems = new ArrayList<SpineItem>();
                }
                return spineItems;
            }
        });
    }

    /**
     * Removes all spine rows of the volume.
     */
    public void deleteSpineItems(final String volumeID) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                removeSpineItems(volumeID);
                return null;
            }
        });
    }

    /**
     * Replaces all spine rows of the volume in one transaction.
     */
    public void saveSpineItems(final String volumeID, final List<SpineItem> spineItems) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    // Cleared first so the insertOrThrow calls below do not clash with old rows.
                    removeSpineItems(volumeID);
                    for (SpineItem spineItem : spineItems) {
                        getDb().insertOrThrow("Spine", null, getSpineItemValues(volumeID, spineItem));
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
     * One Spine row per item, keyed by volume and order.
     */
    private ContentValues getSpineItemValues(String volumeID, SpineItem spineItem) {
        ContentValues values = new ContentValues();
        values.put("ContentID", volumeID);
        values.put("EPubItemOrder", spineItem.getEPubItemOrder());
        values.put("EPubItemIdRef", spineItem.getEPubItemIdRef());
        // A null page spread is stored as NONE, so valueOf always receives a name on read.
        values.put("PageSpread",
                spineItem.getPageSpreadType() != null ? spineItem.getPageSpreadType().name() : PageSpreadType.NONE.name());
        return values;
    }

    private void removeSpineItems(String volumeID) {
        getDb().delete(
                "Spine",
                "ContentID = ?",
                new String[]{volumeID});
    }

    /**
     * Rewrites the old path prefix to the new one in EPubItems in two steps: it reads every key
     * into memory, then updates each row by its old key in one transaction. String.replace changes
     * every occurrence, not just the leading one, so prefix 'a/' on 'a/x/a/y' gives 'b/x/b/y'.
     */
    public void migrateAllEPubItemPaths(final String oldPrefix, final String newPrefix) {
        final String query = String.format(
                Locale.US,
                "SELECT %s, %s, %s FROM %s",
                "EPubItemKey",
                "ImageItemKey",
                "FullPath",
                "EPubItems");

        // The read finishes before any update, so the loop below works on a fixed list.
        final List<String[]> ePubItemColumns = new Querier<List<String[]>>().tryQuery(new DbQuery<List<String[]>>() {
            @Override
            public List<String[]> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, null);
                List<String[]> ePubItemColumns = new ArrayList<String[]>();
                while (outCursor.cursor.moveToNext()) {
                    String ePubItemKey = getString(outCursor.cursor, "EPubItemKey");
                    String imageItemKey = getString(outCursor.cursor, "ImageItemKey");
                    String fullPath = getString(outCursor.cursor, "FullPath");
                    ePubItemColumns.add(new String[] { ePubItemKey, imageItemKey, fullPath });
                }
                return ePubItemColumns;
            }
        });

        // All updates share one transaction; an exception leaves every row unchanged.
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {
                    //Update all the epub items, epub item image keys, and full path components
                    for (String[] ePubItemColumnValues : ePubItemColumns) {
                        String oldEPubItemKey = ePubItemColumnValues[0];
                        String newEPubItemKey = oldEPubItemKey;
                        // Only keys that start with the old prefix are changed; the rest are
                        // written back as they are.
                        if (newEPubItemKey.startsWith(oldPrefix)) {
                            newEPubItemKey = newEPubItemKey.replace(oldPrefix, newPrefix);
                        }

                        String imageItemKey = ePubItemColumnValues[1];
                        // An empty or null image key is written back unchanged.
                        if (!TextUtils.isEmpty(imageItemKey)) {
                            if (imageItemKey.startsWith(oldPrefix)) {
                                imageItemKey = imageItemKey.replace(oldPrefix, newPrefix);
                            }
                        }

                        String fullPath = ePubItemColumnValues[2];
                        // Same rule for the full path.
                        if (fullPath.startsWith(oldPrefix)) {
                            fullPath = fullPath.replace(oldPrefix, newPrefix);
                        }

                        ContentValues values = new ContentValues();
                        values.put("EPubItemKey", newEPubItemKey);
                        values.put("ImageItemKey", imageItemKey);
                        values.put("FullPath", fullPath);

                        // Matched on the old key, since this row's key may have just changed.
                        getDb().update(
                                "EPubItems",
                                values,
                                "EPubItemKey = ?",
                                new String[] { oldEPubItemKey });
                    }

                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });

    }

    /**
     * Sets ImagesOnlyStatus to UNKNOWN for every book, or for one. With resetAll false and an
     * empty ID nothing changes, though the transaction still commits.
     */
    public void resetImagesOnlyStatus(final boolean resetAll, final String contentID) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(
                            "ImagesOnlyStatus",
                            Volume.ImagesOnlyStatus
                                    .toInt(Volume.ImagesOnlyStatus.UNKNOWN));

                    // resetAll takes priority and ignores contentID.
                    if (resetAll) {
                        getDb().update("Books", contentValues, null, null);
                    } else if (!TextUtils.isEmpty(contentID)) {
                        getDb().update(
                                "Books",
                                contentValues,
                                "ContentID = ?",
                                new String[] { contentID });
                    }
                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * Same pattern for RenditionSpread, which is set to UNKNOWN by name.
     */
    public void resetRenditionSpreadType(final boolean resetAll, final String contentID) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(
                            "RenditionSpread",
                            RenditionSpreadType.UNKNOWN.name());

                    if (resetAll) {
                        getDb().update("Books", contentValues, null, null);
                    } else if (!TextUtils.isEmpty(contentID)) {
                        getDb().update(
                                "Books",
                                contentValues,
                                "ContentID = ?",
                                new String[] { contentID });
                    }
                    getDb().setTransactionSuccessful();
                }
                finally {
                    getDb().endTransaction();
                }
                return null;
            }
        });

    }

    /**
     * Same pattern; LastBtbFetchDate is set to 0 for every book or for one.
     */
    public void resetLastBtbFetchDate(final boolean resetAll, final String bookId) {
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().beginTransaction();
                try {

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(
                            "LastBtbFetchDate",
                            0);

                    if (resetAll) {
                        getDb().update("Books", contentValues, null, null);
                    } else if (!TextUtils.isEmpty(bookId)) {
                        getDb().update(
                                "Books",
                                contentValues,
                                "ContentID = ?",
                                new String[] { bookId });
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
     * Library contents where one column equals a value; columnName goes into the SQL text and the
     * value is bound.
     */
    public List<Content> getLibraryContents(final String columnName, final String value) {
        final String query = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ?", "LibraryContent", columnName);

        return new Querier<List<Content>>().tryQuery(new DbQuery<List<Content>>() {
            @Override
            public List<Content> run(CursorContainer outCursor) {
                List<Content> contents = new ArrayList<Content>();
                outCursor.cursor = getDb().rawQuery(query, new String[] { value });
                while (outCursor.cursor.moveToNext()) {
                    Content content = populateContent(outCursor.cursor, true);
                    contents.add(content);
                }
                return contents;
            }
        });
    }

    /**
     * Non-side-loaded volumes keyed by ID; the origin is compared with SIDE_LOADED's ordinal as a
     * bound string.
     */
    public HashMap<String, Content> getAllCloudLibraryVolumes() {
        String selection = String.format(
                Locale.ENGLISH,
                "WHERE %s != ? AND %s = 'Volume'",
                "ContentOrigin", "ContentType");
        return getLibraryContents(
                selection,
                new String[] { Integer.toString(ContentOrigin.SIDE_LOADED.ordinal()) });
    }

    /**
     * Same filter for magazines.
     */
    public HashMap<String, Content> getAllCloudLibraryMagazines() {
        String selection = String.format(
                Locale.ENGLISH,
                "WHERE %s != ? AND %s = 'Magazine'",
                "ContentOrigin", "ContentType");
        return getLibraryContents(
                selection,
                new String[] { Integer.toString(ContentOrigin.SIDE_LOADED.ordinal()) });
    }

    /**
     * Same filter for magazines and stacks together; the parentheses keep the OR inside the AND.
     */
    public HashMap<String, Content> getAllCloudLibraryMagazinesAndStacks() {
        String selection = String.format(
                Locale.ENGLISH,
                "WHERE %s != ? AND (%s = 'Magazine' OR %s = 'Stack')",
                "ContentOrigin", "ContentType", "ContentType");
        return getLibraryContents(
                selection,
                new String[] { Integer.toString(ContentOrigin.SIDE_LOADED.ordinal()) });
    }

    /**
     * An empty clause and no arguments read every LibraryContent row.
     */
    public HashMap<String, Content> getAllLibraryContents() {
        return getLibraryContents("", new String[0]);
    }

    /**
     * Defaults the table to LibraryContent.
     */
    private HashMap<String, Content> getLibraryContents(String whereClause, String[] whereSelectionArgs) {
        return getLibraryContents(whereClause, whereSelectionArgs, "LibraryContent");
    }

    /**
     * The clause is appended before the format call, so a % inside it would be read as a format
     * specifier.
     */
    private HashMap<String, Content> getLibraryContents(String whereClause, final String[] whereSelectionArgs, String table) {
        String query = "SELECT * FROM %s";
        // Without a clause the query reads the whole table.
        if (!TextUtils.isEmpty(whereClause)) {
            query += " " + whereClause;
        }
        final String finalQuery = String.format(Locale.ENGLISH,
                query,
                table);

        return new Querier<HashMap<String, Content>>().tryQuery(new DbQuery<HashMap<String, Content>>() {
            @Override
            public HashMap<String, Content> run(CursorContainer outCursor) {
                HashMap<String, Content> libraryContents = new HashMap<String, Content>();
                outCursor.cursor = getDb().rawQuery(finalQuery, whereSelectionArgs);
                while (outCursor.cursor.moveToNext()) {
                    Content content = populateContent(outCursor.cursor, true);
                    libraryContents.put(content.getId(), content);
                }
                return libraryContents;
            }
        });
    }

    /**
     * Counts new magazine issues per publication and copies them into an in-memory MatrixCursor
     * with columns mag_publication_id and mag_new_count, so the returned cursor does not depend on
     * the query cursor held in the container.
     */
    public Cursor getNewMagazineCount() {
        final String query =
                String.format(
                        Locale.US,
                        "SELECT %s, COUNT(*) AS %s FROM %s WHERE %s = 1 AND %s = ? GROUP BY %s",
                        "PublicationID",
                        "new_item_count",
                        "LibraryContent",
                        "IsNew",
                        "ContentType",
                        "PublicationID");
        final String[] selectionArgs = new String[] { ContentType.Magazine.name() };

        return new Querier<Cursor>().tryQuery(new DbQuery<Cursor>() {
            @Override
            public Cursor run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, selectionArgs);
                // The column names are the ones callers read from the returned cursor.
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{
                        "mag_publication_id",
                        "mag_new_count"});
                while (outCursor.cursor.moveToNext()) {
                    String publisherID = getString(outCursor.cursor, "PublicationID");
                    matrixCursor.addRow(new Object[]{
                            publisherID,
                            getInt(outCursor.cursor, "new_item_count")
                    });
                }
                return matrixCursor;
            }
        });
    }

    /**
     * Issues of a publication that are in Contents and Magazines but not in LibraryContent, marked
     * as not in the library.
     */
    public List<Content> getBackIssueMagazines(final String publicationId) {
        final List<Content> magazines = new ArrayList<Content>();
        final String query = String.format(
                Locale.US,
                "SELECT * FROM %s c LEFT JOIN %s m ON c.%s = m.%s WHERE %s = ? AND c.%s NOT IN (SELECT %s FROM %s WHERE ContentType = 'Magazine') ",
                "Contents",
                "Magazines",
                "ContentID",
                "ContentID",
                "PublicationID",
                "ContentID",
                "ContentID",
                "LibraryContent");
        return new Querier<List<Content>>().tryQuery(new DbQuery<List<Content>>() {
            @Override
            public List<Content> run(CursorContainer outCursor) {
                outCursor.cursor = getDb().rawQuery(query, new String[] { publicationId });
                while (outCursor.cursor.moveToNext()) {
                    // false, because these rows are by definition outside the library.
                    magazines.add(populateContent(outCursor.cursor, false));
                }
                return magazines;
            }
        });
    }

    /**
     * Picks one library issue of a publication: not-new rows first (IsNew ASC), then most recently
     * read, then newest publication date, with LIMIT 1. The cast requires the row's type to be
     * Magazine.
     */
    public Magazine getCurrentMagazineIssue(final String publicationId) {
        final String[] selectionArgs = new String[]{publicationId};

        return new Querier<Magazine>().tryQuery(new DbQuery<Magazine>() {
            @Override
            public Magazine run(CursorContainer outCursor) {
                outCursor.cursor = getDb().query(
                        "LibraryContent",
                        null,
                        "PublicationID = ?",
                        selectionArgs,
                        null,
                        null,
                        "IsNew ASC, DateLastRead DESC, "
                                + "PublicationDate DESC ",
                        "1");
                return outCursor.cursor.moveToFirst()
                        ? (Magazine) populateContent(outCursor.cursor, true)
                        : null;
            }
        });
    }

    /**
     * Updates only ZoomScale of the magazine's row.
     */
    public void updateMagazineZoom(final String magazineId, final double scale) {
        final ContentValues values = new ContentValues();
        values.put("ZoomScale", scale);
        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                getDb().update("Magazines", values, "ContentID=?", new String[]{magazineId});
                return null;
            }
        });
    }

    /**
     * Sets IsFinished on every given ID in Contents; an empty list gives IN (''), which matches
     * only an empty ID.
     */
    public void setContentsFinished(final List<String> contentIds) {
        final ContentValues values = new ContentValues();
        values.put("IsFinished", true);

        new Querier<Void>().tryQuery(new DbQuery<Void>() {
            @Override
            public Void run(CursorContainer outCursor) {
                // Built inside run, and the IDs are quoted straight into the where clause with no
                // bound arguments.
                String contentIDs = "('" + TextUtils.join("','", contentIds) + "')";

                getDb().update(
                        "Contents", values,
                        "ContentID IN " + contentIDs,
                        null);
                return null;
            }
        });
    }
}
