package com.mirivio.android.providers.content;

import com.mirivio.android.providers.ContentDisplayInfo;
import com.mirivio.android.util.Visitor;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Book;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.PageSpreadType;
import com.mirivio.android.content.Rating;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.recommendations.FeedbackType;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.helpers.db.WhereBuilderConnector;
import com.mirivio.android.helpers.db.WhereBuilderExpression;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.SqlBuilder;
import com.mirivio.android.providers.api.onestore.enums.OriginCategory;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.librarysearch.LibrarySearchQueryBuilder;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.data.ChapterPulseData;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Each injected field below is filled in the constructor, and the class keeps no other instance
 * state, so every call reads and writes the database directly.
 */
public class ContentDbProvider extends DbProviderImpl {

    private static final String LOG_TAG = ContentDbProvider.class.getName();

    /**
     * Converts between the absolute paths used in memory and the relative paths and path keys
     * written to EPubItems and Anchors; writes here always use the relative form and reads restore
     * the absolute one.
     */
    @Inject ContentPathConverter mContentPathConverter;
    /**
     * Supplies the content ids of a custom shelf for getShelfContents.
     */
    @Inject TagsProvider mTagsProvider;
    /**
     * Shared with every ContentTransformer built in this class and also used directly to save a
     * book's phonetic pronunciations during an insert.
     */
    @Inject PhoneticPronunciationsDbProvider mPhoneticPronunciationsDbProvider;
    @Inject EPubUtil mEPubUtil;
    /**
     * Looked up by content id when removeContents decides which Bookmarks rows to delete.
     */
    @Inject EntitlementsProvider mEntitlementsProvider;
    /**
     * Decides whether audiobooks are shown, which changes the content types used by the shelf,
     * current-reads and custom-shelf queries, and is passed into LibrarySearchQueryBuilder.
     */
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject BookmarkProvider mBookmarkProvider;

    public ContentDbProvider(final Context context) {
        super(context);
        Application.getAppComponent().inject(this);
    }

    /**
     * Sets the values for columns from ContentView
     *
     * @param content The Content to save
     */
    void saveContent(final Content content) {
        // insertContent opens its own transaction, so the Contents row and its per-type rows are
        // written together or not at all.
        new Querier<Void>().tryQuery(container->{
            insertContent(content);
            return null;
        });
    }

