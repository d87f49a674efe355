/*
 * Builds and sends intents that pin a whole book or one highlight to the device launcher, only
 * when Application's device flag is set. pinVolume and pinVolumeAnnotation check the flag, then
 * submit a task. The task fills an intent with the BACKGROUND_PINNING action through
 * addPinToIntent or addPinAnnotationToIntent and starts it. Filling a book or annotation pin reads
 * library progress and blocks on an image request in addImageData. The single shared INSTANCE
 * takes its content and image providers from the app component when it is constructed.
 */
package com.mirivio.android.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.RxHelper;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;

import javax.inject.Inject;

public final class TapestryPinHelper {
    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static final TapestryPinHelper INSTANCE = new TapestryPinHelper();

    @Inject
     SaxLiveContentProvider mContentProvider;
    @Inject
    ImageProvider mImageProvider;

    private TapestryPinHelper() {
        mContentProvider = Application.getAppComponent().contentProvider();
        mImageProvider = Application.getAppComponent().imageProvider();
    }

    /**
     * When content is null, this looks the item up by contentID as a Volume on a task and shows a
     * connection error dialog if the lookup throws. With null content and an empty or null ID,
     * nothing happens.
     */
    public void pinVolume(final Activity activity, final Content content, final String contentID) {
        if (content != null) {
            pinVolume(activity, content);
        } else if (!TextUtils.isEmpty(contentID)) {
            new AsyncResultTask<Boolean>() {
                @Override
                protected Boolean createResult() {
                    try {
                        final Content activeContent = mContentProvider.getContent(contentID, ContentType.Volume);
                        pinVolume(activity, activeContent);
                    } catch (ContentProviderException contentProviderException) {
                        // Returning true marks the lookup failure; a successful lookup returns
                        // false even when pinning is then skipped.
                        return true;
                    }
                    return false;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    // Only the failure path shows a dialog; a disabled pin flag still yields false
                    // and stays silent.
                    if (result) {
                        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                    }
                }

            }.submit();
        }
    }

