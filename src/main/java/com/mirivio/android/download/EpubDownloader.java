/*
 * Downloads one EPUB volume, named by currentDownloadId, and finishes its local setup.
 * downloadVolume refreshes the volume's metadata and URLs, picks the EPUB level for the library
 * item, and hands the transfer to the content provider, or skips it when the file is already
 * present. It then runs the post-download steps. DRM keys take a separate path:
 * OnDrmLinkObtainedHandler fetches a DrmInfo on an io thread, stores it in drmInfo and counts down
 * countDownLatch, which onDownloadComplete awaits before merging keys into the volume's EPub
 * items. abort sets a volatile flag that is read between stages and passed to the transfer,
 * turning the download into a pause.
 */
package com.mirivio.android.download;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.SignalFxRum;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.library.item.ProgressEstimator;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.status.DownloadError;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadManager;
import com.mirivio.android.packagedownload.PackageDownloadManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.DrmInfo;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.OneStoreDownloadUrlFiller;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;
import com.mirivio.android.screens.reactnative.modules.reader.utils.DRMFileCreator;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class EpubDownloader extends AbstractDownloader {
    /**
     * Written by OnDrmLinkObtainedHandler on an io-scheduler thread and read in onDownloadComplete
     * after countDownLatch.await(). The countdown follows the write in the same chain, so the
     * write is visible to the reader. It is not written when the link is null or empty.
     */
    DrmInfo drmInfo;

    /**
     * Count of one, so a single countDown from the DRM handler releases onDownloadComplete. The
     * handler counts down whether the link is null, empty or fetched.
     */
    final CountDownLatch countDownLatch = new CountDownLatch(1);
    private final OneStore mOneStore;
    private final SaxLiveContentProvider mContentProvider;
    private final EPubUtil mEPubUtil;
    private final ImageProvider mImageProvider;
    private final BookmarkProvider mBookmarkProvider;
    private final BookDataContentChangedNotifier mBookDataContentChangedNotifier;
    private final ImageConfigFactory mImageConfigFactory;
    private final EntitlementsProvider mEntitlementsProvider;
    private final AnnotationsManager mAnnotationsManager;
    private final SignalFxRum mSignalFxRum;
    /**
     * volatile so a write by abort() on another thread is seen by the checks in downloadVolume and
     * performPostDownloadTasks and by the lambda passed to downloadEpub. It is reset to false at
     * the start of each downloadVolume.
     */
    private volatile boolean mIsAborted;

    EpubDownloader(String currentDownloadId, boolean supportsResumingPartialDownloads,
                   OneStore oneStore,
                   SaxLiveContentProvider contentProvider,
                   EPubUtil ePubUtil,
                   ImageProvider imageProvider,
                   BookmarkProvider bookmarkProvider,
                   BookDataContentChangedNotifier bookDataContentChangedNotifier,
                   ImageConfigFactory imageConfigFactory,
                   EntitlementsProvider entitlementsProvider,
                   AnnotationsManager annotationsManager,
                   SignalFxRum signalFxRum) {
        super(currentDownloadId, supportsResumingPartialDownloads);
        mOneStore = oneStore;
        mContentProvider = contentProvider;
        mEPubUtil = ePubUtil;
        mImageProvider = imageProvider;
        mBookmarkProvider = bookmarkProvider;
        mBookDataContentChangedNotifier = bookDataContentChangedNotifier;
        mImageConfigFactory = imageConfigFactory;
        mEntitlementsProvider = entitlementsProvider;
        mAnnotationsManager = annotationsManager;
        mSignalFxRum = signalFxRum;
    }

    @Override
    protected void downloadVolume() throws IOException {

        mIsAborted = false;
        Log.d("Downloader|EpubDownloader", "Started downloading item with ID: " + currentDownloadId);

        final String volumeId = currentDownloadId;
        Volume volume = (Volume) mContentProvider.getContent(volumeId, ContentType.Volume);
        Log.d("Downloader|EpubDownloader", "Downloading item with title: " + volume.getTitle());

        downloadStarted();
        mSignalFxRum.logDownloadBook(volumeId);
        EPubInfo epubInfo = volume.getEPubInfo();
        // Drops the cached EPub items so entries from an earlier download do not carry over;
        // decrypt keys are merged back in onDownloadComplete.
        epubInfo.setEPubItems(null);
        mContentProvider.resetImagesOnlyStatus(volume);
        mContentProvider.resetRenditionSpreadType(volume);
        // wipe any existing EPUB files we may already have on disk, if this content origin cannot
        // resume partial downloads
        mEPubUtil.deleteVolumeEPubs(volumeId, !volume.getContentOrigin()
                                                     .supportsResumingPartialDownloads());

        // Library items get fresh store metadata that fills the download URLs. Otherwise the full
        // book is fetched from the store, but only when the cached EPUB info has no valid level; a
        // null result there leaves volume null.
        BookMetadata bookMetadata = null;
        if (mEntitlementsProvider.isInLibrary(volumeId)) {
            bookMetadata = mOneStore.getBookMetadata(volumeId);
        }

        if (bookMetadata != null) {
            OneStoreDownloadUrlFiller.fillUrls(volume, bookMetadata);
        } else if (!volume.getEPubInfo().hasValidEpubLevel()) {
            volume = mOneStore.getBook(volumeId, volume);
        }
        mContentProvider.saveContent(volume);
        // Reached when getBook returned null: the download is marked failed and the reason is
        // logged to the RUM logger.
        if (volume == null) {
            Log.e("Downloader|EpubDownloader", "Cannot retrieve volume:" + volumeId);
            failDownload();
            mSignalFxRum.logDownloadBookFail(volumeId, "Cannot retrieve volume");
            return;
        }

        // First abort checkpoint, after the metadata calls and before an EPUB is picked. An abort
        // here becomes a pause, not a failure.
        if (mIsAborted) {
            pauseDownload();
            return;
        }

        LibraryItem libraryItem = mContentProvider.getLibraryItem(volume, true);

        if (libraryItem == null) {
            mSignalFxRum.logDownloadBookFail(volumeId, "libraryItem is null");
            failDownload();
            return;
        }

        // The level depends on the library item's content and accessibility. It then selects the
        // EPubData and the save paths, and getMetaDataAndToc stores it as the current level.
        int epubLevel = mEPubUtil.getEpubLevelToDownload((Volume) libraryItem.getContent(), libraryItem.getAccessibility());
        Log.d("Downloader|EpubDownloader", "epubLevel: " + epubLevel);

        EPubInfo.EPubData ePubToDownload = volume.getEPubInfo().getEpubByLevel(epubLevel);
        // A level with no EPubData, or with data whose exists() is false, is reported as
        // NETWORK_ERROR and logged under that error's name.
        if (ePubToDownload == null || !ePubToDownload.exists()) {
            // epub for the requested level doesn't exist
            Log.e("Downloader|EpubDownloader", "Cannot retrieve EPubData:" + volumeId);
            final DownloadError error = DownloadError.NETWORK_ERROR;
            failDownload(error);
            mSignalFxRum.logDownloadBookFail(volumeId, error.name());
            return;
        }

        final EpubDownloadContext downloadContext;

        // An empty URL is filled from the content provider for this item id and level before the
        // context is built, since EpubDownloadContext throws EmptyUrlException on a null URL.
        if (TextUtils.isEmpty(ePubToDownload.getURL())) {
            ePubToDownload.setURL(mContentProvider.getEpubDownLoadUrl(libraryItem.getId(), epubLevel));
        }

        // Stays true on the already-downloaded branch, so the post-download steps still run there.
        boolean success = true;

        // A BehaviorSubject keeps its latest value, so the subscriber added after a successful
        // download still receives a model if downloadEpub emitted one during the transfer.
        BehaviorSubject<DownloadAnalyticsModel> analyticsSubject = BehaviorSubject.create();

        // Passed to the transfer, or called directly below when no transfer is needed; its
        // countDown releases the wait in onDownloadComplete.
        OnDrmLinkObtainedHandler drmLinkObtainedHandler = new OnDrmLinkObtainedHandler(this);
        if (mContentProvider.epubNeedsDownloading(
                volume.getId(), ePubToDownload.getLevel())) {
            // The cover image is fetched and saved asynchronously. Its errors are only logged and
            // do not affect the EPUB download.
            ImageConfig config = mImageConfigFactory.create(volume.getImageId(), ImageType.Cover);
            mImageProvider.start(config.getImageRequestURL())
                                .save()
                                .subscribe(Functions.emptyConsumer(),
                                        RxHelper.errorAction("Downloader|EpubDownloader",
                                                "Error downloading image"));

            // The callback maps transfer outcomes onto AbstractDownloader reports. A failure fails
            // the download and is logged as GENERIC_ERROR; a network error pauses with
            // NETWORK_ERROR, and a stop pauses with no error.
            downloadContext = new EpubDownloadContext(volume.getId(), ePubToDownload,
                    new EpubDownloadContext.Callback() {
                        @Override
                        public void onDownloadComplete() {
                            reportDownloadComplete();
                        }

                        @Override
                        public void onDownloadProgress(int percentComplete) {
                            reportDownloadProgress(percentComplete, Collections.emptySet());
                        }

                        @Override
                        public void onDownloadFailed() {
                            failDownload();
                            mSignalFxRum.logDownloadBookFail(volumeId, DownloadError.GENERIC_ERROR.name());
                        }

                        @Override
                        public void onNetworkError() {
                            pauseDownload(DownloadError.NETWORK_ERROR);
                        }

                        @Override
                        public void onDownloadStopped() {
                            pauseDownload();
                        }
                    });
            // Returns whether the transfer succeeded; the lambda lets the provider read mIsAborted
            // while the transfer runs.
            success = mContentProvider.downloadEpub(downloadContext, drmLinkObtainedHandler,
                    () -> mIsAborted, analyticsSubject);
        } else {
            Log.d("Downloader|EpubDownloader",
                    "Don't need to download volume, but will request drm keys for: " + volumeId);
            // Only the DRM link is needed here. .first takes the link from the returned pair, and
            // the handler fetches the keys and releases the latch.
            drmLinkObtainedHandler.onDrmLinkObtained(
                    mOneStore.getDrmLinkAndDownloadUrl(ePubToDownload.getURL()).first);
        }

        if (success) {
            // The file moves into the EPUB file directory only when the post-download tasks return
            // true. The content is saved and the DRM JSON file created only after a successful
            // rename.
            if (onDownloadComplete(libraryItem, epubLevel)) {
                if (moveDownloadEpubToEpubFileDir(libraryItem, epubLevel)) {
                    mContentProvider.saveContent(volume.getContent());
                    String jsonFilePath = mEPubUtil.getDrmJsonSavePath(volumeId, epubLevel);
                    new DRMFileCreator().createDRMJsonFileIfRequired(mContentProvider, libraryItem.getId(), jsonFilePath);
                }
            }
            // Subscribing after the transfer replays the last analytics model, if any, to the
            // analytics tracker; onComplete then ends the subject.
            analyticsSubject.subscribe(downloadAnalyticsModel -> Application.getAppComponent().analytics().trackAverageDownloadRateBook(libraryItem,
                    downloadAnalyticsModel.getDownloadTime(),
                    downloadAnalyticsModel.getAverageDownloadSizePerSec(),
                    downloadAnalyticsModel.getUrl(),
                    downloadAnalyticsModel.getTotalLength()), RxHelper.errorAction("Downloader|EpubDownloader", "Error while sending Analytics Event"));
            analyticsSubject.onComplete();
        } else {
            // onDownloadFailed does nothing in this class; it is protected so a subclass can
            // override it.
            onDownloadFailed();
        }
    }

    /**
     * Blocks until the DRM handler counts down the latch, then merges each content key into the
     * volume's EPub items. It then reads the metadata and TOC, saves the volume and returns the
     * result of performPostDownloadTasks.
     */
    private boolean onDownloadComplete(LibraryItem libraryItem, int epubLevel) throws IOException {

        final Volume volume = (Volume) libraryItem.getContent();
        try {
            countDownLatch.await();
        } catch (InterruptedException ex) {

        }
        // Key paths are relative to the EPUB save path. For example, key "OEBPS/ch1.xhtml" under
        // base path B is looked up as B + "OEBPS/ch1.xhtml"; if no item has that path, one is
        // created with it before the decrypt key is set.
        if (drmInfo != null) {
            final String basePath = mEPubUtil.getEPubSavePath(volume.getId(), epubLevel);
            final EPubDecryptKeysStringStorableHashmap map = volume.getEPubInfo().getEPubItems();
            for (Map.Entry<String, String> entry: drmInfo.getContentKeys().entrySet()) {
                String path = entry.getKey();
                String fullPath = basePath + path;
                EPubItem ePubItem = map.get(fullPath);
                if (ePubItem == null) {
                    ePubItem = new EPubItem();
                    ePubItem.setFullPath(fullPath);
                }
                ePubItem.setDecryptKey(entry.getValue());
                map.put(ePubItem.getKey(), ePubItem);
            }
            volume.getEPubInfo().setEPubItems(map);
        }

        getMetaDataAndToc(libraryItem, epubLevel);

        // Saves the merged keys and metadata before the post-download tasks, which can return
        // false on abort.
        mContentProvider.saveContent(volume);

        return performPostDownloadTasks(libraryItem, epubLevel);
    }

    /**
     * Marks epubLevel as current before readEPubMetaDataAndGetToc, which takes only the library
     * item, so the level has to be set on the volume first.
     */
    private void getMetaDataAndToc(LibraryItem libraryItem, int epubLevel) {
        ((Volume) libraryItem.getContent()).getEPubInfo().setCurrentEPubLevel(epubLevel);
        mEPubUtil.readEPubMetaDataAndGetToc(libraryItem);
    }

    // performs common post download functions on any Book or Periodical
    protected boolean performPostDownloadTasks(LibraryItem libraryItem, int epubLevel) throws IOException {
        Volume volume = (Volume) libraryItem.getContent();

        if (volume.needsKoboHtmlInjection()) {
            mEPubUtil.injectHTML(volume);
        }

        // Social Reading
        if (isPreviewBTBSupported(volume)) {
            // Previews skip the chapter-comment prefetch. They still request annotations and
            // report 96 percent when isPreviewBTBSupported holds.
            if (!libraryItem.isPreview()) {
                List<ChapterSyncObject> chapters = new ArrayList<>();
                TOCItemList tocItemList = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrder();

                // Populate the Chapter Information for predownload
                for (int i = 0; i < tocItemList.size(); i++) {
                    EPubItem tocItem = tocItemList.getEPubItem(i);
                    String chapterPath = mEPubUtil.getChapterContentPathFromFullPath(tocItem.getFullPath(), volume.getId());
                    chapters.add(new ChapterSyncObject(volume.getId(), chapterPath));
                }

                Map readingOrderMap = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();
                // Results arrive through the handler. Comments are stored only when the map is
                // non-null and non-empty, and a failure is only logged, so neither outcome changes
                // the download result.
                Application.getAppComponent().socialRequestHelper().getAllChapterComments(
                        chapters,
                        readingOrderMap,
                        new ISuccessHandler<SocialReadingResponseHandler>() {

                            @Override
                            public void handleSuccess(SocialReadingResponseHandler responseHandler) {
                                Map comments = responseHandler.getComments();
                                if (comments != null && !comments.isEmpty()) {
                                    SocialContentProvider.getInstance().updateComments(
                                            responseHandler.getComments()
                                    );
                                }
                            }

                            @Override
                            public void handleFailure() {
                                Log.e("Downloader|EpubDownloader", "Failed to predownload comments for " + volume.getId());
                            }
                        }
                );
            }
            mAnnotationsManager.getAnnotations(volume.getId());
            // Reports 96 percent before the font wait and the final completion report.
            reportDownloadProgress(96, Collections.emptySet());
        }

        // Second abort checkpoint, before waiting on font packages.
        if (mIsAborted) {
            pauseDownload();
            return false;
        }

        // Trying to queue up the language packs of a book.
        PackageDownloadManager fontDownloadManager;
        fontDownloadManager = FontDownloadManager.getInstance();
        // Any language LangUtil treats as Japanese maps to "ja", and other languages are looked up
        // as given. A null result means no package is queued or awaited.
        final FontDownloadInfo downloadInfo = FontDownloadInfo.getByLanguage(
                LangUtil.isJapanese(volume.getLanguage()) ? "ja" :
                        volume.getLanguage());
        if (downloadInfo != null) {
            // Holding the manager's lock makes the needsDownload check and the queueing one step,
            // so two downloaders running this code for the same language do not both queue the
            // package.
            synchronized (fontDownloadManager) {
                if (downloadInfo.needsDownload()) {
                    fontDownloadManager.downloadPackage(downloadInfo.getId(), null);
                }
            }
            // Waits up to 180 seconds (1000 * 180 ms) for the package, even when this call did not
            // queue it.
            fontDownloadManager.waitForFinish(downloadInfo.getId(), 1000 * 180);
        }

        // Third abort checkpoint; an abort during the font wait pauses the download instead of
        // completing it.
        if (mIsAborted) {
            pauseDownload();
            return false;
        }

        // Completion order: estimate progress, save the bookmark, report complete, then notify
        // listeners, passing the same progress as both the old and the new value.
        ProgressEstimator.setEstimatedBookProgress(libraryItem);
        mBookmarkProvider.saveBookmark(libraryItem.getBookmark());
        reportDownloadComplete();
        mBookDataContentChangedNotifier.notifyBookProgressChanged(volume.getId(),
                libraryItem.getProgress(), libraryItem.getProgress());
        return true;
    }

    /**
     * Also gates annotation fetching and the 96 percent report, not only the chapter comments. The
     * type must be KEPUB or EPUB3 and the origin must equal the one constant compared.
     */
    private boolean isPreviewBTBSupported(Volume volume) {
        final EPubInfo.Type type = volume.getEPubInfo().getType();

        return volume.getContentOrigin() == ContentOrigin.KOBO &&
                (type == EPubInfo.Type.KEPUB || type == EPubInfo.Type.EPUB3);
    }

    /**
     * File.renameTo returns false when the move fails, for example across file systems; the caller
     * then skips saving content and creating the DRM JSON file.
     */
    private Boolean moveDownloadEpubToEpubFileDir(LibraryItem libraryItem, int epubLevel) {
        File oldDownloadPathEpubFile = new File(mEPubUtil.getDownloadedEPubSavePath(libraryItem.getId(), epubLevel));
        File newEpubFilePathInEpubFileDir = new File(mEPubUtil.getDownloadedEPubSavePathInEpubFileDir(libraryItem.getId(), epubLevel));
        return oldDownloadPathEpubFile.renameTo(newEpubFilePathInEpubFileDir);
    }

    @Override
    public void abort() {
        // Only sets the flag. Running work continues until the next checkpoint or until the
        // transfer reads the flag, and the result is a pause.
        mIsAborted = true;
    }

    protected void onDownloadFailed() {
        // do nothing
    }

    /**
     * Fetches the DRM info for a link and hands it to the downloader. It holds the downloader
     * weakly, so a collected downloader gets neither drmInfo nor the countdown.
     */
    public static class OnDrmLinkObtainedHandler {

        @Inject OneStore mOneStore;
        @Inject DebugPrefs mDebugPrefs;
        private final WeakReference epubDownloader;

        OnDrmLinkObtainedHandler(EpubDownloader epubDownloader) {
            this.epubDownloader = new WeakReference<>(epubDownloader);
            // Fills the @Inject fields from the app component; they must be set before
            // onDrmLinkObtained runs.
            Application.getAppComponent().inject(this);
        }

        public void onDrmLinkObtained(String url) {
            // A null link releases the latch at once and leaves drmInfo unset.
            if (url == null) {
                countDown();
                return;
            }
            // An empty link filters to an empty result, which still runs doAfterTerminate and so
            // the countdown. Work continues on the io scheduler, so this method returns before
            // drmInfo is set.
            Single.just(url)
                    .filter(u -> !TextUtils.isEmpty(u))
                    .observeOn(Schedulers.io())
                    .doAfterTerminate(this::countDown)
                    .subscribe(u -> {
                        Uri originalUri = Uri.parse(u);
                        // Rebuilds the link with the https scheme and with the authority replaced
                        // by the host alone, so a link with port 8080 loses the port and any user
                        // info.
                        Uri uri = Uri.parse(u).buildUpon().authority(originalUri.getHost()).scheme("https").build();
                        DrmInfo drmInfo = mOneStore.getDrm(uri.toString());
                        // Debug option only: sleeps 10 seconds after the request, which also
                        // delays the countdown and the wait in onDownloadComplete.
                        if (mDebugPrefs.addDelayDuringDrmRequest()) {
                            Log.d("Downloader|EpubDownloader", "[START] Wait for 10 seconds during Book DRM request due to debug option");
                            SystemClock.sleep(10000);
                            Log.d("Downloader|EpubDownloader", "[END]   Wait for 10 seconds during Book DRM request due to debug option");
                        }
                        if (epubDownloader.get() != null) {
                            ((EpubDownloader)this.epubDownloader.get()).drmInfo = drmInfo;
                        }
                    }, RxHelper.errorAction("Downloader|EpubDownloader", "Error getting drm"));

        }

        /**
         * Releases the await in onDownloadComplete; does nothing if the downloader has been
         * collected.
         */
        private void countDown() {
            if (epubDownloader.get() != null) {
                ((EpubDownloader) this.epubDownloader.get()).countDownLatch.countDown();
            }
        }
    }
}
