/*
 * Looks up the stored path for a cover image key through the content resolver. It queries the URI
 * that CoverImageContentContract builds for the key and reads the "path" value of the first row.
 * It returns null when there is no cursor or no row, or when the query throws, and it closes the
 * cursor in every case.
 */
package com.garridex.readerlibrary.external;

import android.content.Context;
import android.database.Cursor;

import com.garridex.readerlibrary.util.Log;

public class CoverImageContentResolver extends BaseContentResolver {
    private static final String LOG_TAG = CoverImageContentResolver.class.getSimpleName();

    public CoverImageContentResolver(Context context) {
        super(context);
    }

    public String getImagePath(String key) {
        Cursor cursor = null;
        String imagePath = null;
        try {
            cursor = mContentResolver.query(CoverImageContentContract.getImageDataUri(key), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                imagePath = getString(cursor, "path");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get image path for key " + key);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return imagePath;
    }
}
