/*
 * Holds the authority, path, column and parameter names for a cover-image content provider, and
 * builds the URI that looks up one image by key.
 */
package com.garridex.readerlibrary.external;

public class CoverImageContentContract {
    public static final String PACKAGE_NAME = "com.mirivio.android";

    public static final String AUTHORITY = PACKAGE_NAME + ".providers.external.CoverImageContentProvider";

    public static final String IMAGE_DATA_PATH = "image_data";

    public static final String IMAGE_DATA_URI_PARAM_KEY = "key";

    public static final String IMAGE_DATA_COLUMN_PATH = "path";

    public static final String IMAGE_DATA_PRIORITY_PARAM = "priority";

    public static android.net.Uri getImageDataUri(String key) {
        return new android.net.Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(IMAGE_DATA_PATH)
                .appendQueryParameter(IMAGE_DATA_URI_PARAM_KEY, key).build();
    }

}
