/*
 * Answers queries on one suggestions Uri with a one-column cursor of text suggestions for a typed
 * store search. The input comes from query parameters. Suggestions are fetched only when the live
 * content repository reports a connection and both parameters are present. They come from
 * LookupProvider when Application.IS_JAPAN_APP is set and from OneStore otherwise. Any other case
 * gives an empty cursor, an unmatched Uri gives null from both query and getType, and writes are
 * refused.
 */
package com.mirivio.android.providers.external;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.LookupContentContract;
import com.mirivio.android.Application;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.LookupProvider;
import com.mirivio.android.providers.api.onestore.OneStore;

import java.util.List;


/**
 * Provides store search suggestions
 *
 */
public class LookupContentProvider extends AbstractContentProvider {

    private static final UriMatcher uriMatcher = buildUriMatcher();

    // UriMatcher stuff
    private static final int LOOKUP_SEARCH_SUGGESTIONS = 1;

    private static final String[] LOOKUP_DATA_COLUMNS = { "result" };

    /**
     * Set in doOnCreate from the application component, so it is null until the provider has been
     * created.
     */
    OneStore mOneStore;

    @Override
    protected void doOnCreate() {
        super.doOnCreate();
        mOneStore = Application.getAppComponent().oneStore();
    }
    
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI(LookupContentContract.AUTHORITY, "lookup_search_suggestions", LOOKUP_SEARCH_SUGGESTIONS);

        return matcher;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch(uriMatcher.match(uri)) {
            case LOOKUP_SEARCH_SUGGESTIONS:
                cursor = getSearchSuggestions(uri);
                break;
        }
        return cursor;
    }

    private Cursor getSearchSuggestions(Uri uri) {
        boolean isJapan = Application.IS_JAPAN_APP;
        // A matching request looks like lookup_search_suggestions?search_query=dune&num_results=5.
        // Both values are read as strings, and an empty or missing one skips the fetch.
        String queryString = uri.getQueryParameter("search_query");
        String numResultsString = uri.getQueryParameter("num_results");

        List<String> suggestions = null;
        if(Application.getAppComponent().liveContentRepository().isConnected() && !TextUtils.isEmpty(queryString) && !TextUtils.isEmpty(numResultsString)) {
            if (isJapan) {
                // This path passes null as its second argument and uses num_results only for the
                // emptiness check.
                suggestions = LookupProvider.getInstance().getJapaneseSearchSuggestions(queryString, null);
            } else {
                // num_results must parse as an int here; a value such as five makes parseInt throw
                // NumberFormatException out of query.
                suggestions = mOneStore.getAutoCompleteSuggestions(queryString, Integer.parseInt(numResultsString));
            }
        }

        MatrixCursor cursor = new MatrixCursor(LOOKUP_DATA_COLUMNS);
        if(suggestions != null && !suggestions.isEmpty()) {
            for(String s: suggestions) {
                cursor.addRow(new Object[]{s});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch(uriMatcher.match(uri)) {
            case LOOKUP_SEARCH_SUGGESTIONS:
                return "vnd.android.cursor.dir/vnd.com.mirivio.android.provider.lookup_search_suggestions";
        }
        return null;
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
