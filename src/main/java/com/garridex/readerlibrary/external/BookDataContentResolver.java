/*
 * Reads library items and download state from an external content provider and turns cursor rows
 * into BookData objects. Each public query builds its URI with BookDataContentContract, runs it
 * through the inherited mContentResolver, and closes the cursor in a finally block. Single-row and
 * list queries both map rows through createBookData, which chooses the object type from the
 * content_type column, fills the common fields, then fills the fields for that type. Caught
 * exceptions are logged and never rethrown. Depending on the method, the caller gets null, an
 * empty or partial list, or zeroed counts.
 */
package com.garridex.readerlibrary.external;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.garridex.readerlibrary.content.BookData;
import com.garridex.readerlibrary.content.BookListSortType;
import com.garridex.readerlibrary.content.BookListType;
import com.garridex.readerlibrary.content.ContentAccessibility;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.content.MagazineData;
import com.garridex.readerlibrary.content.Price;
import com.garridex.readerlibrary.content.StackData;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BookDataContentResolver extends BaseContentResolver {
    private static final String LOG_TAG = "BookDataContentResolver";

    public BookDataContentResolver(Context context) {
        super(context);
    }

    public BookData getBookData(String contentId, String... projection) {
        Uri uri = BookDataContentContract.getBookDataUri(contentId);
        return processBookDataQuery(uri, projection);
    }

    public BookData getMagazineCurrentIssue(String magazinePublicationId, String... projection) {
        Uri uri = BookDataContentContract.getMagazineCurrentIssueUri(magazinePublicationId);
        return processBookDataQuery(uri, projection);
    }

    /**
     * Maps only the first row. It returns null when the resolver gives no cursor, when the cursor
     * has no rows, or when a query or mapping exception is caught and logged.
     */
    private BookData processBookDataQuery(Uri uri, String... projection) {
        Cursor cursor = null;
        BookData bookData = null;
        try
        {
            cursor = mContentResolver.query(uri, projection, null, null, null);
            // The finally block still runs after this return, but it skips close because the
            // cursor is null.
            if(cursor == null) {
                return null;
            }
            if(cursor.moveToFirst()) {
                bookData = createBookData(cursor);
            }
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "Unable to get book data for uri: " + uri.toString(), e);
        }
        finally
        {
            if(cursor != null) {
                cursor.close();
            }
        }
        return bookData;
    }

    public List<BookData> getLocalBookDataBatch(HashSet<String> contentIds, String... projection) {
        Uri uri = BookDataContentContract.getLocalBookDataBatchUri(contentIds);
        return processBookDataListQuery(uri, projection);
    }

    public List<BookData> getBookList(BookListType type, int count, int offset, BookListSortType sortType, String... projection) {
        Uri uri = BookDataContentContract.getBookListUri(type, count, offset, sortType);
        return processBookDataListQuery(uri, projection);
    }

    /**
     * A null URI yields an empty list without any query. If mapping throws partway through, rows
     * already added stay in the returned list, so a caller can get a partial list with only the
     * log to show it.
     */
    private List<BookData> processBookDataListQuery(Uri uri, String... projection) {
        List<BookData> bookDataList = new ArrayList<BookData>();
        if(uri != null) {
            Cursor cursor = null;
            try
            {
                cursor = mContentResolver.query(uri, projection, null, null, null);
                if(cursor != null) {
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once. An empty cursor leaves the list empty.
                    while(cursor.moveToNext()) {
                        bookDataList.add(createBookData(cursor));
                    }
                }
            }
            catch(Exception e)
            {
                Log.e(LOG_TAG, "Unable to get book data list for uri: " + uri.toString(), e);
            }
            finally
            {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return bookDataList;
    }

    /**
     * The projection is null, so every column is requested. The pair holds the progress decoded
     * from the long column and the is_openable flag. The method returns null when there is no
     * cursor, no row, or a caught exception.
     */
    public Pair<DownloadProgress, Boolean> getDownloadProgress(String contentId) {
        Uri uri = BookDataContentContract.getDownloadProgressUri(contentId);
        Cursor cursor = null;
        try
        {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                DownloadProgress downloadProgress = DownloadProgress.fromLong(getLong(cursor, "download_progress"));
                boolean isOpenable = getBoolean(cursor, "is_openable");
                return new Pair<DownloadProgress, Boolean>(downloadProgress, isOpenable);
            }
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "Unable to get download progress for uri: " + uri.toString(), e);
        }
        finally
        {
            if(cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Gives null when there is no cursor, no row, or a caught exception. Otherwise it gives
     * whatever DownloadStatus.safeValueOf makes of the download_status text.
     */
    public DownloadStatus getDownloadStatus(String contentId) {
        Uri uri = BookDataContentContract.getDownloadStatusUri(contentId);
        DownloadStatus downloadStatus = null;
        Cursor cursor = null;
        try
        {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                String downloadStatusString = getString(cursor, "download_status");
                downloadStatus = DownloadStatus.safeValueOf(downloadStatusString);
            }
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "Unable to get download status for uri: " + uri.toString(), e);
        }
        finally
        {
            if(cursor != null) {
                cursor.close();
            }
        }
        return downloadStatus;
    }

    /**
     * A missing cursor or a caught exception returns null, while a cursor with no rows returns an
     * empty map, so callers must handle both cases. If a publication id appears in two rows, put
     * keeps the count from the later row.
     */
    public HashMap<String, Integer> getMagazineNewItemCount() {
        Uri uri = BookDataContentContract.MAGAZINE_NEW_ITEM_COUNT_URI;
        HashMap<String, Integer> newItemCounts = new HashMap<String, Integer>();
        Cursor cursor = null;
        try
        {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if(cursor == null) {
                // This return still passes through the finally block; the cursor is null here, so
                // nothing is closed.
                return null;
            }
            while(cursor.moveToNext()) {
                String pubId = getString(cursor, "mag_publication_id");
                int newCount = getInt(cursor, "mag_new_count");
                newItemCounts.put(pubId, newCount);
            }
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "Unable to get new magazine count for uri: " + uri.toString(), e);
            // Returning null here discards any counts already collected from earlier rows.
            return null;
        }
        finally
        {
            if(cursor != null) {
                cursor.close();
            }
        }
        return newItemCounts;
    }

    /**
     * Index 0 holds the number downloading and index 1 the number paused. Both stay 0 when there
     * is no cursor, no row, or a caught exception, so a failure looks the same as having nothing
     * to download.
     */
    public int[] getDownloadCounts() {
        Uri uri = BookDataContentContract.DOWNLOAD_COUNT_URI;
        int[] counts = new int[2];
        Cursor cursor = null;
        try
        {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if(cursor != null && cursor.moveToFirst()) {
                // If reading num_paused throws after this line, index 0 keeps its value and index
                // 1 stays 0.
                counts[0] = getInt(cursor, "num_downloading");
                counts[1] = getInt(cursor, "num_paused");
            }
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "Unable to get download counts from uri: " + uri.toString(), e);
        }
        finally
        {
            if(cursor != null) {
                cursor.close();
            }
        }
        return counts;
    }

    /**
     * content_type 2 builds a MagazineData, 3 builds a StackData, and any other value builds a
     * plain BookData. Common fields are filled before subtype fields in every branch. For example,
     * a row with content_type 3 gives a StackData with the common fields set and its description
     * taken from stack_description.
     */
    private BookData createBookData(Cursor cursor) {
        BookData bookData;
        int contentType = getInt(cursor, "content_type");
        switch(contentType) {
            case 2: // magazine
                bookData = new MagazineData();
                populateBookData(cursor, bookData);
                populateMagazineData(cursor, (MagazineData) bookData);
                break;
            case 3: // stack
                bookData = new StackData();
                populateBookData(cursor, bookData);
                populateStackData(cursor, (StackData) bookData);
                break;
            default:
                bookData = new BookData();
                populateBookData(cursor, bookData);
                break;
        }
        return bookData;
    }

    /**
     * Id, title, author, image key and the price columns are read with the get helpers. Every
     * other column goes through the opt helpers. is_open and in_library pass true as their
     * explicit default, and is_progressive_download passes false.
     */
    private void populateBookData(Cursor cursor, BookData bookData) {
        bookData.setId(getString(cursor, "_id"));
        bookData.setTitle(getString(cursor, "title"));
        bookData.setAuthor(getString(cursor, "author"));
        bookData.setImageKey(getString(cursor, "image_key"));
        bookData.setRating(optInt(cursor, "rating"));

        // A new Price is built for every row, so each BookData gets its own price object, even
        // when the amount and currency come from the same columns.
        Price price = new Price();
        price.setAmount(getDouble(cursor, "price_amount"));
        price.setCurrencyCode(getString(cursor, "price_currency_code"));
        bookData.setPrice(price);

        bookData.setAccessibility(ContentAccessibility.safeValueOf(optString(cursor, "accessibility")));
        bookData.setDateLastRead(optLong(cursor, "date_last_read"));
        bookData.setIsOpen(optBoolean(cursor, "is_open", true));
        bookData.setIsFinished(optBoolean(cursor, "is_finished"));
        bookData.setBookmarkProgress(optDouble(cursor, "bookmark_progress"));
        // Download status and progress are decoded through the same safeValueOf and fromLong used
        // by getDownloadStatus and getDownloadProgress, so both paths read these columns the same
        // way.
        bookData.setDownloadStatus(DownloadStatus.safeValueOf(optString(cursor, "download_status")));
        bookData.setDownloadProgress(DownloadProgress.fromLong(optLong(cursor, "download_progress")));
        bookData.setIsOpenable(optBoolean(cursor, "is_openable"));
        bookData.setUserRating(optInt(cursor, "user_rating"));
        bookData.setInLibrary(optBoolean(cursor, "in_library", true));
        bookData.setIsNew(optBoolean(cursor, "is_new"));
        bookData.setSupportsProgressiveDownload(optBoolean(cursor, "is_progressive_download", false));
    }

    /**
     * Runs only after populateBookData, on rows whose content_type is 2, and adds issue and
     * publication fields.
     */
    private void populateMagazineData(Cursor cursor, MagazineData magData) {
        magData.setIssueNumber(optInt(cursor, "mag_issue_number"));
        magData.setPublicationDate(optLong(cursor, "mag_publication_date"));
        magData.setPublicationName(optString(cursor, "mag_publication_name"));
        magData.setPublicationID(optString(cursor, "mag_publication_id"));
        magData.setDeliveryFrequency(optString(cursor, "mag_delivery_frequency"));

    }

    /**
     * Runs only for content_type 3 and adds just the stack description on top of the common
     * fields.
     */
    private void populateStackData(Cursor cursor, StackData stackData) {
        stackData.setDescription(optString(cursor, "stack_description"));
    }
}
