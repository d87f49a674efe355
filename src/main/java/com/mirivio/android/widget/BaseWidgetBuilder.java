/*
 * Shared base for the widget builders: it coalesces refresh requests through one atomic flag, runs
 * a scheduled refresh through WidgetUpdate on an I/O thread, and gives subclasses helpers for tap
 * PendingIntents and fill-in intents, for loading and fitting cover images, and for the child
 * overlay. postUpdate sets the flag and schedules the work; the final update methods clear it and
 * then call the subclass's doUpdate, so requests made during a render start another pass. Taps
 * open Spotlight through a broadcast unless debug prefs disable it, and otherwise open the
 * recommendations view via AppLoading.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class BaseWidgetBuilder implements WidgetBuilder {

    /**
     * Read from the application context when the class loads, so that context must exist before
     * any builder class is used; it is set on every Spotlight intent before that intent is wrapped
     * in a broadcast PendingIntent.
     */
    static final String LAUNCH_SPOTLIGHT_ACTION = Application.getContext().getPackageName() + ".LAUNCH_SPOTLIGHT_ACTION";
    private final String TAG = BaseWidgetBuilder.class.getName();

    private final DebugPrefs mDebugPrefs;
    private final UserProvider mUserProvider;
    final ImageProvider mImageProvider;
    /**
     * Lazy, so Navigation is only obtained the first time a tap intent needs it.
     */
    final Lazy<Navigation> mNavigationHelper;
    final ImageDirectory mImageDirectory;

    /**
     * True from the moment postUpdate schedules a refresh until update or resetUpdates runs; while
     * it is true, further postUpdate calls are dropped.
     */
    private final AtomicBoolean hasPendingUpdate;

    BaseWidgetBuilder(DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy navigationHelper, ImageDirectory imageDirectory) {
        mDebugPrefs = debugPrefs;
        mUserProvider = userProvider;
        mImageProvider = imageProvider;
        mNavigationHelper = navigationHelper;
        mImageDirectory = imageDirectory;
        hasPendingUpdate = new AtomicBoolean();
    }

    @Override
    public void postUpdate(Context context) {
        postUpdate(context, null);
    }

    @Override
    public void postUpdate(final Context context, final int[] ids) {
        // Only the caller that flips the flag from false to true schedules work, so a burst of
        // requests yields one WidgetUpdate.
        if (hasPendingUpdate.compareAndSet(false, true)) {
            // Builders that refresh every instance pass null, which updateWidget turns into an
            // empty id array.
            final int[] appWidgetIds = isUpdateNotInstanceSpecific() ? null : ids;
            updateWidget(context, appWidgetIds, getType());
        }
    }

    @Override
    public void resetUpdates(Context context) {
        hasPendingUpdate.set(false);
    }

    /**
     * Tap target that opens the general recommendations view with no book extras.
     */
    PendingIntent createRecommendationIntent(final Context context, final int requestCode) {
        final Intent recommendationIntent = createRecommendationIntent(context, null, null, null);
        return PendingIntent.getActivity(context, requestCode, recommendationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Extras are added only when given, so passing nulls, as the overloads do, gives the plain
     * recommendations launch; CLEAR_TOP brings an AppLoading already in the task to the front
     * instead of stacking another.
     */
    Intent createRecommendationIntent(final Context context, final String contentId,
                                              final ContentType contentType, final String crossRevisionId) {
        final Intent intent = new Intent(context, AppLoading.class);
        intent.setAction("com.mirivio.android.LaunchRecommendationsView");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        WidgetHelper.addTrackingToIntent(intent, getType());
        if (!TextUtils.isEmpty(contentId)) {
            intent.putExtra("INDIVIDUAL_RECOMMENDATION_BOOK", contentId);
        }
        if (contentType != null) {
            intent.putExtra( "ContentType", contentType );
        }
        if (!TextUtils.isEmpty(crossRevisionId)) {
            intent.putExtra("CrossRevisionId", crossRevisionId);
        }
        return intent;
    }

    Intent createMerchListIntent(final Context context, final int tabNameResId, final String merchListId) {
        Intent intent = new Intent(context, AppLoading.class);
        intent.setAction("com.mirivio.android.LaunchMerchList");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("TabDisplayName", context.getString(tabNameResId));
        intent.putExtra("CategoryId", merchListId);
        WidgetHelper.addTrackingToIntent(intent, getType());
        return intent;
    }

    /**
     * Unlike createRecommendationIntent, this always writes all three extras, even null ones; as a
     * fill-in intent it supplies the per-book extras that the template from
     * createBookDetailTemplateIntent lacks.
     */
    private Intent createRecommendationFillIntent(final String contentId, final ContentType contentType, final String crossRevisionId) {
        Intent template = new Intent();
        template.putExtra("INDIVIDUAL_RECOMMENDATION_BOOK", contentId);
        template.putExtra("ContentType", contentType);
        template.putExtra("CrossRevisionId", crossRevisionId);
        return template;
    }

    /**
     * Template for collection items: FLAG_MUTABLE is needed because Android merges each item's
     * fill-in intent into it. Spotlight is tried first as a broadcast; if debug prefs disable
     * Spotlight or Navigation returns no intent, the recommendations activity is the fallback.
     */
    PendingIntent createBookDetailTemplateIntent (final Context context, final int requestCode) {
        if (shouldUseSpotlight()) {
            final Intent spotlightIntent = ((Navigation) mNavigationHelper.get()).createSpotlightTemplateIntent(context);
            if (spotlightIntent != null) {
                spotlightIntent.setAction(LAUNCH_SPOTLIGHT_ACTION);
                return PendingIntent.getBroadcast(context, requestCode, spotlightIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            }
        }
        final Intent recommendationIntent = createRecommendationIntent(context, null, null, null);
        return PendingIntent.getActivity(context, requestCode, recommendationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * Returns null when recommendation is null.
     */
    Intent createBookDetailFillIntent(final Recommendation recommendation) {
        Intent template = null;

        if (recommendation != null && shouldUseSpotlight()) {
            // Try to use Spotlight view first.  The fill intent might be null if it is not a Spotlight Item, in which case
            // we'd launch the regular Book Detail view as a fallback
            template = ((Navigation) mNavigationHelper.get()).createSpotlightFillIntent(recommendation);
        }

        if (template == null && recommendation != null) {
            template = createRecommendationFillIntent( recommendation.getId(), recommendation.getContent().getType(), recommendation.getCrossRevisionId() );
        }
        return template;
    }

    /**
     * Single-book tap target. The book id's hashCode serves as the request code, so different
     * books get separate PendingIntents instead of FLAG_UPDATE_CURRENT overwriting one shared
     * intent. Spotlight needs the item to be in cachedWidgetBuilder's cache or produced by its
     * fallback; otherwise, or if Navigation gives no intent, the recommendations activity opens
     * with this book's extras.
     */
    PendingIntent createBookDetailIntent(final Context context, final Content content, final CachedWidgetBuilder cachedWidgetBuilder) {
        if (shouldUseSpotlight()) {
            final SpotlightItem spotlightItem = (SpotlightItem) cachedWidgetBuilder.getCachedItem(content.getId());
            if (spotlightItem != null) {
                final Intent spotlightIntent = ((Navigation)mNavigationHelper.get()).createSpotlightIntent(context, spotlightItem);
                if (spotlightIntent != null) {
                    spotlightIntent.setAction(LAUNCH_SPOTLIGHT_ACTION);
                    return PendingIntent.getBroadcast(context, content.getId().hashCode(), spotlightIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }
            }
        }
        Intent intent = createRecommendationIntent(context, content.getId(), content.getType(), content.getCrossRevisionId());
        WidgetHelper.addTrackingToIntent(intent, getType());
        return PendingIntent.getActivity(context, content.getId().hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Debug prefs can switch Spotlight off, which sends every tap to the recommendations view.
     */
    private boolean shouldUseSpotlight() {
        return !mDebugPrefs.shouldAvoidSpotlightViewInWidgets();
    }

    /**
     * The store-tab intent is wrapped so it runs after app setup; tracking goes on the wrapper,
     * because that is the intent actually fired.
     */
    PendingIntent createNativeStoreTabActivityIntent(final Context context, final String tabId, final String categoryId, final int requestCode) {
        final Intent intent = ((Navigation) mNavigationHelper.get()).getNativeStoreTabActivityIntent(context, categoryId, tabId, AnalyticsPageView.HOME_TOP50);
        final Intent postSetupIntent = ((Navigation) mNavigationHelper.get()).wrapIntentForPostSetup(context, intent);
        WidgetHelper.addTrackingToIntent(postSetupIntent, getType());
        return PendingIntent.getActivity(context, requestCode, postSetupIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Clears the pending flag before rendering, not after, so a postUpdate that arrives mid-render
     * schedules a fresh pass instead of being lost.
     */
    @Override
    public final int update(final Context context, final int appWidgetId, final RemoteViews allWidgetViews) {
        hasPendingUpdate.set(false);
        return doUpdate(context, appWidgetId, allWidgetViews);
    }

    @Override
    public final int update(final Context context, final RemoteViews allWidgetViews) {
        hasPendingUpdate.set(false);
        return doUpdate(context, allWidgetViews);
    }

    /**
     * The default ignores the widget id and renders the same views for every instance; subclasses
     * override this when instances differ.
     */
    int doUpdate(final Context context, final int appWidgetId, final RemoteViews allWidgetViews) {
        return doUpdate(context, allWidgetViews);
    }

    /**
     * Shows the text title block only when the image id is one of two fixed values or is missing,
     * and sets the title text in that case. A real image id, or null data, hides the block with
     * INVISIBLE, which keeps its layout space.
     */
    void setBookTitleAndAuthorVisibleForView(final RemoteViews currentlyReadingWidgetView, final SpotlightItem data) {
        int visibility = View.VISIBLE;
        if ( data != null && ("placeholderImageID".equals(data.getImageId()) || "AO7_wAAAAAAAAAAAAAAAAA".equals(data.getImageId())
                || data.getImageId() == null)) {
            currentlyReadingWidgetView.setTextViewText(R.id.default_cover_book_title, data.getTitle());
        } else {
            visibility = View.INVISIBLE;
        }
        currentlyReadingWidgetView.setViewVisibility(R.id.default_cover_title_and_author, visibility);
    }

    /**
     * useSavePath loads from the local saved-image path instead of the request URL. bitmapMaxWidth
     * and bitmapMaxHeight are dimension resource ids, and 0 skips scaling. Any failure, or a null
     * config, leaves the default tab image in place.
     */
    void setImage(final Context context, final RemoteViews currentlyReadingWidgetView, final int widgetResId,
                  final ImageConfig imageConfig, final int bitmapMaxWidth, final int bitmapMaxHeight,
                  final boolean useSavePath) {
        // this is run synchronously
        if (imageConfig != null) {
            // onErrorComplete swallows the error after doOnError has set the fallback image, so
            // blockingAwait returns normally instead of throwing.
            final Completable chain = mImageProvider.start(useSavePath
                            ? mImageDirectory.getImageSavePath(imageConfig)
                            : imageConfig.getImageRequestURL())
                    .save()
                    .map(BitmapWrapper::unwrap)
                    .map(bitmap -> createScaled(bitmap, bitmapMaxWidth, bitmapMaxHeight, context))
                    .doOnError(e -> currentlyReadingWidgetView.setImageViewResource(widgetResId, R.drawable.default_tab_img))
                    .doOnSuccess(bitmap -> currentlyReadingWidgetView.setImageViewBitmap(widgetResId, bitmap))
                    .toCompletable()
                    .onErrorComplete();
            chain.blockingAwait();
        } else {
            currentlyReadingWidgetView.setImageViewResource(widgetResId, R.drawable.default_tab_img);
        }
    }

    /**
     * Fits the bitmap inside the box given by the two dimension resources while keeping its aspect
     * ratio. Example: a 200x300 bitmap in a 100x100 box has imgRatio 1.5 and hwRatio 1.0; because
     * 1.0 is not greater, the width becomes (int)(100/1.5) = 66 and the height stays 100.
     */
    private Bitmap createScaled(Bitmap bitmap, int bitmapMaxWidth, int bitmapMaxHeight, Context context) {
        if (bitmap != null && bitmapMaxWidth != 0 && bitmapMaxHeight != 0) {
            int fitWidth = context.getResources().getDimensionPixelSize(bitmapMaxWidth);
            int fitHeight = context.getResources().getDimensionPixelSize(bitmapMaxHeight);

            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            // Zero sizes would break the ratios below; the null result becomes an error in the
            // RxJava chain, so the default image is shown.
            if (originalWidth <= 0 || originalHeight <= 0) {
                return null;
            }

            float imgRatio = (float) originalHeight / originalWidth;
            float hwRatio = (float) fitHeight / fitWidth;

            int targetHeight = fitHeight;
            int targetWidth = fitWidth;
            // If the box is proportionally taller than the image, the image keeps the full width
            // and its height shrinks; otherwise it keeps the full height and its width shrinks.
            if (hwRatio > imgRatio) {
                targetHeight = (int) (fitWidth * imgRatio);
            } else {
                targetWidth = (int) (fitHeight / imgRatio);
            }
            return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        }
        return bitmap;
    }

    /**
     * For a child user, removes everything under R.id.widget and shows the child overlay layout
     * instead; true tells the caller that the normal content was replaced.
     */
    boolean addChildOverlay(final RemoteViews view) {
        if (mUserProvider.isUserChild()) {
            view.removeAllViews(R.id.widget);
            final RemoteViews childOverlayWidget =
                    new RemoteViews(Application.getContext().getPackageName(), R.layout.widget_child_overlay);
            view.addView(R.id.widget, childOverlayWidget);
            return true;
        }
        return false;
    }

    /**
     * Hands the refresh to WidgetUpdate on an I/O thread, with the widget type name and the ids in
     * a Bundle; null ids become an empty array, so the key always holds an int array. The method
     * returns before the work finishes, and errors are logged under TAG instead of being thrown.
     */
    public void updateWidget(Context context, int[] ids, WidgetType widgetType) {
        final Bundle data = new Bundle();

        data.putString("WIDGET_TYPE", widgetType.name());
        data.putIntArray("WIDGET_IDS_KEY", (ids == null) ? new int[0] : ids);

        final Completable update = Completable.fromAction(() -> {
            final WidgetUpdate widgetUpdate = new WidgetUpdate(context, data);
            widgetUpdate.doWork();
        });

        update
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        Functions.EMPTY_ACTION,
                        RxHelper.errorAction(TAG, "error while updating widget")
                );
    }

    /**
     * Renders the widget into allWidgetViews; both update methods return its int result.
     */
    protected abstract int doUpdate(final Context context, final RemoteViews allWidgetViews);

    /**
     * Returns a view id other than 0 only for dataset based widgets
     */
    public int getNotifyDataSetChangedViewId() {
        // AbstractDatasetWidgetBuilder treats a non-zero value as the switch to its own dataset
        // update flag.
        return 0;
    }

    /**
     * @return true to update all instances of the widget instead of specific ones
     */
    @Override
    public boolean isUpdateNotInstanceSpecific() {
        // With the default true, postUpdate discards the ids it is given.
        return true;
    }
}
