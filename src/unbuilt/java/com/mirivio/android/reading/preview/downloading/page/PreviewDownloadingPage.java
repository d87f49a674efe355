/*
 * Screen that makes sure a piece of content is available locally and then opens it. After
 * injection and view binding it reads the content id, type and image id from the intent, starts
 * cover loading and asks for content info. Openable content is opened at once. Otherwise it is
 * queued for download, if it is not already queued or active, and its status stream is watched
 * until the download ends. Two disposable sets split subscriptions into those that stop at the end
 * of the download and those that stop at destroy. Every failure path logs where needed and shows
 * an error dialog chosen by connectivity.
 */
package com.mirivio.android.reading.preview.downloading.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import javax.inject.Inject;

public class PreviewDownloadingPage extends KoboActivity {

    private static final String TAG = PreviewDownloadingPage.class.getSimpleName();

    @BindView(R.id.mCoverImageView)
    ImageView mLargeCoverImageView;

    @BindView(R.id.mMiniCoverImageView)
    ImageView mSmallCoverImageView;

    @BindView(R.id.mProgressBar)
    ProgressButton mProgressIndicator;

    @BindView(R.id.mPleaseWaitProgressBar)
    View mInfiniteProgressIndicator;

    @Inject
    NewDownloadManager mDownloadManager;

    @Inject
    BookHelper mBookHelper;

    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;

    @Inject
    ContentOpener mContentOpener;

    @Inject
    ImageProvider mImageProvider;

    @Inject
    EntitlementsProvider mEntitlementsProvider;

    @Inject
    ImageConfigFactory mImageConfigFactory;

    @Inject
    EPubUtil mEPubUtil;

    @Inject
    TransientLibraryItemCreator mTransientLibraryItemCreator;

    @Inject
    DeviceFactory mDeviceFactory;

    @Inject
    ConnectionUtil mConnectionUtil;

    /**
     * Package-visible; this class only reads them, to decide openability and to build chapter
     * extras.
     */
    Content mContent;
    Bookmark mBookmark;
    TOCItemList mToc;

    private String mContentId;
    private String mImageId;
    private ObservablesFactory mObservablesFactory;
    /**
     * Holds the download-phase subscriptions, which are cleared once an end-of-download status
     * arrives.
     */
    private final CompositeDisposable mDisposeOnDownloadComplete = new CompositeDisposable();
    private final CompositeDisposable mDisposeOnDestroy = new CompositeDisposable();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application.getAppComponent().inject(this);
        setContentView(2131493160);
        ButterKnife.bind(this);
        // Defaults to canceled, so leaving before the content opens reports no success.
        setResult(Activity.RESULT_CANCELED);
        mContentId = getIntent().getStringExtra("ContentID");
        ContentType contentType = (ContentType) getIntent().getSerializableExtra("ContentType");
        mImageId = getIntent().getStringExtra("INTENT_PARAM_IMAGE_ID");

