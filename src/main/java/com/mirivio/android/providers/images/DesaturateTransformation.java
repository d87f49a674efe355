package com.mirivio.android.providers.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Greys out the top part of the bitmap and leaves the rest in colour, drawing onto a copy of the
 * input bitmap taken from the pool.
 */
public final class DesaturateTransformation extends BitmapTransformation {
    private static final byte[] ID_BYTES = DesaturateTransformation.class.getSimpleName().getBytes(Key.CHARSET);
    private final double mProgress;

    public DesaturateTransformation(double progress) {
        mProgress = progress;
    }

    /**
     * The disk cache key is built from the class name and the progress.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(mProgress).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // With progress capped at 1: a 200-pixel-high bitmap at progress 0.25 greys the top 150
        // rows; progress 1 or more greys none.
        final int heightToClip = (int) (toTransform.getHeight() * (1.0 - Math.min(1.0, mProgress)));

        // Drawing goes into a separate bitmap from the pool, so the input bitmap is left untouched.
        final Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(),
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        canvas.save();
        canvas.clipRect(new Rect(0, 0, toTransform.getWidth(), heightToClip));
        canvas.drawBitmap(toTransform, new Matrix(), createDesaturatePaint());
        canvas.restore();

        return result;
    }

    private Paint createDesaturatePaint() {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        final ColorMatrix desaturationMatrix = new ColorMatrix();
        // Saturation 0 maps every colour to grey.
        desaturationMatrix.setSaturation(0);

        paint.setColorFilter(new ColorMatrixColorFilter(desaturationMatrix));
        return paint;
    }
}
