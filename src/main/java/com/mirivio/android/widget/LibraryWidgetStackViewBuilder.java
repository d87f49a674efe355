/*
 * Builds the RemoteViews for a widget that shows library books in a stack, plus an empty state
 * filled with popular store covers. doUpdate connects the stack to LibraryWidgetService as its
 * remote adapter, sets one click template for every stack entry, and fills the empty layout.
 * buildRemoteItemViews turns one LibraryAndRelatedItem into a stack entry with a cover, badges,
 * title and author, and either a times-finished count or a time-remaining label. Cover downloads
 * go through the image provider, and setImage from the base builder binds them. Package-private
 * hooks for string ids, cover ids and extra empty-layout work let subclasses change the layout
 * without changing this flow.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.VolumeCoverInfo;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.books.BookInfoFormatHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack view which cycles through a list of books.
 */
class LibraryWidgetStackViewBuilder extends AbstractDatasetWidgetBuilder {
    /**
     * Image type used for the book covers shown in this widget.
     */
    static final ImageType LIBRARY_BOOK_COVER_IMAGE_TYPE = ImageType.TabOrTOC;

    final IRakutenNavigationDelegate mRakutenNavigationDelegate;
    private final SubscriptionProvider mSubscriptionProvider;
    private final StatsProvider mStatsProvider;
    private final ImageConfigFactory mImageConfigFactory;
    private final WidgetHelper mWidgetHelper;
    /**
     * Supplies the popular covers for the empty layout and the cached Content for covers that
     * carry only ids. It is also passed on to createBookDetailIntent.
     */
    private final StoreWidgetBuilder mStoreWidgetBuilder;

    @SuppressWarnings("unchecked")
    @Override
    public RemoteViews buildRemoteItemViews(Context context, Object data) {
        // The generic entry point casts to LibraryAndRelatedItem, so any other data type throws
        // ClassCastException here.
        return buildRemoteItemViews(context, (LibraryAndRelatedItem) data);
    }

    LibraryWidgetStackViewBuilder(SubscriptionProvider subscriptionProvider, StatsProvider statsProvider,
            ImageConfigFactory imageConfigFactory, WidgetHelper widgetHelper,
            IRakutenNavigationDelegate rakutenNavigationDelegate,
            DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider,
            Lazy<Navigation> navigationHelper, ImageDirectory imageDirectory,
            StoreWidgetBuilder storeWidgetBuilder) {
        // The base builder keeps the shared dependencies, including mImageProvider and
        // mNavigationHelper, which this class uses directly.
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
        mSubscriptionProvider = subscriptionProvider;
        mStatsProvider = statsProvider;
        mImageConfigFactory = imageConfigFactory;
        mWidgetHelper = widgetHelper;
        mRakutenNavigationDelegate = rakutenNavigationDelegate;
        mStoreWidgetBuilder = storeWidgetBuilder;
    }

    @Override
    public WidgetType getType() {
        return WidgetType.LIBRARY;
    }

    @Override
    public Class getProviderClass() {
        return CurrentlyReading4x1WidgetProvider.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_library;
    }

    @Override
    public int doUpdate(Context context, RemoteViews updateViews) {
        Intent serviceIntent = new Intent(context, LibraryWidgetService.class);
        // The intent's own URI form is stored as its data. Intent.filterEquals compares data but
        // ignores extras, so this keeps the adapter intent distinct when intents are matched.
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        updateViews.setRemoteAdapter(R.id.library_widget_item_stack, serviceIntent);
        // Starts the stack on its first entry each time the widget is rebuilt.
        updateViews.setDisplayedChild(R.id.library_widget_item_stack, 0);
        
        // The empty view is shown in place of the stack while the adapter has no items;
        // buildEmptyLayout below fills that view.
        updateViews.setEmptyView(R.id.library_widget_item_stack, R.id.library_widget_empty_layout);
        
        addPendingIntent(context, updateViews);
        buildEmptyLayout(context, updateViews);

        // Returns 0 when addChildOverlay reports true, and otherwise the stack id. Both the
        // adapter and the empty layout are already set up before this check runs.
        return addChildOverlay(updateViews) ? 0 : getNotifyDataSetChangedViewId();
    }

