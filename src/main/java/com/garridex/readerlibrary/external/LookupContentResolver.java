package com.garridex.readerlibrary.external;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers query functionality for the Lookup module
 */

public class LookupContentResolver extends BaseContentResolver
{
    private static final String LOG_TAG = LookupContentResolver.class.getSimpleName();

    public LookupContentResolver(Context context)
    {
        super(context);
    }

    /**
     * Get a list of search suggestions
     *
     * @param searchQuery - the query which will be used to prime search suggestions
     * @param numResults  - Max number of suggestions
     * @return List of Strings
     */
    public List<String> getSearchSuggestions(String searchQuery, int numResults)
    {
        // The URI is built before the try so that the catch block can log it.
        Uri uri = LookupContentContract.getSearchSuggestionsUri(searchQuery, numResults);

        List<String> results = new ArrayList<String>();

        Cursor cursor = null;
        // This never returns null. A null cursor gives an empty list. An exception gives whatever
        // rows were read before it, possibly none, so a failure looks like a short result.
        try {
            cursor = mContentResolver.query(uri, null, null, null, null);
            if (cursor == null) {
                return results;
            }

            while (cursor.moveToNext()) {
                String result = getString(cursor, LookupContentContract.LOOKUP_DATA_COLUMN_SEARCH_RESULT);
                results.add(result);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get list of search suggestions for uri: " + uri.toString(), e);
        } finally {
            // The finally block closes the cursor on every path, including the early return for a
            // null cursor.
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }
}
