/*
 * Builds the RxJava subscriptions and observables that drive the preview and downloading screen
 * held in mActivity, all keyed on mContentId. One stream merges download and openable status
 * changes into status callbacks and progress bar updates. Another loads a small and a large cover
 * and fades in whichever the combiner picks. A third loads bookmark, content and table of contents
 * in a deferred call. Results are written straight into the activity's fields and views, so the
 * cover and status subscriptions switch to the Android main thread before touching them, and
 * callers keep the returned Subscriptions.
 */
package com.mirivio.android.reading.preview.downloading.page;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.fernandocejas.frodo.annotation.RxLogObservable;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadListenerManager.DownloadStatusChangeMessage;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Volume;
import com.mirivio.android.helpers.BookHelper;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.ui.BaseAnimatorListener;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.RxHelper;
import com.mirivio.android.util.images.ImageConfig;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

class ObservablesFactory {

    private final PreviewDownloadingPage mActivity;
    private final String mContentId;

    private final SaxLiveContentProvider mContentProvider;
    private final EntitlementsDbProvider mEntitlementsProvider;
    private final BookHelper             mBookHelper;
    private final ImageProvider          mImageProvider;

    ObservablesFactory(SaxLiveContentProvider contentProvider,
                       EntitlementsDbProvider entitlementsDbProvider,
                       BookHelper bookHelper,
                       ImageProvider imageProvider,
                       PreviewDownloadingPage activity,
                       String contentId) {
        mContentProvider = contentProvider;
        mEntitlementsProvider = entitlementsDbProvider;
        mBookHelper = bookHelper;
        mImageProvider = imageProvider;
        mActivity = activity;
        mContentId = contentId;
    }

