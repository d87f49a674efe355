/*
 * Loads the audiobook cover and sets it, together with a gradient background, on the player view.
 * loadImage combines the loaded image with the content item's id. The background is filled on an
 * io thread, then the cover is handed to the view on the main thread. stop cancels any pending
 * load.
 */
package com.mirivio.android.audio.ui;

import androidx.core.util.Pair;

import com.mirivio.android.R;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

class AudiobookPlayerCoverImageHandler {

    private static final String TAG = AudiobookPlayerCoverImageHandler.class.getSimpleName();
    private final AudiobookPlayerView mView;
    private final AudiobookImageLoader mImageLoader;
    private final ImageHelper mImageHelper;
    private final AudiobookContentLoader mContentLoader;
    /**
     * SerialDisposable.set disposes the previous subscription, so calling loadImage again cancels
     * an unfinished earlier load. After stop has disposed it, any later set is disposed at once.
     */
    private final SerialDisposable mImageLoadingSubscription = new SerialDisposable();

    AudiobookPlayerCoverImageHandler(AudiobookPlayerView view,
            AudiobookImageLoader imageLoader,
            ImageHelper imageHelper, AudiobookContentLoader contentLoader) {

        mView = view;
        mImageLoader = imageLoader;
        mImageHelper = imageHelper;
        mContentLoader = contentLoader;
    }

    void loadImage() {
        // zipWith waits for both the image and the content id. If either fails, neither the
        // background nor the cover is set, and only the error action runs.
        mImageLoadingSubscription.set(mImageLoader.loadImage()
                .observeOn(Schedulers.io())
                .zipWith(mContentLoader.loadContent().map(LibraryItem::getId), Pair::create)
                .doOnSuccess(pair -> mView.setBackground(background ->
                        mImageHelper.fillWithPrismGradient(pair.second, background, pair.first, R.drawable.prism_greyscale_large)))
                .observeOn(AndroidSchedulers.mainThread())
                .map(pair -> pair.first)
                .subscribe(mView::setCoverImage, RxHelper.errorAction(TAG, "Error loading image")));
    }

    void stop() {
        mImageLoadingSubscription.dispose();
    }
}
