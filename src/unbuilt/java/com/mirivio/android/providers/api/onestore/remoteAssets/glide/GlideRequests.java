/*
 * RequestManager subclass that narrows return types to GlideRequests and GlideRequest so that
 * calls chain on these types without casts at call sites. Each override delegates to the
 * superclass and casts the result; the casts hold because the superclass builds typed requests
 * through the as override and returns this manager from its default-option and listener methods.
 * setRequestOptions wraps plain RequestOptions in GlideOptions, so options stored through that
 * path have that type.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * Passes every argument to RequestManager and keeps no state of its own.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceTypeClass) {
        // Every typed request is created here. The casts in the as*, load and download overrides
        // below only hold because the superclass builds its requests through this method.
        return new GlideRequest<>(glide, this, resourceTypeClass, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Merges the given options into the existing defaults; the superclass returns this
        // manager, so the cast holds.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces the defaults rather than merging; the superclass stores them through
        // setRequestOptions, which this class overrides below.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The listener joins the defaults for requests built after this call.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<Bitmap> asBitmap() {
        // The superclass builds this through as(Bitmap.class), which returns a GlideRequest, and
        // then applies its bitmap decode options.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @Override
    @NonNull
    public GlideRequest<GifDrawable> asGif() {
        // Built through as(GifDrawable.class), then given the superclass's GIF decode options.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        // Base of every load overload below, which is why their results are typed as Drawable.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Even for a Bitmap model the request type is Drawable, since loading starts from
        // asDrawable.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // A string model is passed through to the superclass, which picks how to load it.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @SuppressWarnings("WeakerAccess")
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // The annotations limit the Integer to drawable or raw resource ids.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Marked deprecated to match the superclass overload it overrides.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Catch-all for any other model type, passed to the superclass like the typed overloads.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // Requests a File result from the superclass instead of a decoded image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Same File result as downloadOnly, with the model already set.
        return (GlideRequest<File>) super.download(model);
    }

    @SuppressWarnings("WeakerAccess")
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        // Built through as(File.class), so the result is already a GlideRequest.
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // A GlideOptions is stored unchanged. A plain RequestOptions, for example one passed to
        // setDefaultRequestOptions, has its values applied to a fresh GlideOptions before storing.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

}
