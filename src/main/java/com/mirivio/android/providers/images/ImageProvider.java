/*
 * Wraps a URL, file or resource id in a new GlideRequest that uses the held context, and empties
 * Glide's caches on request.
 */
package com.mirivio.android.providers.images;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;

import java.io.File;

public class ImageProvider {

    private final Context mContext;

    /* package */ ImageProvider(Context context) {
        mContext = context;
    }

    public GlideRequest start(String url) {
        // Only URL sources go through the issue logger before the request is built.
        new ImageIdIssueLogger().logIfSidedLoadedUrl(url);
        return new GlideRequest(url, mContext);
    }

    public GlideRequest start(File file) {
        return new GlideRequest(file, mContext);
    }

    public GlideRequest start(int resourceId) {
        return new GlideRequest(resourceId, mContext);
    }

    /**
     * Memory clearing starts only after disk clearing completes through asyncToUiCompletable; any
     * error from either step is only logged.
     */
    public void clear() {
        final Glide glide = Glide.get(mContext);

        Completable.fromAction(glide::clearDiskCache)
                .compose(RxHelper.asyncToUiCompletable())
                .andThen(Completable.fromAction(glide::clearMemory))
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(ImageProvider.class.getSimpleName(), "Error clearing image cache"));
    }

    /* package */ RequestManager requestManager() {
        // Each GlideRequest builds its request through this, binding it to the context given at
        // construction.
        return Glide.with(mContext);
    }
}
