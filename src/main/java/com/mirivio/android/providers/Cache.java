/*
 * Holds caches kept in static fields and shared across the app: a synchronized map of contents
 * keyed by id, a volatile signed-in user, an LRU of bitmaps bounded by bytes and built on first
 * use, and default images decoded lazily. Image keys have the form id|TYPE, and
 * getImageConfigFromCacheKey parses them back into configs. Ids with the res_ prefix become
 * android.resource URLs of the app's own drawables. clear drops the contents and the cached
 * bitmaps but leaves the user and the default images in place.
 */
package com.mirivio.android.providers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.User;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide in-memory caches: loaded contents by id, the signed-in user, cover bitmaps, and the
 * default cover and tab images. Also turns image configs into string keys (id|type) that can be
 * passed around (tiles, external providers) and back.
 */
public final class Cache {

    /**
     * Splits the id from the type name. Parsing looks for the last bar, so an id may itself
     * contain one.
     */
    private static final String KEY_SEPARATOR = "|";
    private static final String RESOURCE_ID_PREFIX = "res_";
    /** Fraction of the memory class given to the cover cache (4 = a quarter). */
    private static final int COVER_CACHE_FRACTION = 8;

    /**
     * Synchronized, so single gets and puts from different threads are not interleaved. A second
     * content with the same id replaces the first.
     */
    private static final Map<String, Content> sContents = Collections.synchronizedMap(new HashMap<String, Content>());
    /**
     * Volatile, so a user set on one thread is seen by readers on other threads without a lock.
     */
    private static volatile User sUser;
    private static LruCache<String, Bitmap> sCoverCache;
    private static Bitmap sDefaultCoverImage;
    private static Bitmap sDefaultTabImage;
    private static Bitmap sDefaultAudiobookCoverImage;

    private Cache() {
    }

    public static Content getContent(String contentId) {
        return sContents.get(contentId);
    }

    public static void addContent(Content content) {
        sContents.put(content.getId(), content);
    }

    public static void removeContent(String contentId) {
        sContents.remove(contentId);
    }

    /** Drops the cached contents and images. */
    public static void clear() {
        sContents.clear();
        dumpImages();
    }

    public static User getUser() {
        return sUser;
    }

    public static void setUser(User user) {
        sUser = user;
    }

    /**
     * Synchronized, so only one cache is created even when several threads ask for it first at the
     * same time.
     */
    public static synchronized LruCache<String, Bitmap> getCoverCache() {
        if (sCoverCache == null) {
            int memoryClass = ((android.app.ActivityManager) Application.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // The budget is in bytes. A memory class of 64 gives 64 * 1024 * 1024 / 8 = 8388608.
            // sizeOf weighs each bitmap by its byte count, so eviction follows memory use rather
            // than the number of entries.
            sCoverCache = new LruCache<String, Bitmap>(memoryClass * 1024 * 1024 / COVER_CACHE_FRACTION) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
        return sCoverCache;
    }

    public static Bitmap getImage(ImageConfig config) {
        // Returns null on a miss, and callers then load the image themselves.
        return getCoverCache().get(getImageConfigCacheKey(config));
    }

    public static void addImage(ImageConfig config, Bitmap image) {
        getCoverCache().put(getImageConfigCacheKey(config), image);
    }

    public static void deleteImage(ImageConfig config) {
        getCoverCache().remove(getImageConfigCacheKey(config));
    }

    public static void dumpImages() {
        getCoverCache().evictAll();
    }

    public static String getImageConfigCacheKey(ImageConfig config) {
        return config.getImageId() + KEY_SEPARATOR + config.getType().name();
    }

    /** A key for a drawable of the app, loaded from its android.resource URI. */
    public static String getResourceImageCacheKey(int resourceId) {
        return RESOURCE_ID_PREFIX + resourceId + KEY_SEPARATOR + ImageType.TabOrTOC.name();
    }

    /** The config a key stands for; an unknown type reads as TabOrTOC. */
    public static ImageConfig getImageConfigFromCacheKey(String key) {
        // For example, res_42|TabOrTOC gives the id res_42 and the type TabOrTOC. A key without a
        // bar is all id, and a type name that matches no constant keeps TabOrTOC.
        int separator = key.lastIndexOf(KEY_SEPARATOR);
        String imageId = separator < 0 ? key : key.substring(0, separator);
        ImageType type = ImageType.TabOrTOC;
        if (separator >= 0) {
            String typeName = key.substring(separator + 1);
            for (ImageType candidate : ImageType.values()) {
                if (candidate.name().equals(typeName)) {
                    type = candidate;
                }
            }
        }
        if (imageId.startsWith(RESOURCE_ID_PREFIX)) {
            String url = "android.resource://" + Application.getContext().getPackageName() + "/"
                    + imageId.substring(RESOURCE_ID_PREFIX.length());
            return Application.getAppComponent().imageConfigFactory().create(imageId, type, url);
        }
        return Application.getAppComponent().imageConfigFactory().create(imageId, type);
    }

    /**
     * Decoded once from the first caller's resources and then shared. It locks on the class, as
     * the other default images and the cover cache do.
     */
    public static synchronized Bitmap getDefaultCoverImage(Context context) {
        if (sDefaultCoverImage == null) {
            sDefaultCoverImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover_img);
        }
        return sDefaultCoverImage;
    }

    /** Audiobook covers are square, so they get their own default. */
    public static synchronized Bitmap getDefaultAudiobookCoverImage(Context context) {
        if (sDefaultAudiobookCoverImage == null) {
            sDefaultAudiobookCoverImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_audiobook_cover_img);
        }
        return sDefaultAudiobookCoverImage;
    }

    public static synchronized Bitmap getDefaultTabImage(Context context) {
        if (sDefaultTabImage == null) {
            sDefaultTabImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_tab_img);
        }
        return sDefaultTabImage;
    }

    /** Tables of contents show the tab image. */
    public static Bitmap getDefaultTOCImage(Context context) {
        return getDefaultTabImage(context);
    }
}
