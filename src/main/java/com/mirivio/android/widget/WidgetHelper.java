/*
 * Sends refresh requests to the builder for each widget type, and builds the intents that let a
 * widget open the app. getBuilder maps a WidgetType to its builder. For LIBRARY it picks the
 * tablet or the stack builder by screen width. updateWidgets and startWidgetUpdateService post
 * updates through getBuilder and skip any type that has no builder. doBookViewUpdate looks up the
 * current read only for a logged-in, non-anonymous user, waiting until it arrives. It then sets
 * the cover's click to launch the app with the content id and the widget tracking extras.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.common.base.Optional;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.User;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.AppLoading;

import dagger.Lazy;

public class WidgetHelper {

    private final DeviceFactory mDeviceFactory;
    private final UserProvider mUserProvider;
    /**
     * Each Lazy is resolved with get() only when its widget type is asked for, so builders that
     * are never used are never created. The raw Lazy type makes every get() need a cast.
     */
    private final Lazy mCurrentReadHelper;
    private final Lazy mTabletBuilder;
    private final Lazy mStackBuilder;
    private final Lazy mCurrentReadingBuilder;
    private final StoreWidgetBuilder mStoreWidgetBuilder;
    private final Lazy mRecommendationsWidgetBuilder;

    WidgetHelper(final DeviceFactory deviceFactory, final UserProvider userProvider,
            final Lazy currentReadHelper,
            final Lazy tabletBuilder,
            final Lazy stackBuilder,
            final Lazy currentReadingBuilder,
            final StoreWidgetBuilder storeWidgetBuilder,
            final Lazy recommendationsWidgetBuilder) {

        mDeviceFactory = deviceFactory;
        mUserProvider = userProvider;
        mCurrentReadHelper = currentReadHelper;
        mTabletBuilder = tabletBuilder;
        mStackBuilder = stackBuilder;
        mCurrentReadingBuilder = currentReadingBuilder;
        mStoreWidgetBuilder = storeWidgetBuilder;
        mRecommendationsWidgetBuilder = recommendationsWidgetBuilder;
    }

    /**
     * When alreadyPostedToScheduler is true, each builder's pending updates are reset before a new
     * one is posted. Either way, postUpdate gets null widget ids, as the two-argument
     * startWidgetUpdateService also passes.
     */
    public void updateWidgets(final boolean alreadyPostedToScheduler) {
        final Context context = Application.getContext();
        // RECENT_BOOK_MOSAIC has no case in getBuilder, so it returns null and is skipped.
        for (final WidgetType widgetType : WidgetType.values()) {
            final WidgetBuilder builder = getBuilder(context, widgetType);
            if (builder != null) {
                if (alreadyPostedToScheduler)
                    builder.resetUpdates(context);
                builder.postUpdate(context, null);
            }
        }
    }

    /**
     * Only these three types are refreshed when the current read changes; STORE and COMICS are
     * left alone.
     */
    public void updateCurrentReadWidgets() {
        startWidgetUpdateService(Application.getContext(), WidgetType.CURRENTLY_READING_SMALL);
        startWidgetUpdateService(Application.getContext(), WidgetType.LIBRARY);
        startWidgetUpdateService(Application.getContext(), WidgetType.RECOMMENDATIONS);
    }

    public void updateRecentBookWidget() {
        startWidgetUpdateService(Application.getContext(), WidgetType.LIBRARY);
    }

    void updateRecommendationsWidget() {
        startWidgetUpdateService(Application.getContext(), WidgetType.RECOMMENDATIONS);
    }

    private void startWidgetUpdateService(final Context context, final WidgetType widgetType) {
        startWidgetUpdateService(context, null, widgetType);
    }

    /**
     * If the type has no builder, the call does nothing.
     */
    void startWidgetUpdateService(final Context context, int[] appWidgetIds, final WidgetType widgetType) {
        final WidgetBuilder builder = getBuilder(context, widgetType);
        if (builder != null) {
            builder.postUpdate(context, appWidgetIds);
        }
    }

    void resetUpdates(final Context context, final WidgetType widgetType) {
        final WidgetBuilder builder = getBuilder(context, widgetType);
        if (builder != null) {
            builder.resetUpdates(context);
        }
    }

    /**
     * For example, LIBRARY on a device where isSmallestWidth600dp is true gets the tablet builder,
     * otherwise the stack builder. STORE's builder is held directly, and COMICS uses a shared
     * singleton.
     */
    WidgetBuilder getBuilder(final Context context, final WidgetType widgetType) {
        switch (widgetType) {
            case CURRENTLY_READING_SMALL:
                return (WidgetBuilder) mCurrentReadingBuilder.get();
            case LIBRARY:
                return mDeviceFactory.isSmallestWidth600dp(context)
                    ? (WidgetBuilder) mTabletBuilder.get()
                    : (WidgetBuilder) mStackBuilder.get();
            case RECOMMENDATIONS:
                return (WidgetBuilder) mRecommendationsWidgetBuilder.get();
            case STORE:
                return mStoreWidgetBuilder;
            case COMICS:
                return ComicsWidgetBuilder.INSTANCE;
            default:
                return null;
        }
    }

    /**
     * Get our current read content.
     * 
     * @return ContentHolderInterface for our currently-reading content. May return null if the user is
     *         anonymous or there is no current read.
     */
    private ContentHolderInterface getCurrentlyReadingContent() {
        ContentHolderInterface contentHolder = null;

        // Anonymous users skip the lookup, so the result stays null.
        if (!mUserProvider.isAnonymousUser()) {
            CurrentReadHelper currentReadHelper = (CurrentReadHelper) mCurrentReadHelper.get();
            // blockingGet holds the calling thread until the current read resolves, and orNull
            // turns an absent Optional into null.
            contentHolder = (ContentHolderInterface) ((Optional) currentReadHelper.getCurrentRead().blockingGet()).orNull();
        }
        return contentHolder;
    }

    boolean canShowLibraryItems() {
        final User user = mUserProvider.getUser();
        // All three checks must pass; a null user gives false.
        return user != null && !user.isAnonymous() && user.loggedInSuccessfully();
    }

    Content doBookViewUpdate(final Context context, final RemoteViews views, final WidgetType widgetType) {
        // content is null when library items can't be shown or there is no current read. The click
        // intent is still set, just without a ContentID extra.
        final ContentHolderInterface contentHolder = canShowLibraryItems() ? getCurrentlyReadingContent() : null;
        final Content content = contentHolder != null ? contentHolder.getContent() : null;
        views.setOnClickPendingIntent(R.id.book_cover, createBookLaunchPendingIntent(context, content, widgetType));
        return content;
    }

    Intent createStoreButtonIntent(final Context context) {
        final Intent serviceIntent = new Intent(context, AppLoading.class);
        serviceIntent.setAction("com.mirivio.android.LaunchWebStore");
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return serviceIntent;
    }

    /**
     * With null content the intent carries only the tracking extras and no ContentID.
     */
    Intent createBookLaunchIntent(Context context, final ListItem content, final WidgetType widgetType) {
        Intent serviceIntent = new Intent(context, AppLoading.class);
        serviceIntent.setAction("com.mirivio.android.LaunchReadFromWidget");
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        addTrackingToIntent(serviceIntent, widgetType);
        if (content != null) {
            serviceIntent.putExtra("ContentID", content.getId());
        }
        return serviceIntent;
    }

    private PendingIntent createBookLaunchPendingIntent(Context context, final ListItem content, final WidgetType widgetType) {
        final Intent serviceIntent = createBookLaunchIntent(context, content, widgetType);
        // The content id's hash is the request code, so each book gets its own PendingIntent.
        final int contentHashCode = (content != null ? content.getId() : "").hashCode();
        // FLAG_UPDATE_CURRENT puts the new extras into any existing PendingIntent with the same
        // request code, and FLAG_IMMUTABLE stops the receiver from changing the intent.
        return PendingIntent.getActivity(context, contentHashCode, serviceIntent, PendingIntent.FLAG_IMMUTABLE
                | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * WIDGET_TYPE carries the analytics name, not the enum name; for LIBRARY these differ.
     */
    public static void addTrackingToIntent(final Intent intent, final WidgetType widgetType) {
        intent.putExtra("FROM_WIDGET", true);
        intent.putExtra("WIDGET_TYPE", widgetType.getAnalyticsName());
    }
}
