package com.mirivio.android.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mirivio.android.util.rx.RxHelper;

import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows images from files in image views without blocking the main thread: a view shows the
 * placeholder until its image is decoded through the cache. Only the latest image asked for a
 * view is shown in it.
 */
public class AsyncBitmapLoader {
    private static final String TAG = "AsyncBitmapLoader";

    private final BitmapCache mCache;
    private final Map<ImageView, String> mRequestedPaths = new WeakHashMap<>();
    private final CompositeDisposable mLoads = new CompositeDisposable();
    private Drawable mPlaceholder;

    public AsyncBitmapLoader(BitmapCache cache) {
        mCache = cache;
    }

    public void setPlaceholderImage(Drawable placeholder) {
        mPlaceholder = placeholder;
    }

    public void setImage(final ImageView view, final String path) {
        mRequestedPaths.put(view, path);
        Bitmap cached = mCache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(mPlaceholder);
        mLoads.add(Maybe.fromCallable(() -> mCache.load(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (path.equals(mRequestedPaths.get(view))) {
                        view.setImageBitmap(bitmap);
                    }
                }, RxHelper.errorAction(TAG, "Error loading image " + path)));
    }

    /** Shows the placeholder and drops the view's pending image. */
    public void resetImage(ImageView view) {
        mRequestedPaths.remove(view);
        view.setImageDrawable(mPlaceholder);
    }

    /** Stops pending loads and empties the cache. */
    public void clear() {
        mLoads.clear();
        mRequestedPaths.clear();
        mCache.clear();
    }
}