    /**
     * Used once the content is known. It does nothing when pinning is disabled; otherwise it
     * builds and sends the pin intent on a submitted task.
     */
    void pinVolume(Context context, Content volume) {
        if (isPinToTapestryEnabled()) {
            final StatelessAsyncTask task = new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    asyncPinVolume(context, volume);
                }
            };
            task.submit();
        }
    }

    /**
     * Book pins and annotation pins share this BACKGROUND_PINNING action; only their extras
     * differ.
     */
    void asyncPinVolume(Context context, Content content) {
        Intent pinIntent = new Intent("com.garridex.intent.BACKGROUND_PINNING");
        addPinToIntent(pinIntent, content, context);
        sendEventToTapestry(context, pinIntent);
    }

    public void pinVolumeAnnotation(Context context, Content volume, Highlight highlight) {
        if (isPinToTapestryEnabled()) {
            final StatelessAsyncTask task = new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    asyncPinVolumeAnnotation(context, volume, highlight);
                }
            };
            task.submit();
        }
    }

    void asyncPinVolumeAnnotation(Context context, Content volume, Highlight highlight) {
        Intent pinIntent = new Intent("com.garridex.intent.BACKGROUND_PINNING");
        addPinAnnotationToIntent(context, volume, highlight, pinIntent);
        sendEventToTapestry(context, pinIntent);
    }

    /**
     * If no activity handles the action, the failure is logged and dropped, so callers get no
     * signal.
     */
    private void sendEventToTapestry(Context context, Intent pinIntent) {
        try {
            context.startActivity(pinIntent);
        } catch (ActivityNotFoundException e) {
            Log.e("TapestryPinHelper", "problem pinning to tapestry", e);
        }
    }

    /**
     * Pinning depends only on this device flag; the pin and intent-building methods check it
     * before adding any extra.
     */
    public boolean isPinToTapestryEnabled() {
        return Application.IS_KOBO_DEVICE;
    }

    private void addImageData(Intent intent, Content content, Context context) {

        // Whether to also pass the cover URL; only for Kobo content whose cover image was loaded
        boolean bShowProgress = false;

        // Only content with this ContentOrigin starts out eligible for the cover URL extra.
        boolean isKoboContent = content.getContentOrigin() == ContentOrigin.KOBO;
        if (isKoboContent) {
            bShowProgress = true;
        }

        // The small TabOrTOC image is fetched synchronously: blockingGet waits for the request.
        // Errors are logged and then turned into an empty result, so a failure leaves bitmap null
        // instead of throwing.
        ImageConfig cacheEntry = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.TabOrTOC);
        Bitmap bitmap = mImageProvider.start(cacheEntry.getImageRequestURL())
                .save()
                .map(BitmapWrapper::unwrap)
                .doOnError(RxHelper.errorAction("TapestryPinHelper", "Error getting cover image to pin")::call)
                .toMaybe().onErrorComplete()
                .blockingGet();

        if (bitmap == null) {
            bShowProgress = false;

            // Fall back to the generic book image
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sys_bk_icon);
        }

        // Scale the image down to the launcher icon height, keeping its aspect ratio
        int requiredHeight = context.getResources().getDimensionPixelSize(R.dimen.launcher_icon_height);
        // Only images taller than the target shrink; shorter ones pass unscaled. For example,
        // 600x900 with a 150 px target gives a width of 600*150/900 = 100, so 100x150. Math.max
        // keeps the width at least 1 for very narrow images.
        if (bitmap.getHeight() > requiredHeight) {
            int requiredWidth = (int) Math.max(1, ((double) (bitmap.getWidth() * requiredHeight)) / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, requiredWidth, requiredHeight, true);
        }
        intent.putExtra("com.android.youilauncher.PIN_ITEM_IMAGE", bitmap);

        if (bShowProgress) {
            // The cover URL uses the Cover image type, separate from the TabOrTOC icon fetched
            // above, and is added only when it is non-empty.
            ImageConfig coverCacheEntry = Application.getAppComponent().imageConfigFactory().create(content.getImageId(), ImageType.Cover);
            String coverUrl = coverCacheEntry.getImageRequestURL();
            if (!TextUtils.isEmpty(coverUrl)) {
                intent.putExtra("EXTRA_VOLUME_COVER_URL", coverUrl);
            }
        }
    }

    /**
     * Fills the launcher's pin extras for a whole book. Title and author become labels, rounded
     * reading progress becomes the third label when a library item exists, and IDs, icon data and
     * a URI-encoded intent that opens the book are added.
     */
    public void addPinToIntent(Intent intent, Content content, Context context) {
        if (isPinToTapestryEnabled()) {
            intent.putExtra("com.android.youilauncher.PIN_ITEM_LABEL1", content.getTitle());
            // Magazines get type 9 only when isKoboAndNotZeus holds; all other content, and
            // magazines otherwise, get type 2.
            if (content.getType() == ContentType.Magazine && Application.isKoboAndNotZeus()) {
                intent.putExtra("com.android.youilauncher.PIN_ITEM_TYPE", 9);
            } else {
                intent.putExtra("com.android.youilauncher.PIN_ITEM_TYPE", 2);
            }
            intent.putExtra("com.android.youilauncher.PIN_ITEM_LABEL2", content.getAuthor());

            LibraryItem item = mContentProvider.getLibraryItem(content, true);
            if (item != null) {
                // For example, progress 42.6 rounds to 43, giving "43% " followed by the read
                // string.
                intent.putExtra("com.android.youilauncher.PIN_ITEM_LABEL3", (Math.round(item.getProgress()) + "% " + context.getString(R.string.read)));
            }

            intent.putExtra("com.android.youilauncher.PIN_ITEM_GUID", content.getId());
            intent.putExtra("com.android.youilauncher.PIN_ITEM_SOURCE", "com.mirivio.android.BookSource");
            intent.putExtra("EXTRA_VOLUME_ID", content.getId());

            addImageData(intent, content, context);

            // The launch intent is limited to this app's package and serialized with
            // URI_INTENT_SCHEME so it can travel as a string extra. ShouldOpenItemDetailsIfFails
            // is set only for book pins.
            Intent readIntent = new Intent(AppLoading.LAUNCH_READ);
            readIntent.setPackage(context.getPackageName());
            readIntent.putExtra("ContentID", content.getId());
            readIntent.putExtra("ShouldOpenItemDetailsIfFails", true);

            intent.putExtra("com.android.youilauncher.PIN_ITEM_INTENT", readIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
    }

    /**
     * Annotation pin: the text is the first label and the book title the third, with type 11.
     * Image data is added first, and the stored launch intent carries only the content ID.
     */
    public void addPinAnnotationToIntent(Context context, Content content, String annotationText, Intent pinIntent, String chapterTitle) {
        if (isPinToTapestryEnabled()) {
            addImageData(pinIntent, content, context);

            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_LABEL1", annotationText);
            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_TYPE", 11);
            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_LABEL3", content.getTitle());
            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_GUID", content.getId());
            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_SOURCE", "com.mirivio.android.BookAnnotationSource");
            pinIntent.putExtra("EXTRA_VOLUME_ID", content.getId());

            pinIntent.putExtra("EXTRA_CHAPTER_NAME", chapterTitle);

            Intent notificationIntent = new Intent(AppLoading.LAUNCH_READ);
            notificationIntent.setPackage(context.getPackageName());
            notificationIntent.putExtra("ContentID", content.getId());

            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_INTENT", notificationIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
    }

    /**
     * Delegates to the text overload, then puts PIN_ITEM_INTENT again with an intent that also
     * carries the annotation ID and chapter number. This later putExtra replaces the earlier
     * value.
     */
    public void addPinAnnotationToIntent(Context context, Content content, Highlight highlight, Intent pinIntent) {
        if (isPinToTapestryEnabled()) {
            addPinAnnotationToIntent(context, content, highlight.getHighlightText(), pinIntent, highlight.getChapterTitle());

            Intent notificationIntent = new Intent(AppLoading.LAUNCH_READ);
            notificationIntent.setPackage(context.getPackageName());
            notificationIntent.putExtra("ContentID", content.getId());
            notificationIntent.putExtra("EXTRA_ANNOTATION_ID", highlight.getId());
            notificationIntent.putExtra("EXTRA_CHAPTER_NUM", highlight.getChapterNumber());
            pinIntent.putExtra("com.android.youilauncher.PIN_ITEM_INTENT", notificationIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
    }
}
