/*
 * Defines the content URIs, path segments, column names and query parameter names shared by the
 * book data content provider and its callers. It also provides helpers that build per-volume,
 * batch and paged list URIs. A UriMatcher, built when the class loads, maps each book list path
 * back to its BookListType using the enum ordinal as the match code. As a result, getBookListUri
 * and getBookListTypeFromUri round-trip for the seven list types.
 */
package com.garridex.readerlibrary.external;

import android.content.UriMatcher;
import android.net.Uri;

import com.garridex.readerlibrary.content.BookListSortType;
import com.garridex.readerlibrary.content.BookListType;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * Data contract for ContentProviders that return book data.
 */
public final class BookDataContentContract {
	public static final String SCHEME = "content://";
	
	public static final String PACKAGE_NAME = "com.mirivio.android";
	
	/**
	 * Every URI constant and the matcher below read this value once, during class initialization.
	 */
	public static String AUTHORITY = "com.mirivio.android.providers.external.BookDataContentProvider";
	public static final Uri BASE_URI = Uri.parse(SCHEME + AUTHORITY);
	
	// Paths
	public static final String BOOK_DATA_PATH = "bookdata";
	/**
	 * The list paths are registered in the matcher; the data, batch, status, progress and count
	 * paths are only used here to build URIs.
	 */
	public static final String BOOK_DATA_BATCH_PATH = "bookdata_batch";
	public static final String DOWNLOAD_STATUS_PATH = "download_status";
	public static final String DOWNLOAD_PROGRESS_PATH = "download_progress";
	public static final String BOOK_LIST_ALL_PATH = "booklist_all";
	public static final String BOOK_LIST_IM_READING_PATH = "booklist_im_reading";
	public static final String BOOK_LIST_FINISHED_PATH = "booklist_finished";
	public static final String BOOK_LIST_PREVIEWS_PATH = "booklist_previews";
	public static final String BOOK_LIST_MAGAZINES_PATH = "booklist_magazines";
	public static final String BOOK_LIST_BOOKS_PATH = "booklist_books";
	public static final String BOOK_LIST_STACKS_PATH = "booklist_stacks";
	/**
	 * Has no URI constant of its own; getMagazineCurrentIssueUri appends it to BASE_URI.
	 */
	public static final String MAGAZINE_CURRENT_ISSUE_PATH = "magazine_current_issue";
	public static final String MAGAZINE_NEW_ITEM_COUNT_PATH = "magazine_new_item_count";
	public static final String DOWNLOAD_COUNT_PATH = "download_count";
	/**
	 * Fixed URIs built by string concatenation; the per-item helpers below add an id segment to
	 * several of them.
	 */
	public static final Uri BOOK_DATA_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_DATA_PATH);
	public static final Uri BOOK_DATA_BATCH_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_DATA_BATCH_PATH);
	public static final Uri DOWNLOAD_STATUS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + DOWNLOAD_STATUS_PATH);
	public static final Uri DOWNLOAD_PROGRESS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + DOWNLOAD_PROGRESS_PATH);
	public static final Uri BOOK_LIST_ALL_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_ALL_PATH);
	public static final Uri BOOK_LIST_IM_READING_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_IM_READING_PATH);
	public static final Uri BOOK_LIST_FINISHED_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_FINISHED_PATH);
	public static final Uri BOOK_LIST_PREVIEWS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_PREVIEWS_PATH);
	public static final Uri BOOK_LIST_MAGAZINES_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_MAGAZINES_PATH);
	public static final Uri BOOK_LIST_BOOKS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_BOOKS_PATH);
	public static final Uri BOOK_LIST_STACKS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + BOOK_LIST_STACKS_PATH);
	public static final Uri MAGAZINE_NEW_ITEM_COUNT_URI = Uri.parse(SCHEME + AUTHORITY + "/" + MAGAZINE_NEW_ITEM_COUNT_PATH);
	public static final Uri DOWNLOAD_COUNT_URI = Uri.parse(SCHEME + AUTHORITY + "/" + DOWNLOAD_COUNT_PATH);
	
	// Content types
	public static final int BOOK_DATA_CONTENT_TYPE_VOLUME = 1;
	public static final int BOOK_DATA_CONTENT_TYPE_MAGAZINE = 2;
	public static final int BOOK_DATA_CONTENT_TYPE_STACK = 3;
	
	// Columns
	public static final String BOOK_DATA_COLUMN_TITLE = "title";
	public static final String BOOK_DATA_COLUMN_AUTHOR = "author";
	public static final String BOOK_DATA_COLUMN_RATING = "rating";
	public static final String BOOK_DATA_COLUMN_BOOKMARK_PROGRESS = "bookmark_progress";
	public static final String BOOK_DATA_COLUMN_DATE_LAST_READ = "date_last_read";
	public static final String BOOK_DATA_COLUMN_IS_FINISHED = "is_finished";
	public static final String BOOK_DATA_COLUMN_IMAGE_KEY = "image_key";
	public static final String BOOK_DATA_COLUMN_IS_OPEN = "is_open";
	public static final String BOOK_DATA_COLUMN_IS_OPENABLE = "is_openable";
	public static final String BOOK_DATA_COLUMN_DOWNLOAD_PROGRESS = "download_progress";
	public static final String BOOK_DATA_COLUMN_DOWNLOAD_STATUS = "download_status";
	public static final String BOOK_DATA_COLUMN_CONTENT_TYPE = "content_type";
	public static final String BOOK_DATA_COLUMN_MAG_PUBLICATION_ID = "mag_publication_id";
	public static final String BOOK_DATA_COLUMN_MAG_PUBLICATION_NAME = "mag_publication_name";
	public static final String BOOK_DATA_COLUMN_MAG_ISSUE_NUMBER = "mag_issue_number";
	public static final String BOOK_DATA_COLUMN_MAG_DELIVERY_FREQUENCY = "mag_delivery_frequency";
	public static final String BOOK_DATA_COLUMN_MAG_PUBLICATION_DATE = "mag_publication_date";
	public static final String BOOK_DATA_COLUMN_MAG_COUNT = "mag_new_count";
	public static final String BOOK_DATA_COLUMN_IN_LIBRARY = "in_library";
	public static final String BOOK_DATA_COLUMN_IS_NEW = "is_new";
	public static final String BOOK_DATA_COLUMN_STACK_DESCRIPTION = "stack_description";
	public static final String BOOK_DATA_COLUMN_USER_RATING = "user_rating";
	public static final String BOOK_DATA_COLUMN_CAN_PROGRESSIVE_DOWNLOAD = "is_progressive_download";
	public static final String BOOK_DATA_COLUMN_URL = "content_url";
    public static final String BOOK_DATA_COLUMN_ACCESSIBILITY = "accessibility";
	
	// Paging and sort parameters
	public static final String BOOK_LIST_PAGE_URI_PARAM = "page";
	/**
	 * Query parameter names that the private getBookListUri appends in the order page, page size,
	 * sort type.
	 */
	public static final String BOOK_LIST_PAGE_SIZE_URI_PARAM = "page_size";
	public static final String BOOK_LIST_SORT_TYPE_URI_PARAM = "sort_type";

	public static final String READER_DOWNLOAD_COUNT_STATUS = "num_downloading";
    public static final String READER_PAUSED_COUNT_STATUS = "num_paused";
	
	
	/**
	 * Built during static initialization, after AUTHORITY above has been assigned.
	 */
	private static final UriMatcher sUriMatcher = buildUriMatcher();
	private static UriMatcher buildUriMatcher() {
		
		// NO_MATCH is -1, which getBookListTypeFromUri treats as no list type.
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		
		// add a particular uri to correspond to a particular code
		matcher.addURI(AUTHORITY, BOOK_LIST_ALL_PATH, BookListType.ALL.ordinal());
		matcher.addURI(AUTHORITY, BOOK_LIST_IM_READING_PATH, BookListType.IM_READING.ordinal());
		matcher.addURI(AUTHORITY, BOOK_LIST_FINISHED_PATH, BookListType.FINISHED.ordinal());
		matcher.addURI(AUTHORITY, BOOK_LIST_PREVIEWS_PATH, BookListType.PREVIEWS.ordinal());
		matcher.addURI(AUTHORITY, BOOK_LIST_MAGAZINES_PATH, BookListType.MAGAZINES.ordinal());
		matcher.addURI(AUTHORITY, BOOK_LIST_BOOKS_PATH, BookListType.BOOKS.ordinal());
		matcher.addURI(AUTHORITY, BOOK_LIST_STACKS_PATH, BookListType.STACKS.ordinal());
		
		return matcher;
	}
	
	public static Uri getBookDataUri(String volumeId) {
		return Uri.parse(BOOK_DATA_URI + "/" + volumeId);
	}
	
	
    public static Uri getLocalBookDataBatchUri(HashSet<String> volumeIds)
    {
        // Builds JSON array text from the ids: {"a","b"} gives ["a","b"], appended raw after
        // bookdata_batch/. HashSet iteration order decides the order of the ids.
        JSONArray volumeIdsJsonArray = new JSONArray();
        for (String volumeID : volumeIds)
        {
            volumeIdsJsonArray.put(volumeID);
        }
    	
        return Uri.parse(BOOK_DATA_BATCH_URI + "/" + volumeIdsJsonArray.toString());
    }

	/**
	 * Appends the id unencoded under download_status, the same way getBookDataUri does.
	 */
	public static Uri getDownloadStatusUri(String volume_id) {
		return Uri.parse(DOWNLOAD_STATUS_URI + "/" + volume_id);
	}
	
	public static Uri getDownloadProgressUri(String volume_id) {
		return Uri.parse(DOWNLOAD_PROGRESS_URI + "/" + volume_id);
	}
	
	public static Uri getMagazineCurrentIssueUri(String volumeId) {
		// appendPath encodes the id, unlike the string-built helpers above.
		return BASE_URI.buildUpon().appendPath(MAGAZINE_CURRENT_ISSUE_PATH).appendPath(volumeId).build();
	}
	
	public static Uri getBookListUri(BookListType bookListType, int pageIndex, int pageSize, BookListSortType sortType) {
		// Stays null only for a BookListType with no case here; a null bookListType throws
		// NullPointerException at the switch.
		Uri target = null;
		switch (bookListType) {
			case ALL: target = getBookListUri(BOOK_LIST_ALL_URI, pageIndex, pageSize, sortType); break;
			case IM_READING: target = getBookListUri(BOOK_LIST_IM_READING_URI, pageIndex, pageSize, sortType); break;
			case FINISHED: target = getBookListUri(BOOK_LIST_FINISHED_URI, pageIndex, pageSize, sortType); break;
			case PREVIEWS: target = getBookListUri(BOOK_LIST_PREVIEWS_URI, pageIndex, pageSize, sortType); break;
			case MAGAZINES: target = getBookListUri(BOOK_LIST_MAGAZINES_URI, pageIndex, pageSize, sortType); break;
			case BOOKS: target = getBookListUri(BOOK_LIST_BOOKS_URI, pageIndex, pageSize, sortType); break;
			case STACKS: target = getBookListUri(BOOK_LIST_STACKS_URI, pageIndex, pageSize, sortType); break;
		}
		return target;
	}
	
	private static Uri getBookListUri(Uri baseUri, int pageIndex, int pageSize, BookListSortType sortType) {
		
		Uri.Builder builder = baseUri.buildUpon();
		// Page 2 and size 20 give page=2&page_size=20, then sort_type set to the enum constant's
		// name; a null sortType throws when name() is called.
		builder.appendQueryParameter(BOOK_LIST_PAGE_URI_PARAM, Integer.toString(pageIndex));
		builder.appendQueryParameter(BOOK_LIST_PAGE_SIZE_URI_PARAM, Integer.toString(pageSize));
		builder.appendQueryParameter(BOOK_LIST_SORT_TYPE_URI_PARAM, sortType.name());
		
		return builder.build();
		
	}
	
	public static BookListType getBookListTypeFromUri(Uri uri) {
		BookListType type = null;
		// UriMatcher matches on authority and path segments only, so the query parameters added by
		// getBookListUri do not prevent a match.
		int enumOrdinal = sUriMatcher.match(uri);
		if (-1 != enumOrdinal) {
			// Reverses the ordinal mapping from buildUriMatcher; any unregistered URI, including
			// per-volume ones, returns null.
			type = BookListType.values()[enumOrdinal];
		}
		
		return type;
	}
}
