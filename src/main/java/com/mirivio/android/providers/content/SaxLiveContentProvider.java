/*
 * Fronts the local content database and the store client for library content: lookups try the
 * ContentDbProvider built in the constructor first and fall back to the store when the device is
 * connected, saving whatever the store returns. It also downloads epub archives into the epubs
 * directory and unzips them, reporting each outcome to the EpubDownloadContext. It deletes or
 * archives content together with its files, images and reading state. Finishing a book or marking
 * it unread saves a reset bookmark, updates the reading-state table and current read, sends the
 * bookmark and notifies listeners, in a fixed order. Highlights, dogears, spine items and library
 * counts are mostly passed straight to the database, while a few methods clear, prune or move
 * whole storage trees.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.providers.ContentDisplayInfo;
import com.mirivio.android.util.Visitor;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.providers.AuthorCount;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.IsDownloadedModel;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RenditionSpreadType;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.User;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.EpubDownloadContext;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.DbAdapter;
import com.mirivio.android.providers.DownloadFailedException;
import com.mirivio.android.providers.DownloadPausedException;
import com.mirivio.android.providers.DownloadStoppedException;
import com.mirivio.android.providers.InsufficientStorageSpaceException;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.SqlBuilder;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.APIMisc;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.reponsehandlers.TabContentResponseHandler;
import com.mirivio.android.providers.responsehandlers.ResponseReader;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.reading.data.ChapterPulseData;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.EPubParsingException;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.ZipHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;

public class SaxLiveContentProvider {
    private final static String TAG = SaxLiveContentProvider.class.getName();

    /**
     * Built once from Locale.US through StringUtil's locale formatting; the per-instance language
     * field starts at this value.
     */
    private final static String DEFAULT_LANGUAGE = StringUtil.INSTANCE.getProperLocaleStr(Locale.US);
    private String language = DEFAULT_LANGUAGE;

    private final OneStore mOneStore;
    private final EPubUtil mEPubUtil;
    private final EntitlementsProvider mEntitlementsProvider;
    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;
    private final ImageProvider mImageProvider;
    private final FileUtil mFileUtil;
    private final NewDownloadManager mDownloadManager;
    /**
     * Wrapped in dagger Lazy, so the publisher is created on the first get() and every later get()
     * returns that same instance. Each download-status check in this class calls get() and then
     * looks the status up by the content's getContent() value.
     */
    private final Lazy<BlockingDownloadStatusPublisher> mDownloadStatusPublisher;
    private final CurrentReadHelper mCurrentReadHelper;
    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final AudioPlayerServiceFinisher mAudioServiceFinisher;
    private final ImageConfigFactory mImageConfigFactory;
    private final LiveContentRepository mContentRepository;
    private final ImageHelper mImageHelper;
    private final ImageDirectory mImageDirectory;
    private final AudiobookDirs mAudiobookDirs;
    private final CategoriesProvider mCategoriesProvider;
    /**
     * Also lazy; only deleteNonLibraryContentsAndFiles resolves it, to add frictionless reads to
     * the ids whose files are kept.
     */
    private final Lazy<NextReadsProvider> mNextReadsProvider;
    private final StorageDirectories mStorageDirectories;
    private final IsDownloadedDao mIsDownloadedDao;

    private final DeleteContentFilesTransactionFactory mDeleteFilesTransaction;

    /**
     * The single ContentDbProvider that every local query, save and delete in this class goes
     * through; it is created in the constructor on the application context, after the shared
     * DbAdapter is reset.
     */
    private final ContentDbProvider database;

    /**
     * Package-private, so instances come from code in this package. It only stores the
     * collaborators and then creates the database provider.
     */
    SaxLiveContentProvider(OneStore oneStore, EPubUtil epubUtil, EntitlementsProvider entitlementsProvider, DebugPrefs debugPrefs,
                           UserProvider userProvider, ImageProvider imageProvider, FileUtil fileUtil, NewDownloadManager downloadManager,
                           Lazy<BlockingDownloadStatusPublisher> downloadStatusPublisher, CurrentReadHelper currentReadHelper,
                           BookmarkProvider bookmarkProvider, ReadingStateDbProvider readingStateDbProvider,
                           BookDataContentChangedNotifier bookDataContentChangedNotifier, AudioPlayerServiceFinisher audioServiceFinisher,
                           ImageConfigFactory imageConfigFactory, LiveContentRepository contentRepository, ImageHelper imageHelper, ImageDirectory imageDirectory,
                           AudiobookDirs audiobookDirs, CategoriesProvider categoriesProvider,
                           DeleteContentFilesTransactionFactory deleteFilesTransaction,
                           Lazy<NextReadsProvider> nextReadsProvider,
                           StorageDirectories storageDirectories,
                           IsDownloadedDao isDownloadedDao) {

        this.mOneStore = oneStore;
        this.mEPubUtil = epubUtil;
        this.mEntitlementsProvider = entitlementsProvider;
        this.mDebugPrefs = debugPrefs;
        this.mUserProvider = userProvider;
        this.mImageProvider = imageProvider;
        this.mFileUtil = fileUtil;
        this.mDownloadManager = downloadManager;
        this.mDownloadStatusPublisher = downloadStatusPublisher;
        this.mCurrentReadHelper = currentReadHelper;
        this.mBookmarkProvider = bookmarkProvider;
        this.mReadingStateDbProvider = readingStateDbProvider;
        this.mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        this.mAudioServiceFinisher = audioServiceFinisher;
        this.mImageConfigFactory = imageConfigFactory;
        this.mContentRepository = contentRepository;
        this.mImageHelper = imageHelper;
        this.mImageDirectory = imageDirectory;
        this.mAudiobookDirs = audiobookDirs;
        this.mCategoriesProvider = categoriesProvider;
        this.mDeleteFilesTransaction = deleteFilesTransaction;
        this.mNextReadsProvider = nextReadsProvider;
        this.mStorageDirectories = storageDirectories;
        this.mIsDownloadedDao = isDownloadedDao;

        // The reset happens before the new ContentDbProvider is built, and it runs again on every
        // construction of this class, so each new provider is created after a fresh reset of the
        // shared adapter.
        DbAdapter.resetInstance();
        database = new ContentDbProvider(Application.getContext());
    }

    public List getSideLoadedLibraryContents() {
        // Matches the ContentOrigin column against the enum ordinal turned into text, so the
        // stored value depends on constant order: if SIDE_LOADED were the third constant, the
        // query would look for "2". Reordering the ContentOrigin constants would change which rows
        // match.
        return database.getLibraryContents("ContentOrigin", Integer.toString(ContentOrigin.SIDE_LOADED.ordinal()));
    }

    public List getSideLoadedUniqueIDs() {
        return database.getSideLoadedUniqueIDs();
    }

    /**
     * Returns null, not an empty set, when the database query throws; the error is only logged.
     * deleteNonLibraryContentsAndFiles replaces that null with an empty set before using it, and
     * any other caller has to handle null too.
     */
    public Set getAllLibraryImages() {
        Set imageSet = null;

        try {
            imageSet = database.getLibraryImageIds();
        } catch (Exception e) {
            Log.e(getClass().getName(), "Error fetching image list for tab", e);
        }

        return imageSet;
    }

    /**
     * Returns null when the images directory is missing or is not a directory, and an empty list
     * when it exists but holds no file with the given extension. The type is passed without its
     * dot, for example "jpg".
     */
    public List getLocalImages(final String type) {
        List<String> fileNames = null;
        FilenameFilter filter;
        File file = new File(mImageDirectory.getImagesDir());

        if (file.exists() && file.isDirectory()) {
            // The filter needs both the dotted suffix and a regular file, so a subdirectory named
            // like "x.jpg" is left out.
            filter = (dir, filename) -> filename.endsWith("." + type) && (new File(dir, filename)).isFile();
            String[] names = file.list(filter);
            fileNames = new ArrayList<>(names.length);
            for (int i = 0; i < names.length; ++i) {
                String name = names[i];
                // Strips the dot and extension by length. With type "jpg" and the name
                // "abc123.jpg" (10 chars), 10 - (3 + 1) = 6, which keeps "abc123".
                fileNames.add(name.substring(0, name.length() - (type.length() + 1)));
            }
        }
        return fileNames;
    }

    /**
     * A null id loads the default tab drawable instead of a file. Both branches run the
     * ImageProvider chain (start, save) and unwrap the BitmapWrapper, so errors arrive through the
     * Single rather than being thrown here.
     */
    public Single<android.graphics.Bitmap> getTempImage(String imageId) {
        if (imageId == null) {
            return mImageProvider.start(R.drawable.default_tab_img).save().map(BitmapWrapper::unwrap);
        }

        // Other images are read from the temporary save path for the TabOrTOC image type, taken
        // from an ImageConfig built for this id.
        ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(imageId, ImageType.TabOrTOC);
        String imageFileName = mImageDirectory.getTmpImageSavePath(imageConfig);
        return mImageProvider.start(new File(imageFileName)).save().map(BitmapWrapper::unwrap);
    }

    /**
     * Deletes every ImageType variant of the tab's image, since each type has its own save path;
     * variants that were never saved are passed over by the exists check in the overload.
     */
    public void deleteLocalImage(SpotlightItem tab) {
        for (ImageType imageType : ImageType.values()) {
            deleteLocalImage(mImageConfigFactory.create(tab.getImageId(), imageType));
        }
    }

    /**
     * 비트맵 파일 삭제
     */
    public void deleteLocalImage(ImageConfig imageConfig) {
        // Missing files are skipped, and the return value of delete is not used.
        File file = new File(mImageDirectory.getImageSavePath(imageConfig));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Save image data to a file
     */
    public void saveImage(String fullPath, byte[] data) {
        // Always replaces the file: an existing one is deleted first, then the parent directories
        // and an empty file are created before the bytes are written. If the empty file cannot be
        // created, the method logs and returns without writing. If writing fails, the partly
        // written file is deleted.
        File file = new File(fullPath);
        if (file.exists()) {
            file.delete();
        }

        // getParentFile is used directly, so fullPath is expected to include a directory part.
        file.getParentFile().mkdirs();

        try {
            file.createNewFile();
        } catch (IOException e) {
            Log.e(getClass().getName(), "saveImage", e);
            return;
        }

        // try-with-resources closes the stream before the catch block runs, so the delete in the
        // catch acts on a closed file.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            file.delete();
            Log.e(getClass().getName(), "saveImage", e);
        }
    }

    public AuthorCount getAuthorWithMostVolumesInLibrary() {
        return database.getAuthorWithMostVolumesInLibrary();
    }

    /**
     * A null author id returns a new empty list without querying the database.
     */
    public List<String> getTitlesForAuthor(String authorID) {
        if(authorID == null) {
            return new ArrayList<String>();
        }
        return database.getTitlesForAuthor(authorID);
    }

    public int getLocalLibrarySize(ContentFilter filter, boolean includeFreeBooks) {
        return database.getLocalLibrarySize(filter, includeFreeBooks);
    }

    public EPubDecryptKeysStringStorableHashmap getEPubItemsForVolume(String volumeId) {
        return database.getEPubItems(volumeId);
    }

    public void updatePulseData(Iterable pulseDatas) {
        database.updatePulseData(pulseDatas);
    }

    public ChapterPulseData getChapterPulseData(String chapterId, String contentId) {
        List cpdList = database.getChapterPulseData(chapterId, contentId);
        // Only the first match is used; an empty result gives null, so callers must check for
        // null.
        return cpdList.isEmpty() ? null : (ChapterPulseData) cpdList.get(0);
    }

    /**
     * The contents of a store tab, for the older tab pages (TabPage): asked of the store when the page
     * wants fresh content and the device is connected. The local Tab_Content table was dropped by the
     * R133 to R134 migration, so no local copy of a tab is kept to fall back on: null then.
     */
    public Tab populateTab(PopulateTabContext populateTabContext) {
        Tab tab = null;
        // Both conditions are needed. A request for a local source, or the lack of a connection,
        // returns null without any network call.
        if (populateTabContext.requestedSource == ContentSource.FROM_REMOTE && mContentRepository.isConnected()) {
            tab = requestTabContents(populateTabContext);
        }
        return tab;
    }

    /**
     * The discover tab is never asked for (its page shows recommendations). Each volume of the answer
     * is reported to the context's reporter as it is read.
     */
    public Tab requestTabContents(PopulateTabContext populateTabContext) {
        // The tab name is compared with one fixed id, so getName() must not be null here; a
        // matching tab gets null without a request.
        if (populateTabContext.tab.getName().equals("abcdefff-ffff-ffff-ffff-ffffffffefe3")) {
            Log.e("requestTabContent", "Tried to make a request for the discover tab");
            return null;
        }
        // APIMisc builds the request from the whole context. A null stream from the repository
        // means the download failed, and the method returns null.
        InputStream in = mContentRepository.sendAPIRequest(APIMisc.getInstance().createTabRequest(populateTabContext));
        if (in == null) {
            Log.e("requestTabContent", "Downloading Tab response failed");
            return null;
        }
        // The response stream is parsed by a TabContentResponseHandler that receives the same
        // context, and the parsed result is cast to Tab.
        return (Tab) new ResponseReader().handleResponse(new TabContentResponseHandler(populateTabContext), in);
    }

    public Content getLocalContent(String contentId) {
        return getLocalContent(contentId, false);
    }

    /** The queue status of the local content's download, or null when no local content has this id. */
    public DownloadStatus getDownloadStatus(String contentId) {
        Content content = getLocalContent(contentId);
        // Looks the content up locally only. The publisher is keyed by the content's getContent()
        // value, and getQueueStatus gives the state of that entry.
        return content == null ? null : mDownloadStatusPublisher.get().get(content.getContent()).getQueueStatus();
    }

    /**
     * Looks up the library row by content id first. Only when that finds nothing and
     * checkRevisionId is set does it query by revision id, taking the map entry whose key is the
     * same id. For example, a revision id that is not a content id finds nothing in the first step
     * and is resolved in the second.
     */
    public Content getLocalContent(String contentId, boolean checkRevisionId) {
        Content content = database.getLibraryContent(contentId);

        if (content == null && checkRevisionId) {
            Map<String, Content> result = database.getContentsByRevisionId(Collections.singletonList(contentId));
            content = result.get(contentId);
        }

        return content;
    }

    public Collection getLocalContents(Collection contentIds) {
        if (contentIds == null || contentIds.isEmpty()) {
            return Collections.emptyList();
        }

        return database.getLibraryContents(contentIds, SortType.BY_TITLE);
    }

    /**
     * A missing user or id is a caller error and throws IllegalArgumentException with the
     * localized volume error. Otherwise null is returned for sideloaded epubs, when offline, for
     * content types not listed in the switch, and whenever the store call throws, since that
     * exception is only logged.
     */
    public Content getRemoteContent(String volumeId, ContentType type) {
        User user = mUserProvider.getUser();
        if (user == null || volumeId == null) {
            Log.e(getClass().getName(), String.format("Must have user and volumeID; user: %s; volumeID: %s", user, volumeId));
            throw new IllegalArgumentException(Application.getContext().getString(R.string.error_getting_volume));
        }

        Content content = null;
        // Sideloaded epubs are never requested from the store.
        if (!mEPubUtil.isEpubSideloaded(volumeId)) {
            if (mContentRepository.isConnected()) {
                try {
                    switch (type) {
                        case Magazine:
                            content = mOneStore.getIssue(volumeId);
                            break;
                        case Volume:
                            // The locally cached volume, found by content id or by revision id, is
                            // handed to the store client's getBook along with the id; it may be
                            // null.
                            Volume volumeCache = (Volume) getLocalContent(volumeId, true);
                            content = mOneStore.getBook(volumeId, volumeCache);
                            break;
                        case Audiobook:
                            content = mOneStore.getAudiobook(volumeId);
                            break;
                        default:
                            // Leave the content null
                            break;
                    }

                    // Fetched content is written to the local database before it is returned;
                    // saveContent skips it if its id is null.
                    if (content != null) {
                        saveContent(content);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error getting content from OneStore: " + volumeId, e);
                }
            }
        }

        return content;
    }

    /**
     * Returns the content object for the given content ID <strong>without</strong> epub data.
     * To get content with epub data use
     * {@link #getContentWithEPubData(String, ContentType, boolean, boolean)} instead.
     */
    public Content getContent(String contentId, ContentType contentType, boolean checkRevisionId) {
        // Local content always wins; the store is asked only when nothing local matches and the
        // device is connected. Unlike getRemoteContent, a null result here becomes a
        // ContentProviderException rather than a null return.
        Content content = getLocalContent(contentId, checkRevisionId);
        if (content == null) {

            if (mContentRepository.isConnected()) {
                content = getRemoteContent(contentId, contentType);
            }

            if (content == null) {
                Log.e(getClass().getName(), String.format("Can't get Content! contentId: %s", contentId));
                throw new ContentProviderException(Application.getContext().getString(R.string.error_getting_volume));
            }
        }
        return content;
    }

    /**
     * Returns the content object for the given content ID <strong>without</strong> epub data.
     * To get content with epub data use
     * {@link #getContentWithEPubData(String, ContentType, boolean, boolean)} instead.
     */
    public Content getContent(String contentId, ContentType contentType) {
        return getContent(contentId, contentType, false);
    }

    /**
     * Returns the content object for the given content ID <strong>with</strong> epub data.
     * If validateEpubs is <code>true</code> then we use network requests to try and
     * repair the epub data.
     */
    public Content getContentWithEPubData(String contentId, ContentType contentType, boolean validateEpubs, boolean checkRevisionId) {
        // The local lookup happens here, using checkRevisionId; the remote fallbacks and epub
        // validation are decided in getEpubDataForContent.
        return getEpubDataForContent(contentId, contentType, validateEpubs, getLocalContent(contentId, checkRevisionId));
    }

    /**
     * Retrieves the epub data for the given content.
     * <p>
     * If validateEpubs is <code>true</code> then this method runs network requests which means
     * that it should never be called on the main thread.
     */
    private Content getEpubDataForContent(String contentId, ContentType contentType, boolean validateEpubs, Content localContent) {
        Content content;
        // How the source is chosen. With no local row, the content is fetched remotely with the
        // requested type. A non-sideloaded row with an empty cross revision id is fetched remotely
        // using its stored type. A volume whose epubs are not valid is fetched remotely only when
        // validateEpubs is set. Every other case returns the local row unchanged.
        if (localContent == null) {
            Log.e(getClass().getName(), String.format("Content not locally stored! contentId: %s", contentId));
            content = getRemoteContent(contentId, contentType);
        } else {
            if (!localContent.isSideloaded() && TextUtils.isEmpty(localContent.getCrossRevisionId())) {
                Log.e(getClass().getName(), String.format("Valid Content not locally stored! crossRevisionId is null, contentId: %s", contentId));
                content = getRemoteContent(contentId, localContent.getType());
            } else if (localContent.getType() == ContentType.Volume && validateEpubs) {
                // The cast relies on the ContentType check made in the condition above.
                Volume localVolume = (Volume) localContent;
                if (!localVolume.hasValidEPubs()) {
                    Log.e(getClass().getName(), String.format(
                            "Valid Content not locally stored! contentId: %s contentOrigin: %s highestEpubLevel: %s",
                            contentId, localVolume.getContentOrigin().ordinal(), localVolume.getEPubInfo().getHighestEpubLevel()));
                    content = getRemoteContent(contentId, ContentType.Volume);
                } else {
                    content = localVolume;
                }
            } else {
                content = localContent;
            }
        }
        // Any branch that ends without content, including a remote fetch that returned null,
        // throws ContentProviderException, so callers never receive null.
        if (content == null) {
            Log.e(getClass().getName(), String.format("Can't get Content! contentId: %s", contentId));
            throw new ContentProviderException(Application.getContext().getString(R.string.error_getting_volume));
        }
        return content;
    }

    public void saveContent(Content content) {
        // Null content, or content without an id, is ignored rather than written.
        if (content != null && content.getId() != null) {
            database.saveContent(content);
        }
    }

    public void saveContents(Collection contentList) {
        if (contentList != null && !contentList.isEmpty()) {
            database.saveContents(contentList);
        }
    }

    public void closeContent(LibraryItem libraryItem) {
        Content content = libraryItem.getContent();
        ReadingStatus oldReadingStatus = libraryItem.getReadingStatus();
        Bookmark bookmark = libraryItem.getBookmark();
        // The previous progress is captured before the bookmark is reset, because it is passed to
        // notifyBookClosed at the end; a null progress counts as 0. For example, at 0.42 the close
        // notice carries 0.42 even though the saved bookmark is back at the first page.
        double progressForPreviousPosition = bookmark.getBookProgress() == null ? 0 : bookmark.getBookProgress();
        // The status is set to Finished before the complete-book event fires and before the
        // reading-state row is updated, which receives both the new and the old status.
        libraryItem.setReadingStatus(ReadingStatus.Finished);
        EventEngineHelper.INSTANCE.fireCompleteBookEvent(content);
        // The finished book's bookmark is moved back to the first page. That new bookmark is the
        // one that gets saved, sent and used for the last-read date.
        libraryItem.resetBookmarkToFirstPage();
        Bookmark newProgressBookmark = libraryItem.getBookmark();
        mBookmarkProvider.saveBookmark(newProgressBookmark);

        mReadingStateDbProvider.updateReadingStatus(libraryItem.getEntitlementId(), libraryItem.getReadingStatus(), oldReadingStatus);
        // The current-read update is subscribed here with its errors only logged, so a failure
        // there does not stop the steps that follow.
        mCurrentReadHelper.updateCurrentRead(null)
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error updating current read"));
        // The reset bookmark is sent through EntitlementsStateSyncer after the local saves.
        sendBookmark(newProgressBookmark);
        // Listeners get the last-read date change first, then the closed notice with true and the
        // progress captured at the start.
        mBookDataContentChangedNotifier.notifyBookDateLastReadChanged(content.getId(),
                newProgressBookmark.getDate());
        mBookDataContentChangedNotifier.notifyBookClosed(content.getId(), true, progressForPreviousPosition);
    }

    public void markAsUnread(LibraryItem libraryItem) {

        // Follows the same sequence as closeContent, but the status becomes ReadyToRead, no
        // complete-book event fires and no closed notice is sent. The old status is still captured
        // so the reading-state update receives both values.
        ReadingStatus oldReadingStatus = libraryItem.getReadingStatus();

        libraryItem.setReadingStatus(ReadingStatus.ReadyToRead);

        libraryItem.resetBookmarkToFirstPage();
        Bookmark bookmark = libraryItem.getBookmark();
        mBookmarkProvider.saveBookmark(bookmark);

        mReadingStateDbProvider.updateReadingStatus(libraryItem.getEntitlementId(), libraryItem.getReadingStatus(), oldReadingStatus);
        mCurrentReadHelper.updateCurrentRead(null)
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error updating current read"));
        sendBookmark(bookmark);

        mBookDataContentChangedNotifier.notifyBookDateLastReadChanged(libraryItem.getId(),
                bookmark.getDate());

    }

    /**
     * Gets local volumes that were recently purchased.
     */
    public List getRecentlyPurchasedContents(int numVolumes) {
        return database.getRecentlyPurchasedContents(numVolumes);
    }

    public ArrayList getRecentlyPurchasedContentIds(int limit) {
        return database.getRecentlyPurchasedContentIds(limit);
    }

    public Optional getMostRecentlyActiveContentForCarousel() {
        // Fetches at most one recent book, skipping closed ones.
        SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams().excludeClosedBooks(true).limit(1);
        List<Content> list = database.getMostRecentlyReadContents(params);
        // An empty list gives absent; fromNullable also gives absent when no library item is built
        // for the content.
        return list.isEmpty() ? Optional.<LibraryItem>absent() :
                Optional.fromNullable(getLibraryItem(list.get(0)));
    }

    /**
     * The book the Reading Life stats show as being read: the most recently read open book, or
     * null when there is none.
     */
    public Content getContentForReadingStats() {
        // Uses the same query as the carousel but also excludes audiobooks, and returns the
        // Content itself instead of a library item.
        SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams().excludeClosedBooks(true).excludeAudiobooks(true).limit(1);
        List<Content> list = database.getMostRecentlyReadContents(params);
        return list.isEmpty() ? null : list.get(0);
    }

    public List getMostRecentlyActiveVolumesForWidget(int numberOfContent) {
        SqlBuilder.RecentlyReadVolumesParams params =
            new SqlBuilder.RecentlyReadVolumesParams().excludeClosedBooks(true).excludeAudiobooks(true);
        List<Content> contents = database.getMostRecentlyReadContents(params);
        // Filtering happens after the query and before the limit, so the result holds only items
        // whose download is COMPLETE. For example, 5 recent items with 3 complete and
        // numberOfContent 2 return 2; with numberOfContent 10 they return those 3.
        List downloadedContent = new ArrayList(Helper.filter(contents, content ->
                mDownloadStatusPublisher.get().get(content.getContent()).getQueueStatus() == DownloadStatus.COMPLETE));
        // subList returns a view backed by the filtered list, capped at its size so that a large
        // numberOfContent does not throw.
        return downloadedContent.subList(0, Math.min(numberOfContent, downloadedContent.size()));
    }

    private Content getMostRecentlyReadContent(boolean excludeSideLoaded, boolean excludeAudiobooks) {
        // Requires a bookmark and skips closed books. The two flags decide whether sideloaded
        // items and audiobooks are left out, and then the first remaining item with a COMPLETE
        // download is returned.
        SqlBuilder.RecentlyReadVolumesParams params = new SqlBuilder.RecentlyReadVolumesParams()
                .mustHaveBookmark(true).excludeClosedBooks(true).excludeSideloaded(excludeSideLoaded).excludeAudiobooks(excludeAudiobooks);
        List<Content> contents = database.getMostRecentlyReadContents(params);
        List downloadedContent = new ArrayList(Helper.filter(contents,
                content -> mDownloadStatusPublisher.get().get(content.getContent()).getQueueStatus() ==
                        DownloadStatus.COMPLETE));
        return downloadedContent.isEmpty() ? null : (Content) downloadedContent.get(0);
    }

    public Content getContentForRecommendations() {
        // Recommendations skip sideloaded content but may be based on an audiobook.
        return getMostRecentlyReadContent(true, false);
    }

    public List<Content> getCurrentReads(int numberOfReads) {
        List<Content> currentReads = database.getCurrentReads(numberOfReads);
        // A null result from the database becomes an empty immutable list, so callers must not add
        // to it.
        return currentReads == null ? Collections.<Content>emptyList() : currentReads;
    }

    public int hideFromCurrentReads(String contentId) {
        return database.hideFromCurrentReads(contentId);
    }

    public int showFromCurrentReads(String contentId) {
        return database.showFromCurrentReads(contentId);
    }

    /**
     * Returns true if the given epub level is higher than the highest epub level already stored.
     */
    public boolean epubNeedsDownloading(String crossRevisionId, int epubLevel) {
        // The test is strictly greater: with level 2 already stored, a request for level 2 returns
        // false and a request for level 3 returns true.
        return epubLevel > mEPubUtil.getHighestExistingEPubLevel(crossRevisionId);
    }

    /**
     * Downloads the given level of the EPub and unzips it.
     * Returns true once the EPub has been downloaded and unzipped. If the download is paused, stopped,
     * fails or hits a network error, the result is reported to the context and false is returned.
     */
    public boolean downloadEpub(EpubDownloadContext el, EpubDownloader.OnDrmLinkObtainedHandler callback, Func0 isEpubPausedCallback, BehaviorSubject statusReporter) {
        String crossRevisionId = el.getRevisionId();
        // Nothing is reported to the context on this early return, and the caller sees false, the
        // same value as for a paused or failed download.
        if (!epubNeedsDownloading(crossRevisionId, el.getEPub().getLevel())) {
            return false;
        }

        // The epubs directory is created before the free-space check, which reads the free bytes
        // for this path.
        File f = new File(mStorageDirectories.getEpubsDir());
        if (!f.exists()) {
            f.mkdirs();
        }

        long availableMemory = mFileUtil.getAvailableMemoryBytes(mStorageDirectories.getEpubsDir());
        long size = el.getEPub().getSize();
        // The exception carries the free bytes and the epub size. The check runs before the try
        // block, so nothing has to be cleaned up when it throws.
        if (!mFileUtil.hasFreeSpaceToDownload(size, mStorageDirectories.getEpubsDir())) {
            Log.d("INSUFFICIENT SPACE", "Free space:" + Long.toString(availableMemory) + " length: " + size);
            throw new InsufficientStorageSpaceException(availableMemory, size);
        }

        boolean downloaded = false;
        // Cleared on the paths that keep the partially downloaded zip file
        boolean deleteZippedEpub = true;
        // epubPath is set only when the unzip stage begins, so the cleanup in finally targets the
        // unzip directory only after that point.
        String epubPath = null;
        File ZippedEpubFile = null;

        try {
            // The zipped path holds a download in progress and the downloaded path a completed
            // one; both are derived from the cross revision id and the epub level.
            String ZippedEpubPath = mEPubUtil.getZippedEPubSavePath(crossRevisionId, el.getEPub().getLevel());
            String DownloadedEpubPath = mEPubUtil.getDownloadedEPubSavePath(crossRevisionId, el.getEPub().getLevel());

            // An already completely downloaded epub is kept in place; only the drm key is retrieved.
            File downloadedEPubFile = new File(DownloadedEpubPath);
            // A completed archive from an earlier run skips the download. The DRM link is still
            // fetched from the store client and handed to the callback, taking the first element
            // of the returned pair.
            if (downloadedEPubFile.exists()) {
                callback.onDrmLinkObtained(mOneStore.getDrmLinkAndDownloadUrl(el.getEPub().getURL()).first);
            } else {

                // Download the EPUB to the FS
                ZippedEpubFile = new File(ZippedEpubPath);

                // This is a debug option. After a 1.5 second pause it throws either an
                // out-of-space error or a DownloadFailedException; the latter is caught below and
                // reported as a failed download.
                if (mDebugPrefs.failDownload()) {
                    SystemClock.sleep(1500);
                    boolean failWithNoSpace = mDebugPrefs.failDownloadNoSpace();
                    if (failWithNoSpace) {
                        throw new InsufficientStorageSpaceException("Failing epub download because debug option is enabled");
                    } else {
                        throw new DownloadFailedException("Failing epub download because debug option is enabled");
                    }
                }

                // The repository writes into the zipped file. A pause, stop or failure reaches the
                // catch blocks below as an exception, and isEpubPausedCallback and statusReporter
                // are passed through unchanged.
                mContentRepository.downloadEpub(el, ZippedEpubFile, callback, isEpubPausedCallback, statusReporter);

                // Rename the downloadedEPubFile so we know when the download was successful.
                ZippedEpubFile.renameTo(downloadedEPubFile);
            }

            // Unzip the EPUB
            epubPath = mEPubUtil.getEPubSavePath(crossRevisionId, el.getEPub().getLevel());
            File saveDir = new File(epubPath);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }

            // The completed archive is unzipped whether it was just downloaded or was already
            // present, and progress 90 is reported once unzipping ends.
            ZipHelper.INSTANCE.unzip(downloadedEPubFile.getAbsolutePath(), epubPath);
            el.reportDownloadProgress(90);

            // Lower-level epubs for this cross revision id are removed only after the new level
            // has been unzipped, so an unzip failure leaves the older level in place.
            mEPubUtil.deleteAllLowerLevelEPubs(crossRevisionId, el.getEPub().getLevel());
            downloaded = true;
        } catch (DownloadPausedException e) {
            // A pause keeps the partial zip and is reported to the context with the same stopped
            // report as an explicit stop.
            Log.v(TAG, "Epub file download was paused", e);
            deleteZippedEpub = false;
            el.reportDownloadStopped();
        } catch (DownloadStoppedException e) {
            // A stop also reports stopped, but the zip is deleted in finally because the flag
            // stays true.
            Log.v(TAG, "Epub file download was stopped", e);
            el.reportDownloadStopped();
        } catch (DownloadFailedException e) {
            // A failure reports failed, and the partial zip is deleted in finally.
            Log.e(TAG, "Epub file download failed", e);
            el.reportDownloadFailed();
        } catch (ZipException e) {
            // A corrupt or incomplete archive is rethrown as EPubParsingException, and finally
            // still runs its cleanup before the exception propagates. ZipException is caught
            // before IOException, of which it is a subclass.
            Log.e(TAG, "Epub file is corrupted or download was not completed", e);
            throw new EPubParsingException("Download/Unzip failed");
        } catch (IOException e) {
            Log.e(TAG, "Epub file download was not completed", e);
            // Running out of space is recognised only from the IOException message text; in that
            // case InsufficientStorageSpaceException is thrown instead of a report to the context.
            if (isOutOfSpaceErrorMessage(e.getMessage())) {
                throw new InsufficientStorageSpaceException("INSUFFICIENT SPACE!");
            }
            // Other I/O errors keep the partial zip and are reported as a network error.
            deleteZippedEpub = false;
            el.reportNetworkError();
        } catch (RuntimeException re) {
            // Runtime errors are logged and rethrown unchanged, after finally has run.
            Log.e(TAG, "some RuntimeException happened", re);
            throw re;
        } finally {
            // The zip is removed unless a pause or a network error cleared deleteZippedEpub.
            // ZippedEpubFile stays null when a completed archive already existed, so that archive
            // is never deleted here.
            if (ZippedEpubFile != null && deleteZippedEpub) {
                ZippedEpubFile.delete();
            }
            // Every outcome other than success removes the unzip directory, so a half-unzipped
            // epub is not left behind.
            if (!downloaded) {
                mFileUtil.deleteDir(epubPath);
            }
        }
        return downloaded;
    }

    private boolean isOutOfSpaceErrorMessage(String message) {
        // A null message never matches; the check is a plain substring test on the platform's
        // error text.
        return message != null && message.contains("No space left on device");
    }

    public void sendBookmark(Bookmark bookmark) {
        // Both sync calls go through the EntitlementsStateSyncer singleton rather than an injected
        // field.
        EntitlementsStateSyncer.INSTANCE.sendBookmark(bookmark);
    }

    public void sendUnsentEntitlements() {
        EntitlementsStateSyncer.INSTANCE.sendUnsentEntitlements();
    }

    /**
     * Checks if the user is logged in (not anonymous) and the content repository is connected.
     */
    public boolean isOnlineAndAuthenticated() {
        User user = mUserProvider.getUser();
        // Anonymous users count as not authenticated even when connected, and a null user gives
        // false.
        boolean loggedIn = user != null && !user.isAnonymous();
        return loggedIn && mContentRepository.isConnected();
    }

    public User getUserOnStartup() {
        User user = mUserProvider.getUser();
        // Throws ContentProviderException when there is no user or the user's login did not
        // succeed, so a returned user is never null.
        if (user == null || !user.loggedInSuccessfully()) {
            throw new ContentProviderException("Can't get a user on startup");
        }
        return user;
    }

    public void clearRepositoryAndSDCard(ContentFilter filter) {
        // The in-memory caches, the image provider, the download manager and the download statuses
        // are cleared for every filter, before any database or file work.
        Cache.clear();
        mImageProvider.clear();
        mDownloadManager.clearAll();
        mDownloadStatusPublisher.get().clearAll();

        // ALL drops the whole database and the storage roots. Any other filter removes only the
        // matching rows, and the pairs returned by clearItems are mapped to epub files that are
        // renamed and deleted asynchronously.
        if (filter == ContentFilter.ALL) {
            database.clear();
            clearLocalContent();
            Log.d(getClass().getName(), "Database cleared.");
        } else {
            ArrayList<androidx.core.util.Pair<String, String>> clearedItems = database.clearItems(filter);
            List<File> filesToDelete = mEPubUtil.getAllEpubFiles(clearedItems);
            mFileUtil.renameAndDeleteAsync(filesToDelete);
        }

        // The valid-library flag is set to false in both branches, including after a partial
        // clear.
        SettingsProvider.BooleanPrefs.SETTINGS_DATABASE_HAS_VALID_LIBRARY_DATA.put(Boolean.FALSE);
    }

    private void clearLocalContent() {
        String rootDir = mStorageDirectories.getRootDir();
        String localContentRootDir = mStorageDirectories.getLocalContentRootDir();

        // The root is removed asynchronously through rename-and-delete.
        mFileUtil.renameAndDeleteAsync(new File(rootDir));

        // The local content root gets its own delete only when its path does not start with the
        // root path. For example, a root of "/a/b" with a local root of "/a/b/local" needs one
        // delete, while a local root of "/c/local" needs a second one.
        if (!localContentRootDir.startsWith(rootDir)) {
            mFileUtil.renameAndDeleteAsync(new File(localContentRootDir));
        }
    }

    public void deleteNonLibraryContentsAndFiles() {
        // Non-library rows are deleted and the categories' last-update time is reset before the
        // set of ids whose files are kept is read.
        database.deleteNonLibraryContents();
        mCategoriesProvider.resetLastUpdateTime();

        Set<String> libraryContentIds = database.getLibraryContentIDs();

        NextReadsProvider nextReadsProvider = mNextReadsProvider.get();
        Collection<String> frictionlessBookIds = nextReadsProvider.getExistingFrictionlessReads();
        // Frictionless reads are added to the kept ids, so their files survive even though they
        // are not library items.
        libraryContentIds.addAll(frictionlessBookIds);

        Collection<File> folderList = new HashSet<>();

        // Entries of the epubs directory and the audiobook directories' files are all checked
        // against the kept ids; the HashSet collapses duplicates.
        File epubDir = new File(mStorageDirectories.getEpubsDir());
        if (epubDir.exists() && epubDir.isDirectory()) {
            folderList.addAll(Arrays.asList(epubDir.listFiles()));
        }

        // mAudiobookDirs.getFiles() is added without an existence check, unlike the epubs
        // directory above.
        folderList.addAll(mAudiobookDirs.getFiles());

        // This list logs each path as it is added, so every file chosen for deletion appears in
        // the log before the batch runs.
        List<File> filesToDelete = new ArrayList<File>() {
            @Override
            public boolean add(File object) {
                Log.i(TAG, "File to delete : " + object.getAbsolutePath());
                return super.add(object);
            }
        };

        for (File file : folderList) {
            // Entries without a hyphen cannot be parsed as content ids and are always deleted.
            if (!file.getName().contains("-")) {
                // Not named after a content ID
                filesToDelete.add(file);
                continue;
            }

            // Directories are parsed as unpacked content folders and plain files as zipped epub
            // names; an entry is removed when its parsed id is not among the kept ids.
            String crossRevisionId = file.isDirectory()
                ? mEPubUtil.getContentIdFromContentDir(file.getName())
                : mEPubUtil.getContentIDFromZippedEPubFileName(file.getName());
            if (!libraryContentIds.contains(crossRevisionId)) {
                filesToDelete.add(file);
            }
        }

        // Images are kept when their id is used by a library item or by a recommendation image. A
        // null library set becomes empty, which keeps only the recommendation images.
        Set<String> imageSet = getAllLibraryImages();
        if (imageSet == null) {
            imageSet = new HashSet<>();
        }

        Set<String> spotlightItemImageSet = database.getRecommendationImages();
        if (spotlightItemImageSet != null) {
            imageSet.addAll(spotlightItemImageSet);
        }

        File imagesDir = new File(mImageDirectory.getImagesDir());
        if (imagesDir.exists() && imagesDir.isDirectory()) {
            File[] files = imagesDir.listFiles();
            for (File file : files) {
                // Subdirectories and names without a dot are deleted outright, since no image id
                // is read from them.
                if (file.isDirectory() || !file.getName().contains(".")) {
                    filesToDelete.add(file);
                    continue;
                }

                // The image id comes from the file name; a file whose id is in neither set is
                // deleted.
                String imageId = mImageHelper.getImageIdFromFileName(file.getName());
                if (!imageSet.contains(imageId)) {
                    filesToDelete.add(file);
                }
            }
        }

        // Every deletion collected above runs in one asynchronous rename-and-delete batch, and
        // then temporary files are cleaned.
        mFileUtil.renameAndDeleteAsync(filesToDelete);
        mFileUtil.cleanTempFiles();
    }

    public void deleteContent(Content content) {
        // The database row goes first, then the content's files through a new delete-files
        // transaction, and only then is audio playback for this content stopped.
        database.deleteContent(content.getId());

        mDeleteFilesTransaction.create(content).execute();

        mAudioServiceFinisher.stopIfPlaying(content.getId());
    }

    public void deleteEPubItems(String volumeId) {
        database.deleteEPubItems(volumeId);
    }

    /**
     * Make a call to server to remove content from library, then
     * remove content, ePub items, etc from local database
     *
     * @return true if successful
     */
    public boolean removeFromLibrary(String contentId) {
        // When there is no library item for the id, the method returns false before any network
        // call or local deletion.
        LibraryItem item = getLibraryItem(contentId);
        if (item == null) {
            return false;
        }

        boolean deleteContent;
        // Sideloaded epubs are deleted locally without a server request. For store content, the
        // local row, files and entitlement are removed only when the store client reports the
        // library item deleted, and that result is returned.
        if (mEPubUtil.isEpubSideloaded(contentId)) {
            deleteContent = true;
        } else {
            deleteContent = makeContentRemovalRequest(item);
        }

        if (deleteContent) {
            deleteContent(item.getContent());
            mEntitlementsProvider.deleteEntitlements(Collections.singletonList(item.getEntitlementId()));
        }

        return deleteContent;
    }

    /**
     * Delete downloaded/local content
     */
    public void archiveContent(String contentId) {
        // Runs on the io scheduler and returns at once. When local content exists, playback is
        // stopped, the images-only and spread flags of this content are reset, its files are
        // deleted and its add-ons removed. The current read is then refreshed and the archived
        // broadcast is sent, and errors anywhere in the chain are only logged.
        Maybe.fromCallable(() -> getLocalContent(contentId))
            .subscribeOn(Schedulers.io())
            .doOnSuccess(content -> {
                mAudioServiceFinisher.stopIfPlaying(contentId);
                database.resetImagesOnlyStatus(false, contentId);
                database.resetRenditionSpreadType(false, contentId);
                mDeleteFilesTransaction.create(content).execute();
                database.removeContentAddOns(contentId);
            })
            .flatMapCompletable(content -> mCurrentReadHelper.updateCurrentRead(null))
            .subscribe(
                () -> {
                    // The broadcast is limited to this app's package and carries the content id
                    // under the key "ContentID".
                    Intent volumeArchivedBroadcast =
                        new Intent("com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction");
                    volumeArchivedBroadcast.setPackage(Application.getContext().getPackageName());
                    volumeArchivedBroadcast.putExtra("ContentID", contentId);
                    Application.getContext().sendBroadcast(volumeArchivedBroadcast);
                },
                RxHelper.errorAction(getClass().getSimpleName(), "Error archiving content"));
    }

    private boolean makeContentRemovalRequest(LibraryItem item) {
        return mOneStore.deleteLibraryItem(item.getEntitlementId());
    }

    public int getNumFreeBooksInLibrary(){
        return database.getNumFreeBooksInLibrary();
    }

    public String getNumMagazinesInLibrary() {
        // The magazine and total content counts are returned as strings, unlike the other counts
        // here.
        return Integer.toString(database.getNumMagazinesInLibrary());
    }

    public int getNumPreviewsInLibrary() {
        return database.getNumPreviewsInLibrary();
    }

    public int getNumPaidContentInLibrary() {
        return database.getNumPaidContentInLibrary();
    }

    public String getNumContentInLibrary() {
        return Integer.toString(database.getNumContentInLibrary());
    }

    public int getNumNotSideloadedContentInLibrary() {
        return database.getNumNotSideloadedContentInLibrary();
    }

    public int getNumSideLoadedContent() {
        return database.getNumSideLoadedContent();
    }

    public File copyInternalDatabaseFile(String destDir) {

        // copy the db file
        String databasePath = database.getDatabasePath();

        // Copies only when the database path is known and external storage is mounted; otherwise
        // it logs and returns null, so callers must check.
        if ((databasePath != null) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File srcFile = new File(databasePath);
            // The destination name is fixed and is the same name that
            // copyTemporaryDatabaseFileToInternalDb reads from the root directory.
            File destFile = new File(destDir + File.separator + "Kobo.db");

            Log.d(getClass().getName(), "copy database file from " + databasePath + " to " + destDir + File.separator + "Kobo.db");

            mFileUtil.copyFile(srcFile, destFile);

            return destFile;

        } else {

            Log.e(getClass().getName(), "Unable to copy the database since the SD card can not be found.");
            return null;
        }
    }

    public void copyInternalDatabaseFileToRoot() {
        // The returned file is discarded; success or failure shows only in the log.
        copyInternalDatabaseFile(mStorageDirectories.getRootDir());
    }

    /**
     * Set Volume.imagesOnly to UNKNOWN and reset in db
     */
    public void resetImagesOnlyStatus(Volume volume) {
        volume.setIsImagesOnly(Volume.ImagesOnlyStatus.UNKNOWN);
        database.resetImagesOnlyStatus(false, volume.getId());
    }

    public void resetImagesOnlyStatusForAllContent() {
        database.resetImagesOnlyStatus(true, null);
    }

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

    public void clearTasteProfileFeedbackTable() {
        database.clearTable("Taste_Profile_Feedback");
    }

    public void copyTemporaryDatabaseFileToInternalDb() {

        // Works in the opposite direction from copyInternalDatabaseFileToRoot: the fixed-name file
        // in the root directory is copied over the app's internal database file. Nothing is copied
        // when storage is not mounted or that file is missing, and both cases are only logged.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            File internalDBFile = Application.getContext().getDatabasePath(Application.DATABASE_NAME);
            File srcDBFile = new File(mStorageDirectories.getRootDir() + File.separator + "Kobo.db");

            if (srcDBFile.exists()) {
                mFileUtil.copyFile(srcDBFile, internalDBFile);
            } else {
                Log.e(getClass().getName(), "Unable to copy the database since there is no temporary db file.");
            }
        } else {
            Log.e(getClass().getName(), "Unable to copy the database since the SD card can not be found.");
        }
    }

    public void updateHighlightColor(String highlightId, Highlight.HighlightColor highlightColor) {
        // An empty id or a null color is ignored without touching the database.
        if (TextUtils.isEmpty(highlightId) || highlightColor == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("HighlightColor", highlightColor.getCssClassName());
        values.put("LastModified", DateUtil.getStandardDate());
        // The color is stored as its CSS class name, the modified date is refreshed and
        // SentToServer is set to 0, marking the highlight as not yet sent.
        values.put("SentToServer", 0);

        database.updateHighlightValues(highlightId, values);
    }

    public void saveHighlight(Highlight highlight) {
        database.saveHighlight(highlight);
    }

    /** Highlights of the first app versions wait in the OldHighlights table until they are migrated. */
    public boolean needsHighlightMigration() {
        return database.getTableNames().contains("OldHighlights");
    }

    public void saveHighlights(Iterable highlightList) {
        database.saveHighlights(highlightList);
    }

    public List<Highlight> getHighlightList(String orderBy, ContentDbProvider.HighlightFilter filter) {
        return database.getHighlightsInProgressOrder(orderBy, -1, filter);
    }

    /** How many highlights (or notes) of the filter's kind the volume holds, in every chapter. */
    public int getNumHighlights(String volumeId, ContentDbProvider.HighlightFilter filter) {
        // Counts by loading the whole list and taking its size.
        return database.getHighlightsInProgressOrder(volumeId, -1, filter).size();
    }

    public List<Highlight> getHighlightsToApplyForChapter(String uri, int spineIndex) {
        return database.getAllHighlights(uri, spineIndex);
    }

    public Highlight getHighlight(String highlightId) {
        return database.getHighlight(highlightId);
    }

    public Highlight getHighlightByCloudId(String cloudId) {
        return database.getHighlightByCloudId(cloudId);
    }

    public List<Highlight> getUnsentNewHighlights() {
        return database.getUnsentNewHighlights();
    }

    public List<Highlight> getUnsentNewHighlightsByContentId(String contentId) {
        return database.getUnsentNewHighlights(contentId);
    }

    public List<String> getUnsentHighlightsContentIds() {
        return database.getUnsentHighlightsContentIds();
    }

    public List<String> getUnsentDogearsContentIds() {
        return database.getUnsentDogearsContentIds();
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

    public void deleteHighlight(ListItem highlight) {
        database.deleteHighlight(highlight.getId(), DateUtil.getStandardDate());
    }

    public void deleteCloudHighlights(Collection highlights) {
        database.deleteCloudHighlights(getCloudIdsForDeletion(highlights));
    }

    public void deleteCloudHighlights(List cloudIds) {
        database.deleteCloudHighlights(cloudIds);
    }

    private List getCloudIdsForDeletion(Collection highlights) {
        // Each highlight adds its cloud id in iteration order. A null or empty collection gives an
        // empty list, which is still passed to the database.
        List cloudIds = new ArrayList();
        if (highlights != null && !highlights.isEmpty()) {
            for (Highlight highlight : (Collection<Highlight>) highlights) {
                cloudIds.add(highlight.getCloudID());
            }
        }
        return cloudIds;
    }

    public List<Highlight> getDeletedCloudHighlights() {
        return database.getDeletedCloudHighlights();
    }

    public List<String> getDeletedCloudHighlightsByContentId(String contentId) {
        return database.getDeletedCloudHighlightsContentId(contentId);
    }

    public void deleteHighlightsByContentId(String contentId) {
        database.deleteHighlightsByContentId(contentId);
    }

    public void cleanupLocalHighlights() {
        database.cleanupLocalHighlights();
    }

    public List<Dogear> getDogears(String contentId) {
        return database.getDogears(contentId);
    }

    public List<Dogear> getDogears(String contentId, int limit) {
        return database.getDogears(contentId, limit);
    }

    public void saveDogear(Dogear dogear) {
        database.saveDogear(dogear);
    }

    public void saveDogears(List dogears) {
        // Saves one dogear per database call, unlike updateDogears, which passes the whole list at
        // once.
        for (Dogear dogear : (List<Dogear>) dogears) {
            database.saveDogear(dogear);
        }
    }

    public void updateDogears(List dogears) {
        database.updateDogears(dogears);
    }

    public void deleteDogears(List<String> dogearsIdForDeletion) {
        database.deleteDogears(dogearsIdForDeletion);
    }

    public List<Dogear> getUnsentDogearsByContentId(String contentId) {
        return database.getUnsentDogears(contentId);
    }

    public List<String> getDeletedCloudDogearsByContentId(String contentId) {
        return database.getDeletedCloudDogearsByContentId(contentId);
    }

    public void deleteDogear(Dogear dogear) {
        // Wraps the single dogear in a set for the collection overload; deleteDogearsByContentId
        // uses the String overload instead.
        database.deleteDogears(Collections.singleton(dogear));
    }

    public void deleteDogearsByContentId(String contentId) {
        database.deleteDogears(contentId);
    }

    public void deleteCloudDogear(String cloudID) {
        database.deleteCloudDogear(cloudID, DateUtil.getStandardDate());
    }

    public boolean isDogearSentToServer(String dogearId) {
        return database.isDogearSentToServer(dogearId);
    }

    /**
     * Conditionally marks dogear as deleted, or deletes it from the DB
     */
    public void removeDogear(Dogear dogear) {
        if (dogear == null) {
            return;
        }
        // A dogear already sent to the server is marked deleted by passing its own id with the
        // current date, while an unsent one is deleted directly; null is ignored.
        if (isDogearSentToServer(dogear.getDogearId())) {
            deleteCloudDogear(dogear.getDogearId());
        } else {
            deleteDogear(dogear);
        }
    }

    public List getSpineItemsForVolume(String volumeId) {
        return database.getSpineItems(volumeId);
    }

    public void deleteSpineItemsForVolume(String volumeId) {
        database.deleteSpineItems(volumeId);
    }

    public void saveSpineItemsForVolume(String volumeId, Iterable spineItems) {
        database.saveSpineItems(volumeId, spineItems);
    }

    public void migrateKoboFolderContentsFromInternalToExternal() {
        // The source is the app's internal files directory with a trailing separator. The flags
        // include the packages folder, choose folder-by-folder moves, and let the migration
        // continue past a failed step.
        migrateKoboFolderContents(Application.getContext().getFilesDir().toString() + File.separator, true, false, true);
    }

    /**
     * @param isMigratingFromInternalToExternal if true, will include packages folder in migration
     */
    private FileMigrationResult migrateKoboFolderContents(String srcDirPath, boolean isMigratingFromInternalToExternal, boolean largeDataMove, boolean migrationSpecialCase) {
        FileMigrationResult fmr = new FileMigrationResult();
        // Packages count as done when they are not part of the migration, so that flag never holds
        // back success. The file flag starts true so that a missing epubs directory does not fail
        // the run.
        fmr.packagesDirMigrationSuccess = !isMigratingFromInternalToExternal;
        fmr.fileMigrationSuccess = true;

        // Migrate epubs
        File srcEpubsDir = new File(srcDirPath + StorageUtils.EPUBS_PATH);
        if (srcEpubsDir.exists()) {
            // A large move hands the whole epubs directory to moveContentsSafely; otherwise each
            // entry is moved on its own.
            if (largeDataMove) {
                fmr.epubDirMigrationSuccess = mFileUtil.moveContentsSafely(srcEpubsDir, new File(mStorageDirectories.getEpubsDir()));
            } else {
                File[] epubDirList = srcEpubsDir.listFiles();
                boolean epubDirsMigrationsSuccess = true;
                if (epubDirList != null) {
                    for (File srcEpubDir : epubDirList) {
                        File destEpubDir = new File(mStorageDirectories.getEpubsDir(), srcEpubDir.getName());
                        // The && short-circuits, so after the first failed folder the rest are not
                        // moved at all. For example, with three folders and the second failing,
                        // the third stays in the source and the source directory is kept.
                        epubDirsMigrationsSuccess = epubDirsMigrationsSuccess && mFileUtil.moveContents(srcEpubDir, destEpubDir, false);
                    }
                }
                // The source epubs directory is deleted only when every folder moved.
                if (epubDirsMigrationsSuccess) {
                    mFileUtil.deleteDir(srcEpubsDir);
                }
                fmr.epubDirMigrationSuccess = epubDirsMigrationsSuccess;
            }
            // Outside the special case, a failed epub move returns before the stored epub item
            // paths are rewritten, so the database keeps pointing at the source.
            fmr.fileMigrationSuccess = fmr.epubDirMigrationSuccess;
            if (!fmr.fileMigrationSuccess && !migrationSpecialCase)
                return fmr;

            try {
                // Stored epub item paths are rewritten from the source prefix to the new root. An
                // exception counts as failure and, outside the special case, stops the migration
                // before images move.
                fmr.databaseMigrationSuccess = database.migrateAllEPubItemPaths(srcDirPath, mStorageDirectories.getRootDir());
                Log.d(TAG, "Migration of the paths inside the EPubItem values successful");
            } catch (Exception e) {
                Log.e(TAG, "Unable to migrate the paths inside the EPubItem values", e);
                fmr.databaseMigrationSuccess = false;
            }

            if (!fmr.databaseMigrationSuccess && !migrationSpecialCase)
                return fmr;
        }

        // Migrate images
        File srcImagesDir = new File(srcDirPath + StorageUtils.IMAGES_PATH);
        fmr.imagesDirMigrationSuccess = moveContentsHelper(largeDataMove, srcImagesDir, new File(mImageDirectory.getImagesDir()));
        // Each later stage ANDs its result into fileMigrationSuccess, so a failure stays recorded
        // even when the special case keeps going.
        fmr.fileMigrationSuccess = fmr.fileMigrationSuccess && fmr.imagesDirMigrationSuccess;
        if (!fmr.fileMigrationSuccess && !migrationSpecialCase)
            return fmr;
        if (isMigratingFromInternalToExternal) {
            File srcPackagesDir = new File(srcDirPath + "packages" + File.separator);
            // Packages go to the application's packages directory, using the same choice between a
            // large move and folder-by-folder moves.
            fmr.packagesDirMigrationSuccess = moveContentsHelper(largeDataMove, srcPackagesDir, new File(Application.getPackagesDir()));
            fmr.fileMigrationSuccess = fmr.fileMigrationSuccess && fmr.packagesDirMigrationSuccess;
            if (!fmr.fileMigrationSuccess && !migrationSpecialCase)
                return fmr;
        }
        // The source directory is removed only when every file stage succeeded, and the result of
        // that delete becomes the final fileMigrationSuccess. A database path failure alone does
        // not affect this flag.
        if (fmr.fileMigrationSuccess) {
            fmr.fileMigrationSuccess = mFileUtil.deleteDir(srcDirPath);
        }
        return fmr;
    }

    private boolean moveContentsHelper(boolean largeDataMove, File srcDir, File destDir) {
        boolean success;
        // Uses moveContentsSafely for large moves and moveContents with false otherwise, and
        // returns the move's result.
        if (largeDataMove) {
            success = mFileUtil.moveContentsSafely(srcDir, destDir);
        } else {
            success = mFileUtil.moveContents(srcDir, destDir, false);
        }
        return success;
    }

    public Set<String> getLibraryContentIDs() {
        return database.getLibraryContentIDs();
    }

    /**
     * Gets the crossRevisionIds for all library items.
     */
    public Collection<String> getLibraryCrossRevisionIds() {
        Collection crossRevisionIds = new ArrayList();
        // Read from the entitlements, not the content table. Entitlements with an empty cross
        // revision id are skipped, and duplicates are kept.
        for (ReadableEntitlement entitlement : mEntitlementsProvider.getAllEntitlements()) {
            if (!StringUtil.isEmpty(entitlement.mCrossRevisionId)) {
                crossRevisionIds.add(entitlement.mCrossRevisionId);
            }
        }
        return crossRevisionIds;
    }

    public Set<String> getLibraryContentIdsForContentType(Iterable contentTypes) {
        Set result = database.getLibraryContentIdsForContentType(contentTypes);
        // A null set from the database becomes an empty immutable set; the two methods below
        // follow the same pattern.
        return result == null ? Collections.emptySet() : result;
    }

    public Set<String> getCrossRevisionIdsForPurchasedBooks() {
        Set result = database.getLibraryCrossRevisionIdForPurchasedBooks();
        return result == null ? Collections.emptySet() : result;
    }

    public Set<String> getLibraryContentIdsFormCrossRevisionIds(Iterable crossRevisionIds) {
        Set result = database.getLibraryContentIdsForCrossRevisionIds(crossRevisionIds);
        return result == null ? Collections.emptySet() : result;
    }

    public List getShelfContents(LibraryListType listType, String shelfId) {
        return new ArrayList(database.getShelfContents(listType, shelfId));
    }

    /** The library's newest issue of a publication, by publication date; null when the library has none. */
    public Magazine getCurrentMagazineIssue(String publicationId) {
        Magazine current = null;
        for (Object content : getShelfContents(LibraryListType.MAGAZINES, null)) {
            // Only a strictly later date replaces the current issue, so when two issues share the
            // newest date the first one in shelf order is kept. For example, dates 5, 9, 9 keep
            // the first issue dated 9.
            if (content instanceof Magazine && TextUtils.equals(publicationId, ((Magazine) content).getPublicationID())
                    && (current == null || ((Magazine) content).getPublicationDate() > current.getPublicationDate())) {
                current = (Magazine) content;
            }
        }
        return current;
    }

    /** The library's issues of a publication, in shelf order; empty when the library has none. */
    public List<Content> getMagazinesFromPublication(String publicationId) {
        List<Content> issues = new ArrayList<>();
        for (Object content : getShelfContents(LibraryListType.MAGAZINES, null)) {
            if (content instanceof Magazine && TextUtils.equals(publicationId, ((Magazine) content).getPublicationID())) {
                issues.add((Content) content);
            }
        }
        return issues;
    }

    /** One row per publication in the library: its id and how many of its issues are new (ready to read). */
    public Cursor getNewMagazineCount() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (LibraryItem item : getLibraryItems(getShelfContents(LibraryListType.MAGAZINES, null))) {
            String publicationId = ((Magazine) item.getContent()).getPublicationID();
            // Every issue adds 1 if ready to read and 0 otherwise, so a publication with no new
            // issues still gets a row with 0; for example, ready, finished, ready gives 2. The
            // LinkedHashMap keeps publications in the order they first appear on the shelf.
            counts.put(publicationId, (counts.containsKey(publicationId) ? counts.get(publicationId) : 0)
                    + (item.getReadingStatus().isReadyToRead() ? 1 : 0));
        }
        // The cursor has two columns, publication id and new count, with one row per map entry.
        MatrixCursor cursor = new MatrixCursor(new String[] {"mag_publication_id", "mag_new_count"});
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            cursor.addRow(new Object[] {count.getKey(), count.getValue()});
        }
        return cursor;
    }

    public List<String> getSeriesContentIds(String seriesId) {
        return new ArrayList(database.getSeriesContentIds(seriesId));
    }

    public void searchLocalVolumes(String term, Visitor<ContentDisplayInfo> resultVisitor, int limit) {
        database.searchLibraryContents(term, resultVisitor, limit);
    }

    public Collection<LibraryItem> getLibrarySearchResults(String query) {
        Collection contentIds = database.searchLibraryContents(query);
        return getLibraryItems(contentIds);
    }

    public boolean isFrictionlessReadingEnabled(String contentId) {
        return database.isFrictionlessReadingEnabled(contentId);
    }

    public void setIsFrictionlessReadingEnabled(String contentId, boolean isFrictionlessReadingEnabled) {
        database.setIsFrictionlessReadingEnabled(contentId, isFrictionlessReadingEnabled);
    }

    public boolean isLibraryEmpty() {
        // A count of zero or below means empty.
        return database.getNumContentInLibrary() <= 0;
    }

    public boolean isDbEmpty() {
        return database.getNumContentInDb() <= 0;
    }

    public int getNumAudiobooksInLibrary() {
        // Counts the audiobook ids in the library through the id set.
        return getLibraryContentIdsForContentType(Collections.singleton(ContentType.Audiobook)).size();
    }

    public LibraryItem getLibraryItem(String contentId) {
        return getLibraryItem(contentId, false);
    }

    public LibraryItem getLibraryItem(String contentId, boolean useDefaultLocale) {
        // Building library items is left entirely to the static LibraryItemsGetter.
        return LibraryItemsGetter.getLibraryItem(contentId, useDefaultLocale);
    }

    /**
     * Gets a LibraryItem based on the given Content.
     */
    public LibraryItem getLibraryItem(Content content) {
        return getLibraryItem(content, false);
    }

    /**
     * Gets a LibraryItem based on the given Content.
     */
    public LibraryItem getLibraryItem(Content content, boolean useDefaultLocale) {
        return LibraryItemsGetter.getLibraryItem(content, useDefaultLocale);
    }

    /**
     * Gets LibraryItems for the given contentIds.
     */
    public List<LibraryItem> getLibraryItemsById(Collection contentIds) {
        return LibraryItemsGetter.getLibraryItemsByContentId(contentIds);
    }

    public List<LibraryItem> getLibraryItems(Collection libraryContents) {
        return LibraryItemsGetter.getLibraryItems(libraryContents);
    }

    public Map getContentsByRevisionId(Iterable revisionIds) {
        return database.getContentsByRevisionId(revisionIds);
    }

    public List getLibraryAudiobookContentsByRevisionId(Iterable audiobookRevisionIds) {
        return database.getLibraryAudiobookContentsByRevisionId(audiobookRevisionIds);
    }

    public List<Content> getContentsByCrossRevisionId(Iterable revisionIds) {
        // Results follow the order of the given ids, not of the map. Ids with no content are
        // skipped, and a repeated id adds its content again; for example, ids a, b, a with b
        // missing give [a, a].
        Map<String, Content> map = database.getContentsByCrossRevisionId(revisionIds);
        List list = new ArrayList(map.size());
        for (String revisionId : (Iterable<String>) revisionIds) {
            Content content = map.get(revisionId);
            if (content != null) {
                list.add(content);
            }
        }
        return list;
    }

    public String getContentDescription(String contentId) {
        return database.getContentDescription(contentId);
    }

    public void updateContentRevisionIds(Iterable contents) {
        database.updateContentRevisionIds(contents);
    }

    public String getEpubDownLoadUrl(String revisionId, int version) {
        return database.getEpubDownloadUrl(revisionId, version);
    }

    public String getMagazineDownloadUrl(String revisionId) {
        return database.getMagazineDownloadUrl(revisionId);
    }

    public String getAudiobookManifestUrl(String crossRevisionId) {
        return database.getAudiobookManifestUrl(crossRevisionId);
    }

    public String getRelatedGroupId(String contentId) {
        return database.getRelatedGroupId(contentId);
    }

    public boolean updateEpubItemLocations(String oldBasePath, String newBaseLocation) {
        return database.updateEpubItemLocations(oldBasePath, newBaseLocation);
    }

    public boolean clearEpubItemTables() {
        return database.clearEpubItemTables();
    }

    /**
     * Gets all Audiobooks that are currently marked as downloaded
     */
    public Collection getDownloadedAudiobookContents() {
        List downloadedRevisionIds = mIsDownloadedDao.getAllModels();
        List<String> revisionIdList = new ArrayList<>();
        // Revision ids come from every model the IsDownloadedDao holds; the matching library
        // audiobooks are then read from the database.
        for (int i = 0; i < downloadedRevisionIds.size(); i++) {
            revisionIdList.add(((IsDownloadedModel) downloadedRevisionIds.get(i)).getRevisionId());
        }
        return getLibraryAudiobookContentsByRevisionId(revisionIdList);
    }

    public void updateAudiobookIsDownloadedFlag() {
        database.updateAudiobookIsDownloadedFlag();
    }

    public List<String> getRevisionIdsOfDownloadedContent() {
        return database.getRevisionIdsOfDownloadedContent();
    }

    public List<androidx.core.util.Pair<String, String>> getDrmKeys(String revisionId) {
        return database.getDrmKeys(revisionId);
    }
}
