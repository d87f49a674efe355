/*
 * Serves tile data to callers through a content provider. query matches four URI paths: tile rows
 * from a TileDataDbProvider that is opened on first use, context-menu rows from a menu item
 * factory, or a single-row cursor of allowed tile data types. Before each tile row enters a
 * MatrixCursor shaped by TILE_DATA_COLUMNS, the nested StringFiller completes its stored JSON with
 * localized strings, dates and prices chosen by the row's data type, and the intent factory then
 * fills the intent columns. delete and insert go through TileUpdater, which changes a tile and
 * then notifies changes, while update is unsupported. The factories are created in doOnCreate,
 * which must run before the first query.
 */
package com.mirivio.android.providers.external;

import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.TileDataContentContract;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.IntSet;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Price;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.koboflow.ContextMenuItemFactory;
import com.mirivio.android.koboflow.DefaultContextMenuItemFactory;
import com.mirivio.android.koboflow.DefaultIntentFactory;
import com.mirivio.android.koboflow.FlowFilter;
import com.mirivio.android.koboflow.IntentFactory;
import com.mirivio.android.koboflow.LoginPromptType;
import com.mirivio.android.koboflow.TileUpdater;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.TileDataDbProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.tasteprofile2014.TasteProfileCTA;
import com.mirivio.android.util.ReaderDateUtil;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TileDataContentProvider extends AbstractContentProvider {

    private static final String LOG_TAG = TileDataContentProvider.class.getSimpleName();

    /**
     * Maps the four path segments under TileDataContentContract.AUTHORITY to codes 1 to 4, which
     * query and getType switch on; any other URI gets NO_MATCH.
     */
    private static final UriMatcher uriMatcher = buildUriMatcher();

    /**
     * Tile data types offered to any source other than the app's own package; getInclusions uses
     * this set as the starting point for those callers.
     */
    private static final IntSet TABLET_INCLUSIONS = new IntSet(0, 1, 2, 3, 7, 8, 11, 14, 4, 50, 51);

    /**
     * Tile data types offered when the query's source parameter equals the app's own package name.
     */
    private static final IntSet APP_INCLUSIONS = new IntSet(0, 1, 2, 3, 7, 8, 10, 11, 13, 14, 15, 16, 17, 21);

    /**
     * Data types removed from the chosen inclusion set when the current user is a child account;
     * applied before the second exclusion array below, and both may apply.
     */
    private static final int[] CHILD_EXCLUSIONS = {8, 7, 3, 50, 21};
    /**
     * Data types removed when Application.IS_JAPAN_APP is set.
     */
    private static final int[] RAKUTEN_EXCLUSIONS = {2, 14, 7, 8};

    /**
     * Column layout of tile cursors; addRowToCursor relies on this order, reading data_type at
     * index 4, json at 1, data_id at 7, and writing intent at 2, intent_type at 3 and column_bias
     * at 8.
     */
    private static final String[] TILE_DATA_COLUMNS = new String[] {
            "type",
            "json",
            "intent",
            "intent_type",
            "data_type",
            "date_stamp",
            "sort_class",
            "data_id",
            "column_bias",
    };

    /**
     * Column layout of the context-menu cursor; each row from the menu item factory must have
     * exactly these three values in this order.
     */
    private static final String[] TILE_CONTEXT_MENU_COLUMNS = new String[] {
            "title",
            "intent",
            "intent_type",
    };

    private TileDataDbProvider database;
    private IntentFactory defaultIntentFactory;
    private ContextMenuItemFactory defaultContextMenuItemFactory;

    /**
     * Synchronized so that concurrent provider calls on binder threads open at most one
     * TileDataDbProvider; it is created with the provider's context on first use and then kept.
     */
    private synchronized TileDataDbProvider getDatabase() {
        if (database == null) {
            database = new TileDataDbProvider(getContext());
        }
        return database;
    }

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(TileDataContentContract.AUTHORITY, "tilelist_all", 1);
        matcher.addURI(TileDataContentContract.AUTHORITY, "tiledata", 2);
        matcher.addURI(TileDataContentContract.AUTHORITY, "context_menu", 3);
        matcher.addURI(TileDataContentContract.AUTHORITY, "tile_inclusions", 4);
        return matcher;
    }

    @Override
    protected void doOnCreate() {
        // query, getIntentFactory and getContextMenuItemFactory depend on these fields; before
        // this runs they are null.
        defaultIntentFactory = new DefaultIntentFactory();
        defaultContextMenuItemFactory = new DefaultContextMenuItemFactory();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Codes 1 to 4 come from buildUriMatcher; an unmatched URI falls through every case and
        // the method returns null.
        int code = uriMatcher.match(uri);
        // Read once for every path and passed down to the intent and menu factories; it is null
        // when the URI lacks it.
        String trackingURL = uri.getQueryParameter("tracking_url");
        Cursor outCursor = null;
        switch (code) {
        case 1:
            List<Object[]> tileRows = getDatabase().getRowsForAllTiles(selection, selectionArgs);
            outCursor = wrapTileRows(uri, tileRows, trackingURL);
            break;
        case 2:
            // Integer.parseInt and Long.parseLong throw NumberFormatException when the parameter
            // is missing or not numeric, so the data_type and date parameters are required here;
            // Boolean.parseBoolean treats a missing use_date as false.
            int dataType = Integer.parseInt(uri.getQueryParameter("data_type"));
            String dataId = uri.getQueryParameter("data_id");
            boolean useDate = Boolean.parseBoolean(uri.getQueryParameter("use_date"));
            long date = Long.parseLong(uri.getQueryParameter("date"));
            tileRows = getDatabase().getRowsForTile(dataType, dataId, useDate, date);
            outCursor = wrapTileRows(uri, tileRows, trackingURL);
            break;
        case 3:
            // Same parsing rules as the tiledata path: data_type, date and intent_type must be
            // present and numeric.
            dataType = Integer.parseInt(uri.getQueryParameter("data_type"));
            dataId = uri.getQueryParameter("data_id");
            date = Long.parseLong(uri.getQueryParameter("date"));
            String intentUri = uri.getQueryParameter("intent");
            int intentType = Integer.parseInt(uri.getQueryParameter("intent_type"));
            outCursor = getContextMenuItems(dataType, dataId, date, intentUri, intentType, trackingURL);
            break;
        case 4:
            // The source parameter alone selects which inclusion set is returned; this path reads
            // no other parameters.
            String source = uri.getQueryParameter("source");
            outCursor = getInclusions(source);
        }
        return outCursor;
    }

    /**
     * Builds the allowed-type list in three steps: pick the base set by caller package, then drop
     * the child exclusions for child users, then drop the second exclusion array when IS_JAPAN_APP
     * is set. For example, a non-app source with a child user starts from the tablet set and loses
     * 8, 7, 3 and 50.
     */
    private Cursor getInclusions(String source) {
        IntSet inclusions;
        if(source.equals("com.mirivio.android")) {
            inclusions = APP_INCLUSIONS;
        } else {
            inclusions = TABLET_INCLUSIONS;
        }
        if(Application.getAppComponent().userProvider().isUserChild()) {
            // remove is applied to the object returned by clone, not directly to the static
            // constant, so the base set stays the same for later queries.
            inclusions = inclusions.clone();
            inclusions.remove(CHILD_EXCLUSIONS);
        }
        if(Application.IS_JAPAN_APP) {
            inclusions = inclusions.clone();
            inclusions.remove(RAKUTEN_EXCLUSIONS);
        }
        // The result is always one row in a single column named Ints, holding the set's toString
        // form, which the caller must parse.
        MatrixCursor cursor = new MatrixCursor(new String[] {"Ints"});
        cursor.addRow(new Object[] {inclusions.toString()});
        return cursor;
    }

    /**
     * Copies each row from the factory into a cursor with TILE_CONTEXT_MENU_COLUMNS, keeping the
     * factory's order.
     */
    private Cursor getContextMenuItems(int dataType, String dataId, long date, String intentUri, int intentType, String trackingURL) {
        MatrixCursor outCursor = new MatrixCursor(TILE_CONTEXT_MENU_COLUMNS);
        List<Object[]> rows = getContextMenuItemFactory().getContextMenuItems(getContext(), dataType, dataId, date, intentUri, intentType, trackingURL);
        for (Object[] row : rows) {
            outCursor.addRow(row);
        }
        return outCursor;
    }

    /**
     * A null row list from the database yields a null cursor rather than an empty one; otherwise
     * the source parameter picks the intent factory used to complete the rows.
     */
    protected Cursor wrapTileRows(Uri uri, List<Object[]> tileRows, String trackingURL) {
        Cursor outCursor = null;
        if (null != tileRows) {
            String source = uri.getQueryParameter("source");
            IntentFactory intentFactory = getIntentFactory(source);
            outCursor = createCursorFromTileRows(tileRows, intentFactory, trackingURL);
        }
        return outCursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Like query, it requires numeric data_type and date parameters; a date of 0 means the
        // tile is deleted without matching on date, and any other value deletes with that date.
        int dataType = Integer.parseInt(uri.getQueryParameter("data_type"));
        String dataId = uri.getQueryParameter("data_id");
        long date = Long.parseLong(uri.getQueryParameter("date"));
        TileUpdater updater = new TileUpdater(getContext());
        updater.deleteTile(dataType, dataId, (date != 0), date);
        updater.notifyChanges(getContext());

        // Dismissing a type 21 tile also records the dismissal in the taste-profile boolean
        // setting.
        if (dataType == 21) {
            SettingsProvider.BooleanPrefs.SETTINGS_IS_TASTE_PROFILE_TILE_DISMISSED.put(true);
        }
        // Returns 1 whatever the updater did, so callers cannot learn from it whether a tile
        // existed.
        return 1;
    }

    /**
     * Protected hooks: the default ignores source and returns the factory made in doOnCreate, and
     * a subclass can override them to return other factories.
     */
    protected IntentFactory getIntentFactory(String source) {
        return defaultIntentFactory;
    }

    protected ContextMenuItemFactory getContextMenuItemFactory() {
        return defaultContextMenuItemFactory;
    }

    // The tile json is stored as a subset of the final json that we want to
    // return to the external app. This method thus needs to complete the json.

    private Cursor createCursorFromTileRows(List<Object[]> tileRows, IntentFactory intentFactory, String trackingURL) {
        // Column mismatch or other failures while building are logged and the cursor built so far
        // is returned; per-row errors are already caught in addRowToCursor, so a bad row is
        // skipped and later rows are still added.
        MatrixCursor outCursor = null;

        try {
            outCursor = new MatrixCursor(TILE_DATA_COLUMNS);
            for(Object[] row : tileRows) {
                addRowToCursor(row, outCursor, intentFactory, trackingURL);
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not construct result cursor", e);
        }

        return outCursor;
    }

    /**
     * Mutates the given row in place, so the list from the database ends up holding the completed
     * values, then adds it to the cursor; any exception, including bad JSON, a missing required
     * key or a wrong column type, drops only this row.
     */
    private void addRowToCursor(Object[] row, MatrixCursor outCursor, IntentFactory intentFactory, String trackingURL) {
        final Context context = getContext();

        try {
            StringFiller filler = null;
            // Assumes the database row already holds an Integer data type at index 4 and the
            // stored JSON string at index 1; a ClassCastException here drops the row.
            int dataType = (Integer) row[4];
            String jsonString = (String) row[1];

            // Each data type gets its own filler method; types with no case, such as 4, 50 or 51,
            // keep their JSON unchanged and still get intent columns.
            switch (dataType) {
            case 0:// falls through
                // Type 0 forces column_bias to 0 and then shares type 1's current-read filling,
                // passing the row's data_id as the content ID.
                row[8] = 0;
            case 1:
                filler = new StringFiller(jsonString)
                        .fillCurrentReadParams(context, (String)row[7]);
                break;
            case 2:
                filler = new StringFiller(jsonString)
                        .fillRateReviewParams(context);
                break;
            case 3:
                filler = new StringFiller(jsonString)
                        .resourceStringParam(context, "extra_text", 2131297239);
                break;
            case 7:
                filler = new StringFiller(jsonString)
                        .resourceStringParam(context, "main_text", 2131297232);
                break;
            case 8:
                filler = new StringFiller(jsonString)
                        .fillMerchListParams(context);
                break;
            case 10:
                filler = new StringFiller(jsonString)
                        .fillAwardParams(context);
                break;
            case 11:
                filler = new StringFiller(jsonString)
                        .fillStatParams(context);
                break;
            case 13:
                filler = new StringFiller(jsonString)
                        .fillKoboNewsParams(context);
                break;
            case 14:
                filler = new StringFiller(jsonString)
                        .fillPopularReviewParams(context);
                break;
            case 15:
                filler = new StringFiller(jsonString)
                    .fillLoginPromptParams(context);
                break;
            case 16:
                filler = new StringFiller(jsonString)
                        .fillPulseParams(context);
                break;
            case 17:
                // Type 17 forces column_bias to 100 before its filter options are filled.
                row[8] = 100;
                filler = new StringFiller(jsonString)
                    .fillFilterParams(context);
                break;
            case 20:
                filler = new StringFiller(jsonString)
                        .fillAuthorStackParams(context);
                break;
            case 21:
                filler = new StringFiller(jsonString)
                        .fillTasteProfileParams(context);
                break;
            }

            if (null != filler) {
                row[1] = filler.toString();
            }

            // Order matters: the intent URI and type are computed from the row whose JSON has just
            // been filled, and getAdditionalIntents replaces the json column last, so its result
            // is what the cursor returns.
            if (null != intentFactory) {
                row[2] = intentFactory.getIntentUri(context, row, trackingURL);
                row[3] = intentFactory.getIntentType(context, row);
                row[1] = intentFactory.getAdditionalIntents(context, row, trackingURL);
            }

            outCursor.addRow(row);

        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not construct result row", e);
        }
    }

    /**
     * Only codes 1 to 3 have MIME types; the tile_inclusions path and unmatched URIs return null.
     */
    @Override
    public String getType(Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                type = "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.tiledata";
                break;
            case 2:
                type = "vnd.android.cursor.item/vnd.com.mirivio.android.provider.tiledata";
                break;
            case 3:
                type = "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.context_menu";
                break;
        }
        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dataId = uri.getQueryParameter("data_id");
        // Only these two fixed data_id values are written; any other id leaves the database
        // untouched, and a URI without data_id throws NullPointerException here.
        if(dataId.equals("d6c7604f-d618-416f-a44e-bf833d30c6be") || dataId.equals("78a1d6f3-21e7-4e35-bd9e-8cb16900275e")) {

            TileUpdater updater = new TileUpdater(getContext());
            // The tile is added or replaced without date matching, with its type, id and date
            // stamp taken from the values and the row chosen by the data_id from the URI.
            updater.addOrReplaceTile(values.getAsInteger("data_type"),
                    values.getAsString("data_id"), false,
                    values.getAsLong("date_stamp"), values, "data_id = ? ", new String[]{dataId});
            updater.notifyChanges(getContext());

        }
        // Returns the request URI unchanged instead of a URI for the new row, whether or not
        // anything was written.
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    /**
     * Wraps one tile's parsed JSON; every fill method writes display values into it and returns
     * this, so a call can be chained on the constructor, and toString serializes the result back
     * into the json column. Methods that use getString, getBoolean, getInt or getDouble throw
     * JSONException when the key is missing, while opt calls fall back to defaults.
     */
    private static class StringFiller {

        private JSONObject json;

        /**
         * Throws JSONException for text that is not a JSON object, which addRowToCursor catches by
         * dropping the row.
         */
        public StringFiller(String jsonString) throws JSONException {
            this.json = new JSONObject(jsonString);
        }

        @Override
        public String toString() {
            return json.toString();
        }

        public StringFiller fillAuthorStackParams(Context context) throws JSONException {
            // title_text is read before anything is written and becomes the format argument of
            // extra_text; when it is missing, optString supplies an empty value.
            String title = json.optString("title_text");
            resourceStringParam(context, "main_text", 2131296614);
            resourceStringParam(context, "extra_text", 2131297240, title);
            return this;
        }
        
        public StringFiller fillTasteProfileParams(Context context) throws JSONException {
            // The answered-question count, 0 when missing, picks the call to action; when
            // fromOrdinal returns null, no main_text or sub_text is added.
            final int numTasteProfileQuestionsAnswered = json.optInt("num_taste_profile_questions_answered");
            final TasteProfileCTA tpCTA = TasteProfileCTA.fromOrdinal(numTasteProfileQuestionsAnswered);

            if (tpCTA != null) {
                resourceStringParam(context, "main_text", tpCTA.getTileMainTextId());
                resourceStringParam(context, "sub_text", tpCTA.getTileSubTextId());
            }

            return this;
        }

        /**
         * Magazines get nothing. Previews get a price in quote_text unless IS_JAPAN_APP is set.
         * Other items get remaining reading time in extra_text unless is_added is true.
         */
        public StringFiller fillCurrentReadParams(Context context, String contentID) throws JSONException {
            boolean isNew = json.optBoolean("is_added");
            boolean isMagazine = json.optBoolean("is_magazine");
            if (!isMagazine) {
                boolean isPreview = json.optBoolean("is_preview");
                if (isPreview) {
                    if (!Application.IS_JAPAN_APP) {
                        priceParam(contentID, "quote_text");
                    }
                } else {
                    if (!isNew) {
                        remainingTimeParam("extra_text");
                    }
                }
            }
            return this;
        }

        /**
         * show_rating, rating and show_quote are all required. For example, show_rating true with
         * rating 0 gives progress text in main_text and the unrated extra_text string. show_rating
         * true, rating 4 and a review give one of three fixed main_text strings, and the review
         * branch then writes date_text instead of extra_text.
         */
        public StringFiller fillRateReviewParams(Context context) throws JSONException {
            boolean showRating = json.getBoolean("show_rating");
            int rating = json.getInt("rating");
            boolean hasReview = json.getBoolean("show_quote");

            // Progress replaces the main text either when the rating is shown but still 0, or when
            // neither a rating nor a review is shown.
            if ((showRating && rating == 0) || (!showRating && !hasReview)) {
                progressParam(context, "main_text");
            } else {
                int stringId = hasReview ?
                        showRating ? 2131297587 : 2131297589 :
                        2131297586;
                resourceStringParam(context, "main_text", stringId);
            }
            if (!hasReview) {
                int stringId = rating == 0 && showRating ? 2131297168 : 2131297287;
                resourceStringParam(context, "extra_text", stringId);
            } else {
                dateStampParam("date_text");
            }
            return this;
        }

        /**
         * main_text and date_text are written first, so they stay even when the award lookup
         * fails; a missing achievement_id, however, throws out of the method and drops the whole
         * row.
         */
        public StringFiller fillAwardParams(Context context) throws JSONException {
            resourceStringParam(context, "main_text", 2131297588);
            dateStampParam("date_text");

            String achievementId = json.getString("achievement_id");
            // A failed lookup is only logged, leaving the tile without extra_text and image_key.
            try {
                AwardType awardType = AwardType.fromAchievementId(achievementId);
                String name = context.getString(awardType.getNameId());
                String badgeKey = Cache.getResourceImageCacheKey(awardType.getLargeImageId());
                json.put("extra_text", name);
                json.put("image_key", badgeKey);
            } catch (Exception e) {
                Log.e(TileDataContentProvider.class.getSimpleName(), "Could not get award type for this tile.", e);
            }
            return this;
        }

        public StringFiller fillStatParams(Context context) throws JSONException {
            // data_id must look like year.month, split on a literal dot into two integers; a
            // missing piece or non-number throws and drops the row.
            String[] dataPieces = json.getString("data_id").split("\\.");
            int year = Integer.parseInt(dataPieces[0]);
            int month = Integer.parseInt(dataPieces[1]);
            String monthName = DateUtil.getMonthName(month);
            resourceStringParam(context, "main_text",
                    DateUtil.isCurrentMonth(year, month) ?
                            2131297200 :
                            2131297201, monthName);

            int booksRead = json.optInt("books_finished");
            // reading_time is treated as seconds and rounded up to whole hours; for example, 5400
            // gives 1.5 and then 2, while 0 or a missing value gives 0 and no hours line.
            int readingTime = (int) Math.ceil(json.optLong("reading_time") * 1000.0 / (60.0*60.0*1000));
            StringBuilder statsString = new StringBuilder();
            if (booksRead > 0) {
                statsString.append(context.getResources().
                        getQuantityString(2131427332, booksRead, booksRead));
                // A newline separates the books line from the hours line only when both are
                // present; when neither count is positive, sub_text is written as an empty string.
                if (readingTime > 0) {
                    statsString.append("\n");
                }
            }
            if (readingTime > 0) {
                statsString.append(context.getResources().
                        getQuantityString(2131427335, readingTime, readingTime));
            }
            json.put("sub_text", statsString.toString());
            dateStampParam("date_text");
            return this;
        }

        public StringFiller fillKoboNewsParams(Context context) throws JSONException {
            dateStampParam("date_text");
            json.put("main_text", context.getString(2131296876));
            return this;
        }

        /**
         * Only two fixed merch list ids get a title string; any other id leaves the JSON as
         * stored.
         */
        public StringFiller fillMerchListParams(Context context) throws JSONException {
            String merchListId = json.getString("merch_list_id");
            if ("abcdefff-ffff-ffff-ffff-fffffffffffa".equals(merchListId)) {
                resourceStringParam(context, "main_text", 2131297233);
            } else if ("abcdefff-ffff-ffff-ffff-ffffffffffff".equals(merchListId)) {
                resourceStringParam(context, "main_text", 2131297234);
            }
            return this;
        }

        public StringFiller fillPopularReviewParams(Context context) throws JSONException {
            resourceStringParam(context, "header_text", 2131297132);
            dateStampParam("date_text");

            // optString returns an empty value when author_text is absent, and in that case the
            // stored author text is left as it is instead of being formatted.
            String authorName = json.optString("author_text");
            if (!TextUtils.isEmpty(authorName)) {
                resourceStringParam(context, "author_text", 2131297286, authorName);
            }

            return this;
        }

        public StringFiller fillLoginPromptParams(Context context) throws JSONException {
            String typeName = json.getString("login_prompt_type");
            // valueOf throws IllegalArgumentException for a name that is not a LoginPromptType
            // constant, which drops the row.
            LoginPromptType type = LoginPromptType.valueOf(typeName);
            resourceStringParam(context, "main_text", type.getMessage());
            resourceStringParam(context, "sub_text", type.getCallToAction());
            // Stores the resolved color integer rather than the resource id, so the caller can use
            // it without the app's resources.
            json.put("color_band", context.getResources().getColor(type.getColorResource()));
            json.put("image_key", Cache.getResourceImageCacheKey(type.getIcon()));
            return this;
        }

        public StringFiller fillPulseParams(Context context) throws JSONException {
            String authorName = json.getString("author_text");
            resourceStringParam(context, "author_text", 2131297258, authorName);
            dateStampParam("date_text");
            return this;
        }

        public StringFiller fillFilterParams(Context context) throws JSONException {
            StringBuilder filterOptions = new StringBuilder();
            // ALL's text always comes first, and the loop then skips index 0 and appends every
            // other filter's text after a semicolon.
            filterOptions.append(context.getString(FlowFilter.ALL.getDisplayString()));
            FlowFilter[] filters = FlowFilter.values();
            for (int i = 1; i < filters.length; i++) {
                filterOptions.append(";").append(context.getString(filters[i].getDisplayString()));
            }
            json.put("filter_options", filterOptions.toString());
            return this;
        }

        /**
         * is_read is required; unread items also need book_progress, a fraction that is truncated
         * to a whole percent, so 0.456 gives 45.
         */
        public StringFiller progressParam(Context context, String progressParam) throws JSONException {
            boolean isRead = json.getBoolean("is_read");
            if (isRead) {
                resourceStringParam(context, progressParam, 2131296715);
            }
            else {
                double progress = json.getDouble("book_progress");
                int percent = (int) (progress * 100);
                resourceStringParam(context, progressParam, 2131297146, percent);
            }
            return this;
        }

        public StringFiller remainingTimeParam(String remainingTimeParam) throws JSONException {
        	// A missing is_read counts as read, so no text is written; missing hour or day counts
        	// are passed on as -1.
        	boolean isRead = json.optBoolean("is_read", true);
        	if (!isRead) {
        		int hoursToGo = json.optInt("hrs_to_go", -1);
        		int daysToGo = json.optInt("days_to_go", -1);
                String readTimeString = Application.getAppComponent().readerDateUtil().getBookTimeRemainingText(hoursToGo, daysToGo, false);
                json.put(remainingTimeParam, readTimeString);
        	}
        	return this;
        }

        public StringFiller dateStampParam(String dateStampParam) throws JSONException {
            // A raw_date of 0 or a missing one writes nothing. Dates on the current device day
            // show only a short time, and other dates use the default date format.
            long date = json.optLong("raw_date");
            if (date != 0) {
                GregorianCalendar today = DateUtil.getDeviceCalendar();
                String displayDate;

                if (DateUtil.isDifferentDay(date, today)) {
                    displayDate = DateUtil.getFormattedTimeAndDateString(date, SimpleDateFormat.getDateInstance());
                }
                else {
                    displayDate = DateUtil.getFormattedTimeAndDateString(date, SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT));
                }
                json.put(dateStampParam, displayDate);
            }
            return this;
        }
        
        /**
         * Writes quote_text only when the price provider has a price for the item: the alternate
         * display string when the device factory accepts the price, otherwise the default one.
         */
        protected void priceParam(String itemId, String param) throws JSONException {
            Price price = Application.getAppComponent().priceProvider().getPriceByContentId(itemId);
            if (price != null) {
                if (DeviceFactory.INSTANCE.allowKoboLovePrice(price)) {
                    json.put("quote_text", price.getLoveDisplayString());
                } else {
                    json.put("quote_text", price.getDefaultDisplayString());
                }
            }
        }

        /**
         * Central writer for localized text: the extras become format arguments of the string
         * resource, and calls without extras pass an empty argument array.
         */
        private StringFiller resourceStringParam(Context context, String stringParam, int resourceId, Object... extras) throws JSONException {
            json.put(stringParam, context.getString(resourceId, extras));
            return this;
        }
    }
}
