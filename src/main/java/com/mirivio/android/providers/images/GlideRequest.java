/*
 * Builds one image load through the app's image provider and exposes it as an RxJava Single of a
 * wrapped bitmap. A constructor fixes the source (URL, file or resource id) and a default cover
 * placeholder, and the chainable setters adjust placeholder, priority, memory-cache skipping and
 * transformations. The fields are read inside Single.create, so setters take effect if called
 * before the Single is subscribed. load shows the bitmap in an ImageView with a fade-in, save
 * fetches it without a view; both subscribe on the main thread and clear an unfinished request on
 * disposal. The savePath variants add a PNG write on an IO thread before emitting the same bitmap.
 */
package com.mirivio.android.providers.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GlideRequest {

    private static final String TAG = GlideRequest.class.getSimpleName();

    /**
     * Used only by load; save never sets a placeholder. Each constructor starts it as the default
     * cover image.
     */
    private Drawable mPlaceholder; // Optional
    private Priority mPriority = Priority.NORMAL; // Default priority
    /**
     * Only the memory cache is affected; the disk cache strategy stays RESOURCE either way.
     */
    private boolean mShouldSkipCache; // Use this flag if you don't want to use the memory cache
    /**
     * Null means options.transform is never called.
     */
    private BitmapTransformation[] mTransformations; // Optional transformations

    /**
     * Bound to the source at construction and reused by every load and save call on this object.
     */
    private final RequestBuilder<Bitmap> mRequestCreator;

    // Image from URL
    GlideRequest(String url, Context context) {
        // Requests go through the app-wide image provider's request manager, so they are tied to
        // the context that provider holds.
        mRequestCreator = Application.getAppComponent().imageProvider().requestManager().asBitmap().load(url);
        // The default cover is wrapped with this context's resources so it is scaled for the
        // device density; placeholder() can replace it.
        mPlaceholder = new BitmapDrawable(context.getResources(), Cache.getDefaultCoverImage(context));
    }

    // Image from FILE
    GlideRequest(File file, Context context) {
        mRequestCreator = Application.getAppComponent().imageProvider().requestManager().asBitmap().load(file);
        mPlaceholder = new BitmapDrawable(context.getResources(), Cache.getDefaultCoverImage(context));
    }


    // Image from RESOURCE ID
    GlideRequest(int resourceId, Context context) {
        mRequestCreator = Application.getAppComponent().imageProvider().requestManager().asBitmap().load(resourceId);
        mPlaceholder = new BitmapDrawable(context.getResources(), Cache.getDefaultCoverImage(context));
    }

    public GlideRequest placeholder(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public GlideRequest priority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public GlideRequest skipCache() {
        mShouldSkipCache = true;
        return this;
    }

    public GlideRequest transformations(BitmapTransformation... transformations) {
        mTransformations = transformations;
        return this;
    }

    public Single<BitmapWrapper> load(ImageView imageView) {
        return Single.create((SingleEmitter<BitmapWrapper> emitter) -> {
            final RequestOptions options = new RequestOptions();

            // A fresh RequestOptions is built on each subscription, so several subscriptions do
            // not share options objects.
            final RequestOptions optionsWithTransform = (mTransformations != null) ? options.transform(mTransformations) : options;
            // RESOURCE caches the decoded and transformed bitmap on disk, rather than the raw
            // source data.
            final RequestOptions initialOptions = optionsWithTransform
                    .skipMemoryCache(mShouldSkipCache)
                    .placeholder(mPlaceholder)
                    .priority(mPriority)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            // into returns the target it was given, so the cast recovers it for cancellation; the
            // same target draws into the view and signals the emitter.
            final BitmapImageViewTargetEmitter target = (BitmapImageViewTargetEmitter)mRequestCreator.apply(initialOptions)
                    .transition(GenericTransitionOptions.with(R.anim.abc_fade_in))
                    .into(new BitmapImageViewTargetEmitter(imageView, emitter));

            // Disposing the Single clears the request only if it has not finished, which cancels a
            // load still in flight.
            emitter.setCancellable(() -> clearTarget(target));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As load(ImageView), and the shown bitmap is also written to savePath, where the image
     * directory finds it later. A failed write is only logged; the bitmap is still emitted.
     */
    public Single<BitmapWrapper> load(ImageView imageView, String savePath) {
        // flatMap waits for the bitmap, writes it on an IO thread, then re-emits the same wrapper
        // on the main thread; writeTo catches IOException itself, so the chain still succeeds when
        // the write fails.
        return load(imageView).flatMap(wrapper -> Completable.fromAction(() -> writeTo(wrapper, savePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toSingleDefault(wrapper));
    }

    /**
     * Fetches the bitmap through a plain target with no view and no placeholder; the other options
     * follow the same rules as load.
     */
    public Single<BitmapWrapper> save() {
        return Single.create((SingleEmitter<BitmapWrapper> emitter) -> {
            final RequestOptions options = new RequestOptions();

            final RequestOptions optionsWithTransform = mTransformations != null ? options.transform(mTransformations) : options;
            final RequestOptions initialOptions = optionsWithTransform
                    .skipMemoryCache(mShouldSkipCache)
                    .priority(mPriority)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            final BitmapSimpleTargetEmitter target = (BitmapSimpleTargetEmitter)mRequestCreator.apply(initialOptions)
                    .into(new BitmapSimpleTargetEmitter(emitter));

            emitter.setCancellable(() -> clearTarget(target));
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As save(), and the bitmap is also written to savePath. A failed write is only logged.
     */
    public Single<BitmapWrapper> save(String savePath) {
        // Same IO-then-main-thread chain as load(ImageView, String).
        return save().flatMap(wrapper -> Completable.fromAction(() -> writeTo(wrapper, savePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toSingleDefault(wrapper));
    }

    /**
     * Creates missing parent directories, then writes the bitmap as PNG; PNG is lossless, so the
     * quality of 100 has no effect.
     */
    private static void writeTo(BitmapWrapper wrapper, String savePath) {
        File file = new File(savePath);
        // A bare file name has no parent, so no directories are made; the result of mkdirs is
        // ignored.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // try-with-resources closes the stream even if compress fails; if the parent could not be
        // made, opening throws FileNotFoundException, an IOException, which is only logged.
        try (FileOutputStream out = new FileOutputStream(file)) {
            wrapper.unwrap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            android.util.Log.e(TAG, "Error saving image to " + savePath, e);
        }
    }

    /**
     * Skips clearing when there is no request or it already completed, so a finished load stays
     * shown; the clear is posted to the main thread and errors are only logged.
     */
    private void clearTarget(final Target target) {
        final Request request = target.getRequest();
        if (request != null && !request.isComplete()) {
            Completable.fromAction(() -> Application.getAppComponent().imageProvider().requestManager().clear(target))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error clearing glide target"));
        }
    }

    /**
     * Draws into the ImageView and reports the outcome to the Single.
     */
    private static class BitmapImageViewTargetEmitter extends BitmapImageViewTarget {
        private final SingleEmitter mEmitter;

        BitmapImageViewTargetEmitter(ImageView imageView, SingleEmitter emitter) {
            super(imageView);
            mEmitter = emitter;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Callbacks after disposal are dropped, leaving both view and emitter untouched;
            // tryOnError avoids an undeliverable error if the emitter already terminated.
            if (!mEmitter.isDisposed()) {
                super.onLoadFailed(errorDrawable);
                mEmitter.tryOnError(new IOException("Unknown image-loading failure"));
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            if (!mEmitter.isDisposed()) {
                // The view is updated before success is emitted, so subscribers get a bitmap that
                // is already on screen.
                super.onResourceReady(resource, transition);
                mEmitter.onSuccess(new BitmapWrapper(resource));
            }
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // view is the Glide view target's field holding the ImageView passed to the
            // constructor.
            ImageView imageView = (ImageView) view;
            // Report the view's max size first when it is usable
            if (isSizeValid(imageView.getMaxWidth(), imageView.getMaxHeight())) {
                // Example: with maxWidth 300 and maxHeight 200 the callback gets 300x200 at once;
                // a max left at 0 or Integer.MAX_VALUE is skipped.
                cb.onSizeReady(imageView.getMaxWidth(), imageView.getMaxHeight());
            }

            // super.getSize still runs, so the callback may be offered the measured view size
            // after the max size.
            super.getSize(cb);
        }

        private boolean isSizeValid(int width, int height) {
            // Zero or Integer.MAX_VALUE in either dimension makes the size unusable.
            return (width != 0 && height != 0) && (width != Integer.MAX_VALUE && height != Integer.MAX_VALUE);
        }
    }

    /**
     * Receives the bitmap without a view, so nothing is drawn and no placeholder applies.
     */
    private static class BitmapSimpleTargetEmitter extends SimpleTarget<Bitmap> {
        private final SingleEmitter mEmitter;

        BitmapSimpleTargetEmitter(SingleEmitter emitter) {
            mEmitter = emitter;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (!mEmitter.isDisposed()) {
                super.onLoadFailed(errorDrawable);
                mEmitter.tryOnError(new IOException("Unknown image-loading failure"));
            }
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            // Emits only while the subscriber is still attached; there is no view to update first.
            if (!mEmitter.isDisposed()) {
                mEmitter.onSuccess(new BitmapWrapper(resource));
            }
        }
    }
}
