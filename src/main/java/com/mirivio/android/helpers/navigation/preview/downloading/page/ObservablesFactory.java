/*
 * Builds the RxJava pipelines behind the preview-downloading activity and writes their results
 * directly into that activity's package-private fields and views. contentInfoObtained looks up or
 * creates the library item and fills mBookmark, mContent and mToc, which the activity reads once
 * the Single succeeds. createDownloadStatusSubscription turns the content's download events into
 * progress-bar updates and hands each event back to handleDownloadStatusChanged.
 * createCoverLoadingSubscription loads a small and a large cover at the same time and fades in
 * each one as it arrives.
 */
package com.mirivio.android.helpers.navigation.preview.downloading.page;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.ui.BaseAnimatorListener;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class ObservablesFactory {

    private static final String TAG = ObservablesFactory.class.getSimpleName();

    private final SaxLiveContentProvider mContentProvider;
    private final BookHelper mBookHelper;
    private final ImageProvider mImageProvider;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    /**
     * The factory reads and writes this activity's fields and views directly. The views must
     * already be bound, as setupViews does before the factory is built.
     */
    private final PreviewDownloadingPage mActivity;
    private final String mContentId;
    private final ContentType mContentType;
    private final EPubUtil mEPubUtil;
    private final TransientLibraryItemCreator mTransientLibraryItemCreator;

    ObservablesFactory(SaxLiveContentProvider contentProvider, BookHelper bookHelper,
                       ImageProvider imageProvider, DownloadStatusPublisher downloadStatusPublisher,
                       PreviewDownloadingPage activity, String contentId, ContentType contentType,
                       EPubUtil ePubUtil, TransientLibraryItemCreator transientLibraryItemCreator) {
        mContentProvider = contentProvider;
        mBookHelper = bookHelper;
        mImageProvider = imageProvider;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mActivity = activity;
        mContentId = contentId;
        mContentType = contentType;
        mEPubUtil = ePubUtil;
        mTransientLibraryItemCreator = transientLibraryItemCreator;
    }

    /**
     * The Content is read synchronously inside Single.create, and flatMapPublisher turns that one
     * Content into the stream of its download events.
     */
    Disposable createDownloadStatusSubscription() {
        return Single.<Content>create(emitter -> {
            try {
                emitter.onSuccess(mContentProvider.getContent(mContentId, mContentType, true));
            } catch (RuntimeException e) {
                // tryOnError does not throw when the downstream is already disposed, so a lookup
                // failure after disposal is dropped instead of surfacing as an undeliverable
                // error.
                emitter.tryOnError(e);
            }
        })
                .flatMapPublisher(mDownloadStatusPublisher::getAndObserve)
                .compose(RxHelper.asyncToUiFlowable())
                .doOnSubscribe(subscription -> {
                    // Level and max are set once, at subscription, before any event arrives. A max
                    // of 100 lets the event percentages be applied unchanged.
                    mActivity.mProgressIndicator.setLevel(1);
                    mActivity.mProgressIndicator.setMax(100);
                })
                .doOnNext(event -> {
                    // doOnNext runs before the subscriber on every event. The bar is reset and
                    // then set again only when the event carries a percentage.
                    mActivity.mInfiniteProgressIndicator.setVisibility(View.GONE);
                    mActivity.mProgressIndicator.setVisibility(View.VISIBLE);
                    if (event.getProgressPercent() != -1) {
                        mActivity.mProgressIndicator.resetProgress();
                    }
                })
                .subscribe(event -> {
                    // An event with 42 sets the bar to 42 of 100. An event with -1 leaves the bar
                    // as it is.
                    updateProgressIndicator(event.getProgressPercent());
                    mActivity.handleDownloadStatusChanged(event);
                }, mActivity.contentLoadingErrorAction(TAG, "Error downloading content"));
    }

    /**
     * Each pair holds a bitmap and a flag that is TRUE for the large cover. Pairs with no bitmap
     * are dropped. Covers are shown in arrival order, and an error from either load ends the
     * merged stream and goes to the error action.
     */
    Disposable createCoverLoadingSubscription(ImageConfig smallCover, ImageConfig largeCover) {
        return smallOrLargeCoverLoaded(smallCover, largeCover)
                .filter(coverPair -> coverPair != null && coverPair.first != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(coverPair -> {
                    if (coverPair.second) {
                        animateLargeCoverIn(coverPair.first);
                    } else {
                        animateSmallCoverIn(coverPair.first);
                    }
                }, RxHelper.errorAction(TAG, "Error downloading bitmap"));
    }

    /**
     * Optional wraps a possibly null item, because RxJava 2 does not allow fromCallable to emit
     * null. When no item exists, the infinite spinner is shown and a transient item is created and
     * saved instead.
     */
    Single<Boolean> contentInfoObtained() {
        return Single
                .fromCallable(() -> Optional.fromNullable(mContentProvider.getLibraryItem(mContentId, true)))
                .compose(RxHelper.asyncToUiSingle())
                .doOnSuccess(item -> {
                    if (!item.isPresent()) {
                        mActivity.mInfiniteProgressIndicator.setVisibility(View.VISIBLE);
                    }
                })
                .observeOn(Schedulers.io())
                .map(item -> {
                    if (item.isPresent()) {
                        return updateContent(item.get());
                    } else {
                        return updateContent(mTransientLibraryItemCreator.createAndSave(mContentId, mContentType));
                    }
                });
    }

    private void updateProgressIndicator(int progress) {
        if (progress != -1) {
            mActivity.mProgressIndicator.setProgress(progress);
        }
    }

    /**
     * The small cover is passed through fastBlur with 2 and tagged FALSE. The large cover keeps
     * its bitmap and is tagged TRUE. mergeWith lets both requests run at once.
     */
    private Flowable<Pair<Bitmap, Boolean>> smallOrLargeCoverLoaded(ImageConfig smallCover, ImageConfig largeCover) {
        ImageHelper imageHelper = Application.getAppComponent().imageHelper();
        return bitmapLoaded(smallCover)
                .map(bitmap -> Pair.create(imageHelper.fastBlur(bitmap, 2), Boolean.FALSE))
                .mergeWith(bitmapLoaded(largeCover)
                        .map(bitmap -> Pair.create(bitmap, Boolean.TRUE)));
    }

    /**
     * Fades the large cover in over 300 ms. When the fade ends, the small cover view is hidden so
     * only the large one stays visible.
     */
    private void animateLargeCoverIn(Bitmap bitmap) {
        ImageView iv = mActivity.mLargeCoverImageView;

        // Alpha is zeroed before the bitmap is set, so the new image never appears at full opacity
        // before the fade starts.
        iv.setAlpha(0f);
        iv.setImageBitmap(bitmap);

        iv.animate().alpha(1f)
                .setDuration(300)
                .setListener(new BaseAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mActivity.mSmallCoverImageView.setVisibility(View.GONE);
                    }
                });
    }

    private void animateSmallCoverIn(Bitmap bitmap) {
        ImageView iv = mActivity.mSmallCoverImageView;

        iv.setAlpha(0f);
        iv.setImageBitmap(bitmap);

        iv.animate().alpha(1f)
                .setDuration(300);
    }

    /**
     * Starts an image request for the config's URL, saves the result and unwraps it into a plain
     * Bitmap.
     */
    private Single<Bitmap> bitmapLoaded(ImageConfig imageConfig) {
        return mImageProvider.start(imageConfig.getImageRequestURL())
                .save()
                .map(BitmapWrapper::unwrap);
    }

    /**
     * Returns FALSE for a null item and for any type other than Volume or Audiobook. mBookmark is
     * written before the type check, so an unsupported type still overwrites it. A Volume gets its
     * content reloaded with EPub data and its chapters ordered. An Audiobook uses the item's own
     * content and an empty TOC.
     */
    private Boolean updateContent(LibraryItem libraryItem) {
        if (libraryItem == null) {
            return Boolean.FALSE;
        }

        mActivity.mBookmark = libraryItem.getBookmark();
        if (mContentType == ContentType.Volume) {
            mActivity.mContent = getVolumeContent(mContentId);
            mActivity.mToc = getOrderedChapters((Volume) mActivity.mContent);
        }
        else if (mContentType == ContentType.Audiobook) {
            mActivity.mContent = libraryItem.getContent();
            mActivity.mToc = new TOCItemList();
        }
        else {
            return Boolean.FALSE;
        }

        return Boolean.TRUE;
    }

    /**
     * Returns an empty list unless the volume is openable and has EPub items. A RuntimeException
     * anywhere in this chain is logged, and the empty list is returned.
     */
    private TOCItemList getOrderedChapters(Volume v) {
        TOCItemList chapters = new TOCItemList();
        try {
            if (mBookHelper.isOpenable(v)) {
                mEPubUtil.updateRenditionSpreadType(v);
                if (v.getEPubInfo().getEPubItems() != null) {
                    chapters = v.getEPubInfo().getEPubItems().getChaptersInReadingOrder();
                }
            }
        } catch (RuntimeException e) {
            Log.e(PreviewDownloadingPage.class.getSimpleName(), "Error loading chapters in reading order", e);
        }
        return chapters;
    }

    /**
     * Tries the lookup with the third argument true and retries once with false if that throws. If
     * both attempts fail, it logs the error and returns null.
     */
    private Content getVolumeContent(String contentId) {
        Content content = null;
        try {
            content = mContentProvider.getContentWithEPubData(contentId, ContentType.Volume, true, true);
        } catch (RuntimeException e) {
            try {
                content = mContentProvider.getContentWithEPubData(contentId, ContentType.Volume, false, true);
            } catch (RuntimeException e1) {
                Log.e(PreviewDownloadingPage.class.getSimpleName(),
                        "Error loading content with EPubData", e1);
            }
        }
        return content;
    }
}