    /**
     * Updates only the columns present in contentValues on the Contents row whose ContentID equals
     * the item's id. A null item does nothing, and an id with no row changes nothing, since update
     * never inserts. insertRecommendation uses it to refresh AverageRating on content already
     * stored.
     */
    private void updateContentValues(final ListItem item, final ContentValues contentValues) {
        if (item == null) {
            return;
        }
        final String query = String.format(Locale.US, " %s = ? ", "ContentID");
        final String[] args = new String[]{item.getId()};
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                getDb().update("Contents", contentValues, query, args);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Sets the values for columns from ContentView
     *
     * @param contents The Collection of Content objects to save
     */
    void saveContents(final Iterable contents) {
        // One transaction spans the whole batch, so a failure on any element, including a
        // ClassCastException from the unchecked cast when an element is not a Content, leaves it
        // unsuccessful and rolls back every row written for the batch. Each element goes through
        // doContentInsert directly rather than insertContent.
        new Querier<Void>().tryQuery(container-> {
            try {
                getDb().beginTransaction();
                for (final Content content : (Iterable<Content>)contents) {
                    doContentInsert(content);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Runs the SQL that SqlBuilder builds for the given parameters and maps each row with
     * populateContent; every result is cast to ListItem, so the query must only yield rows whose
     * content types produce ListItem objects.
     */
    public List getMostRecentlyReadContents(final SqlBuilder.RecentlyReadVolumesParams recentlyReadVolumesParams) {
        final String getMostRecentlyReadVolumesQuery = SqlBuilder.INSTANCE.getMostRecentlyReadVolumes(recentlyReadVolumesParams);
        final List<ListItem> mostRecentBooks = new Querier<List<ListItem>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(getMostRecentlyReadVolumesQuery, null);
            final List<ListItem> recentList = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                final ListItem item = (ListItem) populateContent(container);
                recentList.add(item);
            }
            return recentList;
        });
        // A null from tryQuery becomes an immutable empty list, so callers never receive null but
        // must not add to the result.
        return (mostRecentBooks == null) ? Collections.<ListItem>emptyList() : mostRecentBooks;
    }

    /**
     * A null or empty revision id returns null without touching the database; otherwise the result
     * is the first element of a one-id lookup in the LibraryContent view, so content outside the
     * library also yields null. The sort order cannot matter for a single row.
     */
    @Nullable
    Content getLibraryContent(final String revisionId) {
        if (TextUtils.isEmpty(revisionId)) return null;
        final List<Content> content = getLibraryContents(Collections.singleton(revisionId), SortType.BY_TITLE);
        return !content.isEmpty() ? content.get(0) : null;
    }

    /**
     * Returns a new mutable list: empty for a null or empty id collection, otherwise the
     * LibraryContent rows whose ContentID is in the collection. Rows are first gathered in a map
     * keyed by id, so duplicates give one element, and the map's unordered values are then sorted
     * with the sort type's comparator.
     */
    List<Content> getLibraryContents(final Collection<String> contentIds, final SortType sortType) {
        List<Content> contentList = new ArrayList<Content>();
        if (contentIds != null && !contentIds.isEmpty()) {
            final Where where = WhereBuilder.create()
                    .in("ContentID", contentIds)
                    .build();
            contentList = new ArrayList(getLibraryContents(where).values());
            Collections.sort(contentList, sortType.getSortingComparator());
        }
        return contentList;
    }

    /**
     * Caches in an int preference whether SQLite has a REGEXP function: -1 means not yet checked,
     * 0 missing, 1 present. The probe only runs while the value is -1; afterwards calls just read
     * the preference and never touch the database.
     */
    private boolean checkRegexSupport() {
        final SettingsProvider.IntPrefs supportsRegex = SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX;
        if (supportsRegex.get() == -1) {
            // The probe is an ordinary library search for the text "a" built with regex enabled;
            // only whether it compiles matters, and its cursor is left in the container for
            // tryQuery.
            final String query = new LibrarySearchQueryBuilder(mAudiobooksFeature, true, true).buildSearchQuery("a");
            new Querier<Void>().tryQuery(container-> {
                try {
                    container.cursor = getDb().rawQuery(query, null);
                } catch (final SQLiteException e) {
                    Log.e(LOG_TAG, "Exception while checking db regex support: " + e);
                    // Only the missing-function message stores 0. Any other SQLiteException leaves
                    // the value at -1, and the check below then stores 1 just as a successful
                    // query does.
                    if (e.getMessage().contains("no such function: REGEXP")) {
                        SettingsProvider.IntPrefs.SETTINGS_SQLITE_SUPPORTS_REGEX.put(0);
                    }
                }
                return null;
            });

            // Still -1 here means the probe did not report a missing REGEXP function, so support
            // is recorded as 1.
            if (supportsRegex.get() == -1) {
                supportsRegex.put(1);
            }
        }
        return (supportsRegex.get() == 1);
    }

    /**
     * Visits at most searchLimit library volumes whose title, author, inverted author, publisher or
     * description matches the SQL LIKE pattern, title matches first. Match type 1 is title, 2 author
     * (an inverted-author match counts as an author match), 4 publisher, 5 description.
     */
    public void searchLibraryContents(String searchText, final Visitor<ContentDisplayInfo> visitor, int searchLimit) {
        // Example: searchText "%tolk%" matching a row's Author and Description gives matchType 2,
        // since CASE returns the first WHEN that holds; a row matching nothing gets 0 and is
        // dropped by the WHERE. The text is bound as given to every LIKE, so any wildcards must
        // already be in it, and searchLimit is formatted into LIMIT with %d. Rows sort by
        // matchType only, so order within one type is left to SQLite.
        final String query =
                String.format(
                        Locale.US,
                        "SELECT ContentID, Title, Author, ImageID, InvertedAuthor,  " + " (CASE  " + " WHEN Title LIKE ? THEN 1 "
                                + " WHEN Author LIKE ? THEN 2 " + " WHEN InvertedAuthor LIKE ? THEN 3 "
                                + " WHEN Publisher LIKE ? THEN 4 " + " WHEN Description LIKE ? THEN 5 " + " ELSE 0 "
                                + " END) AS matchType FROM %1$s WHERE ( matchType > 0)"
                                + " ORDER BY matchType ASC LIMIT %2$d",
                        "LibraryContent", searchLimit);
        // Five copies because the CASE holds five LIKE placeholders, bound in order.
        final String[] searchArgs = new String[] { searchText, searchText, searchText, searchText, searchText };

        new Querier<Void>().tryQuery(cursorContainer -> {
            Cursor cursor = getDb().rawQuery(query, searchArgs);
            cursorContainer.cursor = cursor;
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT list: 0 ContentID, 1 Title, 2 Author, 3
                // ImageID, 4 InvertedAuthor, 5 matchType.
                int type = cursor.getInt(5);
                // An inverted-author match passes the InvertedAuthor column as the author text,
                // the form that actually matched, while its type is folded into 2.
                boolean inverted = type == 3;
                if (inverted) {
                    type = 2;
                }
                visitor.visit(new ContentDisplayInfo(cursor.getString(0), cursor.getString(1),
                        cursor.getString(inverted ? 4 : 2), cursor.getString(3), type));
            }
            return null;
        });
    }

    /**
     * LibrarySearchQueryBuilder receives the search text itself and embeds it in the SQL, so no
     * bind arguments are passed; checkRegexSupport decides whether the builder may use REGEXP and
     * may run its probe query first. Rows come back in cursor order as Content objects in an
     * ArrayList.
     */
    Collection<Content> searchLibraryContents(final String searchText) {
        final String query = new LibrarySearchQueryBuilder(mAudiobooksFeature, false, checkRegexSupport()).buildSearchQuery(searchText);
        final Collection<Content> contentResultList = new ArrayList<>();
        return new Querier<Collection<Content>>().tryQuery(container -> {
            container.cursor = getDb().rawQuery(query, null);
            while (container.cursor.moveToNext()) {
                contentResultList.add(populateContent(container));
            }
            return contentResultList;
        });
    }

    /**
     * Counts LibraryContent rows per Author value and keeps the largest group; when authors tie,
     * SQLite picks which is returned, and rows with a NULL Author form one group of their own. An
     * empty library gives AuthorCount(null, 0).
     */
    public AuthorCount getAuthorWithMostVolumesInLibrary() {
        final String query = String.format(Locale.US, "SELECT count(*) as c, Author FROM %s GROUP BY Author ORDER BY c DESC LIMIT 1", "LibraryContent");
        return new Querier<AuthorCount>().tryQuery(container -> {
            container.cursor = getDb().rawQuery(query, null);
            if (container.cursor.moveToFirst()) {
                return new AuthorCount(getString(container.cursor, "Author"), getInt(container.cursor, "c"));
            }
            return new AuthorCount(null, 0);
        });
    }

    /**
     * Exact Author match with the name bound as an argument; titles come back in the view's order
     * since there is no ORDER BY.
     */
    public List<String> getTitlesForAuthor(final String authorName) {
        return getStringListValue(String.format(Locale.US, "SELECT Title FROM %1$s WHERE Author = ?", "LibraryContent"), new String[]{authorName});
    }

    /**
     * Counts LibraryContent rows in two format passes: the first fills the table name and writes a
     * literal %s back into the string, the second inserts the WHERE statement built below.
     * Example: filter ALL with includePreviews false gives "SELECT COUNT(*) FROM LibraryContent
     * WHERE IsPurchased == 1 OR ContentOrigin == n", n being the side-loaded ordinal; ALL with
     * includePreviews true has no WHERE at all.
     */
    public int getLocalLibrarySize(ContentFilter filter, boolean includePreviews) {
        String query = String.format(Locale.US, "SELECT COUNT(*) FROM %s %s", "LibraryContent", "%s");
        String contentOriginClause;
        String whereStatement = "";

        // ALL needs no origin restriction, so only other filters ask ContentFilter for an origin
        // clause; an empty clause from it leaves the statement without WHERE.
        if (filter == ContentFilter.ALL) {
            contentOriginClause = "";
        } else {
            contentOriginClause = ContentFilter.sqlWhereClauseForContentOrigin(filter);
        }

        if (!TextUtils.isEmpty(contentOriginClause)) {
            whereStatement = String.format(Locale.ENGLISH, " WHERE %s ", contentOriginClause);
        }

        // Appends with AND when an origin clause already opened the WHERE, otherwise opens the
        // WHERE itself.
        if (!includePreviews) {
            if (!TextUtils.isEmpty(whereStatement)) {
                whereStatement += String.format(Locale.ENGLISH, " AND %s == %d", "IsPurchased", 1);
            } else {
                whereStatement = String.format(Locale.ENGLISH, " WHERE %s == %d", "IsPurchased", 1);
            }

            // Side-loaded items count even though they are not purchased
            if (filter == ContentFilter.SIDE_LOADED || filter == ContentFilter.ALL) {
                // Appended without parentheses, and AND binds tighter than OR, so the result reads
                // (origin clause AND purchased) OR side-loaded; for SIDE_LOADED that counts every
                // side-loaded row, purchased or not.
                whereStatement += String.format(Locale.ENGLISH, " OR %s == %d", "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal());
            }
        }

        // Second format pass: the WHERE text replaces the %s kept from the first pass; an empty
        // string leaves a bare count over the whole view.
        query = String.format(query, whereStatement);

        return getIntValue(query, null);
    }

    /**
     * Retrieves EpubItems from the EpubItems and Anchors table. Joins using EPubItems.epubItemKey =
     * Anchors.anchorEPubItemKey
     *
     * @param volumeId
     * @return a Map<epubItemKey, EPubItem>
     */
    @NonNull
    public EPubDecryptKeysStringStorableHashmap getEPubItems(final String volumeId) {
        // The LEFT JOIN yields one row per anchor of each item of the volume and one row with NULL
        // anchor columns for an item without anchors, so an item with three anchors spans three
        // rows. The loop builds the EPubItem from its first row and adds one anchor per row. An
        // unknown volume returns the empty map, which still carries the volume id.
        final String query = String.format(Locale.US, "SELECT * FROM %s e LEFT JOIN %s a ON e.%s = a.%s WHERE e.%s = ?", "EPubItems", "Anchors", "EPubItemKey", "AnchorEPubItemKey", "ParentContentID");
        return new Querier<EPubDecryptKeysStringStorableHashmap>().tryQuery(container-> {
            final EPubDecryptKeysStringStorableHashmap epubItems = new EPubDecryptKeysStringStorableHashmap(volumeId);
            container.cursor = getDb().rawQuery(query, new String[]{volumeId});
            if (!container.cursor.moveToFirst()) {
                return epubItems;
            }

            do {
                // Stored keys are relative path keys; turning them back into absolute keys makes
                // the map match the keys insertEPubItems was given and gathers all rows of one
                // item under one key.
                final String key = mContentPathConverter.toAbsolutePathKey(container.getString("EPubItemKey"));
                // Later rows of an item already in the map only contribute their anchor; the item
                // columns are not read again.
                if (!epubItems.containsKey(key)) {
                    epubItems.put(key, populateEPubItem(container));
                }
                // A NULL AnchorValue marks the LEFT JOIN row of an item without anchors, so
                // nothing is added.
                if (container.getString("AnchorValue") != null) {
                    epubItems.get(key).addAnchor(populateAnchor(container));
                }
            } while (container.cursor.moveToNext());

            return epubItems;
        });
    }

    /**
     * removeContent clears the volume's EPub items, highlights, pulse data, comments and dogears
     * in one transaction; the Contents, Books, Volumes and other type rows are not touched by it.
     */
    void deleteContent(final String contentId) {
        new Querier<Void>().tryQuery(container-> {
            removeContent(contentId);
            return null;
        });
    }

    /**
     * Deletes only EPubItems rows whose ParentContentID matches; Anchors rows, keyed by item key,
     * stay as they are.
     */
    void deleteEPubItems(final String contentId) {
        new Querier<Void>().tryQuery(container-> {
            removeEPubItems(contentId);
            return null;
        });
    }

    /**
     * Returns the number of preview volumes in the library
     */
    int getNumPreviewsInLibrary() {
        // The accessibility value is inserted as a quoted literal through its toString, so it must
        // match the text stored in the view's Accessibility column.
        final String query = String.format(Locale.US, "SELECT COUNT(c.%s) FROM %s c WHERE %s = '%s'",
                "ContentID",
                "LibraryContent",
                "Accessibility",
                ReadableEntitlementAccessibility.Preview);
        return getIntValue(query, null);
    }

    /**
     * Counts side-loaded rows in the Contents table itself rather than the LibraryContent view the
     * other counters read; the origin is stored as the enum ordinal, so reordering ContentOrigin
     * changes what matches.
     */
    int getNumSideLoadedContent() {
        final String query = String.format(Locale.US,
                "SELECT COUNT(%s) FROM %s WHERE %s=%d",
                "ContentID",
                "Contents",
                "ContentOrigin",
                ContentOrigin.SIDE_LOADED.ordinal());
        return getIntValue(query, null);
    }

    /**
     * Same ordinal comparison as getNumSideLoadedContent but against the LibraryContent view,
     * returning one SideLoadedUniqueID per matching row.
     */
    @NonNull List<String> getSideLoadedUniqueIDs() {
        final String query = String.format(Locale.US,
                "SELECT SideLoadedUniqueID FROM %s WHERE ContentOrigin = %d",
                "LibraryContent",
                ContentOrigin.SIDE_LOADED.ordinal());
        return getStringListValue(query, null);
    }

    /**
     * A set, so an image shared by several library items appears once.
     */
    Set<String> getLibraryImageIds() {
        return getStringHashSetValueFromLibraryView(null, "ImageID");
    }

    /**
     * Wraps one doContentInsert in a transaction so its table writes succeed or fail together.
     * Called inside another transaction, as from insertRecommendation or insertRelatedReading,
     * Android nests it: the writes commit only when the outer transaction does, and a failure here
     * marks the outer one failed too.
     */
    private void insertContent(final Content content) {
        getDb().beginTransaction();
        try {
            doContentInsert(content);
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Upserts one content object across the type tables, all keyed by one ContentID Where:
     * Contents always, then Magazines for a magazine; any other type is cast to Book and gets a
     * Books row and its pronunciations, then Volumes plus EPub items for a Volume or Audiobooks
     * for an Audiobook. Example: an Audiobook writes Contents, Books, pronunciations and
     * Audiobooks, but no Volumes or EPub rows. Both callers wrap it in a transaction.
     */
    private void doContentInsert(final Content content) {
        final ContentType contentType = content.getType();
        // A fresh transformer per call; it maps the object to the ContentValues of each table.
        final ContentTransformer contentTransformer = new ContentTransformer(mEPubUtil, mPhoneticPronunciationsDbProvider);
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", content.getId())
                .build();
        updateOrInsert(
                "Contents",
                where,
                contentTransformer.getContentValues(content)
        );
        if (contentType == ContentType.Magazine) {
            updateOrInsert(
                    "Magazines",
                    where,
                    contentTransformer.getMagazineValues((Magazine) content)
            );
        } else {
            // Every non-magazine type must be a Book here; any other type throws
            // ClassCastException and rolls back the surrounding transaction.
            final Book book = ((Book) content);
            updateOrInsert(
                    "Books",
                    where,
                    contentTransformer.getBookValues(book)
            );

            // Pronunciations are saved for every Book type, audiobooks included.
            mPhoneticPronunciationsDbProvider.save(content.getId(), book.getPhoneticPronunciations());

            if (contentType == ContentType.Volume) {
                final Volume volume = (Volume) content;
                updateOrInsert(
                        "Volumes",
                        where,
                        contentTransformer.getVolumeValues(volume)
                );
                // Takes the in-memory item map without a database read; insertEPubItems returns
                // early for a null or empty map, so a volume saved without loaded items keeps the
                // EPub rows it already had.
                insertEPubItems(content.getId(), volume.getEPubInfo().getEPubItemsWithoutGoingToDatabase());
            } else if (contentType == ContentType.Audiobook) {
                updateOrInsert(
                        "Audiobooks",
                        where,
                        contentTransformer.getAudiobookValues((Audiobook) content)
                );
            }
        }
    }

    /**
     * Writes every record with replaceOrThrow, an INSERT OR REPLACE, inside one transaction: a row
     * colliding on a uniqueness constraint is replaced whole, and any SQLException leaves the
     * transaction unsuccessful so the batch rolls back. The raw Iterable is cast to
     * ChapterPulseData per element.
     */
    void updatePulseData(final Iterable pulseData) {
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                for (ChapterPulseData pulseRecord : (Iterable<ChapterPulseData>)pulseData) {
                    getDb().replaceOrThrow("Pulse_Data", null, getPulseDataContentValues(pulseRecord));
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Selects the volume's Pulse_Data rows, narrowed to one chapter's EPubItemKey when chapterPath
     * is non-null, so a null path returns every chapter. The early return on zero rows gives the
     * same empty list the loop would.
     */
    List<ChapterPulseData> getChapterPulseData(final String volumeId, final String chapterPath) {
        final WhereBuilderConnector whereBuilderConnector = WhereBuilder.create()
                .equalsArg("ParentContentID", volumeId);
        if (chapterPath != null) {
            whereBuilderConnector.and().equalsArg("EPubItemKey", chapterPath);
        }
        return new Querier<List<ChapterPulseData>>().tryQuery(container-> {
            final List<ChapterPulseData> chapterPulseData = new ArrayList<>();
            container.cursor = query("Pulse_Data", whereBuilderConnector.build());
            if (container.cursor.getCount() == 0) {
                return chapterPulseData;
            }

            while (container.cursor.moveToNext()) {
                chapterPulseData.add(populateChapterPulseData(container));
            }
            return chapterPulseData;
        });
    }

    /**
     * Replaces every EPub row of a content id inside its own transaction, nested in the caller's.
     * Anchors belong to item keys rather than to the content id, so removeEPubItems does not reach
     * them and they are cleared key by key before the new ones go in.
     */
    @SuppressWarnings("unchecked")
    private void insertEPubItems(final String contentId, final Map<String, EPubItem> epubItems) {
        // A null or empty map writes nothing and, since the delete below is skipped too, leaves
        // the existing EPub rows in place.
        if (epubItems == null || epubItems.isEmpty()) {
            return;
        }
        getDb().beginTransaction();
        try {
            // Step 1: Delete all EpubItems for the given contentId
            removeEPubItems(contentId);

            // Step 2: Insert EPubItems
            for (final Map.Entry<String, EPubItem> epubItemEntry : epubItems.entrySet()) {
                final EPubItem epubItem = epubItemEntry.getValue();
                // Map keys are absolute; the relative key stored here is what getEPubItems
                // converts back on read.
                final String relativePathKey = mContentPathConverter.toRelativePathKey(epubItemEntry.getKey());
                // insertOrThrow makes a constraint failure throw, so the whole replacement rolls
                // back rather than leaving a partial item set.
                getDb().insertOrThrow("EPubItems", null, getEPubItemContentValues(epubItem, relativePathKey, contentId));

                // Step 3: Delete all Anchors for the current EpubItem
                removeAnchors(relativePathKey);

                // Step 4: Insert each anchor
                for (final Anchor anchor : (List<Anchor>) epubItem.getAnchorsList()) {
                    // replaceOrThrow lets an anchor colliding on a uniqueness constraint replace
                    // the earlier row instead of failing the batch.
                    getDb().replaceOrThrow("Anchors", null,
                            getAnchorContentValues(anchor, relativePathKey));
                }
            }
            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Clears one content id's dependent rows in one transaction: EPub items, highlights, pulse
     * data, comments and dogears. Anchors, spine rows and the Contents and type-table rows are not
     * deleted here.
     */
    private void removeContent(final String contentId) {
        getDb().beginTransaction();

        try {
            final String[] contentIdArgs = new String[]{contentId};
            removeEPubItems(contentId);
            removeHighlightsByContentID(contentId);
            removePulseData(contentId);
            removeComment(contentId);
            getDb().delete("Dogears", "ContentID = ?", contentIdArgs);

            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Only pulse data and comments are cleared, together in one transaction; highlights, dogears
     * and EPub items remain.
     */
    void removeContentAddOns(final String contentId) {
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                removePulseData(contentId);
                removeComment(contentId);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Pulse rows link to their volume through ParentContentID, so the product id is matched there.
     */
    private void removePulseData(final String productId) {
        getDb().delete("Pulse_Data", "ParentContentID" + " = ?", new String[]{productId});
    }

    private void removeComment(final String contentId) {
        getDb().delete("Comments", "ContentID" + " = ?", new String[]{contentId});
    }

    /**
     * Hard-deletes highlights for a batch of ids through an escaped IN list; an empty batch
     * becomes IN ('') and matches only rows whose ContentID is an empty string.
     */
    private void removeHighlights(final Iterable contentIDs) {
        final String whereIn = toSqlInList(contentIDs);
        final String whereClause = "ContentID" + " IN " + whereIn;
        getDb().delete("Highlights", whereClause, null);
    }

    /**
     * Builds a parenthesised list of quoted values for IN clauses. Each value is turned into a
     * string and escaped with DatabaseUtils.sqlEscapeString, which wraps it in single quotes and
     * doubles inner ones: ["a", "it's"] gives ('a','it''s'). A null element becomes the quoted
     * text null, and no values give ('') so the clause is still valid SQL.
     */
    private static String toSqlInList(final Iterable<?> values) {
        final StringBuilder sb = new StringBuilder("(");
        for (final Object value : values) {
            // A length above 1 means something already follows the opening parenthesis, so a
            // separator is needed.
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        // A length of 1 here means the iterable was empty.
        if (sb.length() == 1) {
            sb.append("''");
        }
        return sb.append(')').toString();
    }

    private void removeHighlightsByContentID(final String contentId) {
        getDb().delete("Highlights", "ContentID" + " = ?", new String[]{contentId});
    }

    private void removeEPubItems(final String contentId) {
        getDb().delete("EPubItems", "ParentContentID" + " = ?", new String[]{contentId});
    }

    private void removeAnchors(final String epubItemKey) {
        getDb().delete("Anchors", "AnchorEPubItemKey" + " = ?", new String[]{epubItemKey});
    }

    /**
     * Maps a record to the Pulse_Data columns read back by populateChapterPulseData; the pulse
     * level is stored as its string form.
     */
    @NonNull
    private ContentValues getPulseDataContentValues(final ChapterPulseData chapterPulseData) {
        final ContentValues values = new ContentValues();
        values.put("EPubItemKey", chapterPulseData.getChapterPath());
        values.put("ParentContentID", chapterPulseData.getVolumeID());
        values.put("LastPulseUpdateTime", chapterPulseData.getLastUpdateTime());
        values.put("PulseLevel", chapterPulseData.getPulseLevelString());
        return values;
    }

    /**
     * Column mapping mirrored by populateEPubItem; a column added here must be read there too.
     * FullPath, SMILPath and ImageItemKey are converted to their relative forms, while epubItemKey
     * arrives already relative from insertEPubItems.
     */
    @NonNull
    private ContentValues getEPubItemContentValues(final EPubItem item, final String epubItemKey, final String contentId) {
        final ContentValues values = new ContentValues();
        values.put("ParentContentID", contentId);
        values.put("EPubItemKey", epubItemKey);
        values.put("DecryptKey", item.getDecryptKey());
        values.put("FullPath", mContentPathConverter.toRelativePath(item.getFullPath()));
        values.put("IsChapter", item.isChapter());
        values.put("NCXOrder", item.getNcxOrder());
        values.put("NavOrder", item.getNavOrder());
        values.put("OpfID", item.getOpfID());
        values.put("Title", item.getTitle());
        values.put("SMILPath", mContentPathConverter.toRelativePath(item.getSMILPath()));
        values.put("Level", item.getLevel());
        values.put("ShowInTOC", item.getShowInTOC());
        values.put("Size", item.getSize());
        values.put("IsObfuscated", item.isObfuscated());
        values.put("MediaType", item.getMediaType());
        values.put("ImageItemKey", mContentPathConverter.toRelativePathKey(item.getImageItemKey()));
        return values;
    }

    /**
     * Mirrored by populateAnchor; an anchor row points at its item only through AnchorEPubItemKey,
     * the relative item key.
     */
    @NonNull
    private ContentValues getAnchorContentValues(final Anchor anchor, final String epubItemKey) {
        final ContentValues values = new ContentValues();
        values.put("AnchorEPubItemKey", epubItemKey);
        values.put("AnchorValue", anchor.getValue());
        values.put("AnchorTitle", anchor.getTitle());
        values.put("AnchorLevel", anchor.getLevel());
        values.put("AnchorShowInTOC", anchor.getShowInTOC());
        values.put("AnchorNavOrder", anchor.getNavOrder());
        return values;
    }

    /**
     * Builds a new ContentTransformer each time and lets it read the cursor's current row, so the
     * row must carry the columns the transformer reads.
     */
    @NonNull
    private Content populateContent(final CursorContainer container) {
        return new ContentTransformer(mEPubUtil, mPhoneticPronunciationsDbProvider).populateContent(container);
    }

    /**
     * Reads the row written by getEPubItemContentValues, turning stored relative paths and the
     * image key back into absolute form. Anchors are not read here; getEPubItems adds them row by
     * row.
     */
    @NonNull
    private EPubItem populateEPubItem(final CursorContainer container) {
        final EPubItem epubItem = new EPubItem();
        epubItem.setDecryptKey(container.getString("DecryptKey"));
        epubItem.setFullPath(mContentPathConverter.toAbsolutePath(container.getString("FullPath")));
        epubItem.setIsChapter(container.getBoolean("IsChapter"));
        epubItem.setNcxOrder(container.getInt("NCXOrder"));
        epubItem.setOpfID(container.getString("OpfID"));
        epubItem.setNavOrder(container.getInt("NavOrder"));
        epubItem.setTitle(container.getString("Title"));
        epubItem.setSMILPath(mContentPathConverter.toAbsolutePath(container.getString("SMILPath")));
        epubItem.setLevel(container.getInt("Level"));
        epubItem.setShowInTOC(container.getBoolean("ShowInTOC"));
        epubItem.setSize(container.getLong("Size"));
        epubItem.setIsObfuscated(container.getBoolean("IsObfuscated"));
        epubItem.setMediaType(container.getString("MediaType"));
        epubItem.setImageItemKey(mContentPathConverter.toAbsolutePathKey(container.getString("ImageItemKey")));
        return epubItem;
    }

    /**
     * Reads the Anchor-prefixed columns of the current joined row; getEPubItems calls it only
     * after checking AnchorValue for null.
     */
    @NonNull
    private Anchor populateAnchor(final CursorContainer container) {
        final Anchor anchor = new Anchor();
        anchor.setValue(container.getString("AnchorValue"));
        anchor.setTitle(container.getString("AnchorTitle"));
        anchor.setLevel(container.getInt("AnchorLevel"));
        anchor.setShowInTOC(container.getBoolean("AnchorShowInTOC"));
        anchor.setNavOrder(container.getInt("AnchorNavOrder"));
        return anchor;
    }

    /**
     * Argument order must follow the ChapterPulseData constructor: volume id, chapter path, pulse
     * level, update time.
     */
    @NonNull
    private ChapterPulseData populateChapterPulseData(final CursorContainer container) {
        return new ChapterPulseData(container.getString("ParentContentID"),
                container.getString("EPubItemKey"),
                container.getString("PulseLevel"),
                container.getLong("LastPulseUpdateTime"));
    }

    /**
     * Deletes the content of the filter's origins and returns the (ContentID, ImageID) pairs of
     * the deleted rows. A filter not handled by the switch, such as ALL, deletes nothing and
     * returns an empty list.
     */
    ArrayList<Pair<String, String>> clearItems(final ContentFilter contentFilter) {
        ArrayList<Pair<String, String>> items = new ArrayList<>();

        switch (contentFilter) {
            case KOBO:
                items = clearItemsOfContentOrigin(ContentOrigin.KOBO);
                break;
            case SIDE_LOADED:
                items = clearSideLoadedItemsOnly();
                break;
            case INTERNET_ARCHIVE:
                items = clearItemsOfContentOrigin(ContentOrigin.INTERNET_ARCHIVE);
                break;
            case IN_CLOUD_LIBRARY:
                // For this filter every highlight is wiped first, whatever its content's origin,
                // before the content of both listed origins is removed.
                clearTable("Highlights");
                items = clearItemsOfContentOrigin(ContentOrigin.KOBO, ContentOrigin.INTERNET_ARCHIVE);
                break;
        }
        return items;
    }

    /**
     * Reads every Contents row and splits it by origin: rows of an included origin go into the
     * returned pairs, the rest into ids. removeContents(ids, true) then deletes every row whose id
     * is not among the kept ids. Example: Contents holds X of an included origin and Y of another;
     * ids is [Y], the DELETE uses NOT IN ('Y'), X goes and its pair is returned. Child rows of ids
     * missing from Contents go as well.
     */
    private ArrayList<Pair<String, String>> clearItemsOfContentOrigin(final ContentOrigin... includedOrigins) {
        final String query = String.format(Locale.US, "SELECT %s, %s, %s FROM %s",
                "ContentID",
                "ImageID",
                "ContentOrigin",
                "Contents");
        return new Querier<ArrayList<Pair<String, String>>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(query, null);
            final ArrayList<Pair<String, String>> items = new ArrayList<>();
            final Collection<String> ids = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                // Column 2 is ContentOrigin, stored as an integer and mapped back through fromInt.
                if (isInContentOriginList(includedOrigins, ContentOrigin.fromInt(container.cursor.getInt(2)))) {
                    items.add(new Pair(container.cursor.getString(0), container.cursor.getString(1)));
                } else {
                    ids.add(container.cursor.getString(0));
                }
            }
            // If every row has an included origin, ids is empty, toSqlInList gives (''), and NOT
            // IN ('') removes every row with a non-empty id.
            removeContents(ids, true);
            return items;
        });
    }

    /**
     * Linear identity check over the origins passed in; no match gives false.
     */
    private boolean isInContentOriginList(final ContentOrigin[] includedOrigins, final ContentOrigin contentOrigin) {
        for (final ContentOrigin origin : includedOrigins) {
            if (origin == contentOrigin) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deletes all contents that were side-loaded
     *
     * @return A list of {contentID, imageID} pairs for deleted items
     */
    private ArrayList<Pair<String, String>> clearSideLoadedItemsOnly() {
        // Selects only side-loaded rows; removeContents(String) then deletes exactly those ids
        // with IN and also drops their highlights.
        final String query = String.format(Locale.US, "SELECT %s, %s FROM %s WHERE %s = %d",
                "ContentID",
                "ImageID",
                "Contents",
                "ContentOrigin",
                ContentOrigin.SIDE_LOADED.ordinal());
        return removeContents(query);
    }

    /**
     * Selects Contents rows whose id is in none of three sets: the LibraryContent ids, the
     * RecommendedVolumeID of recommendations not soft-deleted, and the ProductId of every readable
     * entitlement. Those rows, their child rows and their highlights are deleted, and their
     * (ContentID, ImageID) pairs returned.
     */
    List<Pair<String, String>> deleteNonLibraryContents() {
        final String query = String.format(Locale.US,
                "SELECT %s, %s FROM %s WHERE %s NOT IN (%s UNION %s UNION %s)",
                "ContentID",
                "ImageID",
                "Contents",
                "ContentID",
                getLibraryContentIDsQuery(),
                String.format(Locale.US,
                        "SELECT %s FROM %s WHERE %s = 0",
                        "RecommendedVolumeID",
                        "Recommendations",
                        "IsDeleted"),
                String.format(Locale.US,
                        "SELECT %s AS %s FROM %s",
                        "ProductId",
                        "ContentID",
                        "Readable_Entitlements"));
        return removeContents(query);
    }

    /**
     * Runs the id-and-image query, collects the pairs, deletes those ids from every content table
     * with IN, then removes their highlights. The highlight delete runs after the transaction
     * inside removeContents has ended, so it is not rolled back with it.
     */
    private ArrayList<Pair<String, String>> removeContents(final String query) {
        return new Querier<ArrayList<Pair<String, String>>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(query, null);
            final ArrayList<Pair<String, String>> items = new ArrayList<>();
            final ArrayList<String> ids = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                items.add(new Pair(container.cursor.getString(0), container.cursor.getString(1)));
                ids.add(container.cursor.getString(0));
            }

            removeContents(ids, false);
            removeHighlights(ids);

            return items;
        });
    }

    /**
     * Deletes all contents that are in, or not in, a list of content IDs
     *
     * @param ids         List of included or excluded contentIDs
     * @param notInQuery  true to delete content *NOT* in the list, false to delete content that *IS* in the list
     */
    private void removeContents(final Collection<String> ids, final boolean notInQuery) {
        // queryBase takes the table, the id column and the list; the same list goes to each table.
        // With notInQuery true every row outside the list is deleted, with false only rows inside
        // it. Example: ids ["a"] and false give DELETE FROM Contents WHERE ContentID IN ('a'),
        // then the same for Books, Volumes and the rest, while Bookmarks are matched on
        // EntitlementId instead.
        final String queryBase = (notInQuery ? "DELETE FROM %s WHERE %s NOT IN %s" : "DELETE FROM %s WHERE %s IN %s");
        final String idsString = toSqlInList(ids);

        // In NOT IN mode the bookmark condition is negated as well, so bookmarks of the kept
        // content's entitlements survive and all others go; in IN mode only bookmarks of the
        // listed content's entitlements are deleted.
        final WhereBuilderExpression entitlementIdExpression = WhereBuilder.create();
        if (notInQuery) {
            entitlementIdExpression.not();
        }
        // The entitlement lookup runs before the transaction begins and maps each entitlement to
        // its mId.
        final Where entitlementIdWhere = entitlementIdExpression
                .in("EntitlementId", Helper.map(mEntitlementsProvider.getEntitlementsByContentIds(ids), entitlement -> ((ReadableEntitlement) entitlement).mId))
                .build();

        // All deletions share one transaction, so an exception in any statement leaves every table
        // unchanged.
        getDb().beginTransaction();

        try {
            getDb().execSQL(String.format(Locale.US, queryBase, "Contents", "ContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Books", "ContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Phonetic_Pronunciations", "ContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Volumes", "ContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Audiobooks", "ContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Magazines", "ContentID", idsString));
            // The only statement with bind arguments, since its clause comes from WhereBuilder
            // rather than toSqlInList.
            getDb().delete("Bookmarks", entitlementIdWhere.getWhereClause(), entitlementIdWhere.getWhereArgs());
            getDb().execSQL(String.format(Locale.US, queryBase, "EPubItems", "ParentContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Pulse_Data", "ParentContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Comments", "ContentID", idsString));
            getDb().execSQL(String.format(Locale.US, queryBase, "Recommendations", "RecommendedVolumeID", idsString));

            getDb().setTransactionSuccessful();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * Every ContentID in the LibraryContent view, as a set.
     */
    Set<String> getLibraryContentIDs() {
        return getStringHashSetValueFromLibraryView(null, "ContentID");
    }

    /**
     * Library ids restricted to the given ContentType names through an IN clause.
     */
    Set<String> getLibraryContentIdsForContentType(final Iterable<String> contentTypes) {
        final Where where = WhereBuilder.create()
                .in("ContentType", contentTypes)
                .build();

        return getStringHashSetValueFromLibraryView(where, "ContentID");
    }

    /**
     * Filters by CrossRevisionId but reads through getStringHashSetValueFromContents, not the
     * LibraryContent-view helper the two methods above use.
     */
    Set<String> getLibraryContentIdsForCrossRevisionIds(final Iterable<String> crossRevisionIds) {
        final Where where = WhereBuilder.create()
                .in("CrossRevisionId", crossRevisionIds)
                .build();
        return getStringHashSetValueFromContents(where, "ContentID");
    }

    /**
     * Distinct cross revision ids of entitlements that have a Reading_States row, dropped by the
     * INNER JOIN otherwise, and whose origin category is Purchased or Free.
     */
    @NonNull
    Set<String> getLibraryCrossRevisionIdForPurchasedBooks() {
        final String query = "SELECT DISTINCT CrossRevisionId FROM " +
                "Readable_Entitlements" +
                " INNER JOIN Reading_States ON Readable_Entitlements.EntitlementId" +
                " = Reading_States.EntitlementId " +
                " WHERE OriginCategory ='Purchased'" +
                " OR OriginCategory ='Free'" +
                " ORDER BY Reading_States.PriorityTimestamp DESC";
        return getStringHashSetValueFromContents(query);
    }

    private String getLibraryContentIDsQuery() {
        return String.format(Locale.ENGLISH, "SELECT %s FROM %s", "ContentID", "LibraryContent");
    }

    /**
     * Counts library volumes that are not side-loaded and have no real price. The LEFT JOIN keeps
     * volumes without a Prices row, whose p.Currency is then NULL and counts as free; a joined
     * price row must have an empty or NULL currency or an Amount of '0'. The content type is
     * bound, the origin ordinal formatted in.
     */
    int getNumFreeBooksInLibrary() {
        final String query = String.format(Locale.US,
                "SELECT COUNT(c.%s) FROM %s c LEFT JOIN %s p ON c.%s = p.%s " +
                        "WHERE c.%s = ? AND c.%s != %d AND (NULLIF(p.%s, '') IS NULL OR p.%s = '0')",
                "ContentID",
                "LibraryContent",
                "Prices",
                "ContentID",
                "ContentID",
                "ContentType",
                "ContentOrigin",
                ContentOrigin.SIDE_LOADED.ordinal(),
                "Currency",
                "Amount");
        return getIntValue(query, new String[]{ContentType.Volume.name()});
    }

    /**
     * Returns the number of magazines in the library
     */
    int getNumMagazinesInLibrary() {
        // The magazine type name is formatted in as a quoted literal, which must match the
        // ContentType text the view stores.
        final String query = String.format(Locale.US, "SELECT COUNT(%s) FROM %s WHERE %s = '%s'",
                "ContentID",
                "LibraryContent",
                "ContentType",
                ContentType.Magazine.toString());
        return getIntValue(query, null);
    }

    /**
     * Returns the number of purchased contents not from the Internet Archive in the library
     */
    int getNumPaidContentInLibrary() {
        // Counts Purchased-category library rows, the category bound as an argument, except those
        // of the excluded origin ordinal.
        final String query = String.format(Locale.US, "SELECT COUNT(%s) FROM %s WHERE %s = ? AND %s != %d",
                "ContentID",
                "LibraryContent",
                "OriginCategory",
                "ContentOrigin",
                ContentOrigin.INTERNET_ARCHIVE.ordinal());
        return getIntValue(query, new String[]{OriginCategory.Purchased.toString()});
    }

    /**
     * @return The number of Content items in the library
     */
    int getNumContentInLibrary() {
        // Counts the LibraryContent view, which can differ from getNumContentInDb's count over
        // ContentView.
        final String query = String.format(Locale.US, "SELECT COUNT(%s) FROM %s", "ContentID", "LibraryContent");
        return getIntValue(query, null);
    }

    /**
     * @return The number of Content items in the ContentView
     */
    int getNumContentInDb() {
        final String query = String.format(Locale.US, "SELECT COUNT(%s) FROM %s", "ContentID", "ContentView");
        return getIntValue(query, null);
    }

    /**
     * Every library row except side-loaded ones, compared by origin ordinal.
     */
    int getNumNotSideloadedContentInLibrary() {
        final String query = String.format(Locale.US, "SELECT COUNT(%s) FROM %s WHERE %s != %d", "ContentID", "LibraryContent", "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal());
        return getIntValue(query, null);
    }

    //region Highlight
    void updateHighlightValues(final String highlightID, final ContentValues values) {
        // Updates only the given columns of the highlight with this HighlightID; no matching row
        // means no change and nothing inserted.
        new Querier<Void>().tryQuery(container-> {
            getDb().update(
                    "Highlights",
                    values,
                    "HighlightID" + " = ?",
                    new String[]{highlightID}
            );
            return null;
        });
    }

    /**
     * One write through insertHighlight, outside any transaction.
     */
    public void saveHighlight(final Highlight highlight) {
        new Querier<Void>().tryQuery(container-> {
            insertHighlight(highlight);
            return null;
        });
    }

    /**
     * All highlights are written in one transaction; the raw Iterable is cast per element, and any
     * failure rolls the batch back.
     */
    void saveHighlights(final Iterable highlights) {
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                for (Highlight hl : (Iterable<Highlight>)highlights) {
                    insertHighlight(hl);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * replaceOrThrow issues INSERT OR REPLACE, so a row colliding on a uniqueness constraint is
     * replaced whole rather than merged, every column coming from the object.
     */
    private void insertHighlight(final Highlight highlight) {
        final ContentValues values = getHighlightContentValues(highlight);
        getDb().replaceOrThrow(
                "Highlights",
                null,
                values
        );
    }

    /**
     * Mirrored by populateHighlight. The color is stored as its CSS class name, so
     * getHighlightColor must not return null here.
     */
    private ContentValues getHighlightContentValues(final Highlight highlight) {
        final ContentValues v = new ContentValues();
        v.put("HighlightID", highlight.getId());
        v.put("ContentID", highlight.getContentID());
        v.put("ChapterNumber", highlight.getChapterNumber());
        v.put("ChapterProgress", highlight.getChapterProgress());
        v.put("StartElementPath", highlight.getStartElementPath());
        v.put("StartCharOffset", highlight.getStartCharOffset());
        v.put("EndElementPath", highlight.getEndElementPath());
        v.put("EndCharOffset", highlight.getEndCharOffset());
        v.put("HighlightText", highlight.getHighlightText());
        v.put("IsDeleted", highlight.isDeleted());
        v.put("IsAnnotation", highlight.isAnnotation());
        v.put("NoteText", highlight.getNoteText());
        v.put("IsKoboBook", highlight.isKoboBook());
        v.put("CloudID", highlight.getCloudID());
        v.put("Version", highlight.getVersion());
        v.put("SentToServer", highlight.isSentToServer());
        v.put("LastModified", highlight.getLastModified());
        v.put("ChapterPath", highlight.getChapterPath());
        v.put("ChapterTitle", highlight.getChapterTitle());
        v.put("HighlightColor", highlight.getHighlightColor().getCssClassName());
        return v;
    }

    /**
     * Reads every column written by getHighlightContentValues; the color comes back as the stored
     * class-name string.
     */
    private Highlight populateHighlight(final CursorContainer container) {
        final Highlight highlight = new Highlight();
        highlight.setId(container.getString("HighlightID"));
        highlight.setContentID(container.getString("ContentID"));
        highlight.setChapterNumber(container.getInt("ChapterNumber"));
        highlight.setChapterProgress(container.getReal("ChapterProgress"));
        highlight.setStartElementPath(container.getString("StartElementPath"));
        highlight.setStartCharOffset(container.getInt("StartCharOffset"));
        highlight.setEndElementPath(container.getString("EndElementPath"));
        highlight.setEndCharOffset(container.getInt("EndCharOffset"));
        highlight.setHighlightText(container.getString("HighlightText"));
        highlight.setDeleted(container.getBoolean("IsDeleted"));
        highlight.setAnnotation(container.getBoolean("IsAnnotation"));
        highlight.setNoteText(container.getString("NoteText"));
        highlight.setIsKoboBook(container.getBoolean("IsKoboBook"));
        highlight.setCloudID(container.getString("CloudID"));
        highlight.setVersion(container.getString("Version"));
        highlight.setSentToServer(container.getBoolean("SentToServer"));
        highlight.setLastModified(container.getLong("LastModified"));
        highlight.setChapterPath(container.getString("ChapterPath"));
        highlight.setChapterTitle(container.getString("ChapterTitle"));
        highlight.setHighlightColor(container.getString("HighlightColor"));
        return highlight;
    }

    @Nullable
    public Highlight getHighlight(final String id) {
        return getHighlight("HighlightID", id);
    }

    @Nullable
    Highlight getHighlightByCloudId(final String cloudId) {
        return getHighlight("CloudID", cloudId);
    }

    /**
     * idColumn is formatted into the SQL and only the id is bound, so the column name must come
     * from code, as in both callers. Returns the first matching row, or null when none matches.
     */
    @Nullable
    private Highlight getHighlight(final String idColumn, final String id) {
        final String selectHighlightQuery = String.format(Locale.US, "SELECT * FROM %s WHERE %s = ?", "Highlights", idColumn);
        return new Querier<Highlight>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(selectHighlightQuery, new String[]{id});
            if (container.cursor.moveToFirst()) {
                return populateHighlight(container);
            }
            return null;
        });
    }

    /**
     * Orders by chapter, then by progress within it; chapter -1 means all chapters, and
     * getHighlights always drops deleted highlights.
     */
    List<Highlight> getHighlightsInProgressOrder(final String volumeId, final int chapter, final HighlightFilter highlightFilter) {
        return getHighlights(volumeId, chapter, "ChapterNumber" + " ASC, " + "ChapterProgress" + " ASC ", highlightFilter);
    }

    /**
     * All highlight kinds, oldest modification first.
     */
    List<Highlight> getAllHighlights(final String volumeId, final int chapter) {
        return getHighlights(volumeId, chapter, "LastModified" + " ASC ", HighlightFilter.ALL);
    }

    /**
     * Highlights never given a cloud id (NULLIF turns an empty CloudID into NULL), not yet sent,
     * not on a content id starting with "S-", and belonging to library content. %% in the format
     * yields a literal %, so the clause reads NOT LIKE 'S-%': ContentID "S-12" is skipped, "12"
     * kept.
     */
    List<Highlight> getUnsentNewHighlights() {
        final String query = String.format(
                Locale.US,
                "SELECT * FROM %s " +
                        "WHERE NULLIF(%s, '') IS NULL " +
                        "AND %s = 0 " +
                        "AND %s NOT LIKE '%s%%' " +
                        "AND %s IN (%s)",
                "Highlights",
                "CloudID",
                "SentToServer",
                "ContentID", "S-",
                "ContentID", getLibraryContentIDsQuery()
        );
        return getHighlightsForQuery(query);
    }

    /**
     * Unlike the library-wide version this one tests neither CloudID nor IsDeleted, so every
     * unsent highlight of the volume comes back, updated and deleted ones included. The volume id
     * is escaped into a one-element IN list.
     */
    List<Highlight> getUnsentNewHighlights(final String volumeId) {
        final String query = String.format(
                Locale.US,
                "SELECT * FROM %s " +
                        "WHERE %s = 0 " +
                        "AND %s NOT LIKE '%s%%' " +
                        "AND %s IN %s",
                "Highlights",
                "SentToServer",
                "ContentID", "S-",
                "ContentID", toSqlInList(Collections.singletonList(volumeId))
        );
        return getHighlightsForQuery(query);
    }

    /**
     * GROUP BY yields each content id once, for every content with at least one unsent highlight
     * outside the "S-" ids.
     */
    List<String> getUnsentHighlightsContentIds() {
        final String query = String.format(
                Locale.US,
                "SELECT %s FROM %s " +
                        "WHERE %s = 0 " +
                        "AND %s NOT LIKE '%s%%' " +
                        "GROUP BY %s",
                "ContentID",
                "Highlights",
                "SentToServer",
                "ContentID", "S-",
                "ContentID"
        );
        return getHighlightContentIdsForQuery(query);
    }

    /**
     * Same shape as the highlight query, over Dogears; deleted dogears not yet sent count too.
     */
    List<String> getUnsentDogearsContentIds() {
        final String query = String.format(
                Locale.US,
                "SELECT %s FROM %s " +
                        "WHERE %s = 0 " +
                        "AND %s NOT LIKE '%s%%' " +
                        "GROUP BY %s",
                "ContentID",
                "Dogears",
                "SentToServer",
                "ContentID", "S-",
                "ContentID"
        );
        return getDogearsContentIdsForQuery(query);
    }

    /**
     * Collects the ContentID column of each row the query returns.
     */
    @NonNull
    private List<String> getHighlightContentIdsForQuery(final String query) {
        return new Querier<List<String>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(query, null);
            final List<String> highlights = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                highlights.add(container.getString("ContentID"));
            }
            return highlights;
        });
    }

    /**
     * Same reader as getHighlightContentIdsForQuery, used for dogear content ids.
     */
    @NonNull
    private List<String> getDogearsContentIdsForQuery(final String query) {
        return new Querier<List<String>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(query, null);
            final List<String> highlights = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                highlights.add(container.getString("ContentID"));
            }
            return highlights;
        });
    }

    @NonNull
    private List<Highlight> getHighlightsForQuery(final String query) {
        return new Querier<List<Highlight>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(query, null);
            final List<Highlight> highlights = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                highlights.add(populateHighlight(container));
            }
            return highlights;
        });
    }

    /**
     * moveToFirst followed by the isAfterLast loop walks every row; an empty cursor gives an empty
     * list.
     */
    @NonNull
    private List<String> getCloudDeletedHighlightIdsForQuery(final String query) {
        return new Querier<List<String>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(query, null);
            final List<String> ids = new ArrayList<>();
            if (container.cursor.moveToFirst()) {
                while (!container.cursor.isAfterLast()) {
                    ids.add(container.getString("CloudID"));
                    container.cursor.moveToNext();
                }
            }
            return ids;
        });
    }

    /**
     * Highlights that have a cloud id and are neither sent nor deleted, outside "S-" ids: local
     * edits to highlights the server already knows. The bare NOT tests rely on the flags being
     * stored as 0 or 1.
     */
    List<Highlight> getUnsentUpdatedHighlights() {
        final String query = String.format(
                Locale.US,
                "SELECT * FROM %s " +
                        "WHERE NULLIF(%s, '') IS NOT NULL " +
                        "AND NOT %s " +
                        "AND NOT %s " +
                        "AND %s NOT LIKE '%s%%'",
                "Highlights",
                "CloudID",
                "SentToServer",
                "IsDeleted",
                "ContentID", "S-"
        );
        return getHighlightsForQuery(query);
    }

    /**
     * Builds the selection from parts: the volume id is bound, while the annotation flag and
     * chapter are integers appended directly. Example: ANNOTATIONS_ONLY and chapter 3 give
     * "ContentID = ? AND IsAnnotation = 1 AND ChapterNumber = 3 AND IsDeleted = 0 "; ALL with -1
     * gives "ContentID = ? AND IsDeleted = 0 ".
     */
    private List<Highlight> getHighlights(final String volumeId, final int chapter, final String order, final HighlightFilter highlightFilter) {
        String select = "ContentID" + " = ?";
        if (highlightFilter != HighlightFilter.ALL) {
            select += " AND " + "IsAnnotation" + " = " + highlightFilter.isAnnotationValue;
        }

        if (chapter != -1) {
            select += " AND " +
                    "ChapterNumber" + " = " + chapter;
        }

        select += " AND " + "IsDeleted" + " = 0 ";

        // The lambda needs an effectively final copy of the string built above.
        final String finalSelect = select;
        return new Querier<List<Highlight>>().tryQuery(container-> {
            container.cursor = getDb().query("Highlights", null, finalSelect, new String[]{volumeId}, null, null, order);
            final List<Highlight> highlights = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                highlights.add(populateHighlight(container));
            }
            return highlights;
        });
    }

