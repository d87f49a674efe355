/*
 * Serves files to a WebView through content URIs. openFile cuts the provider prefix off the URI,
 * URL-decodes the rest into a path and picks a source for it. Paths under /android_asset/ are
 * copied from the app's assets into the cache directory and opened from there. Other paths must
 * name a volume under the epubs folder, and that volume's EPub item map decides whether the
 * chapter loader or the resource loader produces the descriptor. Paths missing from the map are
 * opened directly, and only if they resolve inside the epubs folder. The other provider operations
 * do nothing.
 */
package com.mirivio.android.reading.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.BackgroundThreadFactory;
import com.mirivio.android.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebViewResourceContentProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://kobo_webview_resource");

    /**
     * Length of the prefix cut off each request. It counts the string form, so it assumes every
     * request URI begins with exactly this text.
     */
    public static final int CONTENT_URI_LENGTH = CONTENT_URI.toString().length();

    private ExecutorService resourceLoadingThreadExecutor;
    private BaseLoadHelper resourceLoadHelper;
    private BaseLoadHelper chapterLoadHelper;

    @Override
    public boolean onCreate() {
        // Both loaders get the same pool, so chapter loads and resource loads share its ten
        // threads.
        resourceLoadingThreadExecutor = Executors.newFixedThreadPool(10, new BackgroundThreadFactory());
        chapterLoadHelper = new ChapterLoadHelper(resourceLoadingThreadExecutor);
        resourceLoadHelper = new ResourceLoadHelper(resourceLoadingThreadExecutor);
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) throws FileNotFoundException {
        ParcelFileDescriptor extractedFile = null;
        String contentPath = null;
        try {
            // Failures are logged, and the request returns a null descriptor. Such failures
            // include a decoded URI shorter than the prefix, which makes substring throw.
            contentPath = extractContentPathFromURI(uri);
        } catch (Exception e) {
            Log.e(getClass().getName(), "Invalid resource path: " + uri.toString(), e);
            return extractedFile;
        }

        if (isAssetResourceUrl(contentPath)) {
            contentPath = extractResourceUrl(contentPath);
            extractedFile = openAssetResource(contentPath);
        } else {
            String volumeID = null;
            try {
                // A path with no slash after the epubs marker makes the extraction throw; that
                // case is logged and returns null.
                volumeID = extractVolumeIDFromContentPath(contentPath);
            } catch (Exception e) {
                Log.e(getClass().getName(), "Invalid resource path: " + uri.toString(), e);
                return extractedFile;
            }
            Volume volume = (Volume) Application.getAppComponent().contentProvider().getContent(volumeID, ContentType.Volume);
            EPubDecryptKeysStringStorableHashmap ePubItems = volume.getEPubInfo().getEPubItems();

            // The item map is keyed by the full decoded content path.
            EPubItem contentItem = ePubItems.get(contentPath);

            if (contentItem != null) {
                // HTML chapters go to the chapter loader and all other items to the resource
                // loader.
                if (contentItem.isHtmlChapter()) {
                    extractedFile = chapterLoadHelper.handleFile(volume, contentItem);
                } else {
                    extractedFile = resourceLoadHelper.handleFile(volume, contentItem);
                }
            } else {
                File contentFile = new File(contentPath);
                // A file not listed among the volume's items is opened read-only, and only when
                // its canonical path lies under the epubs folder and names an existing regular
                // file.
                if (isInsideEPubFolder(contentPath, contentFile) && contentFile.isFile() && contentFile.exists()) {
                    extractedFile = ParcelFileDescriptor.open(contentFile, ParcelFileDescriptor.MODE_READ_ONLY);
                } else {
                    Log.e(getClass().getName(), "Invalid resource: " + uri.toString());
                }
            }
        }

        return extractedFile;
    }

    private ParcelFileDescriptor openAssetResource(final String assetResourceURL) throws FileNotFoundException {
        ParcelFileDescriptor extractedFile;
        // The asset is copied to a real file in the cache directory so that
        // ParcelFileDescriptor.open can be given a File. When the copy returns null, the failure
        // is logged and null is returned.
        File assetResource = Application.getAppComponent().fileUtil().copyAssetToFile(getContext().getCacheDir(), assetResourceURL);
        if (assetResource == null) {
            Log.e(getClass().getName(), "cannot open asset resource for path: " + assetResourceURL);
            extractedFile = null;
        } else {
            extractedFile = ParcelFileDescriptor.open(assetResource, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        return extractedFile;
    }

    private boolean isInsideEPubFolder(final String contentPath, final File contentFile) {
        String koboEpubPath = StorageUtils.EPUBS_PATH;
        int indexOfKFolder = contentPath.indexOf(koboEpubPath);
        if (indexOfKFolder < 0) {
            return false;
        }
        try {
            // The base is the text up to and including the epubs marker. Both it and the file are
            // canonicalised, so ".." segments are resolved before the comparison.
            String basePath = new File(contentPath.substring(0, indexOfKFolder + koboEpubPath.length())).getCanonicalPath();
            String filePath = contentFile.getCanonicalPath();
            // The trailing separator matters. With base /b/epubs, the file /b/epubs/x passes,
            // while /b/epubsOther/x and /b/epubs itself fail.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isAssetResourceUrl(final String contentPath) {
        return contentPath.startsWith("/android_asset/");
    }

    private String extractResourceUrl(final String contentPath) {
        // replace removes every occurrence of the marker, not only the leading one.
        return contentPath.replace("/android_asset/","");
    }

    private String extractContentPathFromURI(final Uri uri) {
        // The whole URI string is decoded before the cut, so the prefix length is measured against
        // decoded text.
        return Uri.decode(uri.toString()).substring(CONTENT_URI_LENGTH);
    }

    private String extractVolumeIDFromContentPath(final String contentPath) {
        String koboEpubPath = StorageUtils.EPUBS_PATH;
        int indexOfKFolder = contentPath.indexOf(koboEpubPath);
        String substringFromKFolder = contentPath.substring(indexOfKFolder + koboEpubPath.length());
        // Ends the id two characters before the first slash after the epubs marker. Example: the
        // remainder "abcXY/ch1.html" has its slash at 5, so the end is 3 and the id is "abc". With
        // no slash the end is -3, and substring throws.
        int lastIndexOfClosingParan = substringFromKFolder.indexOf("/") - 2;
        return substringFromKFolder.substring(0, lastIndexOfClosingParan);
    }
}
