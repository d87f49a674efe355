/*
 * Activity shown while a book or audiobook is being prepared. It reads the content id, content
 * type and image id from the intent, shows the covers, and loads or creates the library item. It
 * then either opens the content at once, or queues a download and watches its progress until the
 * download ends. On completion it opens the content; on failure it shows an error dialog.
 * Subscriptions live in two CompositeDisposables: one for the download watch, disposed when the
 * download ends, and one for everything else, disposed in onDestroy.
 */
package com.mirivio.android.helpers.navigation.preview.downloading.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PreviewDownloadingPage extends KoboActivity {

    private static final String TAG = PreviewDownloadingPage.class.getSimpleName();

    /**
     * These fields are package-private so the members injector and ObservablesFactory can assign
     * and read them.
     */
    BookHelper mBookHelper;
    Content mContent;
    EPubUtil mEPubUtil;
    DownloadStatusPublisher mDownloadStatusPublisher;
    ContentOpener mContentOpener;
    ConnectionUtil mConnectionUtil;
    EntitlementsProvider mEntitlementsProvider;
    NewDownloadManager mDownloadManager;
    DeviceFactory mDeviceFactory;
    ImageProvider mImageProvider;
    ImageConfigFactory mImageConfigFactory;
    TransientLibraryItemCreator mTransientLibraryItemCreator;

    ImageView mSmallCoverImageView;
    ImageView mLargeCoverImageView;
    ProgressButton mProgressIndicator;
    View mInfiniteProgressIndicator;

    /**
     * Disposed when a download reaches its end. Once a CompositeDisposable is disposed, anything
     * added to it later is disposed immediately.
     */
    private final CompositeDisposable mDisposeOnDownloadComplete = new CompositeDisposable();
    private final CompositeDisposable mDisposeOnDestroy = new CompositeDisposable();
    private ObservablesFactory mObservablesFactory;
    private String mContentId;
    private String mImageId;
    /**
     * mBookmark and mToc are filled by ObservablesFactory.updateContent and read when the extras
     * for opening the content are built.
     */
    Bookmark mBookmark;
    TOCItemList mToc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the factory is constructed, because the constructor captures
        // these references and would otherwise keep nulls.
        Application.getAppComponent().inject(this);
        setContentView(R.layout.preview_downloading_page_layout);
        setupViews();
        // Canceled is the default result, so leaving before the content opens reports a cancel.
        // openContentAndFinish switches it to OK.
        setResult(RESULT_CANCELED);

        mContentId = getIntent().getStringExtra("ContentID");
        ContentType contentType = (ContentType) getIntent().getSerializableExtra("ContentType");
        mImageId = getIntent().getStringExtra("INTENT_PARAM_IMAGE_ID");

        // Built after the intent extras are read, because the factory keeps the content id and
        // type for all of its lookups.
        mObservablesFactory = new ObservablesFactory(
                mContentProvider, mBookHelper, mImageProvider, mDownloadStatusPublisher, this,
                mContentId, contentType, mEPubUtil, mTransientLibraryItemCreator);

        // Returns early when the intent has no image id. loadContent may call it again once the
        // content supplies an image id.
        fillCoverView();

        loadContent();
    }

    private void setupViews() {
        mSmallCoverImageView = (ImageView) findViewById(R.id.preview_downloading_page_small_cover);
        mLargeCoverImageView = (ImageView) findViewById(R.id.preview_downloading_page_large_cover);
        mProgressIndicator = (ProgressButton) findViewById(R.id.preview_downloading_page_download_progress);
        mInfiniteProgressIndicator = findViewById(R.id.preview_downloading_page_infinite_progress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposeOnDownloadComplete.dispose();
        mDisposeOnDestroy.dispose();
    }

    /**
     * Called for every download event. Only an end-of-download status acts here: COMPLETE opens
     * the content, and any other end status shows the error dialog. After either, the download
     * watch is disposed so no more events arrive.
     */
    void handleDownloadStatusChanged(DownloadEvent event) {
        boolean endOfDownload = event.getQueueStatus().isEndOfDownload();

        if (endOfDownload) {
            if (event.getQueueStatus() == DownloadStatus.COMPLETE) {
                openContentAndFinish();
            } else {
                showContentLoadingErrorDialog();
            }

            mDisposeOnDownloadComplete.dispose();
        }
    }

    private void fillCoverView() {
        if (TextUtils.isEmpty(mImageId)) {
            return;
        }

        // On screens that pass the 350dp check, iPadBookCover and TabOrTOC are used for the large
        // and small covers. Otherwise Cover and Avatar are used.
        boolean shouldUseTablet = mDeviceFactory.isSmallestWidth350dp(this);
        ImageType largeCoverImageType = shouldUseTablet ? ImageType.iPadBookCover : ImageType.Cover;
        ImageType smallCoverImageType = shouldUseTablet ? ImageType.TabOrTOC : ImageType.Avatar;

        ImageConfig largeCoverImageConfig = mImageConfigFactory.create(mImageId, largeCoverImageType);
        ImageConfig smallCoverImageConfig = mImageConfigFactory.create(mImageId, smallCoverImageType);

        // Kept in mDisposeOnDestroy so cover loading keeps running after the download completes.
        mDisposeOnDestroy.add(
                mObservablesFactory.createCoverLoadingSubscription(
                        smallCoverImageConfig, largeCoverImageConfig));
    }

    private void subscribeToStatusChanges() {
        mDisposeOnDownloadComplete.add(mObservablesFactory.createDownloadStatusSubscription());
    }

    /**
     * TRUE with openable content opens it immediately. TRUE with content that is not openable
     * first backfills the cover from the content's image id, when the intent gave none, and then
     * starts the download. FALSE, or an error, shows the error dialog.
     */
    private void loadContent() {
        Disposable disposable = mObservablesFactory.contentInfoObtained()
                .subscribe(contentUpdated -> {
                    if (contentUpdated) {
                        if (mBookHelper.isOpenable(mContent)) {
                            openContentAndFinish();
                        } else {
                            // The check stops a second cover load when the intent already supplied
                            // an image id.
                            if (TextUtils.isEmpty(mImageId)) {
                                mImageId = mContent.getImageId();
                                fillCoverView();
                            }
                            startDownloading();
                        }
                    } else {
                        showContentLoadingErrorDialog();
                    }
                }, contentLoadingErrorAction(TAG, "Error loading book"));

        mDisposeOnDestroy.add(disposable);
    }

    /**
     * doOnSubscribe also puts this lookup into mDisposeOnDownloadComplete, so the end of a
     * download cancels it too. firstOrError uses only the current status. An already QUEUED or
     * ACTIVE download is not queued again and yields TRUE, so its status is watched.
     */
    private void startDownloading() {
        mDisposeOnDestroy.add(
                Single.fromCallable(() -> mContentProvider.getLibraryItem(mContentId, true))
                        .doOnSubscribe(mDisposeOnDownloadComplete::add)
                        .subscribeOn(Schedulers.io())
                        .flatMap(libraryItem ->
                                mDownloadStatusPublisher.getAndObserve(libraryItem.getContent())
                                        .firstOrError()
                                        .flatMap(downloadEvent -> {
                                            // For example, a first status of QUEUED yields TRUE
                                            // without queueing again. Any status other than QUEUED
                                            // or ACTIVE calls queueInstant.
                                            if (Helper.equalsAny(downloadEvent.getQueueStatus(),
                                                    new DownloadStatus[]{DownloadStatus.QUEUED, DownloadStatus.ACTIVE})) {
                                                return Single.just(Boolean.TRUE);
                                            } else {
                                                return mDownloadManager.queueInstant(libraryItem, this);
                                            }
                                        }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(successfullyEnqueued -> {
                            // FALSE means the content could not be queued. TRUE starts watching
                            // the status until the download ends.
                            if (!successfullyEnqueued) {
                                showContentLoadingErrorDialog();
                            } else {
                                // waiting for download to complete
                                subscribeToStatusChanges();
                            }
                        }, contentLoadingErrorAction(TAG, "Error enqueueing content")));
    }

    /**
     * Shows a connection error when the device is offline. Otherwise it shows a book-loading error
     * for this content id.
     */
    private void showContentLoadingErrorDialog() {
        if (!mConnectionUtil.isConnected()) {
            DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
        } else {
            DialogFactory.getBookLoadingError(this, mContentId, true).show(this);
        }
    }

    private void openContentAndFinish() {
        // OK is set before opening starts, so the result stays OK even if opening then fails and
        // the error dialog is shown.
        setResult(RESULT_OK);

        mDisposeOnDestroy.add(
                Single.fromCallable(() ->
                        Optional.fromNullable(mContentProvider.getLibraryItem(mContentId, true)))
                        .subscribeOn(Schedulers.io())
                        .flatMap(maybeLibraryItem -> {
                            if (maybeLibraryItem.isPresent()) {
                                // The library item is read again, and an empty result from
                                // loadContent becomes false through toSingle(false). A missing
                                // item also yields false.
                                return mContentOpener.loadContent(
                                        this,
                                        maybeLibraryItem.get().getContent(),
                                        createExtrasForOpeningContent())
                                        .toSingle(false);
                            } else {
                                return Single.just(false);
                            }
                        })
                        .compose(RxHelper.asyncToUiSingle())
                        .subscribe(contentLoaded -> {
                            if (contentLoaded) {
                                finish();
                            } else {
                                showContentLoadingErrorDialog();
                            }
                        }, contentLoadingErrorAction(TAG, "Error opening content"))
        );
    }

    /**
     * Copies every extra from the launching intent and adds the reorder-to-front flag. With a
     * bookmark, it also adds the chapter number, found from the bookmark and mToc, and the chapter
     * progress, which is 0.0 when the bookmark has none.
     */
    private Intent createExtrasForOpeningContent() {
        Intent extras = new Intent();
        extras.putExtras(getIntent());

        extras.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (mBookmark != null) {
            extras.putExtra(
                    "CURRENT_CHAPTER_INTENT_PARAM",
                    Helper.getChapterNumberFromBookmark(mBookmark, mToc));

            extras.putExtra(
                    "CHAPTER_PROGRESS_INTENT_PARAM",
                    mBookmark.getChapterProgress() == null ? 0.d : mBookmark.getChapterProgress().doubleValue());
        }

        return extras;
    }

    /**
     * Shared error consumer, also used by ObservablesFactory: it logs with the caller's tag and
     * message, then shows the error dialog.
     */
    Consumer<Throwable> contentLoadingErrorAction(String tag, String msg) {
        return e -> {
            Log.e(tag, msg, e);
            showContentLoadingErrorDialog();
        };
    }

}
