package com.mirivio.android.providers.external;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.common.base.Enums;
import com.garridex.readerlibrary.util.ImageDownloadPriority;
import com.mirivio.android.Application;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.images.GlideUtils;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfig;

/**
 * Provides access to locally cached images and supports
 * on demand downloading.
 *
 */
public class CoverImageContentProvider extends AbstractContentProvider {

	/**
	 * Only "image_data" is routed; every other URI returns null from query and getType.
	 */
	private static final UriMatcher uriMatcher = buildUriMatcher();
	private static final String[] IMAGE_DATA_COLUMNS = {
	    "path"
	};

    private static UriMatcher buildUriMatcher() {
        final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.mirivio.android.providers.external.CoverImageContentProvider", "image_data", 1); 
        return uriMatcher;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor currentCursor = null;
        String key;
        String priorityString;
        final int matchPosition = uriMatcher.match(uri);

        switch (matchPosition) {
            case 1:
                // A missing key leaves key null, and key.startsWith in getPathFromKey then throws
                // NullPointerException out of query.
                key = uri.getQueryParameter("key");
                priorityString = uri.getQueryParameter("priority");
                // A missing priority or an unrecognized name, such as "unknown", falls back to
                // LOWEST instead of throwing.
                final ImageDownloadPriority priority = priorityString == null ? ImageDownloadPriority.LOWEST :
                        Enums.getIfPresent(ImageDownloadPriority.class, priorityString).or(ImageDownloadPriority.LOWEST);
                final String imagePath = getPathFromKey(key, priority);
                currentCursor = createCursorFromPath(imagePath);
                break;
        }
        return currentCursor;
    }

    private String getPathFromKey(String key, ImageDownloadPriority priority) {
        String savePath;
        if (key.startsWith("file://")) {
            savePath = key.substring("file://".length());
        } else {
            final ImageConfig ic = Cache.getImageConfigFromCacheKey(key);
            // The save path is computed before any download so the image is fetched straight to
            // the path that is returned.
            savePath = ImageHelper.INSTANCE.getImageSavePath(ic);
            if (ic.shouldGetRemoteImage()) {
                ImageProvider imageProvider = Application.getAppComponent().imageProvider();
                // blockingAwait holds the querying thread until the image is saved, and rethrows a
                // download error out of query. When no remote fetch is needed, the path is
                // returned without checking that the file exists.
                imageProvider.start(ic.getImageRequestURL()).priority(GlideUtils.toGlidePriority(priority)).save(savePath).toCompletable().blockingAwait();
            }
        }
        return savePath;
    }

    private Cursor createCursorFromPath(String imagePath) {
        MatrixCursor mc = new MatrixCursor(IMAGE_DATA_COLUMNS);
        // Always exactly one row, in the single "path" column.
        mc.addRow(new Object[]{imagePath});
        return mc;
    }

    @Override
    public String getType(Uri uri) {
        String mimeType = null;
        final int matchPosition = uriMatcher.match(uri);

        switch(matchPosition) {
            case 1:
                // Only the image_data route has a MIME type; other URIs get null.
                mimeType = "vnd.android.cursor.item/vnd.com.mirivio.android.provider.image_data";
                break;
        }

        return mimeType;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
		// The provider is read-only, so all three write operations throw.
		throw new UnsupportedOperationException();
    }

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		throw new UnsupportedOperationException();
	}

}
