/*
 * Builds the store widget's RemoteViews. Each widget instance shows one of two category tabs, with
 * a title, a grid of covers and click actions. Covers come from a per-category list saved in
 * WidgetPrefs, and each saved cover's image is loaded blocking. When fewer covers are available
 * than the grid holds, a background task reloads the category from the server, saves the result
 * and posts another update, retrying a bounded number of times per category. Tab and search clicks
 * arrive through handleCallback, which moves the per-widget tab stored in WidgetPrefs and reposts.
 * A second fetchCovers overload lets another builder reuse the top-50 list under its own call-time
 * key.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.RemoteViews;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.VolumeCoverInfo;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StoreWidgetBuilder extends CachedWidgetBuilder {

    /**
     * Indexed by tab position, in parallel with tabIDs, so it needs at least tabIDs.length
     * entries.
     */
    private static final int[] tabLabels = Helper.getResourceArrayAsset(R.array.store_widget_category_labels);
    /**
     * A tab index is a position in this array: 0 is NEW_RELEASES and 1 is TOP_50.
     */
    private static final Category[] tabIDs = new Category[]{Category.NEW_RELEASES, Category.TOP_50};

    /**
     * Image view ids, one per grid slot. Its length sets how many covers a tab shows.
     */
    private static final int[] bookIDs = Helper.getResourceArrayAsset(R.array.store_widget_book_grid);
    /**
     * Clickable container ids for the same slots, indexed with the same i as bookIDs, so it must
     * be at least as long as bookIDs.
     */
    private static final int[] bookCoverIDs = Helper.getResourceArrayAsset(R.array.store_widget_book_cover_grid);

    private final Lazy<SaxLiveContentProvider> mContentProvider;
    /**
     * Handler() binds to the looper of the thread that builds this object, and the delayed search
     * request runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * Server retry counters per category. AtomicInteger is used because the background task
     * increments them while update paths reset them.
     */
    private final Map<Category, AtomicInteger> retryCounts;

    StoreWidgetBuilder(DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy<Navigation> helper, ImageDirectory imageDirectory, Lazy<SaxLiveContentProvider> contentProvider) {
        super(debugPrefs, userProvider, imageProvider, helper, imageDirectory);
        mContentProvider = contentProvider;
        // Every tab category gets a counter up front, so retryCounts.get never returns null for a
        // category in tabIDs.
        retryCounts = new HashMap(tabIDs.length);
        for (Category catId : tabIDs) {
            retryCounts.put(catId, new AtomicInteger());
        }
    }

    public int getLayoutId() {
        return R.layout.widget_store;
    }

    /**
     * Clears retries and saved call times so the next update may call the server at once. It also
     * clears the key the second fetchCovers overload uses.
     */
    public void resetUpdates(Context context) {
        for (Category catId : tabIDs) {
            retryCounts.get(catId).set(0);
            WidgetPrefs.getInstance().clearCallTime("STORE_WIDGET_TAB_CACHE_" + catId.getCategoryId());
        }
        WidgetPrefs.getInstance().clearCallTime("LIBRARY_WIDGET_TAB_CACHE_" + Category.TOP_50.getCategoryId());
        super.resetUpdates(context);
    }

    public WidgetType getType() {
        return WidgetType.STORE;
    }

    protected int getCacheMaxSize() {
        // Room for every slot of every tab. With 2 tabs and 6 slots, that is 12 items.
        return tabIDs.length * bookCoverIDs.length;
    }

    protected SpotlightItem cacheFallback(String id) {
        // Called for an id that is not in the cache, and loads the item as a Volume from the
        // content provider.
        return this.mContentProvider.get().getContent(id, ContentType.Volume);
    }

    void handleCallback(Context context, Intent intent) {
        // A missing extra gives 0, which matches no case, so the broadcast is ignored.
        int srcItemID = intent.getIntExtra("EXTRA_SRC_ITEM", 0);
        // The search intent carries no widget id, so this is 0 for it, and that case never uses
        // it.
        int appWidgetId = intent.getExtras().getInt("appWidgetId");
        switch(srcItemID) {
            case R.id.widget_store_title_back_button:
                this.tabBack(appWidgetId);
                this.postUpdate(context);
                break;
            case R.id.widget_store_title_fwd_button:
                this.tabFwd(appWidgetId);
                this.postUpdate(context);
                break;
            case R.id.widget_store_title_search_button:
                // The search request runs on mHandler 150 ms later rather than inside the
                // broadcast call.
                this.mHandler.postDelayed(() -> {
                    (this.mNavigationHelper.get()).requestSearchFromWidget(context, getType());
                }, 150L);
                break;
        }

    }

    protected int doUpdate(Context context, RemoteViews views) {
        // This builder only renders per widget. The variant without a widget id draws nothing and
        // returns -1.
        return -1;
    }

    public Class getProviderClass() {
        return StoreWidgetProvider.class;
    }

    @Override
    public boolean isUpdateNotInstanceSpecific() {
        // Each widget keeps its own selected tab, so each instance is built on its own.
        return false;
    }

    protected int doUpdate(Context context, int appWidgetId, RemoteViews views) {
        // Clamped into the range of tabIDs, so it is safe to index tabLabels and tabIDs.
        int selectedTab = this.getSelectedTab(appWidgetId);
        Intent tabBackIntent = new Intent("com.mirivio.android.STORE_WIDGET_UPDATE");
        tabBackIntent.putExtra("EXTRA_SRC_ITEM", R.id.widget_store_title_back_button);
        tabBackIntent.putExtra("appWidgetId", appWidgetId);
        // Request codes differ because the intents differ only in extras, which do not keep
        // PendingIntents apart. The tab buttons also offset by the widget id so each widget keeps its own.
        views.setOnClickPendingIntent(R.id.widget_store_title_back_button, PendingIntent.getBroadcast(context, 301 + appWidgetId * 10, tabBackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent tabFwdIntent = new Intent("com.mirivio.android.STORE_WIDGET_UPDATE");
        tabFwdIntent.putExtra("EXTRA_SRC_ITEM", R.id.widget_store_title_fwd_button);
        tabFwdIntent.putExtra("appWidgetId", appWidgetId);
        views.setOnClickPendingIntent(R.id.widget_store_title_fwd_button, PendingIntent.getBroadcast(context, 302 + appWidgetId * 10, tabFwdIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Intent searchBtnIntent = new Intent("com.mirivio.android.STORE_WIDGET_UPDATE");
        searchBtnIntent.putExtra("EXTRA_SRC_ITEM", R.id.widget_store_title_search_button);
        // Search does not depend on the widget, so every widget shares one fixed request code and
        // the intent carries no widget id.
        views.setOnClickPendingIntent(R.id.widget_store_title_search_button, PendingIntent.getBroadcast(context, 303, searchBtnIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        this.updateSearchButton(context, views);
        String title = context.getResources().getString(tabLabels[selectedTab]);
        views.setTextViewText(R.id.widget_store_title_text, title);
        // The number of grid slots. For example, with 6 ids up to 6 covers are shown.
        int covers = bookIDs.length;
        List<VolumeCoverInfo> covers1 = new ArrayList(covers);
        List<ImageConfig> configs = new ArrayList(covers);
        // Fills configs and covers1 in step, so index i in both refers to the same volume.
        this.fetchCovers(context, tabIDs[selectedTab], configs, covers1, covers);
        int size = Math.min(covers1.size(), covers);

        int i;
        // i survives the loop as the count of filled slots, which the visibility steps below rely
        // on.
        for (i = 0; i < size; ++i) {
            // A cover from the saved list carries only its ids; its content comes from this builder's cache.
            Content item = covers1.get(i).getContent() != null ? covers1.get(i).getContent()
                    : (Content) getCachedItem(covers1.get(i).getVolumeID());
            ImageConfig imageConfig = configs.get(i);
            this.setImage(context, views, bookIDs[i], imageConfig, R.dimen.widget_book_cover_store_width, R.dimen.widget_book_cover_store_height, false);
            PendingIntent pendingIntent = createBookDetailIntent(context, item, this);
            views.setOnClickPendingIntent(bookCoverIDs[i], pendingIntent);
            views.setViewVisibility(bookCoverIDs[i], 0);
        }

        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the loading view shows only when no cover
        // was placed.
        views.setViewVisibility(R.id.widget_store_loading, i == 0 ? 0 : 4);
        if (i < covers) {
            // Blanks the unused slots. With 6 slots and 4 covers, slots 4 and 5 become invisible.
            for (int selectedDrawable = i; selectedDrawable < covers; ++selectedDrawable) {
                views.setViewVisibility(bookCoverIDs[selectedDrawable], 4);
            }
        }

        Category categoryId = tabIDs[selectedTab];
        Intent launchStoreIntent = createMerchListIntent(context, tabLabels[selectedTab], categoryId.getCategoryId());
        Intent postSetupIntent = Application.getAppComponent().navigationHelper().wrapIntentForPostSetup(context, launchStoreIntent);
        // The request code comes from the title's hash, so each tab's store launch stays a
        // separate PendingIntent.
        PendingIntent calendar = PendingIntent.getActivity(context, title.hashCode(), postSetupIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_store_title_text, calendar);
        views.setOnClickPendingIntent(R.id.widget_store_action_button, calendar);
        views.setOnClickPendingIntent(R.id.store_widget_more_hitarea, calendar);
        this.addChildOverlay(views);
        // 0 reports a successful update, unlike the -1 of the variant without a widget id.
        return 0;
    }

    private void fetchCovers(Context context,
                             Category catId,
                             Collection<ImageConfig> configs,
                             Collection<VolumeCoverInfo> covers,
                             int maxcount) {

        // loadList fills this list from WidgetPrefs. Its return value tells whether a saved list
        // existed.
        Collection<VolumeCoverInfo> cachedCovers = new ArrayList(maxcount);
        boolean hasData = WidgetPrefs.getInstance().loadList("STORE_WIDGET_TAB_CACHE_" + catId.getCategoryId(), cachedCovers);

        for (VolumeCoverInfo info : cachedCovers) {
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(info.getImageID(), ImageType.TabOrTOC);
            BitmapWrapper cover = mImageProvider.start(imageConfig.getImageRequestURL()).save()
                    .doOnError(RxHelper.errorAction(StoreWidgetBuilder.class.getSimpleName(), "Error fetching widget covers")).blockingGet();
            // Only covers whose image resolves non-null are kept, and configs and covers are added
            // together so their indices match.
            if (cover != null) {
                covers.add(info);
                configs.add(imageConfig);
            }
        }

        // With no saved list the count passed is 0, so a server load is requested whatever was
        // collected.
        requestMoreData(context, catId, hasData ? covers.size() : 0, maxcount, this, "STORE_WIDGET_TAB_CACHE_");
    }

    private void requestMoreData(Context context, Category catId, int currentCovers, int maxcount, WidgetBuilder builder, String prefKey) {

        // A full grid needs no request and ends any retry run for the category.
        if (currentCovers >= maxcount) {
            retryCounts.get(catId).set(0);
            return;
        }

        // When WidgetPrefs' check on this key fails, no request starts, so repeated updates do not
        // each hit the server.
        if (!WidgetPrefs.getInstance().checkCallTime(prefKey + catId.getCategoryId())) {
            return;
        }

        // The call time is saved before the task starts, so updates arriving meanwhile fail the
        // check above.
        WidgetPrefs.getInstance().saveCallTime(prefKey + catId.getCategoryId());
        (new StatelessAsyncTask() {
            protected void doTask() {
                // It stays -1 if loading throws, and that is handled as a failure below.
                int count = -1;

                try {
                    count = StoreWidgetBuilder.this.loadTabsFromServer(catId, maxcount, currentCovers);
                } catch (Exception e) {
                    Log.e(StoreWidgetBuilder.class.getName(), "requestMoreData", e);
                }

                // A gain over what was shown triggers a redraw. A failure or a short result clears
                // the call time and redraws, at most 5 times per run. For example, the sixth
                // failed attempt raises the counter to 6 and stops until a full load or
                // resetUpdates sets it back to 0.
                if (count > currentCovers) {
                    builder.postUpdate(context);
                } else if ((count < 0 || count < maxcount) && StoreWidgetBuilder.this.retryCounts.get(catId).incrementAndGet() <= 5) {
                    WidgetPrefs.getInstance().clearCallTime(prefKey + catId.getCategoryId());
                    builder.postUpdate(context);
                }

            }
        }).submit();
    }

    /**
     * Returns -1 on IOException. Otherwise it returns how many items got a freshly downloaded
     * cover (skipCache), capped at maxcount. Each kept item goes into this builder's cache so
     * doUpdate can resolve it by id.
     */
    private int loadTabsFromServer(Category catId, int maxcount, int saveThreshold) {
        List<Content> contents;
        try {
            List<String> xrIds = Application.getAppComponent().categoriesProvider().getCategoryCrossRevisionIds(catId, false);
            contents = this.mContentProvider.get().getContentsByCrossRevisionId(xrIds);
        } catch (IOException ioe) {
            Log.e("StoreWidgetBuilder", "loadTabsFromServer", ioe);
            return -1;
        }

        List<VolumeCoverInfo> covers = new ArrayList(maxcount);

        for (Content c : contents) {
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(c.getImageId(), ImageType.TabOrTOC);
            Bitmap coverBmp = Application.getAppComponent().imageProvider().start(imageConfig.getImageRequestURL()).skipCache().save().map(
                    BitmapWrapper::unwrap).blockingGet();
            if (coverBmp != null) {
                covers.add(new VolumeCoverInfo(c.getId(), c.getImageId(), c));
                this.saveToCache(c.getId(), c);
                if (covers.size() >= maxcount) {
                    break;
                }
            }
        }

        // The list is saved only if it is at least as long as what was shown. With 4 covers shown
        // and 3 fetched, the saved list is kept.
        if (covers.size() >= saveThreshold) {
            WidgetPrefs.getInstance().saveList("STORE_WIDGET_TAB_CACHE_" + catId.getCategoryId(), covers);
        }

        return covers.size();
    }

    /**
     * Serves another builder. It always uses TOP_50, returns only cover infos with no image
     * configs, and posts the update to the given builder. It has its own call-time key but shares
     * the saved list and the retry counter with the store tab.
     */
    void fetchCovers(Context context, Collection<VolumeCoverInfo> covers, int maxcount, WidgetBuilder builder) {

        // Never asks for fewer covers than the grid has slots. With 6 slots, a request for 3
        // becomes 6.
        maxcount = Math.max(bookIDs.length, maxcount);
        Collection<VolumeCoverInfo> cachedCovers = new ArrayList(maxcount);
        boolean hasData = WidgetPrefs.getInstance().loadList("STORE_WIDGET_TAB_CACHE_" + Category.TOP_50.getCategoryId(), cachedCovers);

        for (VolumeCoverInfo cover : cachedCovers) {
            ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(cover.getImageID(), ImageType.TabOrTOC);
            BitmapWrapper coverBmp = mImageProvider.start(imageConfig.getImageRequestURL()).save()
                    .doOnError(RxHelper.errorAction(StoreWidgetBuilder.class.getSimpleName(), "Error fetching widget covers")).blockingGet();
            if (coverBmp != null) {
                covers.add(cover);
            }
        }

        int count = hasData ? covers.size() : 0;
        requestMoreData(context, Category.TOP_50, count, maxcount, builder, "LIBRARY_WIDGET_TAB_CACHE_");
    }

    /**
     * Clamps the stored tab into range. With two tabs, a stored 5 becomes 1 and -1 becomes 0.
     */
    private int getSelectedTab(int widgetId) {
        int selectedTab = WidgetPrefs.getInstance().getStoreWidgetSelectedTab(widgetId);
        if (selectedTab >= tabIDs.length) {
            selectedTab = tabIDs.length - 1;
        }

        if (selectedTab < 0) {
            selectedTab = 0;
        }

        return selectedTab;
    }

    /**
     * Wraps forward, so with two tabs, tab 1 goes to 0.
     */
    private void tabFwd(int widgetId) {
        int newtab = this.getSelectedTab(widgetId);
        ++newtab;
        if (newtab >= tabIDs.length) {
            newtab = 0;
        }

        this.updateSelectedTab(newtab, widgetId);
    }

    /**
     * Wraps backward, so with two tabs, tab 0 goes to 1.
     */
    private void tabBack(int widgetId) {
        int newtab = this.getSelectedTab(widgetId);
        --newtab;
        if (newtab < 0) {
            newtab = tabIDs.length - 1;
        }

        this.updateSelectedTab(newtab, widgetId);
    }

    private void updateSelectedTab(int newTab, int widgetId) {
        WidgetPrefs.getInstance().setStoreWidgetSelectedTab(newTab, widgetId);
    }

}
