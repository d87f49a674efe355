/*
 * Loads the cover of a given content and shows it as the cross-sell row's thumbnail. The request
 * URL comes from the content's image id, the bitmap is delivered on the main thread, and only the
 * latest request stays subscribed.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.content.Content;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

/**
 * Shows the cover of the first cross-sell product as the row's thumbnail.
 */
class CrossSellImageLoader {
    private static final String TAG = "CrossSellImageLoader";

    private final CrossSellView mView;
    private final ImageConfigFactory mImageConfigFactory;
    private final ImageProvider mImageProvider;
    /**
     * Setting a new request disposes the previous one, so an older cover cannot arrive after a
     * newer one and replace it.
     */
    private final SerialDisposable mImageDisposable = new SerialDisposable();

    CrossSellImageLoader(CrossSellView view, ImageConfigFactory imageConfigFactory, ImageProvider imageProvider) {
        mView = view;
        mImageConfigFactory = imageConfigFactory;
        mImageProvider = imageProvider;
    }

    void loadThumbnail(Content content) {
        String url = mImageConfigFactory.create(content.getImageId(), ImageType.Cover).getImageRequestURL();
        // observeOn the main thread because setThumbnail updates the view; a failed load goes to
        // the error action and sets no thumbnail.
        mImageDisposable.set(mImageProvider.start(url).save()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> mView.setThumbnail((BitmapWrapper) bitmap),
                        RxHelper.errorAction(TAG, "Error loading cross sell thumbnail")));
    }

    void stop() {
        RxHelper.unsubscribe(mImageDisposable.get());
    }
}
