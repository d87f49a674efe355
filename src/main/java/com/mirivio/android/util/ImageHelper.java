package com.mirivio.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.mirivio.android.Application;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.prism.extractor.ColorExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import dagger.Lazy;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Image utilities: saved image paths, decoding and scaling, blur, state drawables for buttons and
 * the prism gradient painted behind covers.
 * The graph builds one instance; INSTANCE serves code that is not injected and takes the image
 * directory from the graph when first needed.
 */
public class ImageHelper {

    private static final String TAG = "ImageHelper";

    /** Saved images older than this are deleted by checkImageExpiration, to be fetched again. */
    private static final long IMAGE_EXPIRATION_MS = 30L * 24 * 60 * 60 * 1000;

    /** Image ids with this prefix are local (sideloaded) images that cannot be fetched again. */
    private static final String LOCAL_IMAGE_PREFIX = "S-";

    public static final ImageHelper INSTANCE = new ImageHelper(null, null);

    private final ImageDirectory mImageDirectory;
    private final ColorExtractor mCoverColorExtractor;

    public ImageHelper(Lazy<SaxLiveContentProvider> contentProvider, ImageProvider imageProvider, FileUtil fileUtil,
                       ImageConfigFactory imageConfigFactory, ImageDirectory imageDirectory,
                       Lazy<LiveContentRepository> contentRepository, ColorExtractor coverColorExtractor) {
        this(imageDirectory, coverColorExtractor);
    }

    private ImageHelper(ImageDirectory imageDirectory, ColorExtractor coverColorExtractor) {
        mImageDirectory = imageDirectory;
        mCoverColorExtractor = coverColorExtractor;
    }

    /**
     * Shows the profile's avatar picture, fetched from its avatar URI, in the view. A profile
     * without an avatar URI leaves the view as it is.
     */
    public void setFacebookAvatar(ImageView avatarView, UserProfile profile) {
        if (profile == null || profile.getAvatarURI() == null || profile.getAvatarURI().isEmpty()) {
            return;
        }
        Application.getAppComponent().imageProvider().start(profile.getAvatarURI()).load(avatarView)
                .subscribe(bitmap -> { }, error -> Log.e(TAG, "Error loading avatar", error));
    }

    private ImageDirectory imageDirectory() {
        return mImageDirectory != null ? mImageDirectory : Application.getAppComponent().imageDirectory();
    }

    public String getImageSavePath(ImageConfig config) {
        return imageDirectory().getImageSavePath(config);
    }

    public String getImageSavePath(String imageId, ImageType type) {
        return imageDirectory().getImageSavePath(imageId, type);
    }

    /** The saved image's file Uri, or null when it has not been saved. */
    public Uri getImageUri(ImageConfig config) {
        File file = new File(getImageSavePath(config));
        return file.exists() ? Uri.fromFile(file) : null;
    }