    /**
     * Observable subscription that reacts on either Download or Openable status change
     */
    Subscription createDownloadStatusSubscription() {
        // Before any status arrives the bar level is set to 1; on each emission the infinite
        // spinner is swapped for the determinate bar, then the status goes to the activity before
        // the bar is updated.
        return combinedProgressStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> mActivity.mProgressIndicator.setLevel(1))
                .doOnNext(__ -> {
                    // Show download progress indicator and hide waiting infinite progress indicator
                    mActivity.mInfiniteProgressIndicator.setVisibility(View.GONE);
                    mActivity.mProgressIndicator.setVisibility(View.VISIBLE);
                })
                .subscribe(newDownloadStatus -> {
                    mActivity.handleDownloadStatusChanged(newDownloadStatus.getDownloadStatus());
                    updateProgressIndicator(newDownloadStatus.getDownloadProgress());
                }, RxHelper.errorAction(ObservablesFactory.class.getSimpleName(), "Error downloading content"));
    }

    @RxLogObservable
    private Observable<DownloadStatusChangeMessage> combinedProgressStatus() {
        // Each source is merged with a null so combineLatest can emit once either side has
        // produced a value instead of waiting for both. The combiner prefers the openable message:
        // download RUNNING 40/100 with openable still null passes through, but once openable has
        // emitted its COMPLETE 100/100 it wins over every later download event. A pair with both
        // sides null yields null, which the filter drops.
        return Observable.combineLatest(
                downloadStatus()
                        .subscribeOn(Schedulers.io())
                        .mergeWith(Observable.just(null)),
                openableStatus()
                        .subscribeOn(Schedulers.io())
                        .mergeWith(Observable.just(null)),
                (progress, openable) -> openable == null ? progress : openable)
                .filter(newStatus -> newStatus != null);
    }

    private Observable<DownloadStatusChangeMessage> downloadStatus() {
        return DownloadListenerManager.getInstance()
                .downloadStatusChanges(mContentId)
                .map(statusChange -> {
                    // Use a 'normalized' instance of DownloadProgress for COMPLETE state
                    // so it always has non-zero values for progress & length
                    if (statusChange.getDownloadStatus() == DownloadStatus.COMPLETE) {
                        // With max 100 and progress 100, updateProgressIndicator fills the bar
                        // completely.
                        DownloadProgress progress = new DownloadProgress(100, 100);
                        return new DownloadStatusChangeMessage(
                                statusChange.getContentId(),
                                DownloadStatus.COMPLETE,
                                progress);
                    } else {
                        return statusChange;
                    }
                });
    }

    /**
     * Only messages where isOpenable is true pass, and each becomes a COMPLETE message with
     * 100/100, so the activity handles an openable book exactly like a finished download.
     */
    private Observable<DownloadStatusChangeMessage> openableStatus() {
        return DownloadListenerManager.getInstance()
                .openableStatusChanges(mContentId)
                .filter(DownloadListenerManager.OpenableStatusChangeMessage::isOpenable)
                .map(statusChange -> new DownloadStatusChangeMessage(
                        mContentId,
                        DownloadStatus.COMPLETE,
                        new DownloadProgress(100, 100)));
    }

    private void updateProgressIndicator(DownloadProgress progressInfo) {
        // A null progress leaves the bar as it was; the max is set before the progress so the new
        // value is measured against the new length.
        if (progressInfo != null) {
            mActivity.mProgressIndicator.setMax(progressInfo.getLength());
            mActivity.mProgressIndicator.setProgress(progressInfo.getProgress());
        }
    }

    /**
     * Observable subscription that reacts on either Small or Large cover download status change
     */
    Subscription createCoverLoadingSubscription(ImageConfig smallImgConfig, ImageConfig largeImgConfig) {
        // Drops the null results the combiner returns once the large cover has been shown, or
        // before any cover has loaded; the Boolean in the pair picks which view to animate.
        return smallOrLargeCoverLoaded(smallImgConfig, largeImgConfig)
                .filter(bitmap -> bitmap != null && bitmap.first != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmapRes -> {
                    boolean isLargeCover = bitmapRes.second;
                    if (isLargeCover) {
                        animateLargeCoverIn(bitmapRes.first);
                    } else {
                        animateSmallCoverIn(bitmapRes.first);
                    }
                }, RxHelper.errorAction(ObservablesFactory.class.getSimpleName(), "Error downloading bitmap"));
    }

    /**
     * Runs download of both Small and Large covers and returns a pair of downloaded Bitmap and Boolean flag
     * indicating whether it's a Small or Large cover
     */
    @RxLogObservable
    private Observable<Pair<Bitmap, Boolean>> smallOrLargeCoverLoaded(ImageConfig smallImageConfig, ImageConfig largeImageConfig) {
        // The isLargeCoverPopulated flag lives in this Func2 instance, so it is fresh for each
        // call of smallOrLargeCoverLoaded and shared by every emission of that stream.
        final int smallCoverBlurRadius = 2;
        Func2<Bitmap, Bitmap, Pair<Bitmap, Boolean>> toSmallOrLargeBitmapFunc = new Func2<Bitmap, Bitmap, Pair<Bitmap, Boolean>>() {
            private boolean isLargeCoverPopulated;

            @Override
            public Pair<Bitmap, Boolean> call(Bitmap smallBitmap, Bitmap largeBitmap) {
                Pair<Bitmap, Boolean> result;
                // Trace: (null, null) gives null; (small, null) gives the blurred small cover with
                // false; (small, large) gives the large cover with true and sets the flag; every
                // later pair gives null. If the large cover arrives first, the small one is never
                // shown.
                if (largeBitmap != null && !isLargeCoverPopulated) {
                    isLargeCoverPopulated = true;
                    result = new Pair<>(largeBitmap, true);
                } else if (!isLargeCoverPopulated && smallBitmap != null) {
                    result = new Pair<>(ImageHelper.INSTANCE.fastBlur(smallBitmap, smallCoverBlurRadius), false);
                } else {
                    result = null;
                }
                return result;
            }
        };
        // Both loaders emit an initial null, so the combiner runs as soon as either cover is
        // ready.
        return Observable.combineLatest(
                bitmapLoaded(smallImageConfig),
                bitmapLoaded(largeImageConfig),
                toSmallOrLargeBitmapFunc);
    }

    /**
     * Fades the large cover in from alpha 0 over 300 ms; only when the fade ends is the small
     * cover view hidden, so nothing blank shows in between.
     */
    private void animateLargeCoverIn(Bitmap bitmap) {
        final ImageView largeCoverImageView = mActivity.mLargeCoverImageView;
        largeCoverImageView.setAlpha(0.0f);
        largeCoverImageView.setImageBitmap(bitmap);
        largeCoverImageView
                .animate()
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new BaseAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mActivity.mSmallCoverImageView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same 300 ms fade but with no listener, so nothing else is hidden afterwards.
     */
    private void animateSmallCoverIn(Bitmap bitmap) {
        final ImageView smallCoverImageView = mActivity.mSmallCoverImageView;
        smallCoverImageView.setAlpha(0.0f);
        smallCoverImageView.setImageBitmap(bitmap);
        smallCoverImageView
                .animate()
                .alpha(1.0f)
                .setDuration(300);
    }

    /**
     * Requests the image URL from the config and saves it at the path derived from the same
     * config; the merged null lets combineLatest start before the download finishes.
     */
    private Observable<Bitmap> bitmapLoaded(ImageConfig imageConfig) {
        return mImageProvider.start(imageConfig.getImageRequestURL())
                .save(ImageHelper.INSTANCE.getImageSavePath(imageConfig))
                .mergeWith(Observable.just(null));
    }

    /**
     * Deferred so the blocking lookup runs only when subscribed, not when this observable is
     * built; the RxHelper transformer decides where it runs and is delivered.
     */
    @RxLogObservable
    Observable<Boolean> volumeInfoObtained() {
        // Wrap synchronous call
        return Observable.defer(() -> Observable.just(getVolumeInfo()))
                .compose(RxHelper.getAsyncToUiTransformer());
    }

    /**
     * Fills mBookmark, mContent and mToc on the activity and returns false if the content can't be
     * loaded with either flag value or if building the table of contents throws. The bookmark is
     * set first, so it is filled even when this returns false.
     */
    private boolean getVolumeInfo() {
        String entitlementId = mEntitlementsProvider.getEntitlementId(mContentId);
        mActivity.mBookmark = BookmarkProvider.getInstance().getBookmark(entitlementId);
        try {
            mActivity.mContent = (Volume)mContentProvider.getContentWithEPubData(mContentId, true);
        } catch (Exception e1) {
            // Retry with the flag cleared
            try {
                mActivity.mContent = (Volume)mContentProvider.getContentWithEPubData(mContentId, false);
            } catch (Exception e2) {
                // content could not be loaded
                return false;
            }
        }

        try {
            // Reset to an empty list first so mToc is never left stale or null when the book is
            // not openable or has no ePub items.
            mActivity.mToc = new TOCItemList();
            boolean openable = mBookHelper.isOpenable(mContentId);
            if (openable) {
                // The rendition spread type is updated on the content before the chapters are read
                // from it.
                Application.getAppComponent().epubUtil().updateRenditionSpreadType(mActivity.mContent);
                if (mActivity.mContent.getEPubInfo().getEPubItems() != null) {
                    mActivity.mToc = mActivity.mContent.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                }
            }
        } catch (Exception e) {
            Log.e(PreviewDownloadingPage.class.getSimpleName(), "Error loading book", e);
            return false;
        }

        return true;
    }
}
