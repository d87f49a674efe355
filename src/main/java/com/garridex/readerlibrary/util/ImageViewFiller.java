package com.garridex.readerlibrary.util;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class ImageViewFiller {

    private CachingImageLoader mImageLoader;

    private static Map<String, Point> mSizeCache = new HashMap<String, Point>();

    public ImageViewFiller(CachingImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
    }

    /**
     * Equivalent to <code>fillImageView(imageView, imageKey, onLoadRunnable, null)</code>
     */
    public boolean fillImageView(ImageView imageView, String imageKey, Runnable onLoadRunnable) {
        return fillImageView(imageView, imageKey, onLoadRunnable, null);
    }

    /**
     * Fills <var>imageView</var> with the image identified by <var>imageKey</var>.  If <var>imageKey</var> does not
     * represent a cached image, the given <var>tempDrawable</var> is applied to <var>imageView</var> and the image is
     * loaded, filling the <var>imageView</var> once loading is complete.
     * @param imageView the {@link ImageView} to fill
     * @param imageKey the key used to identify the image to fill the {@link ImageView}
     * @param onLoadRunnable if not <code>null</code>, this is run upon replacing/filling the {@link ImageView}'s image
     * @param tempDrawable if not <code>null</code>, this is used as a temporary (interim) placeholder for the
     *                     {@link ImageView} while the actual image is being loaded
     * @return <code>true</code> if the view is already bound to <var>imageKey</var> or <var>imageKey</var> was a
     * valid, already-cached image, and <code>false</code> otherwise
     */
    public boolean fillImageView(ImageView imageView, String imageKey, Runnable onLoadRunnable, Drawable tempDrawable) {
        // the view has already been bound to the image we need, so don't load it again
        Object tag = imageView.getTag();
        if (tag instanceof String && TextUtils.equals((String) tag, imageKey)) {
            return true;
        }
        imageView.setTag(imageKey);

        boolean result = mImageLoader.getImage(imageKey, new FillImageCallback(imageView, onLoadRunnable));
        if (!result) {
            // If we don't yet have the bitmap but we do have some sizing info, then let's start with that
            final Point size = mSizeCache.get(imageKey);
            if (size != null) {
                imageView.setImageDrawable(new ResizableDrawable(tempDrawable, size.x, size.y));
            } else {
                imageView.setImageDrawable(tempDrawable);
            }
        }
        return result;
    }

    private static class FillImageCallback implements CachingImageLoader.Callback {
        private ImageView mImageView;
        private Runnable mOnLoadRunnable;

        public FillImageCallback(ImageView imageView, Runnable onLoadRunnable) {
            this.mImageView = imageView;
            this.mOnLoadRunnable = onLoadRunnable;
        }

        @Override
        public void onBitmapLoaded(String imageKey, Bitmap bitmap) {
            mSizeCache.put(imageKey, new Point(bitmap.getWidth(), bitmap.getHeight()));
            // if the view is still bound to the bitmap we got, then adjust it
            if (imageKey.equals(mImageView.getTag())) {
                mImageView.setImageBitmap(bitmap);
                if (mOnLoadRunnable != null) {
                    mOnLoadRunnable.run();
                }
            }
        }
    }
}