    /** Saved images are named id + "." + type, and ids hold no dot. */
    public String getImageIdFromFileName(String fileName) {
        int dot = fileName.indexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /** A stable, file-name safe id for an image known only by its URL. */
    public String generateImageIdFromUri(String url) {
        return UUID.nameUUIDFromBytes(String.valueOf(url).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Deletes saved remote images older than IMAGE_EXPIRATION_MS, and the temp images. */
    public void checkImageExpiration() {
        long oldest = System.currentTimeMillis() - IMAGE_EXPIRATION_MS;
        deleteRemoteImages(oldest);
        imageDirectory().cleanupTmpImages(true);
    }

    /** Deletes every saved remote image so each is fetched again when next shown. */
    public void forceUpdateImages() {
        deleteRemoteImages(Long.MAX_VALUE);
        imageDirectory().cleanupTmpImages(true);
    }

    private void deleteRemoteImages(long modifiedBefore) {
        File[] files = new File(imageDirectory().getImagesDir()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.getName().startsWith(LOCAL_IMAGE_PREFIX) && file.lastModified() < modifiedBefore) {
                file.delete();
            }
        }
    }

    public Bitmap getBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public Bitmap getBitmap(byte[] bytes, boolean mutable, BitmapFactory.Options options) {
        options.inMutable = mutable;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public int getBitmapByteCount(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /** PNG bytes of the bitmap. */
    public byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** {width, height} read without decoding the pixels. */
    public int[] getImageDimensions(byte[] bytes) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** {width, height} read without decoding the pixels; the stream is consumed. */
    public int[] getImageDimensions(InputStream stream) {
        BitmapFactory.Options options = boundsOptions();
        BitmapFactory.decodeStream(stream, null, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * The source size scaled, keeping its aspect ratio, to fit inside the target size.
     * Example: target 100x100, source 400x200 gives 100x50.
     */
    public int[] getScaledDimensions(int targetWidth, int targetHeight, int sourceWidth, int sourceHeight) {
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return new int[]{targetWidth, targetHeight};
        }
        float scale = Math.min((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
        return new int[]{Math.round(sourceWidth * scale), Math.round(sourceHeight * scale)};
    }

    /** The factor that makes an image of the source size fit inside the target size. */
    public float getScaleToFit(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        return Math.min((float) targetWidth / sourceWidth, (float) targetHeight / sourceHeight);
    }

    /**
     * Writes the bitmap as a JPEG into the public Pictures folder and has the media scanner add
     * it; the listener gets the file's content URI (null when the scan fails). A write failure is
     * logged and the listener is not called.
     */
    public void saveBitmapToPublicPicturesDir(Context context, Bitmap bitmap, android.media.MediaScannerConnection.OnScanCompletedListener listener) {
        File dir = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "quote_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (java.io.IOException e) {
            Log.e("ImageHelper", "saveBitmapToPublicPicturesDir", e);
            return;
        }
        android.media.MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, listener);
    }

    /** The whole factor by which the image can be subsampled and still cover the target size. */
    public int getImageScaling(byte[] bytes, int targetWidth, int targetHeight) {
        int[] size = getImageDimensions(bytes);
        return getImageScaling(size, targetWidth, targetHeight);
    }

    public int getImageScaling(InputStream stream, int targetWidth, int targetHeight) {
        int[] size = getImageDimensions(stream);
        return getImageScaling(size, targetWidth, targetHeight);
    }

    private int getImageScaling(int[] size, int targetWidth, int targetHeight) {
        if (targetWidth <= 0 || targetHeight <= 0) {
            return 1;
        }
        return Math.min(size[0] / targetWidth, size[1] / targetHeight);
    }

    /** Decodes the stream subsampled by the given factor. */
    public Bitmap resizeImage(InputStream stream, int scaling) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, scaling);
        return BitmapFactory.decodeStream(stream, null, options);
    }

    private static BitmapFactory.Options boundsOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    /** A blurred copy of the bitmap: a box blur of the given radius, run across then down. */
    public Bitmap fastBlur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] blurred = new int[pixels.length];
        boxBlur(pixels, blurred, width, height, radius, 1, width);
        boxBlur(blurred, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along one direction. lines and length count the
     * pixels across and along that direction; step moves along a line, lineStep to the next line.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[start + clamp(i, length) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int add = in[start + clamp(i + radius + 1, length) * step];
                int remove = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }

    /** A drawable showing the first resource normally and the second while pressed. */
    public Drawable getVectorSelector(Context context, int normalResId, int pressedResId) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, pressedResId));
        selector.addState(new int[]{}, ContextCompat.getDrawable(context, normalResId));
        return selector;
    }

    /** As above, with a third resource shown while disabled. */
    public Drawable getVectorSelector(Context context, int normalResId, int pressedResId, int disabledResId) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{-android.R.attr.state_enabled}, ContextCompat.getDrawable(context, disabledResId));
        selector.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, pressedResId));
        selector.addState(new int[]{}, ContextCompat.getDrawable(context, normalResId));
        return selector;
    }

    /** Level i shows the i-th resource. */
    public LevelListDrawable getLevelListDrawable(Context context, int... resIds) {
        LevelListDrawable drawable = new LevelListDrawable();
        for (int level = 0; level < resIds.length; level++) {
            drawable.addLevel(level, level, ContextCompat.getDrawable(context, resIds[level]));
        }
        return drawable;
    }

    public void fillWithPrismGradient(String id, ImageView background, BitmapWrapper image, int fallbackResId) {
        fillWithPrismGradient(id, background, image.unwrap(), fallbackResId, false);
    }

    public void fillWithPrismGradient(String id, ImageView background, Bitmap image, int fallbackResId) {
        fillWithPrismGradient(id, background, image, fallbackResId, false);
    }

    /**
     * Paints the background with a gradient of the cover's light and dark colours (greyed when
     * desaturate), or with the fallback drawable when no colours come out. The view is touched on
     * the main thread.
     */
    public void fillWithPrismGradient(String id, ImageView background, Bitmap image, int fallbackResId, boolean desaturate) {
        if (mCoverColorExtractor == null) {
            background.setImageResource(fallbackResId);
            return;
        }
        mCoverColorExtractor.extract(id, image)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colors -> {
                            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[]{colors.getLight(), colors.getDark()});
                            if (desaturate) {
                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                gradient.setColorFilter(new ColorMatrixColorFilter(matrix));
                            }
                            background.setImageDrawable(gradient);
                        },
                        error -> {
                            Log.e(TAG, "Error extracting cover colours", error);
                            background.setImageResource(fallbackResId);
                        },
                        () -> background.setImageResource(fallbackResId));
    }
}