        // Must be built before fillCoverView and loadContent, which both take their streams from
        // it.
        mObservablesFactory = new ObservablesFactory(mContentProvider, mBookHelper, mImageProvider, mDownloadStatusPublisher, this, mContentId,
                contentType, mEPubUtil, mTransientLibraryItemCreator);
        fillCoverView();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes both sets so no pending callback touches the destroyed activity.
        mDisposeOnDownloadComplete.dispose();
        mDisposeOnDestroy.dispose();
    }

    void handleDownloadStatusChanged(DownloadEvent downloadStatus) {
        // Only end-of-download statuses act. COMPLETE opens the content and any other end status
        // shows the error dialog.
        if (downloadStatus.getQueueStatus().isEndOfDownload()) {
            if (downloadStatus.getQueueStatus() == DownloadStatus.COMPLETE) {
                openContentAndFinish();
            } else {
                showContentLoadingErrorDialog();
            }
            // Disposing stops the status stream and any enqueue chain added through doOnSubscribe,
            // so no later event runs this again.
            mDisposeOnDownloadComplete.dispose();
        }
    }

    private void fillCoverView() {
        // With no image id nothing loads. loadContent calls this again with the content's own
        // image id when the intent had none.
        if (!TextUtils.isEmpty(mImageId)) {
            // Devices with at least 350dp smallest width get the larger cover and small image
            // types.
            boolean isSw350 = mDeviceFactory.isSmallestWidth350dp(this);
            ImageType largeImageType = isSw350 ? ImageType.iPadBookCover : ImageType.Cover;
            ImageType smallImageType = isSw350 ? ImageType.TabOrTOC : ImageType.Avatar;

            ImageConfig largeImageConfig = mImageConfigFactory.create(mImageId, largeImageType);
            ImageConfig smallImageConfig = mImageConfigFactory.create(mImageId, smallImageType);
            mDisposeOnDestroy.add(mObservablesFactory.createCoverLoadingSubscription(smallImageConfig, largeImageConfig));
        }
    }

    private void subscribeToStatusChanges() {
        mDisposeOnDownloadComplete.add(mObservablesFactory.createDownloadStatusSubscription());
    }

    /**
     * A false result and a thrown error both lead to the error dialog. The error path also logs.
     */
    private void loadContent() {
        Disposable subscription = mObservablesFactory.contentInfoObtained()
                .subscribe(result -> {
                    if (result) {
                        if (mBookHelper.isOpenable(mContent)) {
                            openContentAndFinish();
                        } else {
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
        mDisposeOnDestroy.add(subscription);
    }

    private void startDownloading() {
        // The library item is read on the io scheduler, and only the current download status is
        // taken through firstOrError.
        mDisposeOnDestroy.add(Single.fromCallable(() -> mContentProvider.getLibraryItem(mContentId, true))
                .doOnSubscribe(mDisposeOnDownloadComplete::add)
                .subscribeOn(Schedulers.io())
                .flatMap(contentLibraryItem -> mDownloadStatusPublisher.getAndObserve(contentLibraryItem.getContent())
                        .firstOrError()
                        .flatMap(status -> {
                            // If the item is already queued or active, it is not queued again and
                            // true is returned so that its status changes are still watched.
                            if (Helper.equalsAny(status.getQueueStatus(), DownloadStatus.QUEUED, DownloadStatus.ACTIVE)) {
                                // An item that is already queued or active is not queued again.
                                // Emitting true still leads to watching its status.
                                return Single.just(true);
                            } else {
                                return mDownloadManager.queueInstant(contentLibraryItem, this);
                            }
                        })
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queued -> {
                    if (!queued) {
                        showContentLoadingErrorDialog();
                    } else {
                        // Status changes are watched only once the item is queued.
                        subscribeToStatusChanges();
                    }
                }, contentLoadingErrorAction(TAG, "Error enqueueing content")));
    }

    private void showContentLoadingErrorDialog() {
        if (!mConnectionUtil.isConnected()) {
            DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
        } else {
            DialogFactory.getBookLoadingError(this, mContentId, true).show(this);
        }
    }

    private void openContentAndFinish() {
        setResult(Activity.RESULT_OK);
        // Optional turns a missing library item into false instead of a null value, which
        // fromCallable would report as an error.
        mDisposeOnDestroy.add(Single.fromCallable(() -> Optional.fromNullable(mContentProvider.getLibraryItem(mContentId, true)))
                .subscribeOn(Schedulers.io())
                .flatMap(optional -> {
                    if (optional.isPresent()) {
                        return mContentOpener
                                .loadContent(this, optional.get().getContent(), createExtrasForOpeningContent())
                                .toSingle(false);
                    } else {
                        return Single.just(false);
                    }
                })
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(opened -> {
                    if (opened) {
                        // The activity finishes only when the content actually opened; otherwise
                        // the error dialog is shown.
                        finish();
                    } else {
                        showContentLoadingErrorDialog();
                    }
                }, contentLoadingErrorAction(TAG, "Error opening content")));
    }

    private Intent createExtrasForOpeningContent() {
        Intent intent = new Intent();
        // Copies every extra this screen was started with, and the flag brings an existing
        // instance of the target forward instead of creating another.
        intent.putExtras(getIntent());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (mBookmark != null) {
            intent.putExtra("CURRENT_CHAPTER_INTENT_PARAM",
                    Helper.getChapterNumberFromBookmark(mBookmark, mToc));
            // A missing chapter progress is sent as 0.0.
            intent.putExtra("CHAPTER_PROGRESS_INTENT_PARAM",
                    mBookmark.getChapterProgress() == null ? 0.0D : mBookmark.getChapterProgress().doubleValue());
        }
        return intent;
    }

    /**
     * Shared error handler that logs with the given tag and message, then shows the
     * connectivity-based error dialog.
     */
    Consumer<Throwable> contentLoadingErrorAction(final String tag, final String message) {
        return throwable -> {
            Log.e(tag, message, throwable);
            showContentLoadingErrorDialog();
        };
    }
}
