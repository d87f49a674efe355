/*
 * Imports sideloaded items in the background. For each search result it unzips the file, reads
 * format metadata, saves a library item with a cover, reports analytics and records the content
 * ID. Progress is published once per result, advancing a counter, notifying the page and
 * refreshing the recent-book widget. Any failure downgrades the overall result and leaves the item
 * unloaded, which makes the finally block delete its content. When the task finishes or is
 * cancelled, a broadcast limited to the app's package carries the IDs of fully imported items,
 * provided at least one result was processed.
 */
package com.mirivio.android.sideloading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.tasks.KoboAsyncTask;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.widget.WidgetHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ImportSideLoadedItemsTask extends KoboAsyncTask<ImportSearchResult, ImportSearchResult, ImportResult> {
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject EPubUtil mEPubUtil;
    @Inject BookHelper mBookHelper;
    @Inject Analytics mAnalytics;
    @Inject FileUtil mFileUtil;
    @Inject ZAveUtil mZAveUtil;
    @Inject ImageConfigFactory mImageConfigFactory;
    @Inject ImageHelper mImageHelper;
    @Inject ImageDirectory mImageDirectory;
    @Inject WidgetHelper mWidgetHelper;
    @Inject GA4Analytics ga4Analytics;

    /**
     * IDs of items that got through every step, in processing order; failed or cancelled items
     * never appear here.
     */
    private final ArrayList<String> importedVolumeIDs;

    /**
     * Number of progress updates published so far; drives the progress bar and, while zero,
     * suppresses the final broadcast.
     */
    private int total;

    public ImportSideLoadedItemsTask( ImportSideLoadedItemsContext taskContext ) {
        super( taskContext );
        // Fills the @Inject fields through the app component; nothing in the task may use them
        // before this call.
        Application.getAppComponent().inject( this );
        importedVolumeIDs = new ArrayList<>();
    }

    @Override
    protected ImportResult doBackgroundTask( ImportSearchResult... searchResults ) {
        // Starts as SUCCESS and only gets worse, since each catch below either replaces SUCCESS or
        // sets SD_FULL_ERROR.
        ImportResult result = ImportResult.SUCCESS;
        for ( ImportSearchResult searchResult : searchResults ) {
            Content content = searchResult.getContent();
            try {
                // The break happens inside the try, so finally still publishes progress for this
                // result and deletes its unloaded content; later results are skipped.
                if (isCancelled()) break;
                // Unpacks into a directory derived from the content ID; an IOException here, other
                // than a missing file, ends as SD_FULL_ERROR.
                unzipImportedVolume(searchResult);
                ReadableEntitlement entitlement = mBookHelper.createSideloadedEntitlement( content.getId() );
                long bookmarkDate = DateUtil.getStandardDate();
                BookmarkType bookmarkType = BookmarkType.fromContentType( content.getType() );
                Bookmark bookmark = new BookmarkBuilder( entitlement.mId, bookmarkType )
                        .date( bookmarkDate ).build();
                LibraryItem libraryItem = null;
                if ( content.getType() == ContentType.Magazine ) {
                    Magazine magazine = (Magazine) content;
                    String pubID = magazine.getPublicationID();
                    // A magazine with an empty or null publication ID takes its own content ID, so
                    // magazine "abc" gets publication ID "abc".
                    if(TextUtils.isEmpty(pubID)){
                        magazine.setPublicationID(magazine.getId());
                    }
                    mZAveUtil.readZAveMetaData(magazine, null);
                    libraryItem = LibraryItem.createLibraryItem( magazine, entitlement, bookmark, null );
                } else if ( content instanceof Volume ) {
                    Volume volume = (Volume) content;
                    EPubInfo ePubInfo = volume.getEPubInfo();
                    ePubInfo.setEPubItems(null);
                    mEPubUtil.setEPubType(volume);
                    // The image ID is cleared on the same object that trySaveCoverImage later
                    // reads, so a cover is saved only if the metadata reads set a new ID.
                    volume.setImageId(null);
                    mEPubUtil.readEPubMetaData(volume, ".opf", true);
                    mEPubUtil.updateImagesOnlyStatus(volume);

                    // The OPF is always read first; a navigation document takes precedence over an
                    // NCX, and only with a navigation document is a book whose isFLEPubOrComic is
                    // false marked EPUB3.
                    if(ePubInfo.getNavigationDocumentPath() != null){
                        mEPubUtil.readEPubMetaData(volume, ".xhtml", true);
                        if (!ePubInfo.isFLEPubOrComic()) {
                            ePubInfo.setType(EPubInfo.Type.EPUB3);
                        }
                    } else if(ePubInfo.getNCXPath() != null){
                        mEPubUtil.readEPubMetaData(volume, ".ncx", true);
                    }
                    if (volume.needsKoboHtmlInjection()) {
                        mEPubUtil.injectHTML(volume);
                    }

                    mEPubUtil.populateObfuscatedFonts(volume);
                    libraryItem = LibraryItem.createLibraryItem( volume, entitlement, bookmark, null );
                }
                else
                    libraryItem = LibraryItem.createLibraryItem( content, entitlement, null, null );

                // Must run before the content is cleared from the search result, because it reads
                // the image ID through getContent.
                trySaveCoverImage(searchResult);

                libraryItem.setReadingStatus( ReadingStatus.ReadyToRead );
                mBookHelper.saveLibraryItem( libraryItem, entitlement, ReadingStatus.ReadyToRead );
                // The saved library item points at the content, so finally must not delete it.
                searchResult.setLoaded( true );
                // The source file is deleted only after the save and after loaded is set, so a
                // failed import never removes the original.
                if ( ((ImportSideLoadedItemsContext)taskContext).deleteEPubsAfterImport ) {
                    mFileUtil.deleteFile( searchResult.getPath() );
                }
                // The local content is still used below, for analytics.
                searchResult.setContent( null );

                JsonArray sideloadedFileNames = new JsonArray();
                if ( content.getType() == ContentType.Volume ){
                    int chaptersCount = 0;
                    List<EPubItem> epubItemList = ((Volume) content).getEPubInfo().getEPubItems().getChaptersInReadingOrder().getEPubItems();
                    for(EPubItem item : epubItemList){
                        // The comparison uses the count before incrementing, so counts 0 to 99 add
                        // a name, which is 100 names, and the 101st item breaks out.
                        if(chaptersCount++ <= 99){ //Limit the # of chapters to report to analytics to 100 max
                            // Only the file name is reported, never the full path.
                            File file = new File(item.getFullPath());
                            sideloadedFileNames.add(new JsonPrimitive(file.getName()));
                        } else{
                            break;
                        }
                    }
                }

                // The array is sent as JSON text, for example ["ch1.xhtml","ch2.xhtml"], or "[]"
                // for anything that is not a Volume.
                mAnalytics.trackSideloadedContent( content.getSideLoadedUniqueID(), searchResult.getTitle(), searchResult.getAuthor(),
                        getFileExtension( searchResult.getPath() ), sideloadedFileNames.toString() );

                ga4Analytics.trackSideloadedContent(content.getSideLoadedUniqueID(), searchResult.getTitle());

                EventEngineHelper.INSTANCE.fireSideloadBookEvent(content);

                // Must stay last, so only fully imported items are listed. An exception before
                // saveLibraryItem leaves the item unloaded, and finally then deletes its content.
                importedVolumeIDs.add(content.getId());
            } catch ( FileNotFoundException e ) {
                // FileNotFoundException is a subclass of IOException, so this catch must come
                // first; a missing file counts as a general error rather than full storage.
                Log.e( "ImportSideLoadedItemsTask", "Failed importing volume: " + content.getTitle(), e );
                if ( result == ImportResult.SUCCESS ) result = ImportResult.GENERAL_ERROR;
            } catch ( IOException e ) {
                Log.e( "ImportSideLoadedItemsTask", "Failed importing volume: " + content.getTitle(), e );
                // Overwrites any earlier result, and once set it stays, because the other catches
                // only replace SUCCESS.
                result = ImportResult.SD_FULL_ERROR;
            }catch ( Exception e ) {
                Log.e( "ImportSideLoadedItemsTask", "Failed importing volume: " + content.getTitle(), e );
                if ( result == ImportResult.SUCCESS ) result = ImportResult.GENERAL_ERROR;
            } finally {
                // Runs for every result that was reached, success or failure, so progress counts
                // attempts rather than successful imports.
                publishProgress( searchResult );

                if ( !searchResult.isLoaded() ) {
                    mContentProvider.deleteContent( content );
                }
            }
        }

        // Temporary images are cleaned up only when no item failed; a cancelled run with no errors
        // still counts as success here.
        if ( result == ImportResult.SUCCESS ) {
            mImageDirectory.cleanupTmpImages(false);
        }
        ((ImportSideLoadedItemsContext)taskContext).progressHandler.dismiss();

        return result;
    }

    private String getFileExtension(String path) {
        // "/sd/book.epub" gives "epub"; "README" and ".epub" give "", since a dot at index 0 or no
        // dot yields no extension; null also gives "".
        if ( path == null ) return "";

        String ext = "";
        int i = path.lastIndexOf( '.' );
        if ( i > 0 ) {
            ext =  path.substring( i+1 );
        }
        return ext;
    }

    @Override
    protected void onProgressUpdate( ImportSearchResult... results ) {
        super.onProgressUpdate( results );
        ((ImportSideLoadedItemsContext)taskContext).progressHandler.setProgress( ++total );
        ((ImportSideLoadedItemsContext)taskContext).loadingActivity.onItemImported( results );
        mWidgetHelper.updateRecentBookWidget();
    }

    private void unzipImportedVolume(ImportSearchResult importedVolume) throws IOException {
        String uncompressedEPubPath = mEPubUtil.getEPubSavePath(importedVolume.getContentId(), 3);
        // Created first so the unzip has a target directory.
        new File(uncompressedEPubPath).mkdirs();
        ZipHelper.INSTANCE.unzip(importedVolume.getPath(), uncompressedEPubPath);
    }

    private void trySaveCoverImage(ImportSearchResult importedVolume) {
        String tmpCoverImageId = importedVolume.getContent().getImageId();
        // Items without a temporary image ID keep a null ID; a failed save stores null on both the
        // content and the search result.
        if(tmpCoverImageId != null){
            String imageId = saveCoverImage( importedVolume.getContent(), tmpCoverImageId );
            importedVolume.getContent().setImageId(imageId);
            importedVolume.setImageId(imageId);
        }
    }

    /**
     * Saves two renditions of one source file under one generated ID, the cover first and then the
     * tab-or-TOC image, each scaled toward the size of the matching default bitmap. If either
     * fails, null is returned, though a cover already saved stays where it was written.
     */
    private String saveCoverImage( Content content, String imagePath ) {
        File imageFile = new File( imagePath );
        // A missing or unreadable file returns null before any ID is generated.
        if ( !imageFile.exists() || !imageFile.canRead() ) {
            return null;
        }

        // Generate an image ID
        String imageId = content.generateImageIdForVolume();

        // Create and save cover image
        Bitmap coverImage = Cache.getDefaultCoverImage( Application.getContext() );
        if ( !saveCoverImage( imageFile, coverImage, ImageType.Cover, imageId ) ) {
            return null;
        }

        // Create and save Tab image
        Bitmap tabOrTocImage = Cache.getDefaultTabImage( Application.getContext() );
        if ( !saveCoverImage( imageFile, tabOrTocImage, ImageType.TabOrTOC, imageId ) ) {
            return null;
        }
        return imageId;
    }

    /**
     * Opens the file three times because each helper reads a fresh stream: first for its
     * dimensions, then for a scaling factor toward the default bitmap's size, then to decode the
     * resized bitmap.
     */
    private boolean saveCoverImage( File imageFile, Bitmap defaultImageBitmap, ImageType imageType, String imageId ) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream( imageFile );
            int[] imageBounds = mImageHelper.getImageDimensions( fis );
            fis.close();

            int[] scaledBounds = mImageHelper.getScaledDimensions( defaultImageBitmap.getWidth(), defaultImageBitmap.getHeight(), imageBounds[0], imageBounds[1] );
            fis = new FileInputStream( imageFile );
            int imageScaling = mImageHelper.getImageScaling( fis, scaledBounds[0], scaledBounds[1] );
            fis.close();

            fis = new FileInputStream( imageFile );
            Bitmap bitmap = mImageHelper.resizeImage( fis, imageScaling );
            fis.close();

            if ( bitmap != null ) {
                ImageConfig imageConfig = mImageConfigFactory.create( imageId, imageType );
                String imagePath = mImageDirectory.getImageSavePath( imageConfig );
                mContentProvider.saveImage( imagePath, mImageHelper.getBytes( bitmap ) );
                // Recycled only after its bytes have been handed to the content provider.
                bitmap.recycle();
            } else {
                return false;
            }

        } catch ( Exception ex ) {
            // Any exception, including one from a helper, means false; finally then closes
            // whichever stream was open when it was thrown.
            Log.e( getClass().getName(), "Cannot save cover image: " + imageFile.getAbsolutePath(), ex );
            return false;
        } finally {
            mFileUtil.closeStream( fis );
        }

        return true;
    }

    @Override
    protected void onPostExecute( ImportResult result ) {
        // The broadcast goes out before the page is told the final result.
        broadcastEvent();

        ((ImportSideLoadedItemsContext)taskContext).loadingActivity.onImportFinished( result );
    }

    @Override
    protected void onCancelled(){
        // On cancel only the broadcast is sent; onImportFinished is not called from here.
        broadcastEvent();
    }

    private void broadcastEvent(){
        // Skipped when no result was processed; otherwise the list may be empty if every item
        // failed.
        if(total > 0){
            Intent intent = new Intent("com.mirivio.android.volumesImportedAction");
            intent.putExtra("ContentIDs",importedVolumeIDs);
            // Limits delivery to receivers in the app's own package.
            intent.setPackage(((ImportSideLoadedItemsContext)taskContext).loadingActivity.getPackageName());
            ((ImportSideLoadedItemsContext)taskContext).loadingActivity.sendBroadcast(intent);
        }
    }
}
