/*
 * Builds the content URI and defines the parameter and column names used to ask the lookup
 * provider for search suggestions. getSearchSuggestionsUri adds the query text and the result
 * count to one fixed base URI.
 */
package com.garridex.readerlibrary.external;

import android.net.Uri;

/**
 * Use this class to get search suggestions from Lookup module
 */
public class LookupContentContract
{
    public static final String PACKAGE_NAME = "com.mirivio.android";
    public static String AUTHORITY = PACKAGE_NAME + ".providers.external.LookupContentProvider";
    public static final String SCHEME = "content://";

    public static final String LOOKUP_LIST_SEARCH_QUERY_URI_PARAM = "search_query";
    public static final String LOOKUP_LIST_NUM_RESULTS_URI_PARAM = "num_results";

    public static final String LOOKUP_SEARCH_SUGGESTIONS_PATH = "lookup_search_suggestions";
    public static final Uri LOOKUP_SEARCH_SUGGESTIONS_URI = Uri.parse(SCHEME + AUTHORITY
            + "/" + LOOKUP_SEARCH_SUGGESTIONS_PATH);

    public final static String LOOKUP_DATA_COLUMN_SEARCH_RESULT = "result";

    public static Uri getSearchSuggestionsUri(String searchQuery, int numResults)
    {
        Uri.Builder builder = LOOKUP_SEARCH_SUGGESTIONS_URI.buildUpon();
        builder.appendQueryParameter(LOOKUP_LIST_SEARCH_QUERY_URI_PARAM, searchQuery);
        builder.appendQueryParameter(LOOKUP_LIST_NUM_RESULTS_URI_PARAM, Integer.toString(numResults));
        return builder.build();
    }
}