    /**
     * Soft-deletes every highlight with one shared timestamp, so those with a cloud id show up in
     * getDeletedCloudHighlights and the rest are removed by cleanupLocalHighlights.
     */
    void markAllHighlightsForDeletion() {
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", true);
        values.put("LastModified", DateUtil.getStandardDate());
        new Querier<Void>().tryQuery(container-> {
            getDb().update("Highlights", values, null, null);
            return null;
        });
    }

    /**
     * Soft delete of one highlight, stamping LastModified with the caller's deletion date.
     */
    void deleteHighlight(final String highlightId, final long deletionDate) {
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", true);
        values.put("LastModified", deletionDate);

        new Querier<Void>().tryQuery(container-> {
            getDb().update("Highlights",
                    values,
                    "HighlightID" + " = ?",
                    new String[]{highlightId}
            );
            return null;
        });
    }

    /**
     * Hard-deletes by cloud id; an empty list returns before a ('') clause is built.
     */
    void deleteCloudHighlights(final List<String> cloudIds) {
        if (cloudIds.isEmpty()) {
            return;
        }

        deleteHighlights("CloudID" + " IN " + toSqlInList(cloudIds));
    }

    /**
     * Hard-deletes only the content's highlights already sent; unsent ones stay. The id is escaped
     * inline because deleteHighlights takes no bind arguments.
     */
    void deleteHighlightsByContentId(final String contentId) {
        deleteHighlights("ContentID" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(contentId)) + " AND " + "SentToServer");
    }

    /**
     * Soft-deleted highlights that have a cloud id, outside "S-" content ids.
     */
    List<Highlight> getDeletedCloudHighlights() {
        final String query = "SELECT * FROM " + "Highlights" + " " +
                "WHERE NULLIF(" + "CloudID" + ", '') IS NOT NULL " +
                "AND " + "IsDeleted" + " " +
                "AND " + "ContentID" + " NOT LIKE '" + "S-" + "%'";

        return getHighlightsForQuery(query);
    }

    /**
     * Cloud ids of one content's soft-deleted highlights; the content id is escaped inline and
     * compared with IS.
     */
    List<String> getDeletedCloudHighlightsContentId(final String contentId) {
        final String query = "SELECT " + "CloudID" + " FROM " + "Highlights" + " " +
                "WHERE NULLIF(" + "CloudID" + ", '') IS NOT NULL " +
                "AND " + "IsDeleted" + " " +
                "AND " + "ContentID" + " NOT LIKE '" + "S-" + "%'" +
                " AND " + "ContentID" + " IS " + DatabaseUtils.sqlEscapeString(String.valueOf(contentId));

        return getCloudDeletedHighlightIdsForQuery(query);
    }

    /**
     * Hard-deletes soft-deleted highlights that never got a cloud id.
     */
    void cleanupLocalHighlights() {
        deleteHighlights("NULLIF(" + "CloudID" + ", '') IS NULL AND " + "IsDeleted");
    }

    /**
     * Repeats the delete until it removes nothing; normally the first pass removes every match and
     * the second returns 0. The clause is raw SQL without bind arguments, so callers escape any
     * values in it.
     */
    private void deleteHighlights(final String whereClause) {
        new Querier<Void>().tryQuery(container-> {
            int numDeleted = 0;
            final SQLiteDatabase db = getDb();
            do {
                numDeleted = db.delete("Highlights", whereClause, null);
            } while (numDeleted > 0);
            return null;
        });
    }

    /**
     * True when Contents has a row with this id, whatever its type.
     */
    private boolean doesVolumeExist(final String volumeId) {
        final String query = String.format(Locale.US, "SELECT COUNT(*) FROM %s WHERE %s = ?", "Contents", "ContentID");

        return getIntValue(query, new String[]{volumeId}) > 0;
    }
    //endregion

    //region Recommendation
    public void saveRecommendations(final Iterable<Recommendation> recommendations) {
        // One transaction covers every recommendation, including the content rows
        // insertRecommendation inserts or updates for it.
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                for (Recommendation recommendation : recommendations) {
                    insertRecommendation(recommendation);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Appends the type filter to the base query, which already holds an open WHERE. Example with
     * shouldShowNewRecsOnly: "... AND IsDeleted = 0 AND (RecommendationType = u OR
     * RecommendationType = t) AND Recommendations.IsNew = 1  ORDER BY OrderFromServer", u and t
     * being the two type ids.
     */
    public List<Recommendation> getLocalUserRecommendations(final boolean shouldShowNewRecsOnly) {
        final StringBuilder query = getRecommendationQueryBuilder();

        query.append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.USER.getId())
                .append(" OR ")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.TASTE_PROFILE.getId())
                .append(')');

        // IsNew is qualified with the table name, while the base query's IsDeleted is not.
        if (shouldShowNewRecsOnly) {
            query.append(" AND ")
                    .append("Recommendations")
                    .append('.')
                    .append("IsNew")
                    .append(" = 1 ");
        }
        query.append(" ORDER BY ").append("OrderFromServer");

        return getRecommendations(query.toString());
    }

    /**
     * Same base query restricted to the audiobook type, in server order.
     */
    public List<Recommendation> getLocalAudiobookRecommendations() {
        final StringBuilder query = getRecommendationQueryBuilder();

        query.append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.AUDIOBOOK.getId())
                .append(')');

        query.append(" ORDER BY ").append("OrderFromServer");

        return getRecommendations(query.toString());
    }

    /**
     * Subscription type only, in server order.
     */
    public List<Recommendation> getLocalSubscriptionRecommendations() {
        final StringBuilder query = getRecommendationQueryBuilder();

        query.append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.SUBSCRIPTION.getId())
                .append(')');

        query.append(" ORDER BY ").append("OrderFromServer");

        return getRecommendations(query.toString());
    }

    /**
     * Audiobook-subscription type only, in server order.
     */
    public List<Recommendation> getLocalAudiobookSubscriptionRecommendations() {
        final StringBuilder query = getRecommendationQueryBuilder();

        query.append(" AND (")
                .append("RecommendationType")
                .append(" = ")
                .append(RecommendationType.AUDIOBOOK_SUBSCRIPTION.getId())
                .append(')');

        query.append(" ORDER BY ").append("OrderFromServer");

        return getRecommendations(query.toString());
    }

    /**
     * User and taste-profile ids, the same types getLocalUserRecommendations reads.
     */
    public List<String> getUserRecommendationIds() {
        return getRecommendationIds(Arrays.asList(RecommendationType.USER, RecommendationType.TASTE_PROFILE));
    }

    public List<String> getSubsRecommendationIds() {
        return getRecommendationIds(Collections.singletonList(RecommendationType.SUBSCRIPTION));
    }

    public List<String> getAudioRecommendationIds() {
        return getRecommendationIds(Collections.singletonList(RecommendationType.AUDIOBOOK));
    }

    public List<String> getAudioSubsRecommendationIds() {
        return getRecommendationIds(Collections.singletonList(RecommendationType.AUDIOBOOK_SUBSCRIPTION));
    }

    /**
     * Maps each type to its string id for an IN clause and returns RecommendedVolumeID of every
     * matching row. Unlike the base query, it keeps soft-deleted rows and items already in the
     * library.
     */
    private List<String> getRecommendationIds(final Collection<RecommendationType> forTypes) {
        final Collection<String> typeIds = Helper.map(forTypes, RecommendationType::getStringId);
        final Where where = WhereBuilder.create()
                .in("RecommendationType", typeIds)
                .build();
        return new Querier<List<String>>().tryQuery(container->{
            container.cursor = getDb().query(
                    "Recommendations",
                    new String[]{"RecommendedVolumeID"},
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    null
            );
            final List<String> recommendationIds = new ArrayList<>();
            if (container.cursor.getCount() == 0) {
                return recommendationIds;
            }

            while (container.cursor.moveToNext()) {
                recommendationIds.add(container.getString("RecommendedVolumeID"));
            }
            return recommendationIds;
        });
    }

    /**
     * Appends the id condition and LIMIT 1 to the base query, so only a recommendation not in the
     * library and not deleted is found; null when there is none, and when the id has several types
     * the first row SQLite returns wins.
     */
    public Recommendation getRecommendation(final String revisionId) {
        final StringBuilder query = getRecommendationQueryBuilder();
        final String revisionIdWhereClause = query.append(" AND ")
                .append("Recommendations")
                .append('.')
                .append("RecommendedVolumeID")
                .append(" = ? LIMIT 1")
                .toString();
        final String[] selectionArgs = new String[]{revisionId};

        return new Querier<Recommendation>().tryQuery(container->{
            container.cursor = getDb().rawQuery(revisionIdWhereClause, selectionArgs);
            if (container.cursor.moveToNext()) {
                return populateRecommendation(container);
            }
            return null;
        });
    }

    /**
     * Soft-deletes every recommendation row of this volume, whatever its type or related volume.
     */
    public void removeRecommendation(final String revisionId) {
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", true);
        new Querier<Void>().tryQuery(container->{
            getDb().update("Recommendations",
                    values, "RecommendedVolumeID" + " = ?",
                    new String[]{revisionId});
            return null;
        });
    }

    /**
     * Delete all recommendations
     */
    public void deleteAllRecommendations() {
        // Hard delete of every recommendation row.
        new Querier<Void>().tryQuery(container->{
            getDb().delete("Recommendations", null, null);
            return null;
        });
    }

    /**
     * Delete recommendations by Content ids
     *
     * @param contentIds
     */
    public void deleteRecommendationsByIds(final Iterable contentIds) {
        // Hard-deletes by RecommendedVolumeID through an escaped IN list built inside the lambda.
        new Querier<Void>().tryQuery(container->{
            final String whereIn = toSqlInList(contentIds);
            final String whereClause = "RecommendedVolumeID" + " IN " + whereIn;
            getDb().delete("Recommendations", whereClause, null);
            return null;
        });
    }

    /**
     * Stores the recommended content first, then upserts the recommendation row matched on volume
     * id, type and related volume id: update first, insert only when nothing matched.
     */
    private void insertRecommendation(final Recommendation recommendation) {
        if (recommendation.getContent() != null) {
            // Content is inserted only when Contents has no row for it; an existing row keeps its
            // data and gets just AverageRating refreshed.
            if (!doesVolumeExist(recommendation.getId())) {
                insertContent(recommendation.getContent());
            } else {
                final Content content = recommendation.getContent();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("AverageRating", content.getRating());
                updateContentValues(content, contentValues);
            }
        }
        String whereClause;
        final String[] selectionArgs;

        // Update a matching row first; insert only when none was updated
        final StringBuilder sb = new StringBuilder();
        sb.append("RecommendedVolumeID").append(" = ? AND ");
        sb.append("RecommendationType").append(" = ? AND ");
        // An empty related id is matched against the literal '' and takes no bind argument, so
        // selectionArgs holds two or three entries to fit the placeholders.
        if (TextUtils.isEmpty(recommendation.getRelatedVolumeId())) {
            sb.append("RelatedVolumeID").append(" = ''");
            selectionArgs = new String[]{
                    recommendation.getId(),
                    Integer.toString(recommendation.getType().getId())
            };
        } else {
            sb.append("RelatedVolumeID").append(" = ?");
            selectionArgs = new String[]{
                    recommendation.getId(),
                    Integer.toString(recommendation.getType().getId()),
                    recommendation.getRelatedVolumeId()
            };
        }
        whereClause = sb.toString();

        // Updating marks the row not new. Example: a recommendation saved twice is inserted with
        // IsNew 1 the first time and set to IsNew 0 the second, so the new-only query shows it
        // until the next save.
        recommendation.setIsNew(false);
        final int numUpdated = getDb().update("Recommendations", getUpdateRecommendationContentValues(recommendation), whereClause, selectionArgs);
        // No row updated means this combination is absent, so it is inserted as new, with its
        // IsDeleted flag.
        if (numUpdated == 0) {
            recommendation.setIsNew(true);
            getDb().replaceOrThrow(
                    "Recommendations",
                    null,
                    getInsertRecommendationContentValues(recommendation)
            );
        }
    }

    /**
     * ContentValues for updating data for a recommendation that is already in the database.
     *
     * @param recommendation
     * @return
     */
    @NonNull
    private ContentValues getUpdateRecommendationContentValues(final Recommendation recommendation) {
        // IsDeleted is left out, so updating a row keeps its soft-delete flag; the insert values
        // add it.
        final ContentValues values = new ContentValues();
        values.put("RecommendedVolumeID", recommendation.getId());
        values.put("RelatedVolumeID", recommendation.getRelatedVolumeId());
        values.put("RecommendationType", recommendation.getType().getId());
        values.put("OrderFromServer", recommendation.getOrderFromServer());
        values.put("IsNew", recommendation.isNew());
        return values;
    }

    /**
     * ContentValues for inserting data for a recommendation that is not already in the database.
     *
     * @param recommendation
     * @return
     */
    @NonNull
    private ContentValues getInsertRecommendationContentValues(final Recommendation recommendation) {
        // Starts from the update values and adds IsDeleted, written only for new rows.
        final ContentValues values = getUpdateRecommendationContentValues(recommendation);
        values.put("IsDeleted", recommendation.isDeleted());
        return values;
    }

    /**
     * Base of every recommendation read: joins each recommendation to its ContentView row and
     * excludes volumes already in the library and soft-deleted rows. The WHERE is already open, so
     * callers append conditions starting with AND.
     */
    private StringBuilder getRecommendationQueryBuilder() {
        final String query = String.format(Locale.US, "SELECT * FROM %s JOIN %s ON %s = %s",
                "Recommendations", "ContentView",
                "RecommendedVolumeID", "ContentID");

        final StringBuilder builder = new StringBuilder(query);
        builder.append(" WHERE ")
                .append("RecommendedVolumeID")
                .append(" NOT IN (")
                .append(getLibraryContentIDsQuery())
                .append(')');

        builder.append(" AND ")
                .append("IsDeleted")
                .append(" = 0");

        return builder;
    }

    /**
     * Maps each row of the joined query through populateRecommendation; selection args are passed
     * as given, empty when none.
     */
    private List<Recommendation> getRecommendations(final String query, final String... selectionArgs) {
        return new Querier<List<Recommendation>>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, selectionArgs);
            final List<Recommendation> recommendations = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                recommendations.add(populateRecommendation(container));
            }
            return recommendations;
        });
    }

    /**
     * Raw rows of the chosen columns, in server order, via debugGetTableData.
     */
    public List<Map<String, String>> getRecommendationsTableData(final Collection<String> columns) {
        return debugGetTableData("Recommendations", columns, "OrderFromServer");
    }

    /**
     * Reads a joined row: the content columns through populateContent, then the recommendation's
     * own columns.
     */
    private Recommendation populateRecommendation(final CursorContainer container) {
        final Content content = populateContent(container);
        final RecommendationType recommendationType = RecommendationType.fromId(container.getInt("RecommendationType"));
        final int orderFromServer = container.getInt("OrderFromServer");
        final Recommendation recommendation = new Recommendation(content, recommendationType, orderFromServer);
        recommendation.setRelatedVolumeId(container.getString("RelatedVolumeID"));
        recommendation.setIsNew(container.getBoolean("IsNew"));
        recommendation.setIsDeleted(container.getBoolean("IsDeleted"));
        return recommendation;
    }

    /**
     * Joins with LibraryContent, so only recommended volumes that are also in the library
     * contribute, soft-deleted recommendations included; duplicate images collapse in the set.
     */
    public Set<String> getRecommendationImages() {
        final String query = String.format(Locale.US,
                "SELECT %s FROM %s JOIN %s ON %s = %s",
                "ImageID",
                "Recommendations", "LibraryContent",
                "RecommendedVolumeID", "ContentID");

        return new Querier<Set<String>>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, null);
            final Set<String> ids = new HashSet<>();
            while (container.cursor.moveToNext()) {
                final String id = container.cursor.getString(0);
                ids.add(id);
            }
            return ids;
        });
    }
    //endregion

    //region Taste profile feedback
    public void saveTasteProfileFeedback(final Recommendation recommendation, final FeedbackType feedbackType, final long dateReviewed) {
        // Stores a flat copy of the recommendation's display fields with the feedback, which
        // getTasteProfileFeedback later turns back into a Volume without any content row;
        // replaceOrThrow replaces a row colliding on a uniqueness constraint.
        final ContentValues values = new ContentValues();
        values.put("VolumeID", recommendation.getId());
        values.put("FeedbackType", feedbackType.name());
        values.put("DateReviewed", dateReviewed);
        values.put("RecommendationType", recommendation.getType().getId());
        values.put("Title", recommendation.getTitle());
        values.put("Author", recommendation.getAuthor());
        values.put("Description", recommendation.getDescription());
        values.put("ImageID", recommendation.getImageId());
        new Querier<Void>().tryQuery(container -> {
            getDb().replaceOrThrow("Taste_Profile_Feedback", null, values);
            return null;
        });
    }

    /**
     * Fills the lists with the saved feedback, newest first, and returns the number of rows read.
     * No feedback type is a rating, so rated stays as given.
     */
    public int getTasteProfileFeedback(final List<Recommendation> didNotLike, final List<Recommendation> didLike, final List<Recommendation> rated) {
        // One pass over the table, newest review first; the count includes rows of every feedback
        // type.
        return new Querier<Integer>().tryQuery(container -> {
            container.cursor = getDb().rawQuery("SELECT * FROM Taste_Profile_Feedback ORDER BY DateReviewed DESC", null);
            int numItems = 0;
            while (container.cursor.moveToNext()) {
                ++numItems;
                // Only the five stored fields are set on a fresh Volume; every other field keeps
                // its default, and the recommendation's server order is 0.
                final Volume volume = new Volume();
                volume.setId(container.getString("VolumeID"));
                volume.setAuthor(container.getString("Author"));
                volume.setImageId(container.getString("ImageID"));
                volume.setTitle(container.getString("Title"));
                volume.setDescription(container.getString("Description"));
                final Recommendation recommendation = new Recommendation(volume, RecommendationType.fromId(container.getInt("RecommendationType")), 0);
                // valueOf throws for a stored name not in FeedbackType, ending the read inside
                // tryQuery.
                final FeedbackType feedbackType = FeedbackType.valueOf(container.getString("FeedbackType"));
                // Other feedback types are counted but added to neither list.
                if (feedbackType == FeedbackType.INTERESTED) {
                    didLike.add(recommendation);
                } else if (feedbackType == FeedbackType.NOT_INTERESTED) {
                    didNotLike.add(recommendation);
                }
            }
            return numItems;
        });
    }
    //endregion

    //region Dogear a.k.a bookmark
    List<Dogear> getDogears(@NonNull final String volumeId) {
        // Live dogears of a volume in BookProgress order; the deleted flag is bound as the string
        // "0".
        final String query = "SELECT * FROM Dogears WHERE ContentID = ? AND IsDeleted = ? ORDER BY BookProgress";
        final String[] args = new String[]{volumeId, "0"};
        return getDogears(query, args);
    }

    List<Dogear> getUnsentDogears(@NonNull final String volumeId) {
        // The "S-%" pattern is bound as the LIKE argument, so the result is empty for a volume id
        // starting with "S-".
        final String query = "SELECT * FROM Dogears WHERE ContentID = ? AND ContentID NOT LIKE ? AND SentToServer = ? AND IsDeleted = ?";
        final String[] args = new String[]{volumeId, "S-%", "0", "0"};
        return getDogears(query, args);
    }

    List<Dogear> getDogears(@NonNull final String volumeId, final int spineIndex) {
        // Adds a chapter filter: the spine index is compared with ChapterNumber.
        final String query = "SELECT * FROM Dogears WHERE ContentID = ? AND IsDeleted = ? AND ChapterNumber = ? ORDER BY BookProgress";
        final String[] args = new String[]{volumeId, "0", String.valueOf(spineIndex)};
        return getDogears(query, args);
    }

    /**
     * Get Dogears for query and args
     *
     * @param query
     * @param args
     * @return
     */
    @NonNull
    private List<Dogear> getDogears(final String query, final String[] args) {
        // Maps every row of the query through populateDogear; empty list when none.
        return new Querier<List<Dogear>>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, args);
            final List<Dogear> dogears = new ArrayList<>();
            if (container.cursor.moveToFirst()) {
                while (!container.cursor.isAfterLast()) {
                    dogears.add(populateDogear(container));
                    container.cursor.moveToNext();
                }
            }
            return dogears;
        });
    }

    void saveDogear(final Dogear dogear) {
        // Several columns hold differently named values: Anchor gets the tag id, EpubContentSource
        // the chapter path and DateCreated the last-modified date, and populateDogear reads them
        // back from the same places. replaceOrThrow replaces a row colliding on a uniqueness
        // constraint.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("DogearID", dogear.getDogearId());
        contentValues.put("ContentID", dogear.getContentId());
        contentValues.put("Anchor", dogear.getTagId());
        contentValues.put("EpubContentSource", dogear.getChapterPath());
        contentValues.put("DateCreated", dogear.getLastModifiedDate());
        contentValues.put("ChapterNumber", dogear.getChapterNumber());
        contentValues.put("ChapterProgress", dogear.getChapterProgress());
        contentValues.put("ChapterTitle", dogear.getChapterTitle());
        contentValues.put("DisplayName", dogear.getDisplayName());
        contentValues.put("SentToServer", dogear.isSentToServer());
        contentValues.put("StartElementPath", dogear.getStartElementPath());
        contentValues.put("EndElementPath", dogear.getEndElementPath());
        contentValues.put("BookProgress", dogear.getBookProgress());

        new Querier<Void>().tryQuery(container->{
            getDb().replaceOrThrow("Dogears", null, contentValues);
            return null;
        });
    }

    /**
     * An empty list returns before any query; otherwise the rows with these ids are marked sent.
     */
    void updateDogears(final List<Dogear> dogears) {
        if (dogears.isEmpty()) {
            return;
        }

        final List<String> ids = new ArrayList<>();
        for (int i = 0; i < dogears.size(); ++i) {
            // Collects getId(), the value the DogearID IN clause is compared with.
            ids.add(dogears.get(i).getId());
        }

        updateDogears("DogearID IN " + toSqlInList(ids));
    }

    /**
     * Sets SentToServer to 1 on rows matching the raw clause; nothing is inserted or removed.
     */
    private void updateDogears(final String whereClause) {
        new Querier<Void>().tryQuery(container->{
            final ContentValues values = new ContentValues();
            values.put("SentToServer", 1);
            getDb().update("Dogears", values, whereClause, null);
            return null;
        });
    }

    /**
     * Hard-deletes by DogearID and logs when the deleted count differs from the number requested,
     * as happens for ids without a row or duplicates in the input.
     */
    void deleteDogears(final Collection<Dogear> dogearsToDelete) {
        final List<String> ids = new ArrayList<>();
        for (final Dogear dogear : dogearsToDelete) {
            ids.add(dogear.getDogearId());
        }
        final String dogearIds = toSqlInList(ids);

        final Integer numDeleted = new Querier<Integer>().tryQuery(container->
                getDb().delete("Dogears", String.format(Locale.US, "DogearID IN %s", dogearIds), null)
        );

        if (numDeleted != dogearsToDelete.size()) {
            Log.e(LOG_TAG, "Could not delete dogears " + dogearsToDelete);
        }
    }

    /**
     * String-id form of the delete above, with the same count check.
     */
    void deleteDogears(final List<String> dogearIdsToDelete) {
        final String dogearIds = toSqlInList(dogearIdsToDelete);

        final Integer numDeleted = new Querier<Integer>().tryQuery(container->
                getDb().delete("Dogears", String.format(Locale.US, "DogearID IN %s", dogearIds), null)
        );

        if (numDeleted != dogearIdsToDelete.size()) {
            Log.e(LOG_TAG, "Could not delete dogears " + dogearIdsToDelete);
        }
    }

    /**
     * Soft delete: marks the row deleted and unsent and stamps DateCreated with the deletion time,
     * so getDeletedCloudDogearsByContentId returns it until the row is removed.
     */
    void deleteCloudDogear(final String dogearId, final long deletionDate) {
        final ContentValues values = new ContentValues();
        values.put("IsDeleted", 1);
        values.put("DateCreated", deletionDate);
        values.put("SentToServer", 0);

        new Querier<Void>().tryQuery(container->{
            getDb().update("Dogears",
                    values,
                    "DogearID = ?",
                    new String[]{dogearId}
            );
            return null;
        });
    }

    /**
     * False when no row exists, since the helper then returns null, and also when tryQuery gives
     * null.
     */
    boolean isDogearSentToServer(final String dogearId) {
        final String query = "SELECT SentToServer FROM Dogears WHERE DogearID = ?";
        final String[] args = new String[]{dogearId};
        return Boolean.TRUE.equals(isDogearSentToServer(query, args));
    }

    private Boolean isDogearSentToServer(final String query, final String[] args) {
        return new Querier<Boolean>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, args);
            if (container.cursor.moveToNext()) {
                return container.getInt("SentToServer") != 0;
            }
            return null;
        });
    }


    /**
     * Ids of dogears deleted locally but not yet sent, outside "S-" content ids; the flags are
     * bound as "1" and "0".
     */
    List<String> getDeletedCloudDogearsByContentId(final String contentId) {
        final String query = "SELECT DogearID FROM Dogears " +
                "WHERE ContentID = ? " +
                "AND ContentID NOT LIKE ? " +
                "AND IsDeleted = ? " +
                "AND SentToServer = ?";
        final String[] args = new String[]{contentId, "S-%", "1", "0"};
        return getDeletedCloudDogearsByContentId(query, args);
    }

    @NonNull
    private List<String> getDeletedCloudDogearsByContentId(final String query, final String[] args) {
        return new Querier<List<String>>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, args);
            final List<String> dogearsIDsToDelete = new ArrayList<>();
            if (container.cursor.moveToFirst()) {
                while (!container.cursor.isAfterLast()) {
                    dogearsIDsToDelete.add(container.getString("DogearID"));
                    container.cursor.moveToNext();
                }
            }
            return dogearsIDsToDelete;
        });
    }

    /**
     * Hard-deletes the content's dogears already sent, repeating until none remain; unsent ones
     * stay.
     */
    void deleteDogears(final String contentId) {
        final String whereClause = "ContentID = ? " + "AND SentToServer = 1";

        new Querier<Void>().tryQuery(container->{
            int numDeleted;
            do {
                numDeleted = getDb().delete("Dogears", whereClause, new String[]{contentId});
            } while (numDeleted > 0);
            return null;
        });
    }

    /**
     * Constructor order: content id, chapter path, anchor, display name, chapter title, chapter
     * progress, chapter number, date; the remaining fields are set afterwards.
     */
    private Dogear populateDogear(final CursorContainer container) {
        final Dogear dogear = new Dogear(container.getString("ContentID"),
                container.getString("EpubContentSource"),
                container.getString("Anchor"),
                container.getString("DisplayName"),
                container.getString("ChapterTitle"),
                container.getDouble("ChapterProgress"),
                container.getInt("ChapterNumber"),
                container.getLong("DateCreated"));
        dogear.setDogearId(container.getString("DogearID"));
        dogear.setStartElementPath(container.getString("StartElementPath"));
        dogear.setEndElementPath(container.getString("EndElementPath"));
        dogear.setBookProgress(container.getDouble("BookProgress"));
        return dogear;
    }
