/*
 * Serves read-only book and magazine metadata to other apps as Android content provider cursors.
 * query sends each URI through the static UriMatcher to a helper. The helper reads from the
 * injected SaxLiveContentProvider and builds an in-memory MatrixCursor. Every book or magazine row
 * is filled by populateRow in the fixed BOOK_DATA_COLUMNS layout, while the download and count
 * routes build small cursors of their own. mContentProvider is set only in doOnCreate, and every
 * query path dereferences it. getType maps the same match codes to MIME types, and insert, delete
 * and update throw UnsupportedOperationException.
 */
package com.mirivio.android.providers.external;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.BookListSortType;
import com.garridex.readerlibrary.content.ContentAccessibility;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentContract;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Provides access to locally cached content meta-data
 * information.
 *
 */
public class BookDataContentProvider extends AbstractContentProvider {

	/**
	 * Built once when the class loads. The integer codes are shared by query and getType, so a new
	 * route needs a case in both switches.
	 */
	private static final UriMatcher uriMatcher = buildUriMatcher();
	/**
	 * The order must match the Object[] built in populateRow, because MatrixCursor.addRow maps
	 * values by position. The caller's projection never trims these columns; it only chooses which
	 * costly values get computed.
	 */
	private static final String[] BOOK_DATA_COLUMNS = {
	    "_id",
	    "title",
		"author",
	    "image_key",
	    "rating",
	    "price_amount",
	    "price_currency_code",
		"accessibility",
		"date_last_read",
		"is_open",
		"is_finished",
	    "bookmark_progress",
        "download_status",
        "download_progress",
        "is_openable",
        "user_rating",
        "in_library",
        "is_new",
        "content_type",
        "mag_issue_number",
        "mag_publication_date",
        "mag_publication_name",
        "mag_publication_id",
        "mag_delivery_frequency",
        "is_progressive_download",
        "stack_description",
        "content_url"
	};

    /**
     * Null until doOnCreate runs the injection.
     */
    @Inject
    SaxLiveContentProvider mContentProvider;
    @Override
    protected void doOnCreate() {
        super.doOnCreate();
        // Sets mContentProvider through the app component; query and all its helpers rely on it.
        Application.getAppComponent().inject(this);
    }

