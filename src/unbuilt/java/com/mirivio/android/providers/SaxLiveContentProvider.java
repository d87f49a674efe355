/*
 * Acts as the one entry point for the app's content data: library items, tabs, bookmarks,
 * highlights, dogears, images, download states, device settings and file housekeeping. It chooses
 * between the in-memory Cache, the local ContentDbProvider and remote services. Lookups by content
 * ID try Cache first, then the database, then the network, and a database hit is added to Cache so
 * later reads stay in memory. Remote work goes through LiveContentRepository (tab, KEPub and
 * bookmark requests, images, epub files) or OneStore (library items, issues, stacks, books), and
 * network requests are only made after a connection check. The singleton owns one database
 * provider, built on the first getInstance call. Several methods also change SettingsProvider's
 * library-validity flag, send broadcasts or notify external book-data listeners after a change.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.Salt;
import com.garridex.readerlibrary.content.BookListType;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.content.Price;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Bookmark;
import com.mirivio.android.content.BookmarkableContent;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SortType;
import com.mirivio.android.content.SpineItem;
import com.mirivio.android.content.TabContent;
import com.mirivio.android.content.User;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.DownloadContext;
import com.mirivio.android.download.DownloadInformation;
import com.mirivio.android.download.DownloadManager;
import com.mirivio.android.download.DownloadNotificationManager;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.DemoHelper;
import com.mirivio.android.library.sync.LibrarySyncTask;
import com.mirivio.android.odm.OdmManager;
import com.mirivio.android.providers.api.API4;
import com.mirivio.android.providers.api.OneStore;
import com.mirivio.android.providers.external.BookDataContentHelper;
import com.mirivio.android.providers.reponsehandlers.GenericResponseHandler;
import com.mirivio.android.providers.reponsehandlers.KEpubResponseHandler;
import com.mirivio.android.providers.reponsehandlers.ResponseReader;
import com.mirivio.android.providers.reponsehandlers.TabContentResponseHandler;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubParsingException;
import com.mirivio.android.reading.data.ChapterPulseData;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageConfig;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ImageType;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.Visitor;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.ZipHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipException;

public class SaxLiveContentProvider {
    static final String TAG = SaxLiveContentProvider.class.getName();
    /**
     * The only handle to the local content database; it is created once in the constructor and
     * used by most methods below.
     */
    private ContentDbProvider database;

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static SaxLiveContentProvider instance;

    /**
     * Broadcast action sent by removeFromLibrary; the removed ID travels in the "ContentID" extra.
     */
    public static final String VOLUME_REMOVED_FROM_LIBRARY_ACTION = SaxLiveContentProvider.class.getName() + ".volumeRemovedFromLibraryAction";
    /**
     * Broadcast action sent by archiveContent; the ID is also carried in the "ContentID" extra.
     */
    public static final String VOLUME_ARCHIVED_ACTION = SaxLiveContentProvider.class.getName() + ".volumeArchivedAction";

    /**
     * Synchronized so that two threads calling at the same time cannot each build a provider and
     * its database. The first caller pays for the setup done in the constructor.
     */
    public static synchronized SaxLiveContentProvider getInstance() {
        if(instance == null) {
            instance = new SaxLiveContentProvider();
        }
        return instance;
    }

    private SaxLiveContentProvider() {
        // DbAdapter's shared instance is reset before the ContentDbProvider is built, so the
        // provider is constructed after that reset.
        DbAdapter.resetInstance();
        database = new ContentDbProvider(Application.getContext());
    }

    /**
     * Stores 1 under ApplicationSupportStatus while holding ConfigurationProvider's config lock,
     * so the write cannot interleave with other code that runs under the same lock. apply() writes
     * to disk asynchronously.
     */
    public void resetApplicationSupportStatus() {
        ConfigurationProvider.getInstance().doWithConfigLock(new Runnable() {
            public void run() {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("ApplicationSupportStatus", 1);
                editor.apply();
            }
        });
    }

    /**
     * Fallback language string built from Locale.US. The language field starts with it and keeps
     * it unless Application.HAS_ALL_LANGUAGES lets isLanguageFresh replace it.
     */
    private static String DEFAULT_LANGUAGE = StringUtil.INSTANCE.getProperLocaleStr(Locale.US);

    /**
     * Current language string returned by getLanguage. isLanguageFresh overwrites it whenever the
     * system locale string differs.
     */
    private String language = DEFAULT_LANGUAGE;

    /**
     * A remote request is made only when the caller asked for FROM_REMOTE and the repository is
     * connected. If that step is skipped or returns null, getTabContents reads the database, and
     * it goes remote itself when the local list is empty and a connection exists. So a failed
     * remote call with no local data leads to a second remote attempt.
     */
    public Tab populateTab(PopulateTabContext populateTabContext) {

        Tab tab = null;

        if (populateTabContext.requestedSource == ContentSource.FROM_REMOTE
                && LiveContentRepository.getInstance().isConnected()) {
            tab = requestTabContents(populateTabContext);
        }

        if(tab == null) {
            tab = getTabContents(populateTabContext);
        }

        return tab;
    }

    /**
     * Builds the tab from one page of the user's OneStore library filtered to issues and stacks.
     * Objects already in oldContent, keyed by product ID, are reused; only the missing ones are
     * fetched. Any tab name other than the fixed one checked below, or a failed library call,
     * returns null. An item whose processing throws is logged and skipped, so one bad item does
     * not lose the rest of the page.
     */
    public Tab requestMagazineAndStackTabContents(PopulateTabContext populateTabContext, HashMap<String, Content> oldContent) {
        Tab tab = null;
        if( !populateTabContext.tab.getName().equals("abcdefff-ffff-ffff-ffff-fffffffffffd")) {
            Log.e("requestMagazineAndStackTabContents", "Tried to make a request for an invalid tab");
        } else {
            tab = new Tab("abcdefff-ffff-ffff-ffff-fffffffffffd");

            // Page size and page number come from the context. The filter limits the result to
            // issues and stacks.
            OneStore.PagedCollection<OneStore.LibraryItem> filteredLibraryItems = OneStore.getInstance().getUserLibrary(populateTabContext.pageSize,populateTabContext.pageNumber,EnumSet.of(OneStore.LibraryFilter.issue,OneStore.LibraryFilter.stack));

            if(filteredLibraryItems == null)
            {
                Log.e("requestTabContent", "getUserLibrary failed");
                tab = null;
            }
            else {
                Content newContentItem;
                for (OneStore.LibraryItem item : filteredLibraryItems.getItems()) {
                    try {
                        // Known content is reused as is, and only unknown product IDs trigger a
                        // network fetch by type. Product types other than issues and stacks leave
                        // the item null, so it is not added to the tab.
                        newContentItem = oldContent.get(item.getProductId());

                        if (newContentItem == null) {
                            if (item.getType() == OneStore.ProductType.issues) {
                                newContentItem = OneStore.getInstance().getIssue(item.getProductId());
                            } else if (item.getType() == OneStore.ProductType.stacks) {
                                newContentItem = OneStore.getInstance().getStack(item.getProductId());
                            }
                        }
                        if (newContentItem != null) {
                            // The library item ID is stored on the content because later OneStore
                            // calls, such as getLibraryItem in getRemoteBookmark and
                            // removeLibraryItem in makeContentRemovalRequest, look items up by it.
                            newContentItem.setLibraryId(item.getId());
                            newContentItem.setIsInLibrary(true);

                            if (newContentItem.getType() == ContentType.Magazine) {
                                //populate Content (Bookmark, IsFinished, IsClosed, IsNew)
                                Bookmark bookmark = OneStore.bookmark2Bookmark(newContentItem.getType(), newContentItem.getId(), item.getCurrentPosition());
                                // This bookmark is built from the server's current position, so it
                                // is marked as already sent rather than treated as a local change
                                // waiting for upload.
                                bookmark.setSentToServer(true);
                                Magazine magazine = (Magazine) newContentItem;
                                magazine.setBookmark(bookmark);
                                magazine.setOneStoreAccessibility(item.getAccessibility());
                                // The last-read date is parsed from the bookmark's date string
                                // using ReaderDateUtil's magazine rules.
                                magazine.setDateLastRead(ReaderDateUtil.INSTANCE.parseBookmarkDateStringToLong(ContentType.Magazine, bookmark.getDate()));
                                // Freshly added means all of these hold: not finished, not open,
                                // no chapter path, and a tag ID that is empty or exactly "-1,".
                                // For example, finished=false, open=false, chapterPath="" and
                                // tagId="-1," give true. The same item with tagId="3," gives
                                // false, so the server's flags are copied instead.
                                boolean isFreshlyAddedItem = !item.isFinished() && !item.isOpen() && TextUtils.isEmpty(bookmark.getChapterPath()) && (TextUtils.isEmpty(bookmark.getTagId()) || TextUtils.equals("-1,",bookmark.getTagId()));
                                if (isFreshlyAddedItem) {
                                    magazine.setFinished(false);
                                    magazine.setClosed(false);
                                    newContentItem.setNew(true);
                                } else {
                                    // Closed is stored as the opposite of the server's open state.
                                    magazine.setFinished(item.isFinished());
                                    magazine.setClosed(!item.isOpen());
                                    newContentItem.setNew(false);
                                }
                            }
                            tab.addContent(newContentItem);
                        }
                    } catch (Exception e) {
                        Log.e(LibrarySyncTask.class.getName(), "Library Sync failed to get content info", e);
                    }
                }
                // The previous validity flag is read before it is forced to true. A library that
                // was already valid stays valid. One that was invalid becomes valid only if this
                // page produced content; otherwise it is set back to false.
                boolean needToRefetchLibrary = SettingsProvider.getInstance().isDatabaseLibraryValid();
                SettingsProvider.getInstance().setIsDatabaseLibraryValid(true);
                if(!needToRefetchLibrary && (tab == null || tab.getContent() == null)) {
                    SettingsProvider.getInstance().setIsDatabaseLibraryValid(false);
                }
                // firstPageNumber is 0 here, so page 0 counts as the first page, while
                // requestTabContents passes 1.
                if(populateTabContext.saveTabMapping && tab != null && tab.getContent() != null) {
                    saveTabContents(tab.getContent(), populateTabContext, 0);
                }
            }
        }
        return tab;
    }

    /**
     * Builds an API request from the context, streams the response through
     * TabContentResponseHandler and saves the parsed tab when saveTabMapping is set. Returns null
     * for the one tab name refused below, or when no response stream comes back.
     */
    public Tab requestTabContents(PopulateTabContext populateTabContext) {
        Tab tab = null;
        if(populateTabContext.tab.getName().equals("abcdefff-ffff-ffff-ffff-ffffffffefe3")) {
            Log.e("requestTabContent", "Tried to make a request for the discover tab");
        } else {

            tab = populateTabContext.tab;

            // Tab type 2 is set for this one tab ID before the request is built from the context.
            if (tab != null && TextUtils.equals(tab.getId(), "84a1c203-0341-41aa-898d-a745eb6e6b36")) {
                tab.setTabType(2);
            }

            // Read from the requested tab before tab is replaced by the parsed result, so the
            // validity logic below applies to the tab that was asked for.
            boolean isImReadingTab = tab.isImReadingTab();
            API4.Request tabRequest = API4.getInstance().createTabRequest(populateTabContext);

            InputStream in = LiveContentRepository.getInstance().sendAPIRequest(tabRequest);

            if(in == null) {
                Log.e("requestTabContent", "Downloading Tab response failed");
                tab = null;
            } else {
                // The handler gets the whole context, so the parsed tab can differ from the
                // context's tab object, and it may be null.
                TabContentResponseHandler handler = new TabContentResponseHandler(populateTabContext);
                tab = new ResponseReader<Tab>().handleResponse(handler, in);

                // The flag's value before this request. Only a reading-tab request changes the
                // flag.
                boolean needToRefetchLibrary = SettingsProvider.getInstance().isDatabaseLibraryValid();

                // if this page has no results, the database stays valid only if it was valid before
                if(isImReadingTab) {
                    SettingsProvider.getInstance().setIsDatabaseLibraryValid(true);
                }

                if(isImReadingTab && !needToRefetchLibrary && (tab == null || tab.getContent() == null)) {
                    SettingsProvider.getInstance().setIsDatabaseLibraryValid(false);
                }
                if(populateTabContext.saveTabMapping && tab != null && tab.getContent() != null) {
                    // Page 1 is the first page on this path. On that page saveTabContents also
                    // adds side-loaded books when the context is for the reading tab.
                    saveTabContents(tab.getContent(), populateTabContext, 1);
                }
            }
        }
        return tab;
    }

    /**
     * Reads the tab from the database first. A non-empty result is passed to the progress
     * reporter, if any, and set on the context's tab. An empty or failed local read falls through
     * to a remote request when connected; offline, the tab comes back without new content.
     */
    private Tab getTabContents(PopulateTabContext populateTabContext) {
        Tab tab = populateTabContext.tab;

        if(tab != null) {
            List<Content> contentList = getLocalContents(populateTabContext);

            if(contentList != null && contentList.size() > 0) {
                if(populateTabContext.reporter != null) {
                    populateTabContext.reporter.reportProgress(contentList.toArray());
                }
                tab.setContent(contentList);
            } else if(LiveContentRepository.getInstance().isConnected()) {
                tab = requestTabContents(populateTabContext);
            }
        }
        return tab;
    }

    /**
     * Maps each content ID to its download state, in the database's order because a LinkedHashMap
     * keeps insertion order. Rows with an empty ID are logged and skipped rather than stored.
     */
    public HashMap<String, DownloadInformation> populateDownloadInformation() {
        List<Pair<Content, DownloadStatus>> contents = database.getContentsAndDownloadStatus();
        HashMap<String, DownloadInformation> results = new LinkedHashMap<>();
        Pair<Content, DownloadStatus> pair;
        Content content;
        DownloadStatus status;
        String contentId;
        for(int i = 0, length = contents.size(); i < length; ++i) {
            pair = contents.get(i);
            content = pair.first;
            status = pair.second;

            contentId = content.getId();
            if(!TextUtils.isEmpty(contentId)) {
                results.put(contentId, getDownloadInformation(content, status));
            } else {
                Log.e("populateDownloadInformation", "ContentId is null");
            }
        }
        return results;
    }

    /**
     * Magazines are marked progressive. Progress is filled in only for items that are not complete
     * and still in the queue; the others keep DownloadInformation's defaults. Magazines take
     * progress and openability from ZAveUtil, and other content is cast to Volume and uses
     * EPubUtil. The value is a percentage, so 42 becomes DownloadProgress(42, 100).
     */
    private DownloadInformation getDownloadInformation(Content content, DownloadStatus status) {
        DownloadInformation information = new DownloadInformation();
        information.volumeID = content.getId();
        information.status = status;
        information.isProgressive = content.getType() == ContentType.Magazine;

        if(!status.isCompleteOrNotInQueue()) {
            int top;
            if(content.getType() == ContentType.Magazine) {
                top = ZAveUtil.getInstance().getZaveDownloadedProgress((Magazine) content);
                information.setIsOpenable(ZAveUtil.getInstance().isOpenable(content));
            } else {
                top = EPubUtil.getInstance().getEPubDownloadedProgress((Volume) content);
            }
            information.progress = new DownloadProgress(top, 100);
        }

        return information;
    }

    /*
     * This method will only return the content already stored in the database
     */
    public List<Content> getLocalContents(PopulateTabContext populateTabContext) {
        // Returns null, not an empty list, when the database read throws. getTabContents checks
        // for both null and empty.
        List<Content> content = null;

        try {
            content = database.getTabContent(populateTabContext);
        } catch (Exception ex) {
            Log.e(getClass().getName(), "Error fetching tab content.", ex);
        }

        return content;
    }

    /**
     * Side-loaded rows are matched on the ContentOrigin column against the enum ordinal written as
     * text, so reordering ContentOrigin would change which rows match.
     */
    public List<Content> getSideLoadedLibraryContents() {
        return database.getLibraryContents("ContentOrigin", Integer.toString(ContentOrigin.SIDE_LOADED.ordinal()));
    }

    public List<String> getSideLoadedUniqueIDs() {
        return database.getSideLoadedUniqueIDs();
    }

    /**
     * Delegates with the fixed tab name and a limit of 0.
     */
    public Set<String> getAllLibraryImages() {
        return getTabItemImageIds("abcdefff-ffff-ffff-ffff-fffffffffffd", 0);
    }

    /**
     * Returns the database's library image IDs, or null when the query throws.
     */
    public Set<String> getTabItemImageIds(String tabName, int maxImages) {
        Set<String> imageIds = null;
        try {
            imageIds = database.getLibraryImageIds();
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error fetching image list for tab: " + tabName, e);
        }
        return imageIds;
    }

    /**
     * Lists regular files in the images directory that end in "." plus the type, and strips that
     * suffix from each name. With imageType "jpg", "cover.jpg" (9 characters) loses 4 and becomes
     * "cover". Returns null, not an empty list, when the directory is missing.
     */
    public List<String> getLocalImages(final String imageType) {
        List<String> imageIds = null;

        File imagesDir = new File(Application.IMAGES_DIR);
        if (imagesDir.exists() && imagesDir.isDirectory()) {
            String[] imageFileNames = imagesDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    // The isFile check keeps a directory with a matching name out of the result.
                    return (filename.endsWith("." + imageType))
                            && (new File(dir, filename).isFile());
                }
            });
            imageIds = new ArrayList<String>(imageFileNames.length);
            for (String imageFileName : imageFileNames) {
                imageIds.add(imageFileName.substring(0, imageFileName.length() - (imageType.length() + 1)));
            }
        }

        return imageIds;
    }

    /**
     * Copies the incoming collection, so side-loaded items are never added to the caller's
     * collection. On the first page of a reading-tab context, the side-loaded library items are
     * appended. The count returned includes them: 20 server items plus 3 side-loaded gives 23.
     */
    public int saveTabContents(Collection<Content> content, PopulateTabContext populateTabContext, int firstPageNumber) {

        ArrayList<Content> contentToAddToReference = new ArrayList<Content>(content);

        if(populateTabContext.isPopulateImReadingContext()){
            if(populateTabContext.pageNumber == firstPageNumber) {
                //we need to add any side loaded books back in
                List<Content> sideLoadedContent = getSideLoadedLibraryContents();
                if(sideLoadedContent != null) {
                    contentToAddToReference.addAll(sideLoadedContent);
                }
            }
        }

        // The last argument tells the database whether this call is for the first page.
        database.saveTabContents(contentToAddToReference, populateTabContext, populateTabContext.pageNumber == firstPageNumber);
        return contentToAddToReference.size();
    }

    public void saveLibraryTabContents(Collection<Content> content) {
        database.saveLibraryTabContents(content);
    }

    public void removeLibraryTabContents(Collection<String> deletedContentIDs) {
        database.removeLibraryTabContents(deletedContentIDs);
    }

    /**
     * A store-tab volume is saved in full only when it is not stored locally or is not in the
     * library. For an owned local Volume only the price is refreshed, so saveContent never
     * replaces the library copy with store data.
     */
    public void saveVolumeFromStoreTab(Volume volume) {
        Content localContent = getLocalContent(volume.getId());
        if(localContent == null || !localContent.isInLibrary()) {
            saveContent(volume);
        } else if(volume != null && localContent.getType() == ContentType.Volume) {
            updateContentPrice(volume.getPrice(), (BookmarkableContent)localContent);
        }
    }

    /**
     * Before saving, selected values are copied from the stored version onto the fetched object,
     * so a remote refresh keeps local state. preserveValuesFromLocalContent decides which fields
     * are kept.
     */
    public void saveRemoteContent(Content content) {
        Content localContent = getLocalContent(content.getId());
        if (localContent != null) {
            content.preserveValuesFromLocalContent(localContent);
        }

        saveContent(content);
    }

    /**
     * Local first: the server is asked only when no file exists on disk. A downloaded image is
     * queued for saving rather than written on this thread.
     */
    public Bitmap getImage(ImageConfig imageConfig, boolean saveToDBIfNotThere) {
        return getLocalOrRemoteImage(imageConfig, saveToDBIfNotThere, false, false);
    }

    /**
     * Same as above, but the caller chooses whether a downloaded image is saved on the current
     * thread.
     */
    public Bitmap getImage(ImageConfig imageConfig, boolean saveToDBIfNotThere, boolean saveToDbUsingActiveThread) {
        return getLocalOrRemoteImage(imageConfig, saveToDBIfNotThere, false, saveToDbUsingActiveThread);
    }

    /**
     * Asks the server whenever connected, even if a file exists. Offline, the file on disk is
     * used.
     */
    public Bitmap getRemoteImage(ImageConfig imageConfig, boolean saveToDBIfNotThere) {
        return getLocalOrRemoteImage(imageConfig, saveToDBIfNotThere, true, false);
    }

    public Bitmap getRemoteImage(ImageConfig imageConfig, boolean saveToDBIfNotThere, boolean saveToDbUsingActiveThread) {
        return getLocalOrRemoteImage(imageConfig, saveToDBIfNotThere, true, saveToDbUsingActiveThread);
    }

    /**
     * Get an image from local storage or from the server, saving a fetched image to the file
     * system according to the given flag.
     */
    private Bitmap getLocalOrRemoteImage(ImageConfig imageConfig, boolean saveToDBIfNotThere, boolean forceRemote, boolean saveOnCurrentThread) {
        Bitmap image = null;
        // A config without an image ID gives null. The memory Cache is not checked here. The file
        // at the save path is read first and becomes the result when the network is not used.
        if (imageConfig.getImageId() != null) {
            byte[] bytes = getLocalImageBytes(ImageHelper.INSTANCE.getImageSavePath(imageConfig));

            // The server is asked when there is no file or forceRemote is set, and only when
            // connected. Downloaded bytes are written only when saveToDBIfNotThere is true, either
            // immediately or through ImageSaver's queue.
            if ((bytes == null || forceRemote) && LiveContentRepository.getInstance().isConnected()) {
                bytes = LiveContentRepository.getInstance().getImage(imageConfig, ConfigurationProvider.getInstance().getConfiguration());
                if (saveToDBIfNotThere && (bytes != null)) {
                    if (saveOnCurrentThread) {
                        ImageSaver.INSTANCE.saveImageNow(imageConfig, bytes);
                    } else {
                        ImageSaver.INSTANCE.queueImageToSave(imageConfig, bytes);
                    }
                }
            }
            // If a forced remote fetch returns null, the bytes read from disk have already been
            // replaced, so the result is null.
            if (bytes != null) {
                image = ImageHelper.INSTANCE.getBitmap(bytes);
            }
        }

        return image;
    }

    /**
     * Check if a locally-stored image exists for the given image config.  Will return true
     * if the image is in the cache, or if the image file exists and is readable/has non-zero
     * length.
     */
    public boolean hasLocalImage(ImageConfig imageConfig) {
        // An image counts as local when the memory Cache holds it, or when its save path names a
        // readable file longer than zero bytes. A zero-length file counts as missing.
        Bitmap image = Cache.getImage(imageConfig);
        if (image == null) {
            String imagePath = ImageHelper.INSTANCE.getImageSavePath(imageConfig);
            File imageFile = new File(imagePath);
            if (!(imageFile.exists() && imageFile.canRead() && (imageFile.length() > 0))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Load an image from local storage based on the given imageID, consulting/optionally adding
     * to the image cache as appropriate.  This method will *NOT* attempt to fetch the image from
     * the wire if it is not found - if you want to fetch, use getImage()
     */
    private Bitmap getImage(ImageConfig imageConfig, boolean addImageToCache, String imagePath) {

        // Cache first; the disk is read only on a miss. The Cache key is the ImageConfig alone, so
        // a cached image is returned whichever path was asked for, temporary or normal. Only a
        // successful decode is cached, and only when addImageToCache is true.
        Bitmap image = Cache.getImage(imageConfig);
        if (image == null) {
            byte[] bytes = getLocalImageBytes(imagePath);
            if (bytes != null) {
                image = ImageHelper.INSTANCE.getBitmap(bytes);
            }

            if (image != null && addImageToCache) {
                Cache.addImage(imageConfig, image);
            }
        }

        return image;
    }

    /**
     * Load an image from local storage based on the given imageID, consulting/optionally adding
     * to the image cache as appropriate.  This method will *NOT* attempt to fetch the image from
     * the wire if it is not found - if you want to fetch, use getImage()
     */
    public Bitmap getTempImage(ImageConfig imageConfig, boolean addImageToCache) {
        // Uses the temporary save path instead of the normal one; the Cache lookup still uses the
        // config alone.
        return getImage(imageConfig, addImageToCache, ImageHelper.INSTANCE.getTempImageSavePath(imageConfig));
    }

    /**
     * Load an image from local storage based on the given imageID, consulting/optionally adding
     * to the image cache as appropriate.  This method will *NOT* attempt to fetch the image from
     * the wire if it is not found - if you want to fetch, use getImage()
     */
    public Bitmap getLocalImage(ImageConfig imageConfig, boolean addImageToCache) {
        return getImage(imageConfig, addImageToCache, ImageHelper.INSTANCE.getImageSavePath(imageConfig));
    }

    /**
     * Delete image from disk and cache
     */
    public void deleteLocalImage(Content content) {
        // Builds one config for each ImageType, so every variant of the content's image is removed
        // from disk and from Cache.
        for (ImageType imageType : ImageType.values()) {
            ImageConfig imageConfig = new ImageConfig(content.getImageId(), imageType);
            deleteLocalImage(imageConfig);
        }
    }

    /**
     * Delete image from disk and cache
     */
    public void deleteLocalImage(ImageConfig imageConfig) {
        File savedImage = new File(ImageHelper.INSTANCE.getImageSavePath(imageConfig));
        if (savedImage.exists()) {
            savedImage.delete();
        }

        // Runs even when no file existed, so a cached image is dropped either way.
        Cache.deleteImage(imageConfig);
    }

    /**
     * Load, from disk, a raw image from the given path if it exists.  Returns null
     * on failure or if the file does not exist.
     */
    private byte[] getLocalImageBytes(String imagePath) {
        // Returns null when the file is missing or reading fails.
        File imageFile = new File(imagePath);

        if (!imageFile.exists()) {
            return null;
        }

        // The buffer is sized from the file length cast to int, so a zero-length file yields an
        // empty array, not null.
        byte[] imageBytes = new byte[(int) imageFile.length()];

        FileInputStream instream = null;
        try {
            instream = new FileInputStream(imageFile);
            instream.read(imageBytes);
            return imageBytes;
        } catch (FileNotFoundException e) {
            Log.e("getLocalImage", "error reading image", e);
        } catch (IOException e) {
            Log.e("getLocalImage", "error reading image", e);
        } finally {
            // The stream is closed on every path; an error while closing is ignored because the
            // result has already been decided.
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Writes the given array of bytes into a file with the given name and path.
     */
    public void saveImage(String saveName, byte[] image) {
        // An existing file is deleted and the parent directories are created before writing. If
        // the write fails, the partial file is deleted, so a failed save leaves no file at the
        // path.
        File savedImage = new File(saveName);
        if (savedImage.exists()) {
            savedImage.delete();
        }

        savedImage.getParentFile().mkdirs();

        FileOutputStream outstream = null;
        try {
            savedImage.createNewFile();
            outstream = new FileOutputStream(savedImage);
            outstream.write(image);
        } catch (IOException e) {
            savedImage.delete();
            Log.e(getClass().getName(), "saveImage", e);
        } finally {
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public EPubDecryptKeysStringStorableHashmap getEPubItemsForVolume(String volumeID) {
        return database.getEPubItems(volumeID);
    }

    public void updatePulseData(Collection<ChapterPulseData> pulseData) {
        database.updatePulseData(pulseData);
    }

    /**
     * Returns the first row the database gives for this content and source URL, or null when there
     * is none.
     */
    public ChapterPulseData getChapterPulseData(String contentId, String sourceUrl) {
        List<ChapterPulseData> pulseData = database.getChapterPulseData(contentId, sourceUrl);

        return (pulseData.size() > 0) ? pulseData.get(0) : null;
    }

    /**
     * Convenience method that retrieves some content item from the local datastore (but doesn't
     * retrieve a new content item from the server).
     *
     * @param contentId
     * @return The content item, or null, or there is no local content for that content id.
     */
    public Content getLocalContent(final String contentId) {
        // Cache first, then the database. A database hit is added to Cache so the next lookup for
        // this ID stays in memory; a miss in both returns null and caches nothing.
        Content content = Cache.getContent(contentId);
        if (content == null) {
            content = database.getLibraryContent(contentId);
            if (content != null) {
                Cache.addContent(content);
            }
        }
        return content;
    }


    /**
     * Fetch potentially multiple content items from the cache, or from the database for the
	 * content IDs that are not cached.  Un-cached content is fetched from the database in a
	 * single batch.
     */
    public List<Content> getLocalContents(List<String> contentIds) {
		// Cached items come first, in input order, followed by database items in the order the
		// database returns them sorted by tab order. The result therefore does not follow the
		// order of contentIds. IDs found in neither place are left out, and a null list gives an
		// empty list.
		List<Content> results;
		if (contentIds == null) {
			results = new ArrayList<Content>();
		} else {
			results = new ArrayList<Content>();

			// Store the un-cached content IDs in a separate list, to be fetched from the DB
			List<String> contentIdsToFetchFromDb = new ArrayList<String>();

	        Content content;
			for (String contentId : contentIds) {
	            content = Cache.getContent(contentId);
	            if (content != null) {
					// Item was in the cache
	                results.add(content);
	            } else {
					// Add this ID to the un-cached list
					contentIdsToFetchFromDb.add(contentId);
				}
	        }

			// All uncached IDs are fetched in one query, and each result is added to Cache.
			if (!contentIdsToFetchFromDb.isEmpty()) {
				// Content wasn't in the cache, so query the database
				List<Content> contentFromDb = database.getLibraryContents(contentIdsToFetchFromDb, SortType.BY_TAB_ORDER);
				for (Content uncachedContent : contentFromDb) {
					Cache.addContent(uncachedContent);
				}

				results.addAll(contentFromDb);
			}
		}
		return results;
    }

    /**
     * Request a Bookmark for a given BookmarkableContent item.
     *
     * @param content - non null content item.
     **/
    public Bookmark getRemoteBookmark(BookmarkableContent content) {
        // A missing user or content throws IllegalArgumentException. Side-loaded content returns
        // null without any request. When the OneStore bookmark feature for this type is on (issues
        // for magazines, books otherwise), the bookmark is built from the library item's current
        // position, looked up by library ID. Otherwise, when connected, a temporary Volume is
        // filled by the KEPub request and its bookmark is returned.
        User user = UserProvider.getInstance().getUser();
        Bookmark bookmark = null;

        if (user != null && content != null) {

            if (EPubUtil.getInstance().isEpubSideloaded(content.getId())) {
                //do nothing
            } else if (OneStore.getInstance().useOneStore(content.getType() == ContentType.Magazine ?  OneStore.OneStoreFeature.ISSUES_BOOKMARK : OneStore.OneStoreFeature.BOOKS_BOOKMARK)) {
                OneStore.LibraryItem libraryItem = OneStore.getInstance().getLibraryItem(content.getLibraryId(),content.getType());

                if (libraryItem != null) {
                    bookmark =  OneStore.bookmark2Bookmark(content.getType(), content.getId(),libraryItem.getCurrentPosition());
                }
            } else if (LiveContentRepository.getInstance().isConnected()) {
                Volume volume = new Volume();
                volume.setId(content.getId());
                // The temporary Volume carries the ID and the highest epub level on disk into the
                // response handler. The filled object is never saved; only its bookmark is used.
                volume.getEPubInfo().setCurrentEPubLevel(EPubUtil.getInstance().getHighestExistingEPubLevel(content.getId()));
                boolean success = makeKEpubRequest(user.getUserID(), user.getUserKey(), volume);
                // A null ID after parsing counts as failure even when the handler reported
                // success.
                if (success && (volume.getId() != null)) {
                    bookmark = volume.getBookmark();
                }
            }
        } else {
            String msg = String.format("Must have user and contentId; user: %s; contentId: %s", user, content);
            Log.e(getClass().getName(), msg);
            throw new IllegalArgumentException(msg);
        }

        return bookmark;
    }


    /**
     * Request some content item from the server, without attempting to fetch the content item
     * from the local datastore.
     *
     * @param contentId
     * @param contentType the type of content item to fetch
     * @return The fetched content item, or null.
     */
    public Content getRemoteContentFromOneStore(String contentId, ContentType contentType) {
        // Fetches one issue, book or stack from OneStore by type, sets the new flag on issues and
        // books, and saves the result through saveRemoteContent. A missing user or ID throws
        // IllegalArgumentException. The result is null when the content is side-loaded, when
        // offline, or when the type is none of the three. Exceptions from fetching or saving are
        // printed and swallowed, so content assigned before the failure is still returned.
        User user = UserProvider.getInstance().getUser();
        Content content = null;
        if (user != null && contentId != null) {

            if (EPubUtil.getInstance().isEpubSideloaded(contentId)) {
                //do nothing
            } else if (LiveContentRepository.getInstance().isConnected()) {
                try {
                    boolean isNew;

                    if (contentType == ContentType.Magazine) {
                        Magazine mag = OneStore.getInstance().getIssue(contentId);
                        content = mag;

                    } else if (contentType == ContentType.Volume) {
                        // The stored volume, if any, is passed to getBook, and the highest epub
                        // level on disk is set on the result. A stored item that is not a Volume
                        // fails this cast, and the catch below handles it.
                        Volume volume = (Volume) getLocalContent(contentId);
                        content = OneStore.getInstance().getBook(contentId, volume);
                        ((Volume) content).getEPubInfo().setCurrentEPubLevel(EPubUtil.getInstance().getHighestExistingEPubLevel(contentId));
                    } else if (contentType == ContentType.Stack) {
                        content = OneStore.getInstance().getStack(contentId);
                    }

                    if (content != null) {
                        if ((contentType == ContentType.Magazine) || (contentType == ContentType.Volume)) {
                            // New is the negation of isBookmarkedNotAtFirstPage, so content with a
                            // bookmark past the first page is not new. Stacks keep whatever new
                            // flag OneStore gave them.
                            isNew = !((BookmarkableContent) content).isBookmarkedNotAtFirstPage();
                            content.setNew(isNew);
                        }
                        saveRemoteContent(content);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            String msg = String.format("Must have user and volumeID; user: %s; volumeID: %s", user, contentId);
            Log.e(getClass().getName(), msg);
            throw new IllegalArgumentException(Application.getContext().getString(R.string.book_not_found));
        }

        return content;

    }

    /**
     * Request some content item from the server, without attempting to fetch the content item
     * from the local datastore.
     *
     * @param contentId
     * @return The fetched content item, or null.
     */
    public Content getRemoteContent(String contentId) {
        // Always builds a Volume and fills it through makeKEpubRequest, whatever the content's
        // type. On success the new flag is derived from the bookmark and the volume is saved with
        // its local values kept. On failure, when offline, or for side-loaded IDs the result is
        // null. A missing user or ID throws IllegalArgumentException with the book-not-found text.
        User user = UserProvider.getInstance().getUser();
        Volume volume = null;
        if (user != null && contentId != null) {

            if (EPubUtil.getInstance().isEpubSideloaded(contentId)) {
                //do nothing
            } else if (LiveContentRepository.getInstance().isConnected()) {
                volume = new Volume();
                volume.setId(contentId);
                volume.getEPubInfo().setCurrentEPubLevel(EPubUtil.getInstance().getHighestExistingEPubLevel(contentId));
                boolean success = makeKEpubRequest(user.getUserID(), user.getUserKey(), volume);
                if (success && (volume.getId() != null)) {
                    boolean isNew = volume.isBookmarkedNotAtFirstPage() ? false : true;
                    volume.setNew(isNew);
                    saveRemoteContent(volume);
                } else {
                    volume = null;
                }
            }

        } else {
            String msg = String.format("Must have user and volumeID; user: %s; volumeID: %s", user, contentId);
            Log.e(getClass().getName(), msg);
            throw new IllegalArgumentException(Application.getContext().getString(R.string.book_not_found));
        }

        return volume;
    }

    /**
     * Convenience method for getting the local content associated with the given contentId if
     * it's stored locally, or the remote content for that id if no content is locally stored.
     *
     * @param contentId
     * @return the content for the given id
     */
    public Content getContent(final String contentId) {
        // Local first; getRemoteContent is tried only when connected. It never returns null: when
        // neither source yields content it throws ContentProviderException.
        Content content = getLocalContent(contentId);
        if (content != null) {
            return content;
        }

        if (LiveContentRepository.getInstance().isConnected()) {
            content = getRemoteContent(contentId);
            if (content != null) {
                return content;
            }
        }

        String msg = String.format("Can't get Content! contentId: %s", contentId);
        Log.e(getClass().getName(), msg);
        throw new ContentProviderException(Application.getContext().getString(R.string.book_not_found));
    }

    /**
     * Convenience method for getting the local content associated with the given contentId if
     * it's stored locally, or the remote content for that id if no content is locally stored.
     *
     * @param contentId
     * @return the content for the given id
     */
    public Content getContentOneStore(final String contentId, final ContentType contentType) {
        // Same local-then-remote order as getContent, but the remote step goes through OneStore by
        // type, so issues and stacks can be fetched as well as books.
        Content content = getLocalContent(contentId);
        if (content != null) {
            return content;
        }

        if (LiveContentRepository.getInstance().isConnected()) {
            content = getRemoteContentFromOneStore(contentId, contentType);
            if (content != null) {
                return content;
            }
        }

        String msg = String.format("Can't get Content! contentId: %s", contentId);
        Log.e(getClass().getName(), msg);
        throw new ContentProviderException(Application.getContext().getString(R.string.book_not_found));
    }

    public void searchLocalVolumes(String term, Visitor<ContentDisplayInfo> resultVisitor, int limit) {
        // Matches are handed to resultVisitor, up to limit, instead of being returned.
        database.searchLibraryContents(term, resultVisitor, limit);
    }

    public AuthorCount getAuthorWithMostVolumesInLibrary() {
        return database.getAuthorWithMostVolumesInLibrary();
    }

    public List<String> getTitlesForAuthor(String authorID) {
        // A null author ID returns an empty list without a query.
        if(authorID == null) {
            return new ArrayList<String>();
        }
        return database.getTitlesForAuthor(authorID);
    }

    public Content getContentWithEPubData(String contentId, boolean requireValidEPub) {
		// Makes sure the returned content can be read. A local Volume without valid epubs is
		// replaced by a remote fetch when requireValidEPub is true, and a missing local item is
		// fetched remotely. Non-Volume local items are returned without a check. A null final
		// result throws ContentProviderException, so callers never get null.
		Content content = getLocalContent(contentId);
        if (content != null) {
            if (content.getType() == ContentType.Volume) {
                Volume volume = (Volume) content;
                if (requireValidEPub && !volume.hasValidEPubs()) {
                    String msg = String.format("Valid Content not locally stored! contentId: %s contentOrigin: %s highestEpubLevel: %s", contentId, volume.getContentOrigin().ordinal(), volume.getEPubInfo().getHighestEpubLevel());
                    Log.e(getClass().getName(), msg);
                    content = getRemoteContent(contentId);
                }
            }
        } else {
            String msg = String.format("Content not locally stored! contentId: %s", contentId);
            Log.e(getClass().getName(), msg);
            content = getRemoteContent(contentId);
        }

        if (content == null) {
            String msg = String.format("Can't get Content! contentId: %s", contentId);
            Log.e(getClass().getName(), msg);
            throw new ContentProviderException(Application.getContext().getString(R.string.book_not_found));
        }

        return content;
    }

    public Content getContentWithEPubData(String volumeID) {
        // Requires valid epubs by default.
        return getContentWithEPubData(volumeID, true);
    }

    public void updateContentPrice(Price price, BookmarkableContent content) {
        // Writes only when the amount or the currency code differs, then updates the in-memory
        // price and caches the object again so Cache and the database agree. A change from 9.99
        // USD to 9.99 CAD triggers a write; an identical price does nothing.
        if ((content.getPrice().getAmount() != price.getAmount())
                || !TextUtils.equals(price.getCurrencyCode(), content.getPrice().getCurrencyCode())) {
            ContentValues values = new ContentValues();
            values.put("CurrencyCode", price.getCurrencyCode());
            values.put("PriceBeforeTax", price.getAmount());

            database.updateContentValues(content, values, false);
            content.getPrice().set(price);
            Cache.addContent(content);
        }
    }

    public void saveContent(Content content) {
        // Null content or content without an ID is ignored, since Cache and its lookups use the
        // ID.
        if (content != null && content.getId() != null) {
            database.saveContent(content);
            Cache.addContent(content);
        }
    }

    public void saveContents(Collection<Content> contents) {
        // All items are saved in one database call, but only Volume instances are added to Cache.
        if (contents != null && !contents.isEmpty()) {
            database.saveContents(contents);
            // Add Volume-type items to the cache as well.
            for (Content content : contents) {
                if (content instanceof Volume) {
                    Cache.addContent(content);
                }
            }
        }
    }

    public void updateBookmark(BookmarkableContent content) {
        // Only DateLastRead is written; the bookmark itself is stored by saveBookmark.
        if (content != null && content.getId() != null) {
            ContentValues values = new ContentValues();
            values.put("DateLastRead", content.getDateLastRead());
            database.updateContentValues(content, values, true);
        }
    }

    /**
     * A bookmark at 90% or more counts as complete: 0.9 finishes the book, 0.89 does not.
     */
    private boolean isBookmarkComplete(Bookmark bookmark) {
        return (bookmark.getBookProgress() >= 0.9);
    }

    /**
     * Marks the content closed. When its bookmark is complete, it is also marked finished and the
     * completion event is fired. The bookmark is then reset to the first page and flagged as not
     * sent. After that the library item may be updated in the background, the columns are written,
     * the current-read helper is told, and external listeners are notified.
     */
    public void closeContent(BookmarkableContent content) {
        ContentValues values = new ContentValues();
        content.setClosed(true);
        values.put("IsClosed", true);
        boolean finished = false;
        double bookProgress = 0;
        Bookmark bookmark = content.getBookmark();
        if (bookmark != null) {
            // Progress is read before resetBookmarkToFirstPage, so the close notification reports
            // the progress as it stood when reading stopped.
            bookProgress = bookmark.getBookProgress();
            if (isBookmarkComplete(bookmark)) {
                finished = true;
                content.setFinished(finished);
                values.put("IsFinished", finished);

                // Fire off a "finished book" event to ReadingLife/EventEngine.
                EventEngineHelper.INSTANCE.fireCompleteBookEvent(content);
            }

            content.resetBookmarkToFirstPage();
            bookmark.setSentToServer(false);
        }

        // The OneStore update is made only for content that supports cloud bookmarking and when
        // the library-update feature for its type (issue or book) is on.
        if (content.supportsCloudBookmarking() && OneStore.getInstance().useOneStore(content.getType() == ContentType.Magazine ? OneStore.OneStoreFeature.LIBRARY_ISSUE_UPDATE : OneStore.OneStoreFeature.LIBRARY_BOOK_UPDATE)) {

            // Runs on a StatelessAsyncTask, so the network call does not delay the close. It may
            // finish after the database write below.
            new StatelessAsyncTask() {
                protected void doTask() {
                    OneStore.getInstance().updateLibraryItem(content);
                }
            }.submit();
        }

        // The values hold IsClosed and, only when finished, IsFinished.
        database.updateContentValues(content, values, true);
        final CurrentReadHelper currentReadHelper = CurrentReadHelper.getInstance();
        currentReadHelper.onCurrentReadChanged();

        BookDataContentChangedNotifier.notifyBookDateLastReadChanged(Application.getContext(), content.getId(), content.getDateLastRead());
        BookDataContentChangedNotifier.notifyBookClosed(Application.getContext(), content.getId(), finished, bookProgress);

        // Finished content that is not a magazine is also announced as added to the FINISHED book
        // list.
        if (finished && content.getType() != ContentType.Magazine) {
            ArrayList<String> typeNames = new ArrayList<>();
            typeNames.add(BookListType.FINISHED.name());
            BookDataContentChangedNotifier.notifyBookAddedToList(Application.getContext(), content.getId(), typeNames, false);
        }
    }

    /**
     * Reopens bookmarkable content. The new flag is cleared only when connected, so content opened
     * offline stays new. The date update below writes IsClosed and IsNew together with the date.
     */
    public void openContent(Content content) {
        if (content instanceof BookmarkableContent) {
            ((BookmarkableContent) content).setClosed(false);
        }
        if(LiveContentRepository.getInstance().isConnected()) {
            content.setNew(false);
        }
        updateContentDateLastReadToNow(content);
    }

    public void saveBookmark(BookmarkableContent content) {
        // Only bookmarked content has a bookmark to save.
        if (content.isBookmarked()) {
            // Only content that reports a bookmark has one saved.
            database.saveBookmark(content.getBookmark());
        }
    }

    /*
     * This method will only return the Volume already stored in the database
     */
    public Content getMostRecentlyReadContent() {
        // Asks for one item and returns it, or null when there is none.
        List<Content> volumes = getMostRecentlyReadVolumes(1);
        return (volumes.isEmpty()) ? null : volumes.get(0);
    }

    public Content getMostRecentlyActiveContent() {
        // Asks for one active item that must be downloaded; returns null when there is none.
        List<Content> volumes = getMostRecentlyActiveVolumes(1, true);
        return (volumes.isEmpty()) ? null : volumes.get(0);
    }


    public List<Content> getMostRecentlyActiveVolumes(int limit, boolean mustBeDownloaded) {
        return database.getMostRecentlyReadContents(limit, false, true, mustBeDownloaded);
    }

    /*
    * This method will only return the EPub already stored in the database
    */
    public List<Content> getMostRecentlyReadVolumes(int limit) {
        return database.getMostRecentlyReadContents(limit, true, false, true);
    }

    public DownloadStatus getDownloadStatus(String contentId) {
        return database.getDownloadStatus(contentId);
    }

    public void updateDownloadStatus(String contentID,  DownloadStatus downloadStatus) {
        // Null and WAITING_FOR_CONNECTION are never written, so the stored status keeps its
        // previous value while a download waits.
        if (downloadStatus != null && downloadStatus != DownloadStatus.WAITING_FOR_CONNECTION) {
            database.updateDownloadStatus(contentID,  downloadStatus);
        }
    }

    /**
     * A null status does nothing. With updateOnly, existing rows are updated for any status.
     * Otherwise rows are saved, except that NOT_IN_QUEUE is never saved on this path.
     */
    public void saveDownloadStatusForMultiple(Collection<String> contentIDs,  DownloadStatus downloadStatus, boolean updateOnly) {
        if (downloadStatus == null) {
            return;
        }

        if (updateOnly) {
            database.updateDownloadStatusForMultiple(contentIDs, downloadStatus);
        } else {
            if (downloadStatus != DownloadStatus.NOT_IN_QUEUE) {
                database.saveDownloadStatusForMultiple(contentIDs, downloadStatus);
            }
        }
    }

    public void resetFailedDownloads(DownloadStatus downloadStatus) {
        // Every row marked FAILED gets the given status instead.
        database.replaceDownloadStatus(DownloadStatus.FAILED, downloadStatus);
    }

    public void resetPausedOutOfSpaceDownloads(DownloadStatus downloadStatus) {
        database.replaceDownloadStatus(DownloadStatus.PAUSED_OUT_OF_SPACE, downloadStatus);
    }

    public int getNumContentsWithDownloadStatus(DownloadStatus ...downloadStatus) {
        return database.getNumContentsWithDownloadStatus(downloadStatus);
    }

    public Set<Content> getContentsWithDownloadStatus(DownloadStatus ... downloadStatus) {
        return database.getContentWithDownloadStatus(downloadStatus);
    }

    public List<String> getContentIdsWithDownloadStatus(DownloadStatus... downloadStatus) {
        return database.getContentIdsWithDownloadStatus(downloadStatus);
    }
    
    public Map<String, ContentType> getContentsAndTypeWithDownloadStatus(DownloadStatus... downloadStatus) {
    	return database.getContentsAndTypeWithDownloadStatus(downloadStatus);
    }
    
    public Map<String, Boolean> getLastReadContentsWithDownloadStatus(DownloadStatus... downloadStatus) {
        return database.getLastReadContentsWithDownloadStatus(downloadStatus);
    }

    public void updateContentDateLastReadToNow(Content content) {
        // Stamps the current standard date in memory and in the database. IsNew, and IsClosed for
        // bookmarkable content, go in the same write, so one update stores the state that
        // openContent changed.
        long date = DateUtil.getStandardDate();
        content.setDateLastRead(date);
        ContentValues values = new ContentValues();
        values.put("DateLastRead", date);
        if(content instanceof BookmarkableContent) {
            values.put("IsClosed", ((BookmarkableContent)content).isClosed());
        }
        values.put("IsNew", content.isNew());
        database.updateContentValues(content, values, false);
    }

    /**
     * Creates a KEPub request for the volume's ID, sends it, and lets KEpubResponseHandler fill
     * the passed Volume from the response. Returns false when no stream came back or the handler
     * produced null; otherwise it returns the handler's Boolean.
     */
    public boolean makeKEpubRequest(String userId, String userKey, Volume volume) {
        boolean success = false;

        API4.Request taskRequest = API4.getInstance().createKEPubRequest(userId, userKey, volume.getId());

        InputStream in = LiveContentRepository.getInstance().sendAPIRequest(taskRequest);
        if(in == null ) {
            Log.e("makeKEpubRequest", "Downloading kepub failed");
        } else {
            KEpubResponseHandler handler = new KEpubResponseHandler(volume);
            Boolean result = (new ResponseReader<Boolean>()).handleResponse(handler, in);
            if(result != null) {
                success = result;
            }
        }
        return success;
    }

    /**
     * True only when the requested level is above the highest level on disk: with level 2 on disk,
     * a request for level 2 needs nothing and a request for level 3 needs a download.
     */
    public boolean epubNeedsDownloading(Content content, final int epubLevel) {
        int highestLocalEpubLevel = EPubUtil.getInstance().getHighestExistingEPubLevel(content.getId());

        return (epubLevel > highestLocalEpubLevel);
    }

    /** Download an epub, returning *true* if it was downloaded/unzipped, or *false* otherwise. **/
    public boolean downloadEpub(DownloadContext downloadInfo) throws InsufficientStorageSpaceException {
        // Steps: check the level, check free space, download to the zip path unless the completed
        // file already exists, rename it to its final name, unzip it into the level directory,
        // report 90%, then delete lower levels. A pause keeps the partial zip. Stop and failure
        // are reported to DownloadManager. A ZipException becomes EPubParsingException. Other
        // IOExceptions either signal lack of space or pause the download until connected. Whenever
        // the result is false, the unzip directory is removed.
        boolean downloaded = false;
        boolean deleteZip = true;

        if (epubNeedsDownloading(downloadInfo.getVolume(), downloadInfo.getEPub().getLevel())) {
            File epubsDir = new File(Application.EPUBS_DIR);
            if (!epubsDir.exists()) {
                epubsDir.mkdirs();
            }
            // Free space is read only for the log and the exception; FileUtil decides whether the
            // epub size fits.
            long freeSpace = FileUtil.INSTANCE.getAvailableMemoryBytes(Application.EPUBS_DIR);
            int epubLength = downloadInfo.getEPub().getSize();
            if (!FileUtil.INSTANCE.hasFreeSpaceToDownload(epubLength, Application.EPUBS_DIR)) {
                Log.d("INSUFFICIENT SPACE", "Free space:" + Long.toString(freeSpace) + " length: " + epubLength);
                throw new InsufficientStorageSpaceException(freeSpace, epubLength);
            }

            File zipFile = null;
            String toPath = null;
            try {
                String contentID = downloadInfo.getVolume().getId();
                // The unzip target path depends on both the content ID and the epub level, so each
                // level has its own directory.
                toPath = EPubUtil.getInstance().getEPubSavePath(contentID, downloadInfo.getEPub().getLevel());

                String toZIPPath = EPubUtil.getInstance().getZippedEPubSavePath(contentID, downloadInfo.getEPub().getLevel());

                File toDir = new File(toPath);
                if (!toDir.exists()) {
                    toDir.mkdirs();
                }
                File downloadedFile = new File(EPubUtil.getInstance().getDownloadedEPubSavePath(contentID, downloadInfo.getEPub().getLevel()));
                // A completed file left from an earlier run is reused and only unzipped again;
                // zipFile stays null, so the finally block deletes no zip.
                if (!downloadedFile.exists()) {
                    zipFile = new File(toZIPPath);
                    // Debug option: waits 1.5 seconds, then throws the same failure type a real
                    // download failure raises, so the failDownload path is taken.
                    if(DebugPrefs.getInstance().failDownload()){
                        SystemClock.sleep(1500);
                        throw new DownloadFailedException("Failing epub download because debug option is enabled");
                    }
                    LiveContentRepository.getInstance().downloadEpub(downloadInfo, zipFile);
                    // The file only gets its final name once the download has completed
                    zipFile.renameTo(downloadedFile);
                }

                ZipHelper.INSTANCE.unzip(downloadedFile.getAbsolutePath(), toPath);
                // 90 is reported after unzipping, before lower levels are deleted and the success
                // flag is set.
                DownloadManager.getInstance().downloadProgressChanged(downloadInfo.getDownloadNotifier(), 90);

                // delete any old epub levels
                EPubUtil.getInstance().deleteAllLowerLevelEPubs(downloadInfo.getVolume().getId(), downloadInfo.getEPub().getLevel());
                downloaded = true;
            } catch (DownloadPausedException e) {
                Log.v(TAG, "Epub file download was paused", e);
                deleteZip = false;
                DownloadManager.getInstance().downloadInProgressStopped(downloadInfo.getDownloadNotifier());
            } catch (DownloadStoppedException e) {
                Log.v(TAG, "Epub file download was stopped", e);
                DownloadManager.getInstance().downloadInProgressStopped(downloadInfo.getDownloadNotifier());
            } catch (DownloadFailedException e) {
                Log.e(TAG, "Epub file download failed", e);
                // A failed download is passed to DownloadManager under the volume ID; this method
                // then returns false.
                DownloadManager.getInstance().failDownload(downloadInfo.getVolume().getId());
            } catch (ZipException e) {
                Log.e(TAG, "Epub file is corrupted or download was not completed", e);
                // A corrupt or truncated zip surfaces as EPubParsingException rather than as a
                // download state change.
                throw new EPubParsingException("Download/Unzip failed");
            } catch(IOException e) {
                Log.e(TAG, "Epub file download was not completed", e);
                if(isOutOfSpaceErrorMessage(e.getMessage())) {
                    throw new InsufficientStorageSpaceException("INSUFFICIENT SPACE!");
                }
                final String volumeId = downloadInfo.getVolume().getId();
                DownloadManager.getInstance().pauseDownloadUntilConnected(volumeId);
                deleteZip = false;
            } catch (RuntimeException e) {
                // Logged and thrown again, so the finally block still cleans up before the caller
                // sees the exception.
                Log.e(TAG, "some RuntimeException happened", e);
                // runtime exceptions are logged and passed on to the caller
                throw e;
            } finally {
                // After a successful rename no file remains at the zip path, so this normally
                // affects only partial downloads.
                if (zipFile != null && deleteZip) {
                    zipFile.delete();
                }

                // Also runs when an exception propagates, so a partly unzipped level directory is
                // removed.
                if (!downloaded) {
                    FileUtil.INSTANCE.deleteDir(toPath);
                }
            }
        }

        return downloaded;
    }

    /**
     * Case-sensitive substring match on the exception message; a null message gives false.
     */
    private boolean isOutOfSpaceErrorMessage(final String lowerCaseMessage) {
        return lowerCaseMessage != null && lowerCaseMessage.contains("No space left on device");
    }

    /**
     * Sends the whole list in one request and returns the response's Boolean; a null result counts
     * as failure. A null or empty list returns true without any request.
     */
    private boolean sendAndHandleBookmarkRequest(boolean addBookmarks, List<Bookmark> bookmarkList) {
        boolean requestSuccessful = false;

        if (bookmarkList != null && !bookmarkList.isEmpty()) {
            API4.Request taskRequest = API4.getInstance().createKEPubBookmarkRequest(addBookmarks, bookmarkList);

            InputStream in = LiveContentRepository.getInstance().sendAPIRequest(taskRequest);

            Boolean result = (new ResponseReader<Boolean>()).handleResponse(new GenericResponseHandler(), in);

            if(result != null) {
                requestSuccessful = result.booleanValue();
            }
        } else {
            // If we had no bookmarks to send, we technically sent them all.
            requestSuccessful = true;
        }

        return requestSuccessful;
    }

    /**
     * Sends only for a non-anonymous user while connected; otherwise it returns false without a
     * request. The bookmark's isAddToLibraryBookmark flag picks the request mode.
     */
    public boolean sendBookmark(Bookmark bookmark) {
        boolean requestSuccessful = false;

        User user = UserProvider.getInstance().getUser();
        if (user != null && !user.isAnonymous() && LiveContentRepository.getInstance().isConnected()) {
            ArrayList<Bookmark> bookmarkList = new ArrayList<Bookmark>();
            bookmarkList.add(bookmark);
            requestSuccessful = sendAndHandleBookmarkRequest(bookmark.isAddToLibraryBookmark(), bookmarkList);
        }

        return requestSuccessful;
    }

    /**
     * All or nothing: when the batched request succeeds, the content ID of every bookmark is
     * returned. A failure, no connection, or an anonymous or missing user gives an empty list.
     */
    private ArrayList<String> sendBookmarks(List<Bookmark> bookmarks) {
        ArrayList<String> successfullySentBookmarks = new ArrayList<String>();

        User user = UserProvider.getInstance().getUser();
        if (user != null && !user.isAnonymous() && LiveContentRepository.getInstance().isConnected()) {
            boolean requestSuccessful = sendAndHandleBookmarkRequest(false, bookmarks);

            if (requestSuccessful) {
                for (Bookmark bookmark : bookmarks) {
                    successfullySentBookmarks.add(bookmark.getContentId());
                }
            }
        }
        return successfullySentBookmarks;
    }

    /**
     * Skipped in demo builds and when offline. With the OneStore issues-bookmark feature on,
     * magazine bookmarks are sent one at a time through updateLibraryItemBookmark and all others
     * go in one batched request. With the feature off, all go batched. The content IDs that were
     * sent are then marked as sent in the database.
     */
    public void sendUnsentBookmarks() {
        if(DemoHelper.isDemoVersion()) {
            return;
        }

        if(!LiveContentRepository.getInstance().isConnected()) {
            Log.e("SaxLiveContentProvider.sendUnsentBookmarks", "Not connected so can't send bookmarks");
            return;
        }

        List<Bookmark> bookmarks = database.getUnsentBookmarks();

        ArrayList<String> successfullySentBookmarks;
        if (bookmarks == null || bookmarks.size() == 0) {
            //nothing to do

        } else {
            if (OneStore.getInstance().useOneStore(OneStore.OneStoreFeature.ISSUES_BOOKMARK)) {

                successfullySentBookmarks = new ArrayList<String>(bookmarks.size());
                ArrayList<Bookmark> nonMagazineBookmarks = new ArrayList<Bookmark>();
                for (Bookmark bookmark : bookmarks) {
                    // OneStore gets the local content, not the bookmark. Bookmarks whose content
                    // is not stored locally are neither sent nor marked, so they stay unsent for
                    // the next run.
                    Content theBooklessBookmark = getLocalContent(bookmark.getContentId());

                    Boolean worked = false;

                    if(theBooklessBookmark != null) {
                        if (theBooklessBookmark.getType() == ContentType.Magazine) {
                            worked = OneStore.getInstance().updateLibraryItemBookmark(theBooklessBookmark);
                        } else {
                            nonMagazineBookmarks.add(bookmark);
                        }
                    }
                    if (worked) {
                        successfullySentBookmarks.add(theBooklessBookmark.getId());
                    }
                }
                // An empty non-magazine list adds nothing here, because sendBookmarks only returns
                // IDs from the list it was given.
                ArrayList<String> sendBookmarks = sendBookmarks(nonMagazineBookmarks);
                successfullySentBookmarks.addAll(sendBookmarks);
            } else {
                successfullySentBookmarks = sendBookmarks(bookmarks);
            }

            database.updateBookmarksAsSent(successfullySentBookmarks);
        }
    }

    /**
     * Marks the content as in the library and stamps it as read now, which writes the date to the
     * database. It then adds a tab mapping under the fixed tab name that holds only the content ID
     * and type.
     */
    public void addItemAtTopOfImReadingTab(Content newContent){
        newContent.setIsInLibrary(true);
        updateContentDateLastReadToNow(newContent);
        TabContent tabContent = new TabContent();
        tabContent.setContentId(newContent.getId());
        tabContent.setContentType(newContent.getType());
        database.addTabContentToTab("abcdefff-ffff-ffff-ffff-fffffffffffd", tabContent);
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        // Stored in the default shared preferences; apply() writes asynchronously.
        prefs.edit().putString("DEVICE_ID_KEY", deviceId).apply();
    }

    public String getStoredDeviceId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Application.getContext());
        return prefs.getString("DEVICE_ID_KEY", null);
    }

    /**
     * Synchronized so two first-time callers cannot each create and store a different ID. Demo
     * builds return a constant. Otherwise a stored ID is reused. A new one comes, in order, from
     * the build serial on devices with the application's device flag set; from the telephony
     * device ID and then the Wi-Fi MAC address when the boolean argument is set; and finally from
     * a random UUID.
     */
    public synchronized String getDeviceId(boolean useKoboOSGenerator) {
        if(DemoHelper.isDemoVersion()) {
            return Application.DEMO_DEVICE_ID;
        } else {
            String deviceId = getStoredDeviceId();

            if(TextUtils.isEmpty(deviceId)) {
                if(Application.IS_KOBO_DEVICE) {
                    deviceId = Build.SERIAL;
                } else if(useKoboOSGenerator) {
                    try {
                        // The telephony lookup can throw, for example for a missing permission, so
                        // any Throwable is logged and the Wi-Fi fallback below is tried.
                        TelephonyManager manager = (TelephonyManager)com.mirivio.android.Application.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                        deviceId = manager.getDeviceId();
                    } catch(Throwable t) {
                        Log.e(getClass().getName(), "context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() failed", t);
                    }

                    if(TextUtils.isEmpty(deviceId)) {
                        WifiManager wm = (WifiManager)com.mirivio.android.Application.getContext().getSystemService(Context.WIFI_SERVICE);
                        deviceId = wm.getConnectionInfo().getMacAddress();
                    }
                }

                if(TextUtils.isEmpty(deviceId)) {
                    // The last resort, so an ID is always produced and stored.
                    deviceId = UUID.randomUUID().toString();
                }

                // The unhashed value is stored, so the salted hash is computed again on every
                // call.
                setDeviceId(deviceId);
            }

            if(Application.IS_KOBO_DEVICE) {
                // Only flagged devices return a salted SHA-1 hex string instead of the raw ID.
                String base = deviceId + Salt.getSalt();
                deviceId = getHashedKey(base);
            }

            // The result is URI-encoded, so characters such as ':' in a MAC address become percent
            // escapes.
            return Uri.encode(deviceId);
        }
    }

    /**
     * Returns the lowercase hex SHA-1 of base, 40 characters long, or null when hashing fails.
     */
    public static String getHashedKey(String base) {


        try {

            return convertToHex(SHA1(base));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Hashes the ISO-8859-1 bytes of the string. The length passed to update is the char count,
     * which equals the byte count in this one-byte-per-char encoding.
     */
    public static byte[] SHA1(String to_hash) throws NoSuchAlgorithmException, UnsupportedEncodingException

    {
        MessageDigest md;

        md = MessageDigest.getInstance("SHA-1");

        md.update(to_hash.getBytes("iso-8859-1"), 0, to_hash.length());

        byte[] sha1hash = md.digest();

        return sha1hash;

    }

    // Converts to a String in Hex Representation

    private static String convertToHex(byte[] data) {

        // Each byte becomes two lowercase hex digits, high nibble first, so a 20-byte SHA-1 digest
        // gives 40 characters.
        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < data.length; i++) {

            // The byte is promoted to int before the unsigned shift, and the mask keeps only 4
            // bits, so negative bytes still give 0 to 15: 0xA7 gives 10 here, written as 'a'.
            int halfbyte = (data[i] >>> 4) & 0x0F;

            int two_halves = 0;

            // Runs exactly twice per byte; the second pass uses the low nibble, so 0xA7 becomes
            // "a7".
            do {

                if ((0 <= halfbyte) && (halfbyte <= 9))

                    buf.append((char) ('0' + halfbyte));

                else

                    buf.append((char) ('a' + (halfbyte - 10)));

                halfbyte = data[i] & 0x0F;

            } while (two_halves++ < 1);

        }

        return buf.toString();

    }

    /**
     * Get the current user, falling back to the anonymous user if no user is logged in.
     * @return the user.
     */
    public User getUserOnStartup() {
        // Falls back to the anonymous user when there is no user or the user has not logged in
        // successfully. Throws ContentProviderException when the anonymous user has not logged in
        // either, so callers always receive a logged-in user.
        UserProvider userProvider = UserProvider.getInstance();
        User user = userProvider.getUser();
        if(user == null || !user.loggedInSuccessfully()) {
            user = userProvider.retrieveAnonymousUser();
        }
        if (user == null || !user.loggedInSuccessfully()) {
            throw new ContentProviderException("Can't get a user on startup");
        }
        return user;
    }

    public void setAffiliate(String affiliate) {
        // Uses the app's named preference file, not the default preferences that hold the device
        // ID. The value is also copied into Application.AFFILIATE for immediate use.
        SharedPreferences prefs = Application.getContext().getSharedPreferences(Application.SHARED_PREFERENCES_FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AFFILIATE_PREFERENCES_KEY", affiliate);
        editor.apply();
        Application.AFFILIATE = affiliate;
    }
    
    /**
     * Cache, downloads, download notifications and OdmManager are cleared for every filter. ALL
     * wipes the database and deletes the whole root directory asynchronously, then recreates the
     * directory structure. Other filters delete only the matching database items and their epub
     * files.
     */
    public void clearRepositoryAndSDCard(ContentFilter filter) {
        Cache.clear();
        DownloadManager.getInstance().clearAllDownloads();
        DownloadNotificationManager.getInstance().clearDownloadNotifications();
        OdmManager.INSTANCE.clear();

        switch(filter) {
            case ALL:
                database.clear();
		FileUtil.INSTANCE.renameAndDeleteAsync(new File(Application.ROOT_DIR));
                Helper.createPaths();
                Log.d(getClass().getName(), "Database cleared.");
                break;
            default:
                // Returns the content and image ID pairs of the removed rows, which are used to
                // find their epub files.
                ArrayList<Pair<String, String>> contentIDsAndImageIDsToDelete = database.clearItems(filter);
                ArrayList<File> contentFiles = EPubUtil.getInstance().getAllEpubFiles(contentIDsAndImageIDsToDelete);
                FileUtil.INSTANCE.renameAndDeleteAsync(contentFiles);
                break;
        }
        
        // The library is marked invalid in SettingsProvider for every filter.
        SettingsProvider.getInstance().setIsDatabaseLibraryValid(false);
    }

    /**
     * Deletes database rows that are not in the library, then sweeps the epub and image
     * directories. Files that belong to library content or recommendations are kept; everything
     * else is queued for asynchronous deletion.
     */
    public void deleteNonLibraryContentsAndFiles() {
        database.deleteNonLibraryContents();

        ArrayList<File> filesToDelete = new ArrayList<File>();
        Set<String> applicableContentIds = database.getLibraryContentIDs();
        // Recommendation IDs are added to the kept set, so their epubs survive the sweep.
        applicableContentIds.addAll(database.getRecommendationIDs());

        File fileDir = new File(Application.EPUBS_DIR);
        if (fileDir.exists() && fileDir.isDirectory()) {
            for (File file : fileDir.listFiles()) {
                String fileName = file.getName();
                // An epub entry without a dash is removed without parsing. Other names are parsed
                // differently for unzipped directories and for zipped files.
                final int dash = fileName.indexOf("-");
                if(dash == -1) {
                    filesToDelete.add(file);
                } else {
                    final String epubContentId;
                    if (file.isDirectory()) {
                        epubContentId = EPubUtil.getInstance().getContentIDFromEPubDir(file.getName());
                    } else {
                        epubContentId = EPubUtil.getInstance().getContentIDFromZippedEPubFileName(file.getName());
                    }
                    if (!applicableContentIds.contains(epubContentId)) {
                        filesToDelete.add(file);
                    }
                }
            }
        }

        Set<String> imageIDs = getAllLibraryImages();
        // A null result from the library image query becomes an empty set before recommendation
        // images are added.
        if(imageIDs == null) {
            imageIDs = new HashSet<String>();
        }
        Set<String> recommendationImageIds = database.getRecommendationImages();
        if(recommendationImageIds != null) {
            imageIDs.addAll(recommendationImageIds);
        }

        fileDir = new File(Application.IMAGES_DIR);
        if (fileDir.exists() && fileDir.isDirectory()) {
            for (File file : fileDir.listFiles()) {
                final String fileName = file.getName();
                if (file.isDirectory() || fileName.indexOf(".") == -1) {
                    // Directories and files without an extension are always deleted.
                    filesToDelete.add(file);
                } else {
                    // Other files are kept only when the ID parsed from the name belongs to a
                    // library or recommendation image.
                    String imageID = ImageHelper.INSTANCE.getImageIdFromFileName(fileName);
                    if (!imageIDs.contains(imageID)) {
                        filesToDelete.add(file);
                    }
                }
            }
        }
        FileUtil.INSTANCE.renameAndDeleteAsync(filesToDelete);
    }

    /**
     * Removes this content item from the database and cache, physically removes its epub
     * files and removes its download if it can be downloaded.
     *
     * @param content
     */
    public void deleteContent(Content content) {
        // Removes the database row, the cached object and the epub files, in that order. The
        // download is then removed only when the content can be downloaded.
        final String contentId = content.getId();
        database.deleteContent(contentId);
        Cache.removeContent(contentId);
        EPubUtil.getInstance().deleteVolumeEPubs(contentId, true);

        if(content.canBeDownloaded()) {
            DownloadManager.getInstance().removeDownload(contentId);
        }
    }

    public void deleteEPubItems(String contentID) {
        database.deleteEPubItems(contentID);
    }

    /**
     * Demo builds report success without changing anything. Otherwise the server removal must
     * succeed first; only then is the content deleted locally, removed from shelves, broadcast and
     * reported to external listeners. A failed request leaves local data untouched and returns
     * false.
     */
    public boolean removeFromLibrary(String contentID) {
        boolean success = true;
        if(DemoHelper.isDemoVersion()) {
            // nothing here...
        } else {
            success = makeContentRemovalRequest(contentID);
            if (success) {
                // Read from the database before deleteContent drops the row.
                Content content = database.getLibraryContent(contentID);
                deleteContent(content);
                // Sharing is turned off and the private-book list is updated only for content
                // whose origin is the one checked here.
                if(content.getContentOrigin() == ContentOrigin.KOBO) {
                    SocialContentProvider.getInstance().setSharingEnabled(false, contentID);
                    SocialRequestHelper.getInstance().addAndRemovePrivateBooks();
                }
                ShelvesProvider.getInstance().removeContent(contentID);
                Intent intent = new Intent(VOLUME_REMOVED_FROM_LIBRARY_ACTION);
                intent.putExtra("ContentID", contentID);
                Application.getContext().sendBroadcast(intent);

                BookDataContentHelper.notifyBookRemoved(content, false);
            }
        }
        return success;
    }

    /**
     * Delete all local files for the given contentId (but not the db row itself) and its
     * content add-ons.  Do not attempt to remove it from the server!
     *
     * @param contentId
     */
    public void archiveContent(String contentId) {
        // Unlike deleteContent, the database row stays. Only the cache entry, epub files, add-ons
        // and download are affected, and the images-only and spread-type values go back to
        // UNKNOWN. Content that is not stored locally does nothing.
        Content content = getLocalContent(contentId);
        if (content != null) {
            Cache.removeContent(contentId);
            if (content instanceof Volume) {
                resetImagesOnlyStatus((Volume) content);
                resetRenditionSpreadType((Volume) content);
            }
            EPubUtil.getInstance().deleteVolumeEPubs(contentId, true);
            database.removeContentAddOns(contentId);

            // Paused rather than removed, so the download entry is not removed.
            DownloadManager.getInstance().pauseDownload(contentId);

            if (content.supportsProgressiveDownload()) {
                // Progressive items also have their download information cleared and are marked as
                // not openable.
                DownloadInformation downloads = DownloadManager.getInstance().getDownloadInformationForVolume(contentId);
                if(downloads != null) {
                    downloads.clear(true);
                    downloads.setIsOpenable(false);
                }
            }

            final CurrentReadHelper currentReadHelper = CurrentReadHelper.getInstance();
            currentReadHelper.onCurrentReadChanged();

            Intent intent = new Intent(VOLUME_ARCHIVED_ACTION);
            intent.putExtra("ContentID", contentId);
            Application.getContext().sendBroadcast(intent);

            if (content.getType() == ContentType.Magazine) {
                UserTracking.INSTANCE.trackMagazineArchived();
            }
        }
    }

    /**
     * Side-loaded content needs no server call and counts as removed. The OneStore feature is
     * picked by type: issue for magazines, stack for stacks, book for anything else, including a
     * missing row. With the feature on, removal needs a stored library ID. With it off, a
     * delete-bookmark request is sent, and a null or false response means failure.
     */
    private boolean makeContentRemovalRequest(String contentID) {
        boolean success = true;

        if (EPubUtil.getInstance().isEpubSideloaded(contentID)) {
            //do nothing
        } else {
            Content toRemoveContent = database.getLibraryContent(contentID);
            OneStore.OneStoreFeature feature;

            if(toRemoveContent != null && toRemoveContent.getType() == ContentType.Magazine) {
                feature = OneStore.OneStoreFeature.LIBRARY_ISSUE_DELETE;
            } else if(toRemoveContent != null && toRemoveContent.getType() == ContentType.Stack) {
                feature = OneStore.OneStoreFeature.LIBRARY_STACK_DELETE;
            } else {
                feature = OneStore.OneStoreFeature.LIBRARY_BOOK_DELETE;
            }

            if(OneStore.getInstance().useOneStore(feature)) {
                try {
                    if(toRemoveContent != null && !TextUtils.isEmpty(toRemoveContent.getLibraryId())) {
                        OneStore.getInstance().removeLibraryItem(toRemoveContent.getLibraryId(), toRemoveContent.getType());
                    } else {
                        Log.e(TAG, String.format("Failed to get the library id related to the given %s content id", contentID));
                        success = false;
                    }
                } catch (Exception e) {
                    Log.e(TAG, String.format("Delete from Library Request for id %s", contentID), e);
                    success = false;
                }
            } else {
                API4.Request taskRequest = API4.getInstance().createDeleteBookmarkRequest(contentID, DateUtil.getDateStringForRequest());

                InputStream in = LiveContentRepository.getInstance().sendAPIRequest(taskRequest);
                Boolean result = (new ResponseReader<Boolean>()).handleResponse(new GenericResponseHandler(), in);
                // A null response means the request or its parsing failed; false means the server
                // refused it.
                if (result == null) {
                    success = false;
                    Log.e(TAG, String.format("Delete from Library Request failed with null response for content %s", contentID));
                } else {
                    if (!result) {
                        success = false;
                        Log.e(TAG, String.format("Delete from Library Request failed on the backend for content %s", contentID));
                    }
                }
            }
        }
        return success;
    }

    /**
     * A missing user counts as anonymous. An anonymous user who has not logged in successfully
     * does not, so the result is false in that case.
     */
    public boolean isAnonymousUser() {
        User user = UserProvider.getInstance().getUser();

        if(user == null || (user.isAnonymous() && user.loggedInSuccessfully())) {
            return true;
        } else {
            return false;
        }
    }

    public int getLocalLibrarySize(ContentFilter filter, boolean includeFreeBooks) {
        return database.getLocalLibrarySize(filter, includeFreeBooks);
    }

    public int getNumFreeBooksInLibrary(){
        return database.getNumFreeBooksInLibrary();
    }


    /**
     * Copies the app database to temp.db under the root directory when external storage is
     * mounted; copyTemporaryDatabaseFileToInternalDb copies it back.
     */
    public void copyInternalDatabaseFileToRoot() {
        String databasePath = database.getDatabasePath();

        if ((databasePath != null) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File source = new File(databasePath);
            File dest = new File(Application.ROOT_DIR + File.separator + "temp.db");
            FileUtil.INSTANCE.copyFile(source, dest);
        } else {
            Log.e(getClass().getName(), "Unable to copy the database since the SD card can not be found.");
        }
    }

    /**
     * Resets the in-memory value to UNKNOWN and the stored value for this volume only. The
     * all-content variant passes true and no ID.
     */
    public void resetImagesOnlyStatus(Volume volume){
      volume.setIsImagesOnly(Volume.ImagesOnlyStatus.UNKNOWN);
      database.resetImagesOnlyStatus(false, volume.getId());
    }

    public void resetImagesOnlyStatusForAllContent() {
        database.resetImagesOnlyStatus(true, null);
    }

    /**
     * Same pattern as resetImagesOnlyStatus, applied to the rendition spread type.
     */
    public void resetRenditionSpreadType(Volume volume) {
        volume.getEPubInfo().setRenditionSpreadType(RenditionSpreadType.UNKNOWN);
        database.resetRenditionSpreadType(false, volume.getId());
    }

    public void resetRenditionSpreadTypeForAllContent() {
        database.resetRenditionSpreadType(true, null);
    }

    public void debugResetBtbDataFetchedFlag() {
        database.resetLastBtbFetchDate(true, null);
    }

    /**
     * Overwrites the app database file with the bundled demo database asset. The asset stream is
     * closed even when copying fails.
     */
    public static void copyDemoDbToInternalDatabase() {
        InputStream in = null;
        try {
            in = Application.getContext().getAssets().open("DemoKoboDb.db");
            File dbPath = Application.getContext().getDatabasePath(Application.DATABASE_NAME);
            FileUtil.INSTANCE.saveStream(in, dbPath);
        } catch (IOException e) {
            Log.e(SaxLiveContentProvider.class.getName(), "Unable to copy the database", e);
        } finally {
            FileUtil.INSTANCE.closeStream(in);
        }
    }

    /**
     * Restores from temp.db only when external storage is mounted and the file exists; the copy
     * overwrites the database file in place.
     */
    public void copyTemporaryDatabaseFileToInternalDb() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dest = Application.getContext().getDatabasePath(Application.DATABASE_NAME);

            File source = new File(Application.ROOT_DIR + File.separator + "temp.db");

            if (source.exists()) {
                FileUtil.INSTANCE.copyFile(source, dest);
            } else {
                Log.e(getClass().getName(), "Unable to copy the database since there is no temporary db file.");
            }
        } else {
            Log.e(getClass().getName(), "Unable to copy the database since the SD card can not be found.");
        }
    }

    /**
     * With all languages enabled, the field is refreshed from the system locale before it is
     * returned. The boolean result of isLanguageFresh is ignored here; only its update of language
     * matters.
     */
    public String getLanguage() {
        if(Application.HAS_ALL_LANGUAGES) {
            isLanguageFresh(language);
        }
        return language;
    }

    /**
     *
     * @param currentLanguage The current language that at one time was returned from getLanguage()
     * @return true if the language has changed
     */
    public boolean isLanguageFresh(String currentLanguage) {
        // Compares the given string with the locale the app is running under. When they differ, or
        // the input is null, the new value is stored in language and true is returned. Without
        // HAS_ALL_LANGUAGES it always returns false and leaves language unchanged.
        boolean response = false;
        // only do something if we have the permission which gives us all languages
        if(Application.HAS_ALL_LANGUAGES) {
            String temp = StringUtil.INSTANCE.getProperLocaleStr(Application.getContext().getResources().getConfiguration().locale);
            if(currentLanguage == null || !currentLanguage.equals(temp)) {
                response = true;
                language = temp;
            }
        }
        return response;
    }

    public void updateHighlightColor(String highlightID, Highlight.HighlightColor color) {
        // Empty IDs and null colors are ignored; the color is stored as its CSS class name.
        if (!TextUtils.isEmpty(highlightID) && (color != null)) {
            ContentValues values = new ContentValues();
            values.put("HighlightColor", color.getCssClassName());
            database.updateHighlightValues(highlightID, values);
        }
    }

    public void saveHighlight(Highlight highlight, boolean sendChangeNotification) {
        database.saveHighlight(highlight);
        if (sendChangeNotification) {
            notifyNumAnnotationsChanged(highlight.getContentID());
        }
    }

    /**
     * A Set removes duplicate content IDs, so each book is notified once: five highlights in two
     * books send two IDs.
     */
    public void saveHighlights(List<Highlight> highlights, boolean sendChangeNotification) {
        database.saveHighlights(highlights);
        if (sendChangeNotification) {
            // Extract each unique content ID from the passed-in highlights
            Set<String> contentIDs = new HashSet<String>();
            for (Highlight highlight : highlights) {
                contentIDs.add(highlight.getContentID());
            }
            notifyNumAnnotationsChanged(new ArrayList<String>(contentIDs));
        }
    }

    private void notifyNumAnnotationsChanged(String contentID) {
        ArrayList<String> contentIDs = new ArrayList<String>();
        contentIDs.add(contentID);
        notifyNumAnnotationsChanged(contentIDs);
    }

    private void notifyNumAnnotationsChanged(ArrayList<String> contentIDs) {
        BookDataContentChangedNotifier.notifyNumAnnotationsChanged(Application.getContext(), contentIDs);
    }

    public List<Highlight> getHighlightList(String contentID, ContentDbProvider.HighlightFilter filter) {
        return database.getHighlightsInProgressOrder(contentID, -1, filter);
    }

    public List<Highlight> getHighlightsToApplyForChapter(String contentID, int epubHrefHash) {
        return database.getAllHighlights(contentID, epubHrefHash);
    }

    /**
     * Migration is needed for as long as the OldHighlights table still exists.
     */
    public boolean needsHighlightMigration() {
        List<String> tableNames = database.getTableNames();
        return tableNames.contains("OldHighlights");
    }

    public Highlight getHighlight(String highlightID) {
        return database.getHighlight(highlightID);
    }

    public Highlight getHighlightByCloudId(String cloudID) {
        return database.getHighlightByCloudId(cloudID);
    }

    public List<Highlight> getUnsentNewHighlights() {
        return database.getUnsentNewHighlights();
    }

    public List<Highlight> getUnsentUpdatedHighlights() {
        return database.getUnsentUpdatedHighlights();
    }

    public void clearHighlightsTable() {
        database.clearTable("Highlights");
    }

    public void markAllHighlightsForDeletion() {
        database.markAllHighlightsForDeletion();
    }

    public void deleteHighlight(Highlight highlight) {
        // The deletion is recorded with the current standard date, then listeners for that content
        // are notified.
        database.deleteHighlight(highlight.getId(), DateUtil.getStandardDate());
        notifyNumAnnotationsChanged(highlight.getContentID());
    }

    /**
     * Removes highlights by cloud ID, then notifies for each non-empty content ID; an ID repeats
     * when several highlights share a book. An empty list passes null cloud IDs to the database.
     */
    public void deleteCloudHighlights(List<Highlight> highlights) {
        List<String> cloudIDs = getCloudIdsForDeletion(highlights);

        database.deleteCloudHighlights(cloudIDs);
        ArrayList<String> contentIDs = new ArrayList<String>();
        for (Highlight highlight : highlights) {
            if (!TextUtils.isEmpty(highlight.getContentID())) {
                contentIDs.add(highlight.getContentID());
            }
        }
        notifyNumAnnotationsChanged(contentIDs);
    }

    /**
     * Returns null, not an empty list, when given no highlights.
     */
    private List<String> getCloudIdsForDeletion(List<Highlight> highlights) {
        List<String> cloudIDs = null;
        if (highlights != null && !highlights.isEmpty()) {
            cloudIDs = new ArrayList<String>();
            for (Highlight highlight : highlights) {
                cloudIDs.add(highlight.getCloudID());
            }
        }
        return cloudIDs;
    }

    public List<Highlight> getDeletedCloudHighlights() {
        return database.getDeletedCloudHighlights();
    }

    public void cleanupLocalHighlights() {
        database.cleanupLocalHighlights();
    }

    public int getNumHighlights(String contentID, ContentDbProvider.HighlightFilter filter) {
        return database.getNumHighlights(contentID, filter);
    }

    public List<Dogear> getDogears(String contentId) {
        return database.getDogears(contentId);
    }

    public List<Dogear> getDogears(String contentId, int chapterHrefHash) {
        return database.getDogears(contentId, chapterHrefHash);
    }

    public int getNumDogears(String contentId) {
        return database.getNumDogears(contentId);
    }

    public void saveDogear(Dogear dogear) {
        database.saveDogear(dogear);
        notifyNumAnnotationsChanged(dogear.getContentId());
    }

    /**
     * Runs on a background task, so this method returns before the rows are deleted, and the
     * caller must not change the list until the task has run. Notifications go out once for each
     * distinct content ID.
     */
    public void deleteDogears(final List<Dogear> dogears) {
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                database.deleteDogears(dogears);
                Set<String> contentIDs = new HashSet<String>();
                for (Dogear dogear : dogears) {
                    contentIDs.add(dogear.getContentId());
                }
                notifyNumAnnotationsChanged(new ArrayList<String>(contentIDs));
            }
        }.submit();
    }

    /**
     * Synchronous single-item counterpart of deleteDogears.
     */
    public void deleteDogear(Dogear dogear) {
        List<Dogear> dogearList = new ArrayList<Dogear>(1);
        dogearList.add(dogear);
        database.deleteDogears(dogearList);
        notifyNumAnnotationsChanged(dogear.getContentId());
    }

    /*
     *
     * Taste Profiles Methods
     *
     */

    public void clearTasteProfileFeedbackTable() {
        database.clearTable("Taste_Profile_Feedback");
    }


    /*
	 * SpineItems Methods
	 */

    public List<SpineItem> getSpineItemsForVolume(String volumeID) {
        return database.getSpineItems(volumeID);
    }

    public void deleteSpineItemsForVolume(String volumeID) {
        database.deleteSpineItems(volumeID);
    }

    public void saveSpineItemsForVolume(String volumeID, List<SpineItem> spineItems) {
        database.saveSpineItems(volumeID, spineItems);
    }

    /*
     * External Folder migration
     */

    public void migrateKoboFolderContentsFromInternalToExternal() {
        // Moves the epub, image, update and package folders from internal storage to their
        // external locations, and rewrites the epub item paths stored in the database. Each source
        // folder is deleted after copying even when the copy failed. Only failed epub-directory
        // and package copies have their partial destinations removed.
        String internalRootDir = Application.getContext().getFilesDir() + File.separator + Application.KOBO_DIR;

        // EPub migration
        File epubDir = new File(internalRootDir + Application.EPUBS);
        if (epubDir.exists()) {
            File[] epubEntries = epubDir.listFiles();
            if (epubEntries != null) {
                for (int i = 0; i < epubEntries.length; ++i) {
                    File src = epubEntries[i];
                    File dst = new File(Application.EPUBS_DIR, src.getName());
                    // Each entry is copied on its own, so one failed book does not stop the rest.
                    boolean copyContentsResult = FileUtil.INSTANCE.copyContents(src, dst);
                    if(!copyContentsResult) {
                        if(src.isDirectory()) {
                            FileUtil.INSTANCE.deleteDir(dst);
                        }
                    }
                }
            }
            FileUtil.INSTANCE.deleteDir(epubDir);
        }

        // EPUB Item path migration
        try {
            // Paths stored in the database are rewritten from the internal files-directory prefix
            // to the external storage root. A failure is logged and the file moves continue.
            String originalPath = Application.getContext().getFilesDir().getAbsolutePath();
            String newPath = Environment.getExternalStorageDirectory().getAbsolutePath();

            database.migrateAllEPubItemPaths(originalPath, newPath);
            Log.d(TAG, "Migration of the paths inside the EPubItem values successful");
        } catch (Exception e) {
            Log.e(TAG, "Unable to migrate the paths inside the EPubItem values", e);
        }

        // Images migration
        File imageDir = new File(internalRootDir + Application.IMAGES);
        if (imageDir.exists()) {
            FileUtil.INSTANCE.copyContents(imageDir, new File(Application.IMAGES_DIR));
            FileUtil.INSTANCE.deleteDir(imageDir);
        }

        //Firmware binaries
        File updateDir = new File(internalRootDir + Application.UPDATES);
        if (updateDir.exists()) {
            FileUtil.INSTANCE.copyContents(updateDir, new File(Application.UPDATES_DIR));
            FileUtil.INSTANCE.deleteDir(updateDir);
        }

        //Packages
        File oldPackagesDir = new File(Application.getContext().getFilesDir() + File.separator + "packages" + File.separator);
        File newPackagesDir = new File(Application.getPackagesDir());
        if (oldPackagesDir.exists()) {
            boolean result = FileUtil.INSTANCE.copyContents(oldPackagesDir, newPackagesDir);
            // A failed package copy removes the whole destination, and the source is still deleted
            // below.
            if(!result) {
                FileUtil.INSTANCE.deleteDir(newPackagesDir);
            }
            FileUtil.INSTANCE.deleteDir(oldPackagesDir);
        }
    }

    /**
     * Offline, the context's tab is returned as passed in. Online, the remote result replaces it
     * and may be null.
     */
    public Tab getStoreCategories(PopulateTabContext populateTabContext){
        Tab tab = populateTabContext.tab;

        if(LiveContentRepository.getInstance().isConnected()) {
            tab = requestTabContents(populateTabContext);
        }
        return tab;
    }

    /**
     * The in-memory flag is set only for magazines and volumes, but the database write is made for
     * any local content type. Nothing is written when the content is not stored locally.
     */
    public void setFBTimelineWarningFlag(String contentId) {
        Content content = getLocalContent(contentId);
        if (content != null &&
                (content.getType() == ContentType.Magazine || content.getType() == ContentType.Volume)) {
            ((BookmarkableContent) content).setHasShownTimelineWarning(true);
        }

        ContentValues values = new ContentValues();
        values.put("HasShownFBTLWarning", true);
        if (content != null) {
            database.updateContentValues(content, values, false);
        }
    }

    /**
     * Cache is cleared first so no cached object keeps the old flag value. The database update is
     * given null content together with the reset value.
     */
    public void resetFBTimelineWarningFlags() {
        ContentValues values = new ContentValues();
        values.put("HasShownFBTLWarning", false);
        Cache.clear();
        database.updateContentValues(null, values, false);
    }

    public Set<String> getLibraryContentIDs() {
        return database.getLibraryContentIDs();
    }

    public List<Content> getMagazinesFromPublication(String publicationId) {
        return database.getLibraryContents("PublicationID", publicationId);
    }

    public HashMap<String, Content> getAllLibraryContents() {
        return database.getAllLibraryContents();
    }

    public HashMap<String, Content> getAllCloudLibraryVolumes() {
        return database.getAllCloudLibraryVolumes();
    }

    public HashMap<String, Content> getAllCloudLibraryMagazines() {
        return database.getAllCloudLibraryMagazines();
    }

    public HashMap<String, Content> getAllCloudLibraryMagazinesAndStacks() {
        return database.getAllCloudLibraryMagazinesAndStacks();
    }

    /**
     * The caller receives the Cursor and is responsible for closing it.
     */
    public Cursor getNewMagazineCount() {
        return database.getNewMagazineCount();
    }

    /**
     * returns most recent magazine issue in the magazin's subscription.
     */
    public Magazine getCurrentMagazineIssue(String subscriptionId) {
        return database.getCurrentMagazineIssue(subscriptionId);
    }

    public void updateMagazineZoomScale(String contentId, double scale) {
        database.updateMagazineZoom(contentId, scale);
    }

    /**
     * Only items already in Cache are updated in memory and re-cached. The database is updated for
     * every ID, so uncached items get the change when they are next loaded.
     */
    public void setContentsToFinished(List<String> contentIDs) {
        for (String id : contentIDs) {
            Content content = Cache.getContent(id);
            if (content instanceof BookmarkableContent) {
                ((BookmarkableContent)content).setFinished(true);
                Cache.addContent(content);
            }
        }
        database.setContentsFinished(contentIDs);
    }

    /**
     * The user's wildcard pattern is converted to a SQL LIKE pattern before the library search.
     */
    public HashMap<String, Content> getLibrarySearchResults(String searchString) {
        searchString = StringUtil.INSTANCE.wildcardToSQLLike(searchString, true);
        return database.searchLibraryContents(searchString);
    }

};