//endregion

    //region User rating

    public Rating getRating(final String revisionId) {
        // First Ratings row for the content, or null when there is none or the read gives null.
        final String query = "SELECT * FROM Ratings WHERE ContentID = ? LIMIT 1";
        final String[] args = new String[]{revisionId};
        final List<Rating> ratings = getRatings(query, args);
        return (ratings != null && !ratings.isEmpty()) ? ratings.get(0) : null;
    }

    public List<Rating> getRatings() {
        // Ratings not yet sent, in table order.
        return getRatings("SELECT * FROM Ratings WHERE SentToServer = 0", null);
    }

    public void saveRatings(final Iterable<Rating> ratingList) {
        // Each rating is written on its own, outside a transaction. One ContentValues is reused
        // and all three keys are overwritten per rating, so nothing carries over. An SQLException
        // on one rating is caught and the loop moves on, so the rest are still saved.
        new Querier<Void>().tryQuery(container->{
            final ContentValues values = new ContentValues();
            for (Rating rating : ratingList) {
                values.put("ContentID", rating.getContentID());
                values.put("UserRating", rating.getRating());
                values.put("SentToServer", rating.isSentToServer());
                try {
                    getDb().replaceOrThrow("Ratings", null, values);
                } catch (SQLException e) {
                }
            }
            return null;
        });
    }

    /**
     * In one transaction, removes every rating already sent, then inserts the given ones with
     * CONFLICT_IGNORE, so where an unsent local row with the same unique key remains it is kept
     * and the incoming rating dropped.
     */
    public void replaceAndUpdateRatings(final Iterable<Rating> ratingList) {
        new Querier<Void>().tryQuery(container->{
            final ContentValues values = new ContentValues();
            getDb().beginTransaction();
            try {
                //delete all previous ratings which have been sent to server
                getDb().delete("Ratings", "SentToServer = ?", new String[]{"1"});
                //update ratings
                for (Rating rating : ratingList) {
                    values.put("ContentID", rating.getContentID());
                    values.put("UserRating", rating.getRating());
                    values.put("SentToServer", rating.isSentToServer());
                    try {
                        getDb().insertWithOnConflict("Ratings", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    } catch (SQLException e) {
                    }
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    public void deleteRatings(final Collection<Rating> ratingList) {
        // An empty collection does nothing; otherwise ratings are removed by content id through an
        // escaped IN list.
        if (ratingList.isEmpty()) {
            return;
        }

        final List<String> ids = new ArrayList<>();
        for (final Rating rating : ratingList) {
            ids.add(rating.getContentID());
        }
        final String contentIDs = toSqlInList(ids);

        new Querier<Void>().tryQuery(container->{
            getDb().delete(
                    "Ratings",
                    String.format(Locale.US, "ContentID IN %s", contentIDs),
                    null
            );
            return null;
        });
    }

    public void deleteRatingForContent(final String revisionId) {
        new Querier<Void>().tryQuery(container->{
            // Removes the content's rating whether or not it was sent.
            getDb().delete("Ratings", "ContentID = ?", new String[]{revisionId});
            return null;
        });
    }

    /**
     * Maps each row to a Rating of content id, value and sent flag; empty list when no row.
     */
    private List<Rating> getRatings(final String query, final String[] args) {
        return new Querier<List<Rating>>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, args);
            final List<Rating> ratings = new ArrayList<>();
            if (container.cursor.moveToFirst()) {
                while (!container.cursor.isAfterLast()) {
                    ratings.add(new Rating(container.getString("ContentID"), container.getInt("UserRating"), container.getBoolean("SentToServer")));
                    container.cursor.moveToNext();
                }
            }
            return ratings;
        });
    }

    //endregion

    //region Related Reading
    public Map<String, RelatedReading> getRelatedReading(final String volumeId, final int numberOfContents) {
        // The volume id fills the RelatedCrossRevisionID placeholder; results are keyed by each
        // suggestion's VolumeID in server order.
        final StringBuilder query = createRelatedReadingQuery("Related_Reading", numberOfContents);
        return getRelatedReading(query.toString(), new String[]{volumeId});
    }

    public Map<String, RelatedReading> getNextReads(final String volumeId, final int numberOfContents) {
        // Same query over the Next_Reads table.
        final StringBuilder query = createRelatedReadingQuery("Next_Reads", numberOfContents);
        return getRelatedReading(query.toString(), new String[]{volumeId});
    }

    /**
     * Creates a String Builder populated with the appropriate query.
     *
     * @param tablename
     * @param numberOfContents
     * @return
     */
    private StringBuilder createRelatedReadingQuery(final String tablename, final int numberOfContents) {
        // Selects up to numberOfContents rows, formatted into LIMIT, that relate to the bound
        // cross revision id and are not already in the library, in server order. Example:
        // Related_Reading with 5 gives "SELECT * FROM Related_Reading WHERE VolumeID NOT IN
        // (SELECT ContentID FROM LibraryContent) AND RelatedCrossRevisionID = ? ORDER BY
        // OrderFromServer ASC LIMIT 5".
        final StringBuilder query = new StringBuilder();
        query.append("SELECT ")
                .append('*')
                .append(" FROM ")
                .append(tablename)
                .append(" WHERE ")
                .append("VolumeID")
                .append(" NOT IN (")
                .append(getLibraryContentIDsQuery())
                .append(')')
                .append(" AND ")
                .append("RelatedCrossRevisionID")
                .append(" = ? ")
                .append("ORDER BY ")
                .append("OrderFromServer")
                .append(" ASC LIMIT ")
                .append(numberOfContents);

        return query;
    }

    /**
     * @param relatedReadings - relatedReading Collection
     */
    public void saveRelatedReading(final Iterable<RelatedReading> relatedReadings) {
        saveRelatedReading("Related_Reading", relatedReadings);
    }

    /**
     * @param relatedReadings - relatedReading Collection
     */
    public void saveNextReads(final Iterable<RelatedReading> relatedReadings) {
        saveRelatedReading("Next_Reads", relatedReadings);
    }

    /**
     * @param relatedReadings - relatedReading Collection
     */
    private void saveRelatedReading(final String tablename, final Iterable<RelatedReading> relatedReadings) {
        // Every reading is written in one transaction; content inserted for a suggestion joins it
        // through insertContent's nested transaction.
        new Querier<Void>().tryQuery(container->{
            getDb().beginTransaction();
            try {
                for (final RelatedReading relatedReading : relatedReadings) {
                    insertRelatedReading(tablename, relatedReading);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    private Map<String, RelatedReading> getRelatedReading(final String query, final String... args) {
        // LinkedHashMap keeps query order; a repeated VolumeID replaces the earlier value but
        // keeps its original position.
        return new Querier<Map<String, RelatedReading>>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, args);
            final Map<String, RelatedReading> relatedReading = new LinkedHashMap<>();
            while (container.cursor.moveToNext()) {
                final RelatedReading reading = populateRelatedReading(container);
                relatedReading.put(reading.getContentId(), reading);
            }
            return relatedReading;
        });
    }

    /**
     * Populate the related volume object.
     *
     * @param container
     * @return
     */
    private RelatedReading populateRelatedReading(final CursorContainer container) {
        // Only the row's own columns are read; no content object is attached.
        final RelatedReading relatedReading = new RelatedReading();
        relatedReading.setContentId(container.getString("VolumeID"));
        relatedReading.setImageId(container.getString("ImageID"));
        relatedReading.setRelatedCrossRevisionId(container.getString("RelatedCrossRevisionID"));
        relatedReading.setOrderFromServer(container.getInt("OrderFromServer"));
        relatedReading.setDateAdded(container.getLong("DateAdded"));
        return relatedReading;
    }

    /**
     * Inserts the suggested content only when it has an object and an id and Contents lacks the
     * row, then upserts the reading row on VolumeID, ImageID and RelatedCrossRevisionID: update
     * first, insert the same values only when nothing matched.
     */
    private void insertRelatedReading(final String tablename, final RelatedReading relatedReading) {
        if (relatedReading.getContent() != null && relatedReading.getContentId() != null && !doesVolumeExist(relatedReading.getContentId())) {
            insertContent(relatedReading.getContent());
        }
        //Inserting is done via update (update where ContentId = ? AND ImageId = ? AND CrossRevisionId = ?)
        final String whereClause = "VolumeID" + " = ? " +
                " AND " + "ImageID" + " = ? " +
                " AND " + "RelatedCrossRevisionID" + " = ?";
        final String[] aArgs = new String[]{
                relatedReading.getContentId(),
                relatedReading.getImageId(),
                relatedReading.getRelatedCrossRevisionId()};

        final int numUpdated = getDb().update(tablename,
                getUpdateRelatedReadingContentValues(relatedReading),
                whereClause,
                aArgs
        );
        if (numUpdated == 0) {
            getDb().replaceOrThrow(
                    tablename,
                    null,
                    getUpdateRelatedReadingContentValues(relatedReading)
            );
        }
    }

    /**
     * Content Values of related reading for inserting data or updating data that is
     * already in the database.
     *
     * @param relatedReading
     * @return
     */
    @NonNull
    private ContentValues getUpdateRelatedReadingContentValues(final RelatedReading relatedReading) {
        // Used for both update and insert, so an update rewrites the key columns with equal values
        // and refreshes order and date.
        final ContentValues values = new ContentValues();
        values.put("VolumeID", relatedReading.getContentId());
        values.put("RelatedCrossRevisionID", relatedReading.getRelatedCrossRevisionId());
        values.put("ImageID", relatedReading.getImageId());
        values.put("OrderFromServer", relatedReading.getOrderFromServer());
        values.put("DateAdded", relatedReading.getDateAdded());
        return values;
    }

    /**
     * @param crossRevisionId - Id of the content in a specific revision
     */
    public void deleteRelatedReadingByContentId(final String crossRevisionId) {
        deleteRelatedReadingByContentId(crossRevisionId, "Related_Reading");
    }

    /**
     * @param crossRevisionId - Id of the content in a specific revision
     */
    public void deleteNextReadsByContentId(final String crossRevisionId) {
        deleteRelatedReadingByContentId(crossRevisionId, "Next_Reads");
    }

    /**
     * @param crossRevisionId - Id of content in a specific revision
     * @param tablename
     */
    private void deleteRelatedReadingByContentId(final String crossRevisionId, final String tablename) {
        // Removes every row related to the cross revision id from the given table.
        final String whereClause = String.format(Locale.US, "%s = ?", "RelatedCrossRevisionID");
        new Querier<Void>().tryQuery(container->{
            getDb().delete(tablename, whereClause, new String[]{crossRevisionId});
            return null;
        });
    }

    //endregion

    //region Frictionless reading
    boolean isFrictionlessReadingEnabled(final String volumeId) {
        final String query = String.format(Locale.ENGLISH, "SELECT %s FROM %s WHERE %s = ?",
                "IsEnabled", "Frictionless_Reading", "ContentID");
        return new Querier<Boolean>().tryQuery(container->{
            container.cursor = getDb().rawQuery(query, new String[]{volumeId});
            if (container.cursor.moveToFirst()) {
                return container.getBoolean("IsEnabled");
            }
            // frictionless reading is enabled by default
            return true;
        });
    }

    /**
     * Update-then-insert in one transaction: an existing row gets the new flag, otherwise a row is
     * inserted. insert returns -1 instead of throwing on failure, and the transaction is still
     * committed.
     */
    void setIsFrictionlessReadingEnabled(final String volumeId, final boolean isFrictionlessReadingEnabled) {
        final ContentValues values = new ContentValues();
        values.put("ContentID", volumeId);
        values.put("IsEnabled", isFrictionlessReadingEnabled);
        final String whereClause = String.format(Locale.US, "%s = ?", "ContentID");

        new Querier<Void>().tryQuery(container->{
            getDb().beginTransaction();
            try {
                int updated = getDb().update("Frictionless_Reading", values, whereClause, new String[]{volumeId});
                if (updated == 0) {
                    getDb().insert("Frictionless_Reading", null, values);
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }
    //endregion

    //region Spine
    private List<SpineItem> populateSpineItemList(final CursorContainer container) {
        // Expects the cursor already on its first row, as getSpineItems ensures with moveToFirst;
        // the do-while reads that row before advancing. PageSpread is parsed by name with valueOf,
        // which works because getSpineItemValues always stores a name, NONE when the type is null.
        final List<SpineItem> spineItems = new ArrayList<>();
        do {
            final int epubItemOrder = container.getInt("EPubItemOrder");
            final String epubItemIdRef = container.getString("EPubItemIdRef");
            final PageSpreadType pageSpreadType = PageSpreadType.valueOf(container.getString("PageSpread"));
            spineItems.add(new SpineItem(epubItemOrder, epubItemIdRef, pageSpreadType));
            container.cursor.moveToNext();
        } while (!container.cursor.isAfterLast());
        return spineItems;
    }

    List<SpineItem> getSpineItems(final String volumeId) {
        // Spine rows of a volume in EPubItemOrder order; empty list when there are none.
        final String query = String.format(Locale.US, "SELECT * from %s WHERE %s = ? ORDER BY %s ASC",
                "Spine",
                "ContentID",
                "EPubItemOrder");
        return new Querier<List<SpineItem>>().tryQuery(container -> {
            container.cursor = getDb().rawQuery(query, new String[]{volumeId});
            return (container.cursor.moveToFirst()) ? populateSpineItemList(container) : new ArrayList<>();
        });
    }

    void deleteSpineItems(final String contentId) {
        new Querier<Void>().tryQuery(container -> {
            removeSpineItems(contentId);
            return null;
        });
    }

    void saveSpineItems(final String contentId, final Iterable<SpineItem> spineItems) {
        // Replaces the volume's spine in one transaction: delete all, then insert each item. An
        // empty iterable leaves no spine, and a failed insert restores the old one.
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                removeSpineItems(contentId);
                for (SpineItem spineItem : spineItems) {
                    getDb().insertOrThrow("Spine",
                            null,
                            getSpineItemValues(contentId, spineItem));
                }
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    @NonNull
    private ContentValues getSpineItemValues(final String contentId, final SpineItem spineItem) {
        final ContentValues values = new ContentValues();
        values.put("ContentID", contentId);
        values.put("EPubItemOrder", spineItem.getEPubItemOrder());
        values.put("EPubItemIdRef", spineItem.getEPubItemIdRef());
        values.put("PageSpread", spineItem.getPageSpreadType() != null ? spineItem.getPageSpreadType().name() : PageSpreadType.NONE.name());
        return values;
    }

    private void removeSpineItems(final String contentId) {
        getDb().delete("Spine", "ContentID" + " = ?", new String[]{contentId});
    }

    //endregion

    boolean migrateAllEPubItemPaths(final String oldContentRootPath, final String newContentRootPath) {
        // Rewrites stored root paths in one transaction. Key columns are matched and replaced with
        // the lowercase roots, path columns with the roots as given. The helper runs UPDATE ...
        // SET col = replace(col, old, new) WHERE col LIKE old%, and replace substitutes every
        // occurrence in the value. Example: old "/a/b", new "/c" turn FullPath "/a/b/x.html" into
        // "/c/x.html". Anchors are not rewritten here, unlike in updateEpubItemLocations.
        return new Querier<Boolean>().tryQuery(new DbQuery<Boolean>() {
            @Override
            public Boolean run(final CursorContainer container) {
                getDb().beginTransaction();
                try {
                    final String lowercaseOldRoot = oldContentRootPath.toLowerCase();
                    final String lowercaseNewRoot = newContentRootPath.toLowerCase();

                    update("EPubItems", "EPubItemKey", lowercaseOldRoot, lowercaseNewRoot);
                    update("EPubItems", "ImageItemKey", lowercaseOldRoot, lowercaseNewRoot);
                    update("EPubItems", "FullPath", oldContentRootPath, newContentRootPath);
                    update("EPubItems", "SMILPath", oldContentRootPath, newContentRootPath);
                    update("Volumes", "NavigationDocumentPath", oldContentRootPath, newContentRootPath);
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                // Reached only after the transaction ends without an exception.
                return true;
            }

            private void update(final String tableName, final String columnName, final String oldContentRootPath, final String newContentRootPath) {
                final String query = String.format(Locale.US, "UPDATE %s SET %s = replace(%s, ?, ?) WHERE %s LIKE ?",
                        tableName, columnName, columnName, columnName);
                getDb().execSQL(query, new Object[]{oldContentRootPath, newContentRootPath, oldContentRootPath + "%"});
            }
        });
    }

    /**
     * Sets ImagesOnlyStatus to UNKNOWN on every Volumes row when ignoreContentId is true, or on
     * the one row otherwise; an empty id with ignoreContentId false updates nothing, and the empty
     * transaction is still committed.
     */
    void resetImagesOnlyStatus(final boolean ignoreContentId, final String contentId) {
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                final ContentValues values = new ContentValues();
                values.put("ImagesOnlyStatus", Volume.ImagesOnlyStatus.toInt(Volume.ImagesOnlyStatus.UNKNOWN));
                if (ignoreContentId) {
                    getDb().update("Volumes", values, null, null);
                } else if (!TextUtils.isEmpty(contentId)) {
                    getDb().update("Volumes", values, "ContentID" + " = ?", new String[]{contentId});
                }

                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

    /**
     * Same pattern for RenditionSpread, reset to the UNKNOWN name.
     */
    void resetRenditionSpreadType(final boolean ignoreContentId, final String contentId) {
        new Querier<Void>().tryQuery(container-> {
            getDb().beginTransaction();
            try {
                final ContentValues values = new ContentValues();
                values.put("RenditionSpread", RenditionSpreadType.UNKNOWN.name());
                if (ignoreContentId) {
                    getDb().update("Volumes", values, null, null);
                } else if (!TextUtils.isEmpty(contentId)) {
                    getDb().update("Volumes", values, "ContentID" + " = ?", new String[]{contentId});
                }

                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }


    /**
     * Sets LastBtbFetchDate to 0 on all Books rows or on one, without a transaction; an empty id
     * without resetAll changes nothing.
     */
    void resetLastBtbFetchDate(final boolean resetAll, final String bookId) {
        new Querier<Void>().tryQuery(container-> {
            final ContentValues values = new ContentValues();
            values.put("LastBtbFetchDate", 0);
            if (resetAll) {
                getDb().update("Books", values, null, null);
            } else if (!TextUtils.isEmpty(bookId)) {
                getDb().update("Books", values, "ContentID = ?", new String[]{bookId});
            }
            return null;
        });
    }

    /**
     * Hard-deletes every rating, sent or not.
     */
    public void clearRatingTable() {
        new Querier<Void>().tryQuery(container-> {
            getDb().delete("Ratings", null, null);
            return null;
        });
    }

    /**
     * Here where is a column name, compared for equality with contentId; returns every matching
     * LibraryContent row, read with the library column set, in view order.
     */
    List<Content> getLibraryContents(final String where, final String contentId) {
        return new Querier<List<Content>>().tryQuery(container-> {
            final Where selectionIds = WhereBuilder.create()
                    .equalsArg(where, contentId)
                    .build();

            container.cursor = getDb().query("LibraryContent", new LibraryViewColumns(false).get(), selectionIds.getWhereClause(), selectionIds.getWhereArgs(), null, null, null);

            final List<Content> contents = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                contents.add(populateContent(container));
            }
            return contents;
        });
    }

    private Map<String, Content> getLibraryContents(final Where where) {
        // Prefixes WHERE so the string overload below can take the clause.
        final String whereClause = "WHERE " + where.getWhereClause();
        return getLibraryContents(whereClause, where.getWhereArgs());
    }

    /**
     * Selects the library column list from LibraryContent, adding the statement only when
     * non-empty, and keys each row by content id. The HashMap drops row order and keeps one
     * Content per id; a null tryQuery result becomes an immutable empty map.
     */
    private Map<String, Content> getLibraryContents(String whereStatement, final String[] whereArgs) {
        final StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(new LibraryViewColumns(false).print()).append(" FROM ").append("LibraryContent");
        if (!TextUtils.isEmpty(whereStatement)) {
            sb.append(' ').append(whereStatement);
        }


        final Map<String, Content> contents = new Querier<Map<String, Content>>().tryQuery(container-> {
            container.cursor = getDb().rawQuery(sb.toString(), whereArgs);
            final Map<String, Content> contentMap = new HashMap<String, Content>();
            while (container.cursor.moveToNext()) {
                final Content content = populateContent(container);
                contentMap.put(content.getId(), content);
            }
            return contentMap;
        });

        return contents == null ? Collections.<String, Content>emptyMap() : contents;
    }

    /**
     * Returns a shelf's contents, each case passing its own WHERE to a map-returning reader, so
     * results are unordered. Audiobooks count as displayable only when the feature allows them,
     * which changes the author, series and custom shelves. A shelf type not in the switch returns
     * null.
     */
    Collection<Content> getShelfContents(final LibraryListType shelfTag, final String filter) {

        final boolean shouldDisplayAudiobooks = mAudiobooksFeature.shouldShowAudioBooksInLibrary();
        final List<String> displayContentTypes;
        if (shouldDisplayAudiobooks) {
            displayContentTypes = Arrays.asList(ContentType.Volume.name(), ContentType.Audiobook.name());
        } else {
            displayContentTypes = Collections.singletonList(ContentType.Volume.name());
        }

        switch (shelfTag) {
            case BOOKS:
                // Volumes with full, subscribed or borrowed access, or side-loaded ones whatever
                // their access.
                return getLibraryContents(String.format(
                        Locale.ENGLISH,
                        "WHERE %s = ? AND (%s IN ('%s', '%s', '%s') OR %s = %d)",
                        "ContentType",
                        "Accessibility",
                        ReadableEntitlementAccessibility.Full,
                        ReadableEntitlementAccessibility.Subscribed,
                        ReadableEntitlementAccessibility.Borrowed,
                        "ContentOrigin",
                        ContentOrigin.SIDE_LOADED.ordinal()), new String[]{ContentType.Volume.name()}).values();
            // Volumes, and audiobooks when shown, whose Author is not empty.
            case AUTHORS_TAB:
                return getLibraryContents(WhereBuilder.create()
                        .in("ContentType", displayContentTypes)
                        .and()
                        .not().equalsArg("Author", "")
                        .build()).values();
            case SERIES_TAB:
                return getLibraryContents(WhereBuilder.create()
                        .in("ContentType", displayContentTypes)
                        .and()
                        .not().equalsArg("Series", "").build()).values();
            case BOOKS_TAB:
            case AUDIOBOOKS_TAB:
                // The tab alone decides the type, so the audiobook tab lists audiobooks without
                // checking the feature flag.
                final ContentType contentType = (shelfTag == LibraryListType.BOOKS_TAB) ? ContentType.Volume : ContentType.Audiobook;
                return getLibraryContents(String.format(Locale.ENGLISH,
                        "WHERE (%s = ?)",
                        "ContentType"), new String[]{contentType.name()}).values();
            // ALL covers volumes and magazines; audiobooks are not part of it.
            case ALL:
                return getLibraryContents(String.format(Locale.ENGLISH,
                        "WHERE (%s = ? OR %s = ?)",
                        "ContentType",
                        "ContentType"), new String[]{ContentType.Volume.name(), ContentType.Magazine.name()}).values();
            // Full-access or side-loaded content with ReadyToRead status, an entitlement and some
            // progress: a positive book or chapter progress, or a non-empty Anchor other than the
            // fixed value the query names. Nothing is bound, so null args are passed.
            case IM_READING:
                return getLibraryContents(String.format(Locale.US,
                        "WHERE (%s == '%s' OR %s == %d) AND ReadingStatus = '" + ReadingStatus.ReadyToRead + "'" +
                                " AND EntitlementId IS NOT NULL" +
                                " AND (BookProgress > 0 OR ChapterProgress > 0" +
                                " OR (NULLIF(Anchor, '') IS NOT NULL AND Anchor != 'kobo.1.1'))",
                        "Accessibility", ReadableEntitlementAccessibility.Full,
                        "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal()), (String[]) null).values();
            case FINISHED:
                // Finished volumes with full access or side-loaded; the type and status are bound.
                return getLibraryContents(String.format(Locale.ENGLISH,
                        "WHERE %s = ? AND (%s = '%s' OR %s = %d) AND %s = ?",
                        "ContentType", "Accessibility", ReadableEntitlementAccessibility.Full,
                        "ContentOrigin", ContentOrigin.SIDE_LOADED.ordinal(), "ReadingStatus"), new String[]{ContentType.Volume.name(), ReadingStatus.Finished.toString()}).values();
            case PREVIEWS:
                // Volumes whose accessibility is Preview.
                return getLibraryContents(String.format(Locale.ENGLISH,
                        "WHERE %s = ? AND %s = '%s'",
                        "ContentType",
                        "Accessibility",
                        ReadableEntitlementAccessibility.Preview), new String[]{ContentType.Volume.name()}).values();
            case MAGAZINES_TAB:
            // Both magazine shelves return every magazine in the view.
            case MAGAZINES:
                return getLibraryContents(String.format(Locale.ENGLISH,
                        "WHERE %s = ?",
                        "ContentType"), new String[]{ContentType.Magazine.name()}).values();
            case CUSTOM:
                // Custom shelf ids come from the tags provider and are read through ContentView
                // rather than the library view; audiobooks are filtered out afterwards when
                // hidden.
                final Collection<Content> contentList = getContentsByRevisionId(mTagsProvider.getCustomShelfContentIds(filter)).values();
                if (!shouldDisplayAudiobooks) {
                    return Helper.filter(contentList, input -> input.getType() != ContentType.Audiobook);
                }
                return contentList;
        }

        return null;
    }

    /**
     * Library content ids of one series; getNonNullString keeps nulls out of the list.
     */
    Collection<String> getSeriesContentIds(final String seriesId) {
        final Where selectionIds = WhereBuilder.create()
                .equalsArg("SeriesId", seriesId)
                .build();
        return new Querier<Collection<String>>().tryQuery(container-> {
            container.cursor = getDb().query("LibraryContent", new String[]{"ContentID"}, selectionIds.getWhereClause(), selectionIds.getWhereArgs(), null, null, null, null);
            final List<String> contentIds = new ArrayList<String>();
            while (container.cursor.moveToNext()) {
                contentIds.add(container.getNonNullString("ContentID"));
            }
            return contentIds;
        });
    }

    /**
     * Returns the list of current reads from the database.
     *
     * @param limit - the max number of contentID to return. pass -1 for all
     * @return
     */
    List<Content> getCurrentReads(final int limit) {
        final Where query = getCurrentReadsWhereClause();

        // Rows sort by PriorityTimestamp descending, then title; a limit of 0 or less passes no
        // LIMIT and returns every match.
        return new Querier<List<Content>>().tryQuery(container-> {
            final List<Content> volumes = new ArrayList<>();
            container.cursor = getDb().query("LibraryContent",
                    new LibraryViewColumns(false).get(),
                    query.getWhereClause(),
                    query.getWhereArgs(),
                    null,
                    null,
                    "PriorityTimestamp" + " DESC, "
                            + "Title" + " ASC",
                    limit > 0 ? String.valueOf(limit) : null
            );
            while (container.cursor.moveToNext()) {
                volumes.add(populateContent(container));
            }
            return volumes;
        });
    }

    @NonNull
    private Where getCurrentReadsWhereClause() {
        // ReadingStatus is bound as the Reading status text, and the bracketed hidden test is
        // ANDed on.
        final WhereBuilderConnector whereBuilder = WhereBuilder.create()
                .equalsArg("ReadingStatus", ReadingStatus.Reading.toString())
                .and()
                // Shown when hideFromRecent is null or '0'
                .brackets(WhereBuilder.create()
                        .isNull("hideFromRecent")
                        .or()
                        .custom("hideFromRecent" + " = '0'"));

        // When audiobooks are hidden in the library they are kept out of current reads as well.
        if (!mAudiobooksFeature.shouldShowAudioBooksInLibrary()) {
            whereBuilder.and().not().equalsArg("ContentType", ContentType.Audiobook.name());
        }

        return whereBuilder.build();
    }

    int hideFromCurrentReads(final String entitlementId) {
        // Sets hideFromRecent on the entitlement's Reading_States row, which drops it from
        // getCurrentReads; returns the number of rows updated, 0 for an unknown entitlement.
        return new Querier<Integer>().tryQueryInTransaction(container->{
            final ContentValues values = new ContentValues();
            values.put("hideFromRecent", true);
            return getDb().update(
                    "Reading_States",
                    values,
                    "EntitlementId" + " = ?",
                    new String[]{entitlementId}
            );
        });
    }

    int showFromCurrentReads(final String entitlementId) {
        // Clears the flag so the row passes the NULL-or-'0' test again; returns the count updated.
        return new Querier<Integer>().tryQueryInTransaction(container-> {
            final ContentValues values = new ContentValues();
            values.put("hideFromRecent", false);
            return getDb().update(
                    "Reading_States",
                    values,
                    "EntitlementId" + " = ?",
                    new String[]{entitlementId}
            );
        });
    }

    /**
     * Returns the list of content that were most recently purchased
     *
     * @param limit - the max number of contentID to return.
     * @return
     */
    public List<Content> getRecentlyPurchasedContents(final int limit) {
        final Where where = getRecentlyPurchasedWhereClause();
        // Newest CreationDate first, title breaking ties; a limit of 0 or less means no LIMIT.
        final List<Content> volumes = new Querier<List<Content>>().tryQuery(container-> {
            container.cursor = getDb().query("LibraryContent",
                    new LibraryViewColumns(false).get(),
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    "CreationDate" + " DESC, "
                            + "Title" + " ASC",
                    limit > 0 ? String.valueOf(limit) : null
            );

            final List<Content> newReads = new ArrayList<Content>();
            while (container.cursor.moveToNext()) {
                newReads.add(populateContent(container));
            }
            return newReads;
        });

        return volumes;
    }

    public ArrayList<String> getRecentlyPurchasedContentIds(final int limit) {
        // Same selection and order, reading only column 0, the ContentID.
        final Where where = getRecentlyPurchasedWhereClause();
        final ArrayList<String> volumes = new Querier<ArrayList<String>>().tryQuery(container-> {
            container.cursor = getDb().query("LibraryContent",
                    new String[]{"ContentID"},
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    "CreationDate" + " DESC, "
                            + "Title" + " ASC",
                    limit > 0 ? String.valueOf(limit) : null) ;

            final ArrayList<String> ids = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                final String id = container.cursor.getString(0);
                ids.add(id);
            }
            return ids;
        });

        return volumes;
    }

    @NonNull
    private Where getRecentlyPurchasedWhereClause() {
        // Full access only, excluding side-loaded content; the origin integer is bound as a
        // string.
        final List<String> accessibilities = Collections.singletonList(ReadableEntitlementAccessibility.Full.toString());
        final Where where = WhereBuilder.create()
                .in("Accessibility", accessibilities)
                .and()
                .not().equalsArg("ContentOrigin", Integer.toString(ContentOrigin.toInt(ContentOrigin.SIDE_LOADED)))
                .build();
        return where;
    }

    /**
     * Reads ContentView, so content outside the library is found too; keyed by ContentID.
     */
    public Map<String, Content> getContentsByRevisionId(final Iterable contentIds) {
        final Where where = WhereBuilder.create()
                .in("ContentID", contentIds)
                .build();

        return getContentsMap(where, content -> content.getId());
    }

    public List<Content> getLibraryAudiobookContentsByRevisionId(final Iterable contentIds) {
        // Library audiobooks among the given ids, most recent PriorityTimestamp first.
        final Where where = WhereBuilder.create()
                .equalsArg("ContentType", ContentType.Audiobook.name())
                .and()
                .in("ContentID", contentIds)
                .build();

        return getLibraryAudiobookContentsByPrio(where);
    }

    /**
     * Keyed by cross revision id; when several revisions share one, the last row read wins.
     */
    Map<String, Content> getContentsByCrossRevisionId(final Iterable crossRevisionIds) {
        final Where where = WhereBuilder.create()
                .in("CrossRevisionId", crossRevisionIds)
                .build();

        return getContentsMap(where, content -> content.getCrossRevisionId());
    }

    /**
     * Shared reader for the two maps above: each ContentView row is mapped and stored under
     * keyFunc's key, so equal keys keep the last row. A null tryQuery result becomes an immutable
     * empty map.
     */
    private Map<String, Content> getContentsMap(final Where where, final Func1<Content, String> keyFunc) {
        final Map<String, Content> contentMap = new Querier<Map<String, Content>>().tryQuery(container-> {
            final Map<String, Content> content = new HashMap<>();
            container.cursor = getDb().query("ContentView",
                    new LibraryViewColumns(false).get(),
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    null);
            while (container.cursor.moveToNext()) {
                final Content c = populateContent(container);
                content.put(keyFunc.call(c), c);
            }
            return content;
        });

        return contentMap == null ? Collections.<String, Content>emptyMap() : contentMap;
    }

    /**
     * Ordered list reader for LibraryContent; a null result becomes an immutable empty list.
     */
    private List<Content> getLibraryAudiobookContentsByPrio(final Where where) {
        final List<Content> contents = new Querier<List<Content>>().tryQuery(container-> {
            final List<Content> content = new ArrayList<>();
            container.cursor = getDb().query("LibraryContent",
                    new LibraryViewColumns(false).get(),
                    where.getWhereClause(),
                    where.getWhereArgs(),
                    null,
                    null,
                    "PriorityTimestamp" + " DESC, "
                            + "Title" + " ASC"
            );
            while (container.cursor.moveToNext()) {
                final Content c = populateContent(container);
                content.add(c);
            }
            return content;
        });

        return contents == null ? Collections.<Content>emptyList() : contents;
    }

    /**
     * Each pair is (old id, new id): ContentID is rewritten from first to second in Contents,
     * Books, Magazines, Volumes and Audiobooks, with all pairs in one transaction. Example: ("r1",
     * "r2") moves every row keyed r1 in those five tables to r2. The raw Iterable is cast to Pair
     * per element.
     */
    void updateContentRevisionIds(final Iterable revisionIdsToUpdate) {
        new Querier<Void>().tryQueryInTransaction(container-> {
            Where where;
            for (final Pair<String, String> innerEntry : (Iterable<Pair<String, String>>)revisionIdsToUpdate) {
                // Sized for the single column being changed.
                final ContentValues values = new ContentValues(1);
                values.put("ContentID", innerEntry.second);

                where = WhereBuilder.create()
                        .equalsArg("ContentID", innerEntry.first)
                        .build();
                getDb().update("Contents", values, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Books", values, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Magazines", values, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Volumes", values, where.getWhereClause(), where.getWhereArgs());
                getDb().update("Audiobooks", values, where.getWhereClause(), where.getWhereArgs());
            }
            return null;
        });
    }

    @Nullable
    String getContentDescription(final String contentId) {
        // Description of the first matching Contents row, or null when the id has no row.
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", contentId)
                .build();
        return new Querier<String>().tryQuery(container-> {
            container.cursor = getDb().query("Contents", new String[]{"Description"}, where.getWhereClause(), where.getWhereArgs(), null, null, null);

            if (container.cursor.moveToNext()) {
                return container.cursor.getString(0);
            }
            return null;
        });
    }

    @Nullable
    String getEpubDownloadUrl(final String contentId, final int volumeType) {
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", contentId)
                .build();
        return new Querier<String>().tryQuery(container-> {
            // volumeType 2 selects the sample EPub URL; every other value selects the full one.
            final String columnName = volumeType == 2 ? "SampleEpubURL" : "FullEpubURL";
            container.cursor = getDb().query("Volumes", new String[]{columnName}, where.getWhereClause(), where.getWhereArgs(), null, null, null);

            if (container.cursor.moveToNext()) {
                return container.cursor.getString(0);
            }
            return null;
        });
    }

    @Nullable
    String getMagazineDownloadUrl(final String contentId) {
        // Download URL of the magazine row, or null when it is absent.
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", contentId)
                .build();

        return new Querier<String>().tryQuery(container-> {
            container.cursor = getDb().query("Magazines", new String[]{"DownloadUrl"}, where.getWhereClause(), where.getWhereArgs(), null, null, null);

            if (container.cursor.moveToNext()) {
                return container.cursor.getString(0);
            }
            return null;
        });
    }

    @Nullable
    String getAudiobookManifestUrl(final String contentId) {
        // Manifest URL from the Audiobooks row, or null when it is absent.
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", contentId)
                .build();

        return new Querier<String>().tryQuery(container-> {
            container.cursor = getDb().query("Audiobooks", new String[]{"ManifestUrl"}, where.getWhereClause(), where.getWhereArgs(), null, null, null);

            if (container.cursor.moveToNext()) {
                return container.cursor.getString(0);
            }
            return null;
        });
    }

    @Nullable
    String getRelatedGroupId(final String contentId) {
        // RelatedGroupId from Contents, or null when the id has no row.
        final Where where = WhereBuilder.create()
                .equalsArg("ContentID", contentId)
                .build();

        return new Querier<String>().tryQuery(container-> {
            container.cursor = getDb().query("Contents", new String[]{"RelatedGroupId"}, where.getWhereClause(), where.getWhereArgs(), null, null, null);

            if (container.cursor.moveToNext()) {
                return container.cursor.getString(0);
            }
            return null;
        });
    }

    @NonNull
    public Boolean clearEpubItemTables() {
        // Empties EPubItems and Anchors together; a RuntimeException is logged and gives false,
        // and since success was never marked, endTransaction rolls both deletes back.
        return new Querier<Boolean>().tryQuery(container-> {
            Boolean status = false;
            try {
                getDb().beginTransaction();
                getDb().delete("EPubItems", null, null);
                getDb().delete("Anchors", null, null);
                getDb().setTransactionSuccessful();
                status = true;
            } catch (RuntimeException e) {
                Log.e(LOG_TAG, "Error clearing epub and anchor tables", e);
            } finally {
                getDb().endTransaction();
            }
            return status;
        });
    }

    @NonNull
    public Boolean updateEpubItemLocations(final String oldContentRootPath, final String newContentRootPath) {
        // Like migrateAllEPubItemPaths but also rewrites AnchorEPubItemKey, and reports failure as
        // false after recording the exception with Firebase Crashlytics instead of throwing; the
        // transaction then rolls back.
        return new Querier<Boolean>().tryQuery(container-> {
            Boolean status = false;
            try {
                getDb().beginTransaction();
                // Key columns use the lowercase roots; path columns below use the roots as given.
                updateEpubItemPath("EPubItemKey", oldContentRootPath.toLowerCase(), newContentRootPath.toLowerCase());
                updateEpubItemPath("ImageItemKey", oldContentRootPath.toLowerCase(), newContentRootPath.toLowerCase());
                updateEpubItemPath("FullPath", oldContentRootPath, newContentRootPath);
                updateEpubItemPath("SMILPath", oldContentRootPath, newContentRootPath);
                updateAnchorsPath("AnchorEPubItemKey", oldContentRootPath.toLowerCase(), newContentRootPath.toLowerCase());
                getDb().setTransactionSuccessful();
                status = true;
            } catch (RuntimeException e) {
                FirebaseCrashlytics.getInstance().log("E/" + LOG_TAG + ": updateEpubItemLocations: error updating content paths: " + e);
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                getDb().endTransaction();
            }
            return status;
        });
    }

    private void updateEpubItemPath(final String columnName, final String oldContentRootPath, final String newContentRootPath) {
        updateDbPaths("EPubItems", columnName, oldContentRootPath, newContentRootPath);
    }

    private void updateAnchorsPath(final String columnName, final String oldContentRootPath, final String newContentRootPath) {
        updateDbPaths("Anchors", columnName, oldContentRootPath, newContentRootPath);
    }

    /**
     * Example: old "/a" and new "/b" turn "/a/x" into "/b/x" in rows whose column starts with "/a"
     * by LIKE, which in SQLite ignores ASCII case by default; replace() substitutes every
     * occurrence, not only the prefix.
     */
    private void updateDbPaths(final String tableName, final String columnName, final String oldContentRootPath, final String newContentRootPath) {
        final String query = String.format(Locale.US, "UPDATE %s SET %s = replace(%s, ?, ?) WHERE %s LIKE ?",
                tableName, columnName, columnName, columnName);
        getDb().execSQL(query, new Object[]{oldContentRootPath, newContentRootPath, oldContentRootPath + "%"});
    }

    public void updateAudiobookIsDownloadedFlag() {
        new Querier<Void>().tryQuery(container-> {
            // Marks as downloaded every Contents row whose id has at least one AudiobookPart row;
            // it never sets the flag back to 0.
            getDb().execSQL("UPDATE Contents SET IsDownloaded = 1 " +
                    " WHERE Contents.ContentID IN " +
                    " (SELECT RevisionId FROM AudiobookPart)");

            return null;
        });
    }

    public List<String> getRevisionIdsOfDownloadedContent() {
        return new Querier<List<String>>().tryQuery(container-> {
            final List<String> revisionIds = new ArrayList<>();
            final String[] distinctColumns = new String[]{"RevisionId"};
            // DISTINCT over RevisionId with a GROUP BY on the same column returns each revision
            // that has parts once.
            container.cursor = getDb().query(true, "AudiobookPart", distinctColumns, null, null, "RevisionId", null, null, null);
            while (container.cursor.moveToNext()) {
                revisionIds.add(container.getString("RevisionId"));
            }
            return revisionIds;
        });
    }

    /**
     * Returns a list of all decrypt keys for the revisionId of a book, as pairs of
     * decrypt key and file path.
     *
     * @param contentId
     * @return
     */
    public List<Pair<String, String>> getDrmKeys(final String contentId) {
        // Returns (DecryptKey, FullPath) for the content's EPub items whose key differs from the
        // bound empty string; a NULL key also fails the != test in SQL. FullPath comes back as
        // stored, without the absolute conversion populateEPubItem applies.
        final String contentDrmKeysQuery = String.format(Locale.US,
                "SELECT %s, %s from %s WHERE %s = ? AND %s != ?",
                "DecryptKey", "FullPath",
                "EPubItems", "ParentContentID", "DecryptKey"
        );
        return new Querier<List<Pair<String, String>>>().tryQuery(container-> {
            final List<Pair<String, String>> contentDrmKeys = new ArrayList<>();
            container.cursor = getDb().rawQuery(contentDrmKeysQuery, new String[]{contentId, ""});
            while (container.cursor.moveToNext()) {
                final Pair<String, String> keyToPathPair = Pair.create(
                        container.getString("DecryptKey"),
                        container.getString("FullPath")
                );
                contentDrmKeys.add(keyToPathPair);
            }
            return contentDrmKeys;
        });
    }

    /**
     * isAnnotationValue is appended into the IsAnnotation condition by getHighlights; ALL's -1
     * never reaches SQL, since ALL skips that condition.
     */
    public enum HighlightFilter {
        ALL(-1),
        HIGHLIGHTS_ONLY(0),
        ANNOTATIONS_ONLY(1);

        private final int isAnnotationValue;

        HighlightFilter(int isAnnotationValue) {
            this.isAnnotationValue = isAnnotationValue;
        }
    }
}