    private static UriMatcher buildUriMatcher() {
        // A URI matching no route gives NO_MATCH, so query returns null and getType returns null.
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Each "*" matches exactly one path segment, and the handlers read it back with
        // getLastPathSegment.
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "bookdata/*", 1);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "booklist_im_reading", 3);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "booklist_finished", 4);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "booklist_previews", 5);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "booklist_magazines", 6);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "booklist_books", 7);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "download_progress/*", 8);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "download_status/*", 9);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "magazine_new_item_count", 10);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "download_count", 11);
        // Here the single segment is a JSON array of content IDs, such as ["a","b"], which query
        // parses.
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "bookdata_batch/*", 12);
        uriMatcher.addURI(BookDataContentContract.AUTHORITY, "magazine_current_issue/*", 13);
        return uriMatcher;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor currentCursor = null;
        final String volID;
        // Unlisted codes, including NO_MATCH, fall out of the switch and return a null cursor.
        final int matchPosition = uriMatcher.match(uri);


        switch(matchPosition) {
            case 1:
                volID = uri.getLastPathSegment();
                // An empty ID is rejected with IllegalArgumentException, which reaches the caller,
                // unlike failures inside getBookData.
                if (TextUtils.isEmpty(volID)) {
                    throw new IllegalArgumentException("Volume ID must be provided for the Uri: " + uri);
                }
                try {
                    currentCursor = getBookData(volID, projection);
                } catch (Exception e) {}
                // Return a null cursor rather than letting an exception escape the provider.
                break;
            case 10:
                currentCursor = getNewMagazineCount();
                break;
            case 13:
                final String publicationId = uri.getLastPathSegment();
                // The ID is not checked here; getMagazineCurrentIssue returns null when there is
                // no current issue.
                currentCursor = getMagazineCurrentIssue(publicationId, projection);
                break;
            case 12:
                volID = uri.getLastPathSegment();
                final List<String> contentIds = new ArrayList<String>();
                try {
                    // Malformed JSON returns null immediately. "[]" yields an empty list and so a
                    // cursor with columns but no rows.
                    final JSONArray json = new JSONArray(volID);
                    for (int i = 0; i < json.length(); i++) {
                        contentIds.add(json.getString(i));
                    }
                } catch (JSONException e) {
                    return currentCursor;
                }
                currentCursor = getLocalBookDataBatch(contentIds, projection);
                break;
            case 11:
                currentCursor = getDownloadCount();
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // The match code is passed on so the overload can pick the shelf type.
                currentCursor = getBookList(matchPosition, uri, projection);
                break;
            case 8:
                volID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(volID)) {
                    throw new IllegalArgumentException("Volume ID must be provided for the Uri: " + uri);
                }
                try {
                    // Any exception while reading progress is swallowed and leaves the cursor
                    // null.
                    currentCursor = getDownloadProgress(volID);
                } catch (Exception e) {}
                break;
            case 9:
                volID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(volID)) {
                    throw new IllegalArgumentException("Volume ID must be provided for the Uri: " + uri);
                }
                try {
                    // If the status lookup returns null, ds.name() throws and this catch leaves
                    // the cursor null.
                    currentCursor = getDownloadStatus(volID);
                } catch (Exception e) {}
                break;
        }
        return currentCursor;
    }

    /**
     * Looks up the content as a Volume and builds a one-row cursor, using the library entry when
     * there is one. A ContentProviderException makes it return null rather than an empty cursor.
     */
    private Cursor getBookData(String volID, String[] projection) {
        Cursor cursor = null;
		MatrixCursor mc;
		Object[] data;

		try {
            Content content = mContentProvider.getContent(volID, ContentType.Volume);
            mc = new MatrixCursor(BOOK_DATA_COLUMNS);
            LibraryItem libraryItem = mContentProvider.getLibraryItem(content);
            // The LibraryItem is preferred because populateRow fills progress, reading state,
            // accessibility and last-read time only for LibraryItem holders. A plain Content row
            // keeps the defaults: accessibility NONE, progress 0 and in_library "false".
            ContentHolderInterface holder = libraryItem;
            if (libraryItem == null) {
                holder = content;
            }
            data = populateRow(holder, projection);
            mc.addRow(data);
            cursor = mc;
		} catch (ContentProviderException e) {
		}

		return cursor;
	}

    /**
     * Returns null when the publication has no current issue. Otherwise it returns one row, built
     * from the library entry when one exists and from the Magazine itself if not.
     */
    private Cursor getMagazineCurrentIssue(String publicationId, String[] projection) {
        Magazine currentIssue = mContentProvider.getCurrentMagazineIssue(publicationId);
        ContentHolderInterface holder = currentIssue;
        LibraryItem item = mContentProvider.getLibraryItem(currentIssue);
        Cursor cursor = null;
        if (holder != null) {
            MatrixCursor matrixCursor = new MatrixCursor(BOOK_DATA_COLUMNS);
            if (item != null) {
                holder = item;
            }
            matrixCursor.addRow(populateRow(holder, projection));
            cursor = matrixCursor;
        }
        return cursor;
    }

    /**
     * IDs with no local content are left out. Duplicate IDs give one row, and the row order
     * follows the HashMap, not the order of the requested IDs.
     */
    private Cursor getLocalBookDataBatch(List<String> contentIds, String[] projection) {
		MatrixCursor mc = new MatrixCursor(BOOK_DATA_COLUMNS);

        // Copied into a List because getContentHolderItems takes a List.
        List<Content> contents = new ArrayList<Content>(mContentProvider.getLocalContents(contentIds));
        Collection<ContentHolderInterface> holders = getContentHolderItems(contents);
        for (ContentHolderInterface holder : holders) {
            mc.addRow(populateRow(holder, projection));
        }

		return mc;
	}

    /**
     * A one-row cursor with the latest progress, or 0 of 100 when none is known, plus whether the
     * content can be opened now.
     */
    private Cursor getDownloadProgress(String volID) {
        DownloadProgress dp = getLatestProgress(volID);
        if (dp == null) {
            dp = new DownloadProgress(0, 100); // zero progress
        }
        boolean isOpenable = isOpenable(volID);
        MatrixCursor cursor = new MatrixCursor(new String[]{"download_progress", "is_openable"});
        // is_openable is sent as the text "true" or "false", the same as in populateRow.
        cursor.addRow(new Object[]{dp.toLong(), Boolean.toString(isOpenable)});
        return cursor;
    }

    private Cursor getDownloadStatus(String volID) {
        DownloadStatus ds = mContentProvider.getDownloadStatus(volID);
        MatrixCursor cursor = new MatrixCursor(new String[]{"download_status"});
        cursor.addRow(new Object[]{ds.name()});
        return cursor;
    }

    private Cursor getNewMagazineCount() {
        return mContentProvider.getNewMagazineCount();
    }

    private Cursor getDownloadCount() {
        // Counted over the library's stored download statuses: in progress (active, queued or
        // waiting for a connection) and paused.
        int downloading = 0;
        int paused = 0;
        // The cast is needed because the set is returned untyped. A null status counts toward
        // neither total. For example, IDs with statuses in-progress, paused and null give the row
        // (1, 1).
        for (String id : (Set<String>) mContentProvider.getLibraryContentIDs()) {
            DownloadStatus status = mContentProvider.getDownloadStatus(id);
            downloading += status != null && status.isInProgress() ? 1 : 0;
            paused += status != null && status.isPaused() ? 1 : 0;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] { "num_downloading", "num_paused"});
        cursor.addRow(new Object[] {downloading, paused});
        return cursor;
    }

    /**
     * Both page and page_size must be present or the result is null. A non-numeric value throws
     * NumberFormatException, and an unknown sort_type name makes valueOf throw
     * IllegalArgumentException. Neither is caught in query.
     */
    private Cursor getBookList(int matchPosition, Uri uri, String[] projection) {
        Cursor cursor = null;
        String pageString = uri.getQueryParameter("page");
        String pageSizeString = uri.getQueryParameter("page_size");
        String sortTypeString = uri.getQueryParameter("sort_type");
        if (!TextUtils.isEmpty(pageString) && !TextUtils.isEmpty(pageSizeString)) {
            int page = Integer.parseInt(pageString);
            int pageSize = Integer.parseInt(pageSizeString);
            // Any sort value other than BY_TITLE or BY_AUTHOR keeps this default.
            SortType sortType = SortType.BY_RECENTLY_READ;
            if (!TextUtils.isEmpty(sortTypeString)) {
                BookListSortType sortTypeParameter = BookListSortType.valueOf(sortTypeString);
                switch (sortTypeParameter) {
                    case BY_TITLE: sortType = SortType.BY_TITLE; break;
                    case BY_AUTHOR: sortType = SortType.BY_AUTHOR; break;
                }
            }
            // Only codes 3 to 7 reach this method, so each one maps to exactly one shelf.
            switch (matchPosition) {
                case 3: cursor = getBookList(LibraryListType.IM_READING, page, pageSize, sortType, projection); break;
                case 4: cursor = getBookList(LibraryListType.FINISHED, page, pageSize, sortType, projection); break;
                case 5: cursor = getBookList(LibraryListType.PREVIEWS, page, pageSize, sortType, projection); break;
                case 6: cursor = getBookList(LibraryListType.MAGAZINES, page, pageSize, sortType, projection); break;
                case 7: cursor = getBookList(LibraryListType.BOOKS, page, pageSize, sortType, projection); break;
            }
        }
        return cursor;
    }

    /**
     * Loads a shelf, turns it into library items and sorts them, then returns one page. Pages are
     * 1-based and their bounds are clamped to the list.
     */
    private Cursor getBookList(LibraryListType type, int page, int pageSize, SortType sortType, String[] projection) {
        List<Content> items = mContentProvider.getShelfContents(type, null);
        List<LibraryItem> libraryItems = mContentProvider.getLibraryItems(items);
        // Sorting before slicing makes each page a slice of one ordering, so pages don't overlap
        // or skip items.
        Collections.sort(libraryItems, sortType.getSortingComparator());
        int itemCount = libraryItems.size();
        // Long arithmetic keeps large page or size values from overflowing int. With 25 items,
        // page 3 and size 10, requestedStart is 20, start is 20 and end is min(30, 25) = 25,
        // giving 5 rows.
        long requestedStart = ((long) page - 1) * pageSize;
        // The start is clamped to [0, itemCount]. Page 0 gives -10, which becomes 0, so the first
        // page is returned. Page 5 gives 40, which becomes 25, so the cursor is empty.
        int startingPosition = (int) Math.max(0L, Math.min(requestedStart, itemCount));
        // The end is never below the start, so a zero or negative page size yields an empty slice
        // rather than an exception from subList.
        int endPosition = (int) Math.max(startingPosition, Math.min((long) startingPosition + pageSize, itemCount));
        MatrixCursor cursor = new MatrixCursor(BOOK_DATA_COLUMNS);
        if (!libraryItems.isEmpty()) {
            for (LibraryItem item : libraryItems.subList(startingPosition, endPosition)) {
                cursor.addRow(populateRow(item, projection));
            }
        }
        return cursor;
    }

    /**
     * Builds one holder per content ID. Each Content is entered first and then overwritten by its
     * LibraryItem when one exists, so library data wins for the same ID.
     */
    private Collection<ContentHolderInterface> getContentHolderItems(List<Content> contents) {
        Map<String, ContentHolderInterface> holderMap = new HashMap<String, ContentHolderInterface>();
        for (Content content : contents) {
            holderMap.put(content.getId(), content);
        }
        List<LibraryItem> libraryItems = mContentProvider.getLibraryItems(contents);
        for (LibraryItem item : libraryItems) {
            holderMap.put(item.getId(), item);
        }
        return holderMap.values();
    }

    /**
     * Builds one row in BOOK_DATA_COLUMNS order. Only user_rating, download_status,
     * download_progress and is_openable are looked up on request; every other column is always
     * computed. With a null or empty projection those four keep their defaults: rating 0, status
     * null, progress 0 of 100 and openable true.
     */
    private Object[] populateRow(ContentHolderInterface holderInterface, String[] projection) {
        DownloadStatus downloadStatus = null;
        DownloadProgress downloadProgress = new DownloadProgress(0, 100);
        int userRating = 0;
        boolean isOpenable = true;
        Content vol = holderInterface.getContent();
        if (projection != null && projection.length > 0) {
            for (String column : projection) {
                if ("user_rating".equals(column)) {
                    userRating = ReviewHelper.INSTANCE.getUserRatingForContent(vol.getId());
                } else if ("download_status".equals(column)) {
                    downloadStatus = mContentProvider.getDownloadStatus(vol.getId());
                } else if ("download_progress".equals(column)) {
                    downloadProgress = getLatestProgress(vol.getId());
                    if (downloadProgress == null) {
                        downloadProgress = new DownloadProgress(0, 100); // zero progress
                    }
                } else if ("is_openable".equals(column)) {
                    isOpenable = isOpenable(vol.getId());
                }
            }
        }

        // The image_key column holds a cache key for the TabOrTOC image config.
        // CoverImageContentProvider turns such a key back into a config with
        // Cache.getImageConfigFromCacheKey.
        ImageConfig ic = Application.getAppComponent().imageConfigFactory().create(vol.getImageId(), ImageType.TabOrTOC);
        String imageConfigCacheKey = Cache.getImageConfigCacheKey(ic);
        // These defaults describe a book. The magazine fields stay 0 or empty unless the content
        // is a Magazine.
        int contentType = 1; //content_type: 1=book, 2=magazine
        int magIssueNumber = 0;
        long magPublicationDate = 0;
        long dateLastRead = 0;
        String magPublicationName = "";
        String magPublicationId = "";
        String magDeliveryFrequency = "";
        String stackDescription = "";
        String contentUrl = Application.getAppComponent().webStoreHelper().getOneStoreItemURL(vol);
        boolean isOpen = false;
        boolean isFinished = false;
        boolean isNew = false;
        boolean isInLibrary = false;

        if (vol.getType() == ContentType.Magazine) {
            // The cast relies on content whose type is ContentType.Magazine being a Magazine
            // instance.
            Magazine magazine = (Magazine)vol;
            contentType = 2;
            magIssueNumber = magazine.getIssueNumber();
            magPublicationDate = magazine.getPublicationDate();
            magPublicationName = magazine.getPublicationName();
            magPublicationId = magazine.getPublicationID();
            magDeliveryFrequency = magazine.getDeliveryFrequency();
            contentUrl = Application.getAppComponent().webStoreHelper().getOneStoreItemURL(vol);
        }

        String contentAccessibility = ContentAccessibility.NONE.name();
        double progress = 0;
        int rating = vol.getRating();
        // A missing price is replaced later by new Price for the same ID, so the price columns
        // always come from some Price object.
        Price price = Application.getAppComponent().priceProvider().getPriceByContentId(vol.getId());
        if (holderInterface instanceof LibraryItem) {
            LibraryItem item = (LibraryItem)holderInterface;
            progress = item.getProgress();
            isFinished = item.getReadingStatus().isFinished();
            // For library items is_open is just the negation of is_finished. Rows that are not in
            // the library report both as false.
            if (!isFinished) {
                isOpen = true;
            } else {
                isOpen = false;
            }
            // is_new comes from the reading status being ready to read.
            isNew = item.getReadingStatus().isReadyToRead();
            contentAccessibility = getContentAccessibility(item).name();
            dateLastRead = item.getPriorityTimestamp();
            isInLibrary = item.isInLibrary();
        }

        if (price == null) {
            price = new Price(vol.getId());
        }
        // Values must stay in column order. The price amount and currency both come from the love
        // discount when the price is eligible for it and from the default otherwise. Some booleans
        // are stored as "true"/"false" text, while is_new and is_progressive_download are stored
        // as Boolean objects.
        return new Object[] {
            vol.getId(),
            vol.getTitle(),
            vol.getAuthor(),
            imageConfigCacheKey,
            rating,
            price.isEligibleForLoveDiscount() ?
                    price.getLoveAmount().doubleValue() :
                    price.getDefaultAmount().doubleValue(),
            price.isEligibleForLoveDiscount() ?
                    price.getLoveCurrency() :
                    price.getDefaultCurrency(),
            contentAccessibility,
            dateLastRead,
            Boolean.toString(isOpen),
            Boolean.toString(isFinished),
            progress,
            downloadStatus != null ? downloadStatus.name() : null,
            downloadProgress.toLong(),
            Boolean.toString(isOpenable),
            userRating,
            Boolean.toString(isInLibrary),
            isNew,
            contentType,
            magIssueNumber,
            magPublicationDate,
            magPublicationName,
            magPublicationId,
            magDeliveryFrequency,
            vol.supportsProgressiveDownload(),
            stackDescription,
            contentUrl
        };
    }

    /**
     * The latest progress the download status publisher holds for the local content, or null when
     * there is no local content or no valid progress.
     */
    private DownloadProgress getLatestProgress(String volID) {
        Content content = mContentProvider.getLocalContent(volID);
        DownloadEvent event = content == null ? null
                : Application.getAppComponent().blockingDownloadStatusPublisher().get(content.getContent());
        // A valid event at 42 percent becomes DownloadProgress(42, 100).
        return event == null || !event.isProgressValid() ? null : new DownloadProgress(event.getProgressPercent(), 100);
    }

    private boolean isOpenable(String volID) {
        Content content = mContentProvider.getLocalContent(volID);
        // Returns false when there is no local content, without asking bookHelper.
        return content != null && Application.getAppComponent().bookHelper().isOpenable(content.getContent());
    }

    private ContentAccessibility getContentAccessibility(LibraryItem item) {
        // An item with no accessibility is NONE whatever its type.
        if (item.getAccessibility() == null) {
            return ContentAccessibility.NONE;
        }
        Content vol = item.getContent();
        // A Volume is FULL when its access is full or equivalent and PREVIEW otherwise. Any
        // Magazine with accessibility is FULL, and every other type is NONE.
        if (vol.getType() == ContentType.Volume) {
            if (item.getAccessibility().isFullOrEquivalent()) {
                return ContentAccessibility.FULL;
            }
            else {
                return ContentAccessibility.PREVIEW;
            }
        }
        else if (vol.getType() == ContentType.Magazine) {
            return ContentAccessibility.FULL;
        }
        return ContentAccessibility.NONE;
    }

    @Override
    public String getType(Uri uri) {
        String mimeType = null;
        final int matchPosition = uriMatcher.match(uri);

        // The single-item routes get the cursor.item MIME type and the list routes get cursor.dir.
        // Codes without a case here return null.
        switch(matchPosition) {
            case 1:
            case 12:
            case 13:
                mimeType = "vnd.android.cursor.item/vnd.com.mirivio.android.provider.bookdata";
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                mimeType = "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.bookdata";
                break;
            case 10:
                mimeType = "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.magazine_new_item_count";
                break;
            case 8:
                mimeType = "vnd.android.cursor.item/vnd.com.mirivio.android.provider.download_progress";
                break;
            case 11:
                mimeType = "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.download_count";
                break;
            case 9:
                mimeType = "vnd.android.cursor.item/vnd.com.mirivio.android.provider.download_status";
                break;
        }

        return mimeType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
		// The provider is read-only, so all three write operations throw.
		throw new UnsupportedOperationException();
    }

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		throw new UnsupportedOperationException();
	}
}
