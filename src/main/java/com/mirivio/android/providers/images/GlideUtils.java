/*
 * Helpers for image loading. saveBitmap hands a bitmap to an AsyncEmitter, first storing it as PNG
 * bytes through the app component's content provider when a path is given. toGlidePriority maps
 * the reader library's download priorities onto Glide priorities.
 */
package com.mirivio.android.providers.images;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.garridex.readerlibrary.util.ImageDownloadPriority;
import com.mirivio.android.Application;
import com.mirivio.android.util.StringUtil;

import java.io.ByteArrayOutputStream;

import rx.AsyncEmitter;
import rx.Completable;
import rx.schedulers.Schedulers;

public final class GlideUtils {

    /**
     * Emits the bitmap once and then completes; a null bitmap produces only an error.
     */
    static void saveBitmap(Bitmap bitmap, String path, AsyncEmitter<Bitmap> emitter) {
        if (bitmap == null) {
            emitter.onError(new IllegalStateException("bitmap should not be null here"));
        } else {
            if (StringUtil.isEmpty(path)) {
                // if no path provided, no need to save
                emitter.onNext(bitmap);
                emitter.onCompleted();
            } else {
                // Compressing and saving run on the io scheduler. onNext fires inside the action
                // and onCompleted only after it finishes, and any exception from compress or
                // saveImage goes to onError.
                Completable.fromAction(() -> {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bitmapData = baos.toByteArray();
                    Application.getAppComponent().contentProvider().saveImage(path, bitmapData);
                    emitter.onNext(bitmap);
                }).subscribeOn(Schedulers.io()).subscribe(emitter::onCompleted, emitter::onError);
            }
        }
    }

    public static Priority toGlidePriority(ImageDownloadPriority priority) {
        // A null priority is treated as MEDIUM, so it maps to Priority.NORMAL.
        switch (priority != null ? priority : ImageDownloadPriority.MEDIUM) {
            case HIGHEST:
                return Priority.HIGH;
            case MEDIUM:
                return Priority.NORMAL;
            case LOWEST:
                return Priority.LOW;
            default:
                return Priority.NORMAL;
        }
    }
}