    void addPendingIntent(Context context, RemoteViews updateViews) {
        // FLAG_MUTABLE is required because each stack entry merges its own fill-in intent into
        // this template when clicked. The post-setup wrapper gets a null intent here, and the real
        // target comes from the fill-in.
        PendingIntent activityIntent = PendingIntent.getActivity(context, 101, mNavigationHelper.get().wrapIntentForPostSetup(context, null),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        updateViews.setPendingIntentTemplate(R.id.library_widget_item_stack, activityIntent);
    }

    @Override
    public int doUpdate(Context context, int widgetId, RemoteViews updateViews) {
        // nothing special here
        return -1;
    }

    @Override
    public int getNotifyDataSetChangedViewId() {
        return R.id.library_widget_item_stack;
    }

    public RemoteViews buildRemoteItemViews(Context context, LibraryAndRelatedItem data) {
        // Only the library item of the pair is used to build the entry.
        return buildStackItemLayout(context, data.content);
    }

    RemoteViews buildStackItemLayout(Context context, LibraryItem libraryItem) {
        Content content = libraryItem.getContent();
        RemoteViews fillView = new RemoteViews(context.getPackageName(), R.layout.widget_library_item);

        // The book launch intent is wrapped into the empty fill-in intent. That intent is then
        // merged with the template set in addPendingIntent, so each entry opens its own book.
        Intent launchIntent = mWidgetHelper.createBookLaunchIntent(context, content, getType());
        Intent fillIntent = new Intent();

        mNavigationHelper.get().fillIntentForPostSetup(fillIntent, launchIntent);
        fillView.setOnClickFillInIntent(getFillInClickableId(), fillIntent);

        buildViewForVolume(context, fillView, libraryItem);

        return fillView;
    }

    int getFillInClickableId() {
        return R.id.widget_with_active_book;
    }

    private void buildViewForVolume(Context context, RemoteViews remoteViews, LibraryItem libraryItem) {
        Content content = libraryItem.getContent();

        // Main-size cover dimensions are used. The sideloaded flag is passed through so setImage
        // can treat local books differently.
        setCoverImage(context, remoteViews, R.id.book_cover, content.getImageId(),
                LIBRARY_BOOK_COVER_IMAGE_TYPE, R.dimen.widget_book_cover_library_main_width, R.dimen.widget_book_cover_library_main_height, content.isSideloaded());
        setBadgeVisibleForView(remoteViews, libraryItem);

        setBookTitleAndAuthorVisibleForView(remoteViews, content);

        Stat completedStat = mStatsProvider.getStat(StatType.STAT_TYPE_BOOK_COMPLETED,
                content.getType(), content.getId());
        // A book counts as completed only if a completion stat exists and its total is above zero.
        // For example, a total of 2 shows the times-finished label with "2", while a missing stat
        // or a total of 0 falls through to the time-remaining path.
        boolean completed = completedStat != null && completedStat.getTotalCount() > 0;

        int labelStringId = completed ? getTimesFinishedStringId() : getTimeRemainingStringId();
        String time;

        if (completed) {
            time = String.valueOf(completedStat.getTotalCount());
        } else {
            // The remaining reading time, in seconds, is worked out from the item's progress. It
            // is cast to int before formatting.
            int secondsRemaining = (int) mStatsProvider.getReadingTimeRemaining(content.getId(), content.getType(),
                libraryItem.getProgress());
            time = BookInfoFormatHelper.INSTANCE.formatTime(secondsRemaining);
        }

        remoteViews.setTextViewText(R.id.library_widget_book_time_remaining_label, context.getString(labelStringId));
        remoteViews.setTextViewText(R.id.library_widget_book_time_remaining, time);
    }

    int getTimesFinishedStringId() {
        return R.string.times_finished;
    }


    int getTimeRemainingStringId() {
        return R.string.time_remaining;
    }


    private void setBadgeVisibleForView(RemoteViews remoteViews, LibraryItem libraryItem) {
        final int iconVisibility, badgeVisibility;
        // A preview that the user cannot get through a subscription shows the free-preview icon
        // and hides the epub badge. Otherwise the content origin decides whether the epub badge
        // shows. INVISIBLE rather than GONE keeps both icons' space in the layout.
        if (libraryItem.isPreview() && !mSubscriptionProvider.canUserObtainViaSubscription(libraryItem.getContent())) {
            iconVisibility = View.VISIBLE;
            badgeVisibility = View.INVISIBLE;
        } else if (libraryItem.getContent().getContentOrigin().needsEpubLibraryBadge()) {
            iconVisibility = View.INVISIBLE;
            badgeVisibility = View.VISIBLE;
        } else {
            iconVisibility = View.INVISIBLE;
            badgeVisibility = View.INVISIBLE;
        }
        remoteViews.setViewVisibility(R.id.free_preview_badge_icon, iconVisibility);
        remoteViews.setViewVisibility(R.id.epub_badge_icon, badgeVisibility);
    }

    void setCoverImage(Context context, RemoteViews remoteViews, int viewId, String coverId, ImageType imageType, int widthId, int heightId, boolean sideloaded) {
        // Builds the image request for this cover id and type.
        ImageConfig imageConfig = mImageConfigFactory.create(coverId, imageType);

        // Starts a download-and-save of the cover. Success is ignored, and errors go only to a
        // logging action tagged with this class name.
        mImageProvider.start(imageConfig.getImageRequestURL())
                .save()
                .subscribe(
                        Functions.emptyConsumer(),
                        RxHelper.errorAction(LibraryWidgetStackViewBuilder.class.getSimpleName(), "Error downloading image")
                );

        // setImage is called without reference to the download's outcome.
        setImage(context, remoteViews, viewId, imageConfig, widthId, heightId, sideloaded);
    }


    /**
     * Fills up to one store slot per cover view id. If fetchCovers returns fewer volumes, the
     * extra slots are hidden.
     */
    private void buildEmptyLayout(Context context, RemoteViews updateViews) {
        int[] bookSampleIds = getCoverLayoutIds();
        int[] bookCovers = getCoverViewIds();
        List<VolumeCoverInfo> popularVolumes = new ArrayList<>(bookCovers.length);
        // The list starts empty and is read after this call, so fetchCovers is what fills it, up
        // to bookCovers.length entries.
        mStoreWidgetBuilder.fetchCovers(context, popularVolumes, bookCovers.length, this);
        int populated = 0;

        for (int index = 0; index < bookCovers.length; index++) {
            // The same index is used for both id arrays, so getCoverLayoutIds must be at least as
            // long as getCoverViewIds.
            if (!popularVolumes.isEmpty() && popularVolumes.size() > index) {
                VolumeCoverInfo info = popularVolumes.get(index);
                String coverId = info.getImageID();
                // Store-size cover dimensions are used, and the sideloaded flag is always false
                // for store books.
                setCoverImage(context, updateViews, bookCovers[index], coverId, ImageType.TabOrTOC, R.dimen.widget_book_cover_library_store_width, R.dimen.widget_book_cover_library_store_height, false);
                // A cover from the store widget's saved list carries only its ids; its content comes from that builder's cache.
                PendingIntent pendingIntent = createBookDetailIntent(context, info.getContent() != null ? info.getContent()
                    : (Content) mStoreWidgetBuilder.getCachedItem(info.getVolumeID()), mStoreWidgetBuilder);
                // Each button needs to open the appropriate book details page
                updateViews.setOnClickPendingIntent(bookSampleIds[index], pendingIntent);
                updateViews.setViewVisibility(bookSampleIds[index], View.VISIBLE);
                // Counts the filled slots. For example, with 2 volumes for 3 slots, slots 0 and 1
                // are shown, slot 2 is hidden, and populated ends at 2.
                populated++;
            } else {
                updateViews.setViewVisibility(bookSampleIds[index], View.INVISIBLE);
            }
        }

        String title = context.getString(R.string.recommended_top_50);
        // If at least one cover is filled, the placeholder covers are removed and the most-popular
        // container is shown. With none, the placeholder shows and the container stays invisible.
        updateViews.setViewVisibility(R.id.lib_widget_empty_covers, (populated > 0) ? View.GONE : View.VISIBLE);
        updateViews.setViewVisibility(R.id.library_widget_empty_state_most_popular_container,
            populated > 0 ? View.VISIBLE : View.INVISIBLE);
        final String categoryId = Category.TOP_50.getCategoryId();
        // The category id's hash is used as the request code, so this PendingIntent gets its own
        // request code, derived from the category.
        PendingIntent pendingIntent = createNativeStoreTabActivityIntent(context, title, categoryId, categoryId.hashCode());

        updateViews.setOnClickPendingIntent(R.id.library_widget_empty_state_button_most_popular,
                pendingIntent);

        // Runs last, so subclass changes are applied on top of the finished empty layout.
        doAdditionalEmptyLayoutTasks(updateViews);
    }

    // Hook for subclasses to adjust the empty layout
    void doAdditionalEmptyLayoutTasks(RemoteViews remoteViews){}

    /**
     * Clickable containers, one per store slot, in the same order as getCoverViewIds.
     */
    int[] getCoverLayoutIds() {
        return new int[]{
            R.id.most_popular_book_sample_1,
            R.id.most_popular_book_sample_2,
            R.id.most_popular_book_sample_3};
    }

    /**
     * Image views inside those containers; the length of this array sets how many covers are
     * fetched.
     */
    int[] getCoverViewIds() {
        return new int[]{
            R.id.most_popular_book_sample_cover_1,
            R.id.most_popular_book_sample_cover_2,
            R.id.most_popular_book_sample_cover_3};
    }
}
