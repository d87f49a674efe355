/*
 * Read-only content provider that lets other apps ask about one book's status by its volume ID.
 * Once doOnCreate runs, Dagger fills in the entitlements and content providers. Query then matches
 * the bookstatus URI, takes the last path segment as the ID and builds a one-row cursor of text
 * flags. Those flags come from the local content, its library item, the price provider and the
 * download status. Every write operation throws UnsupportedOperationException.
 */
package com.mirivio.android.providers.external;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import javax.inject.Inject;

/**
 * Content Provider to access content from another app
 */

public class BookContentProvider extends AbstractContentProvider {

    public static String AUTHORITY = "com.mirivio.android.providers.external.BookContentProvider";

    /**
     * Column order must match the value order in the row built by getBookStatus; every column
     * after _id holds "true" or "false" as text.
     */
    private static final String[] BOOK_STATUS_COLUMNS = new String[] { "_id", "in_library", "is_preview",
            "is_purchased", "is_not_monetized", "is_downloading" };

    private static final UriMatcher uriMatcher;

    static {
        uriMatcher = buildUriMatcher();
    }

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(AUTHORITY, "bookstatus/*", 1);

        return matcher;
    }

    @Inject
    EntitlementsProvider mEntitlementsProvider;

    @Inject
    SaxLiveContentProvider mContentProvider;

    @Override
    protected void doOnCreate() {

        super.doOnCreate();

        // Injection happens here rather than in a constructor, so the injected fields stay null
        // until this line runs.
        Application.getAppComponent().inject(this);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        switch (uriMatcher.match(uri)) {
            case 1: // BookStatus
                String volID = uri.getLastPathSegment();
                if (TextUtils.isEmpty(volID)) {
                    throw new IllegalArgumentException("Volumn ID must be provided for the Uri: " + uri);
                }

                // Any exception from the lookup is swallowed and control falls through into
                // default, so the caller gets null, the same as for an unmatched URI or a missing
                // book.
                try {
                    return getBookStatus(volID);
                } catch (Exception e) {
                }
            default:
                return null;
        }
    }

    private Cursor getBookStatus(String volID) {
        Content content = mContentProvider.getLocalContent(volID);
        LibraryItem libraryItem = mContentProvider.getLibraryItem(content);

        // This runs before the null check on content, so the price provider is queried even when
        // no local content exists for the ID.
        boolean isNotMonetized = Application.getAppComponent().priceProvider().isFree(volID);
        boolean isPreview = (libraryItem != null && libraryItem.isPreview());
        boolean isPurchased = (libraryItem != null && libraryItem.isPurchased());

        MatrixCursor volCursor = null;
        if (content != null) {
            final DownloadStatus fullDownloadStatus = mContentProvider.getDownloadStatus(volID);
            volCursor = new MatrixCursor(BOOK_STATUS_COLUMNS);
            // is_downloading is true only when a download status exists and it is neither complete
            // nor out of the queue.
            volCursor.addRow(new Object[] { content.getId(),
                    Boolean.toString(mEntitlementsProvider.isInLibrary(content.getId())), Boolean.toString(isPreview),
                    Boolean.toString(isPurchased), Boolean.toString(isNotMonetized),
                    Boolean.toString(fullDownloadStatus != null && !fullDownloadStatus.isCompleteOrNotInQueue()) });

        }
        // Null when no local content is found for the ID, so query hands null back to the calling
        // app.
        return volCursor;

    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 1: // BookStatus
                // Single-item MIME type, matching the one-row cursor that query returns.
                return "vnd.android.cursor.item/vnd.com.mirivio.android.provider.bookstatus";
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

}
