/*
 * Defines the URIs, cursor column names, query parameter names, JSON keys and integer codes for
 * asking a tile provider for content tiles. It also has builders that add query parameters to the
 * base URIs. List and inclusion requests take an optional source and tracking URL. Single-tile,
 * delete and context-menu requests name a tile by data type, optional data id and date. The
 * context-menu builder also carries an Intent serialized as a URI string.
 */
package com.garridex.readerlibrary.external;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Use this class to get data that can be represented by content tiles.
 */

public class TileDataContentContract
{
    public static final String PACKAGE_NAME = "com.mirivio.android";
    /**
     * AUTHORITY is not final, but the Uri constants below are built from it once when the class
     * initializes. Reassigning it later changes none of them, and none of the builders, which all
     * start from those constants.
     */
    public static String AUTHORITY = PACKAGE_NAME + ".providers.external.TileDataContentProvider";
    public static final String SCHEME = "content://";

    public static final String TILE_LIST_ALL_PATH = "tilelist_all";
    public static final String TILE_INCLUSIONS_PATH = "tile_inclusions";
    public static final String TILE_DATA_PATH = "tiledata";
    public static final String TILE_DELETE_PATH = "tile_delete";
    public static final String TILE_CONTEXT_MENU_PATH = "context_menu";

    public final static Uri TILE_DATA_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TILE_DATA_PATH);
    public final static Uri TILE_LIST_ALL_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TILE_LIST_ALL_PATH);
    public final static Uri TILE_DATA_DELETE_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TILE_DELETE_PATH);
    public final static Uri TILE_CONTEXT_MENU_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TILE_CONTEXT_MENU_PATH);
    public final static Uri TILE_INCLUSIONS_URI = Uri.parse(SCHEME + AUTHORITY + "/" + TILE_INCLUSIONS_PATH);

    /**
     * Column names for tile rows. Some share their strings with the URI parameter names below,
     * such as data_id, data_type and intent_type, but the two sets are declared separately.
     */
    public final static String TILE_DATA_COLUMN_DATA_ID = "data_id";
    public final static String TILE_DATA_COLUMN_DATA_TYPE = "data_type";
    public final static String TILE_DATA_COLUMN_COLUMN_BIAS = "column_bias";
    public final static String TILE_DATA_COLUMN_JSON = "json";
    public final static String TILE_DATA_COLUMN_INTENT = "intent";
    public final static String TILE_DATA_COLUMN_INTENT_TYPE = "intent_type";
    public final static String TILE_DATA_COLUMN_DATE_STAMP = "date_stamp";
    public final static String TILE_DATA_COLUMN_SORT_CLASS = "sort_class";

    public final static String TILE_DATA_URI_PARAM_DATA_TYPE = "data_type";
    public final static String TILE_DATA_URI_PARAM_DATA_ID = "data_id";
    public final static String TILE_DATA_URI_PARAM_DATE = "date";
    public final static String TILE_DATA_URI_PARAM_USE_DATE = "use_date";
    public final static String TILE_DATA_URI_PARAM_INTENT = "intent";
    public final static String TILE_DATA_URI_PARAM_INTENT_TYPE = "intent_type";
    public final static String TILE_DATA_URI_PARAM_SOURCE = "source";
    public final static String TILE_DATA_URI_PARAM_TRACKING_URL = "tracking_url";

    /**
     * Codes for the intent_type value, one for an activity intent and one for a broadcast.
     */
    public final static int TILE_DATA_INTENT_TYPE_ACTIVITY = 0;
    public final static int TILE_DATA_INTENT_TYPE_BROADCAST = 1;

    // Data type constants
    public final static int TILE_DATA_NO_COLUMN_BIAS_VALUE = -1;
    /**
     * The codes are not contiguous, since 9, 12 and 18 are skipped. Codes marked Deprecated stay
     * declared with their numbers.
     */
    public final static int TILE_DATA_TYPE_CURRENT_READ = 0;
    public final static int TILE_DATA_TYPE_RECENT_READ = 1;
    public final static int TILE_DATA_TYPE_RATE_REVIEW = 2;
    public final static int TILE_DATA_TYPE_RELATED_READS = 3;
    public final static int TILE_DATA_TYPE_SEARCH = 4;
    @Deprecated
    public final static int TILE_DATA_TYPE_ODM = 5;
    @Deprecated
    public final static int TILE_DATA_TYPE_LIBRARY_UPDATE = 6;
    public final static int TILE_DATA_TYPE_RECOMMENDATIONS = 7;
    public final static int TILE_DATA_TYPE_MERCH_LIST = 8;
    public final static int TILE_DATA_TYPE_AWARD = 10;
    public final static int TILE_DATA_TYPE_STAT = 11;
    public final static int TILE_DATA_TYPE_KOBO_NEWS = 13;
    public final static int TILE_DATA_TYPE_POPULAR_REVIEW = 14;
    public final static int TILE_DATA_TYPE_LOGIN_PROMPT = 15;
    public final static int TILE_DATA_TYPE_PULSE = 16;
    public final static int TILE_DATA_TYPE_FILTER = 17;
    @Deprecated
    public final static int TILE_DATA_TYPE_STACK = 19;
    @Deprecated
    public final static int TILE_DATA_TYPE_AUTHOR_STACK = 20;
    public final static int TILE_DATA_TYPE_TASTE_PROFILE = 21;

    // for getting pockets
    public final static int TILE_DATA_TYPE_POCKET_FTE = 50;
    /**
     * Codes 50 and 51 form a range of their own, apart from the tile type codes above.
     */
    public final static int TILE_DATA_TYPE_POCKET_LATEST_ITEM = 51;

    public final static int TILE_DATA_TYPE_LAUNCHER = 65;

    public final static String TILE_DATA_ID_LANTEMEX_MESSAGE = "78a1d6f3-21e7-4e35-bd9e-8cb16900275e";

    @Deprecated
    public final static String TILE_DATA_STACK_ID = "stack_id";

    // Sort class constants
    public final static int SORT_CLASS_SEARCH = 0;
    public final static int SORT_CLASS_CURRENT_READ = 1;
    public final static int SORT_CLASS_BY_DATE = 100;
    /**
     * SORT_CLASS_BY_DATE and this constant share the value 100 but belong to different fields,
     * sort_class and data_type.
     */
    public final static int TILE_DATA_TYPE_MIN_GENERIC = 100;

    // Param names, to be added to the json section of the cursor result.
    public final static String TILE_DATA_MAIN_TEXT_PARAM = "main_text";
    public final static String TILE_DATA_SUB_TEXT_PARAM = "sub_text";
    public final static String TILE_DATA_TITLE_TEXT_PARAM = "title_text";
    public final static String TILE_DATA_AUTHOR_TEXT_PARAM = "author_text";
    public final static String TILE_DATA_QUOTE_TEXT_PARAM = "quote_text";
    public final static String TILE_DATA_DATE_TEXT_PARAM = "date_text";
    public final static String TILE_DATA_EXTRA_TEXT_PARAM = "extra_text";
    public final static String TILE_DATA_HEADER_TEXT_PARAM = "header_text";
    public final static String TILE_DATA_RATING_PARAM = "rating";
    public final static String TILE_DATA_NUM_DOGEARS_PARAM = "num_dogears";
    public final static String TILE_DATA_NUM_HIGHLIGHTS_PARAM = "num_highlights";
    public final static String TILE_DATA_NUM_NOTES_PARAM = "num_notes";
    public final static String TILE_DATA_BOOK_PROGRESS_PARAM = "book_progress";
    public final static String TILE_DATA_DOWNLOAD_STATUS_PARAM = "download_status";
    public final static String TILE_DATA_SHOW_QUOTE_PARAM = "show_quote";
    public final static String TILE_DATA_SHOW_RATING_PARAM = "show_rating";

    /**
     * Keys for up to four image references: a single image_key plus the numbered keys 1 to 3.
     */
    public final static String TILE_DATA_IMAGE_KEY_PARAM = "image_key";
    public final static String TILE_DATA_IMAGE_KEY_1_PARAM = "image_key_1";
    public final static String TILE_DATA_IMAGE_KEY_2_PARAM = "image_key_2";
    public final static String TILE_DATA_IMAGE_KEY_3_PARAM = "image_key_3";

    // Filter
    public final static String TILE_DATA_FILTER_SELECTION_PARAM = "filter_selection";
    public final static String TILE_DATA_FILTER_OPTIONS_PARAM = "filter_options";

    // Color Band
    public final static String TILE_DATA_COLOR_BAND_PARAM = "color_band";

    public final static String TILE_DATA_IS_PREVIEW_PARAM = "is_preview";

    public final static String TILE_DATA_FOOTER_CLICK_INTENT_URI_PARAM = "footer_click_intent_uri";

    /**
     * Column names for rows from the context-menu URI. intent and intent_type are the same strings
     * as the tile data columns.
     */
    public final static String TILE_CONTEXT_MENU_COLUMN_TITLE = "title";
    public final static String TILE_CONTEXT_MENU_COLUMN_INTENT = "intent";
    public final static String TILE_CONTEXT_MENU_COLUMN_INTENT_TYPE = "intent_type";

    // Column name for the tile type
    public final static String TILE_DATA_COLUMN_TYPE = "type";

    public static Uri getTileListUri(String source, String trackingURL)
    {
        Uri.Builder builder = TILE_LIST_ALL_URI.buildUpon();
        if (!TextUtils.isEmpty(source)) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_SOURCE, source);
        }

        if (!TextUtils.isEmpty(trackingURL)) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_TRACKING_URL, trackingURL);
        }

        return builder.build();
    }

    /**
     * Applies the same rule for source as getTileListUri, with no tracking parameter.
     */
    public static Uri getInclusionsUri(String source)
    {
        Uri.Builder builder = TILE_INCLUSIONS_URI.buildUpon();
        if (!TextUtils.isEmpty(source)) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_SOURCE, source);
        }

        return builder.build();
    }

    /**
     * data_type, use_date and date are always added, even when useDate is false. data_id is
     * skipped only when it is null, while source and tracking_url are skipped when null or empty.
     * Example: type 1, id "x", useDate false, date 0 and no source give
     * .../tiledata?data_type=1&data_id=x&use_date=false&date=0.
     */
    public static Uri getTileDataUri(int dataType, String dataId, boolean useDate, long date, String source, String
            trackingURL)
    {
        Uri.Builder builder = TILE_DATA_URI.buildUpon();
        builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATA_TYPE, Integer.toString(dataType));

        if (dataId != null) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATA_ID, dataId);
        }

        builder.appendQueryParameter(TILE_DATA_URI_PARAM_USE_DATE, Boolean.toString(useDate));
        builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATE, Long.toString(date));

        if (!TextUtils.isEmpty(source)) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_SOURCE, source);
        }

        if (!TextUtils.isEmpty(trackingURL)) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_TRACKING_URL, trackingURL);
        }

        return builder.build();
    }

    /**
     * Names the tile with the same data type, optional data id and date as getTileDataUri, but
     * adds no use_date, source or tracking parameters.
     */
    public static Uri getDeleteTileUri(int dataType, String dataId, long date)
    {
        Uri.Builder builder = TILE_DATA_DELETE_URI.buildUpon();
        builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATA_TYPE, Integer.toString(dataType));

        if (dataId != null) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATA_ID, dataId);
        }

        builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATE, Long.toString(date));

        return builder.build();
    }

    /**
     * Names the tile as getDeleteTileUri does and adds the intent and its type. intent must not be
     * null, because toUri is called on it.
     */
    public static Uri getTileContextMenuUri(int dataType, String dataId, long date, Intent intent, int intentType, String
            trackingURL)
    {
        Uri.Builder builder = TILE_CONTEXT_MENU_URI.buildUpon();
        builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATA_TYPE, Integer.toString(dataType));

        if (dataId != null) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATA_ID, dataId);
        }

        builder.appendQueryParameter(TILE_DATA_URI_PARAM_DATE, Long.toString(date));
        // URI_INTENT_SCHEME turns the Intent into an intent: URI string, which the builder then
        // percent-encodes as the parameter value. Intent.parseUri with the same flag is the
        // standard way to rebuild it.
        builder.appendQueryParameter(TILE_DATA_URI_PARAM_INTENT, intent.toUri(Intent.URI_INTENT_SCHEME));
        builder.appendQueryParameter(TILE_DATA_URI_PARAM_INTENT_TYPE, Integer.toString(intentType));

        // tracking_url is optional here, as in the list and data builders.
        if (!TextUtils.isEmpty(trackingURL)) {
            builder.appendQueryParameter(TILE_DATA_URI_PARAM_TRACKING_URL, trackingURL);
        }

        return builder.build();
    }
}
