/*
 * Derives the audiobook's cover image from the content loader's item. The item's image id becomes
 * a cover ImageConfig, whose request URL is fetched and saved through ImageProvider. The pipeline
 * is built once in the constructor and cached, so it waits for the content loader's result and
 * runs the fetch at most once for all subscribers to loadImage.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.images.BitmapWrapper;

import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import io.reactivex.Single;

public class AudiobookImageLoader {

    private final AudiobookContentLoader mContentLoader;
    private final ImageProvider mImageProvider;
    private final ImageConfigFactory mConfigFactory;
    private final Single<BitmapWrapper> mLoader;

    AudiobookImageLoader(AudiobookContentLoader contentLoader,
                         ImageProvider imageProvider,
                         ImageConfigFactory configFactory) {
        mContentLoader = contentLoader;
        mImageProvider = imageProvider;
        mConfigFactory = configFactory;
        mLoader = buildImageLoader();
    }

    /**
     * Returns the same cached Single on each call. An error anywhere in the chain is also cached
     * and replayed to later subscribers.
     */
    public Single<BitmapWrapper> loadImage() {
        return mLoader;
    }

    private Single<BitmapWrapper> buildImageLoader() {
        return mContentLoader.loadContent()
                .map(item -> item.getContent().getImageId())
                .map(s -> mConfigFactory.create(s, ImageType.Cover))
                .map(ImageConfig::getImageRequestURL)
                .flatMap(s -> mImageProvider.start(s).save())
                .cache();
    }
}
