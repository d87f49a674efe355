/*
 * Builds the home screen as a layout of carousels: recent reads from the local library, plus
 * recommendation rows filled from store tabs in the background. Construction inflates the layout,
 * lets the subclass add its carousels through addCarousels, then starts either LoadRecentTask for
 * anonymous users or LoadHomeTask for signed-in users; LoadHomeTask also fetches one row per entry
 * of getRecommendationGroups. Broadcasts, finished downloads and changed books refresh at once
 * when the activity has window focus, and otherwise only set needsRefresh so applyPendingRefresh
 * can act later. The helper classes at the end hold a back-reference to the view and reach its
 * private methods through package-level static bridges. navigationPending keeps a second
 * item-details screen from opening until handleActivityResult sees the result.
 */
package com.mirivio.android.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.config.Tab;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.PopulateTabContext;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.util.RecommendationGroup;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.model.PriceInfo;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.HomeActivity;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.sync.HomeDataListener;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.coverview.CoverViewInfo;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses decide which carousels exist, which store tabs feed them and whether awards are
 * shown; download and broadcast listeners are held only while the view is attached to a window.
 */
public abstract class HomePageView extends RelativeLayout implements DownloadStatusListener,
    HomeDataListener {
    protected HomeActivity activity;
    protected UserProvider settings;
    /**
     * Set when an event arrives while the activity lacks window focus; applyPendingRefresh then
     * runs the full load and clears it.
     */
    boolean needsRefresh = false;
    // deferred work, applied by applyPendingRefresh()
    boolean pendingRefresh = false;
    /**
     * When needsRefresh is set, pendingRefresh and pendingReload become loadHomeContent's two
     * flags; otherwise they choose between refreshPage and reloadContent.
     */
    boolean pendingReload = false;
    boolean loaded = false;
    /**
     * Compare-and-set guard, so quick repeated taps open the item details screen once; cleared in
     * handleActivityResult.
     */
    final AtomicBoolean navigationPending = new AtomicBoolean();
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private BroadcastReceiver intentReceiver = new ReaderEventReceiver(this);
    /**
     * Latest full load; starting a new one cancels this one if it has not finished.
     */
    private LoadHomeTask syncTask;

    /**
     * Static bridges like this let the package-level helper classes below call this view's private
     * methods.
     */
    static DownloadableCoverItemView newVolumeItem(HomePageView view, Volume volume, boolean firstItem,
        boolean lastItem) {
        return view.createVolumeItem(volume, firstItem, lastItem);
    }

    static void openItemDetails(HomePageView view, String itemId) {
        // Only the first call while a details screen is outstanding starts it; later calls fail
        // the compare-and-set and are dropped until handleActivityResult receives request code
        // 204.
        if (view.navigationPending.compareAndSet(false, true)) {
            view.activity.startActivityForResult(Application.getAppComponent().navigationHelper()
                    .createSlideoutWebStoreInformationPageIntent(view.activity, itemId, null, null, null, null, view.getPath(), null, true), 204);
        }
    }

    static void reloadRecentContent(HomePageView view) {
        view.reloadContent();
    }

    static void reloadRecommendations(HomePageView view) {
        // With both flags false, LoadHomeTask loads the recent reads and skips every
        // recommendation row.
        view.loadHomeContent(false, false);
    }

    /**
     * The order matters: the layout is inflated before onLayoutCreated and setupViews look up its
     * children, and setupViews already starts loads while any subclass field initializers have yet
     * to run.
     */
    public HomePageView(HomeActivity activity) {
        super(activity);
        this.activity = activity;
        settings = Application.getAppComponent().userProvider();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        inflate(activity, R.layout.home_page_layout, this);
        ScrollView scrollView = (ScrollView)findViewById(R.id.home_page_scroll_layout);
        // The scroll view may be absent from the inflated layout, so it is only configured when
        // found.
        if (scrollView != null) {
            scrollView.setVerticalScrollBarEnabled(false);
        }
        onLayoutCreated();
        setupViews();
        Log.d(getClass().getSimpleName(), "Page view: " + getPath());
    }

    /**
     * Hook that runs after inflation and before setupViews; empty by default.
     */
    protected void onLayoutCreated() { }

    /**
     * Anonymous users get only the recent-reads load; signed-in users get the full load with both
     * recommendation flags set.
     */
    protected void setupViews() {
        findViewById(R.id.home_page_sign_in_button).setOnClickListener(v -> Application.getAppComponent().navigationHelper().launchLoginActivity(activity));
        addCarousels();
        showAnonymousView(settings.isAnonymousUser());
        if (settings.isAnonymousUser()) {
            reloadContent();
        } else {
            loadHomeContent(true, true);
        }
    }

    protected abstract void addCarousels();
    protected abstract boolean supportsAwards();
    protected abstract List getRecommendationGroups();

    /**
     * Shows the anonymous section and hides the recent reads carousel, or the other way round.
     */
    protected void showAnonymousView(boolean isAnonymous) {
        findViewById(R.id.home_page_anonymous_view).setVisibility(isAnonymous ? View.VISIBLE : View.GONE);
        findViewById(R.id.recent_reads).setVisibility(isAnonymous ? View.GONE : View.VISIBLE);
    }

    final void showRecentReads(boolean facebookConnected) {
        CarouselView carousel = (CarouselView) findViewById(R.id.recent_reads);
        carousel.setTitleIcon(R.drawable.home_page_carousel_recent_activity_icon);
    }

    /**
     * Sets the carousel title and action button; the recent reads carousel also gets its icon and background.
     */
    protected final void setCarouselTitle(int carouselId, int titleResId) {
        CarouselView carousel = (CarouselView) findViewById(carouselId);
        carousel.setTitleText(titleResId);
        if (carouselId == R.id.recent_reads) {
            showRecentReads(FacebookHelper.isLoggedIntoFacebook());
            carousel.setBackgroundResource(R.drawable.home_page_carousel_recent_activity_bg);
        }
        // The listener keeps carouselId, so ActionClickListener picks the destination from the
        // carousel whose button was pressed.
        carousel.setActionButtonOnClickListener(new ActionClickListener(this, carouselId));
        if (carouselId == R.id.home_page_awards_group) {
            carousel.setDividerVisibility(GONE);
        }
    }

    /**
     * With awards support a RefreshTask is posted whatever refreshAwards is, reloading recent
     * reads and, when refreshAwards is true, the awards; without it, true reloads recent reads and
     * false does nothing.
     */
    final void refreshPage(boolean refreshAwards) {
        if (supportsAwards()) {
            new RefreshTask(this, refreshAwards);
        }
        else if (refreshAwards) {
            reloadContent();
        }
    }

    protected final void openLibrary() {
        Application.getAppComponent().navigationHelper().goToHomeLibrary(activity);
    }

    protected final void openPage() {
        Application.getAppComponent().navigationHelper().goToRecommendations(activity);
    }

    protected final void openWhatsNew() {
        final String title = activity.getString(R.string.whats_new);
        // HomePageViewLarge feeds its new-releases row from the same tab id, so the button opens
        // the full list behind that row; openFeatured and openMostPopular pair up the same way.
        openTab("abcdefff-ffff-ffff-ffff-fffffffffffa", title);
    }

    protected final void openFeatured() {
        final String title = activity.getString(R.string.featured);
        openTab("abcdefff-ffff-ffff-ffff-fffffffffffc", title);
    }

    protected final void openMostPopular() {
        final String title = activity.getString(R.string.most_popular);
        openTab("abcdefff-ffff-ffff-ffff-ffffffffffff", title);
    }

    protected final void openBrowse() {
        Application.getAppComponent().navigationHelper().goToStore(activity);
    }

    /**
     * Opens the store list of the given tab under its title; the tracking path names the title.
     */
    private void openTab(String tabId, String title) {
        Log.d(getClass().getSimpleName(), "Page: " + pagePath(title));
        Application.getAppComponent().navigationHelper().goToNativeStoreTabActivity(activity, tabId, title, null);
    }

    /**
     * Appends "/" and the title unless it is null or empty: with getPath "/Home" and the title
     * "Featured" the result is "/Home/Featured", and an empty title gives "/Home".
     */
    private String pagePath(String s) {
        String groupParam = "";
        if (!TextUtils.isEmpty(s)) {
            groupParam = "/" + s;
        }
        return getPath() + groupParam;
    }

    /**
     * The visibility changes when loading is true, or when it is false and the carousel is empty;
     * a false call on a carousel that already holds items leaves it as it is.
     */
    protected static void setCarouselLoading(CarouselView carousel, boolean loading) {
        if (loading || carousel.getItemCount() == 0) {
            carousel.setCarouselContentVisibility(loading);
        }
    }

    /**
     * The new task posts its own execute to the main looper, so assigning it here is enough to
     * start it.
     */
    private void loadHomeContent(boolean showRecommendations, boolean showDefaultRecommendations) {
        // An unfinished earlier load is cancelled, and a cancelled AsyncTask never runs
        // onPostExecute, so its older results cannot overwrite the newer ones.
        if (syncTask != null && syncTask.getStatus() != AsyncTask.Status.FINISHED) {
            syncTask.cancel(true);
        }
        syncTask = new LoadHomeTask(this, showRecommendations, showDefaultRecommendations);
    }

    /**
     * Each call starts a fresh task; earlier recent-read loads are not cancelled.
     */
    private void reloadContent() {
        new LoadRecentTask(this).execute();
    }

    protected void showRecommendations(CarouselView carousel, List currentReads) {
        setCarouselLoading(carousel, true);
        // An empty recent-reads list also hides the main shelf group, when that group is present
        // in the layout.
        final boolean hasRecs = !currentReads.isEmpty();
        View mainShelfGroup = findViewById(R.id.recommendations_main_shelf_group);
        if (mainShelfGroup != null) {
            mainShelfGroup.setVisibility(hasRecs ? View.VISIBLE : View.GONE);
        }
        carousel.clearItems();
        for (int i = 0; i < currentReads.size(); i++) {
            // With three volumes, item 0 gets firstItem and item 2 gets lastItem; a single volume
            // gets both, and so both edge margins.
            carousel.addItem(createVolumeItem((Volume) currentReads.get(i), i == 0, i == (currentReads.size() - 1)));
        }
        // The background step of this task is empty; its onPostExecute runs later on the main
        // thread, after the items above have been added.
        new LoadCarouselTask(this, carousel).execute();
    }

    /**
     * A null list leaves the carousel cleared and empty.
     */
    protected final void showSimpleCarousel(CarouselView carousel, List recs) {
        setCarouselLoading(carousel, true);
        carousel.clearItems();
        if (recs != null) {
            for (int i = 0; i < recs.size(); i++) {
                Recommendation recommendation = (Recommendation) recs.get(i);
                boolean firstItem = i == 0;
                boolean lastItem = i == (recs.size() - 1);
                // Recommendations are built with dayOffer true. Store summaries in
                // showCarouselItems pass false.
                // A recommendation carries no price, so its price label stays hidden.
                carousel.addItem(createRecommendationItem(recommendation.getId(), recommendation.getTitle(), recommendation.getImageId(), new PriceInfo(), true, firstItem, lastItem));
            }
        }
    }

    /**
     * Does nothing when the layout has no view with carouselId; a null list, as loadRow returns
     * when the store gives nothing, leaves the carousel cleared.
     */
    protected void showCarouselItems(int carouselId, List items) {
        final CarouselView carousel = (CarouselView) findViewById(carouselId);
        if (carousel != null) {
            setCarouselLoading(carousel, true);
            carousel.clearItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    BookSummary summary = (BookSummary) items.get(i);
                    boolean firstItem = i == 0;
                    boolean lastItem = i == (items.size() - 1);
                    carousel.addItem(createRecommendationItem(summary.getId(), summary.getTitle(), summary.getImageUrl(), summary.getPrice(), false, firstItem, lastItem));
                }
            }
        }
    }

    /**
     * Builds a cover tile for a store item: a click goes through ItemClickListener to the guarded
     * details screen, and a long press goes to the activity.
     */
    private View createRecommendationItem(String volumeId, String title, String coverUrl, PriceInfo price, boolean dayOffer, boolean firstItem,
        boolean lastItem) {
        CoverItemView coverView = new CoverItemView(activity, R.layout.home_page_carousel_item);
        coverView.setTitle(title);
        coverView.setCoverViewInfo(new CoverViewInfo(volumeId, coverUrl, ImageType.Cover, null, false));
        applyItemMargins(coverView, firstItem, lastItem);
        final int bottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.home_page_carousel_item_padding_bottom_recommendations);
        View containerView = coverView.findViewById(R.id.home_page_carousel_item_container);
        // Only the bottom padding is replaced; the other three sides keep the values from the
        // inflated item layout.
        containerView.setPadding(containerView.getPaddingLeft(), containerView.getPaddingTop(), containerView.getPaddingRight(), bottomPadding);
        coverView.setOnClickListener(new ItemClickListener(this, volumeId));
        coverView.setOnLongClickListener(activity);
        // The price label is shown only for an amount above zero, so a free book shows none
        // either.
        if (price.getAmount() > 0) {
            TextView priceView = (TextView) coverView.findViewById(R.id.home_page_carousel_item_price_text);
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(price.getFormattedPrice());
        }
        return coverView;
    }

    private DownloadableCoverItemView createVolumeItem(final Volume volume, boolean firstItem, boolean lastItem) {
        DownloadableCoverItemView coverView = new DownloadableCoverItemView(activity, R.layout.home_page_carousel_item);
        coverView.setContent(volume, ImageType.Cover);
        coverView.setOnCoverImageChangedListener(new CoverChangeListener(this, volume));
        applyItemMargins(coverView, firstItem, lastItem);
        View containerView = coverView.findViewById(R.id.home_page_carousel_item_container);
        Resources res = activity.getResources();
        final int bottomPadding = res.getDimensionPixelSize(R.dimen.home_page_carousel_item_padding_bottom_recent_activity);
        containerView.setPadding(containerView.getPaddingLeft(), containerView.getPaddingTop(), containerView.getPaddingRight(), bottomPadding);
        // Both badges start INVISIBLE rather than GONE, so they keep their space in the tile.
        int freePreviewVisibility = View.INVISIBLE;
        int epubVisibility = View.INVISIBLE;
        com.mirivio.android.content.library.item.LibraryItem libraryItem =
            Application.getAppComponent().contentProvider().getLibraryItem(volume.getId());
        // A library item marked as a preview shows the free-preview badge; any other volume,
        // including one missing from the library, shows the EPUB badge only when it was
        // sideloaded.
        if (libraryItem == null || !libraryItem.isPreview()) {
            if (Application.getAppComponent().epubUtil().isEpubSideloaded(volume.getId())) {
                epubVisibility = View.VISIBLE;
            }
        } else {
            freePreviewVisibility = View.VISIBLE;
        }
        Helper.setViewVisibility(coverView.findViewById(R.id.free_preview_badge_icon), freePreviewVisibility);
        Helper.setViewVisibility(coverView.findViewById(R.id.epub_badge_icon), epubVisibility);
        // Recent reads open the library info page with Origin.HOME instead of the guarded store
        // details screen.
        coverView.setOnClickListener(v -> Application.getAppComponent().navigationHelper().goToLibraryInfoPageFromBook(activity,
            volume.getId(), volume.getType(), volume.getAuthor(), volume.getImageId(), Origin.HOME, 0));
        coverView.setOnLongClickListener(activity);
        // Registered under the id the cover view holds after setContent, so the tile follows its
        // own volume's download state.
        coverView.registerForDownloadChanges(coverView.getVolumeID());
        return coverView;
    }

    /**
     * The first item gets the carousel's left padding and every other one the item margin; only
     * the last gets the right padding, the rest a zero dimension, so neighbours are separated by
     * the left margin alone.
     */
    private void applyItemMargins(CoverItemView coverView, boolean firstItem, boolean lastItem) {
        int leftPadding = firstItem ? R.dimen.home_page_carousel_padding_left : R.dimen.home_page_carousel_item_margin;
        int rightPadding = lastItem ? R.dimen.home_page_carousel_padding_right : R.dimen.home_page_carousel_padding_zero;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        Resources res = activity.getResources();
        params.leftMargin = res.getDimensionPixelSize(leftPadding);
        params.rightMargin = res.getDimensionPixelSize(rightPadding);
        coverView.setLayoutParams(params);
    }

    /**
     * The screen's results are handled by KoboActivity.onActivityResult before this call.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // an item details result allows opening item details again
        if (requestCode == 204) {
            navigationPending.set(false);
        }
    }

    /**
     * Base of the logged page paths; subclasses may override it.
     */
    public String getPath() {
        return "/Home";
    }

    /**
     * Goes through the needsRefresh branch of applyPendingRefresh; with both pending flags false,
     * that load fetches the recent reads only.
     */
    public final void requestRefresh() {
        needsRefresh = true;
        applyPendingRefresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each registration here is undone in onDetachedFromWindow, so a detached page receives no
        // events.
        DownloadListenerManager.getInstance().addDownloadStatusListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.ACTION_READER_LOGIN");
        intentFilter.addAction("com.mirivio.android.ACTION_READER_LOGOUT");
        intentFilter.addAction("com.mirivio.android.currentReadChangedAction");
        intentFilter.addAction(BookDataContentChangedNotifier.LIBRARY_SYNC_FINISHED_ACTION);
        intentFilter.addAction(BookDataContentChangedNotifier.BOOK_PROGRESS_CHANGED_ACTION);
        intentFilter.addAction("com.mirivio.android.RECOMMENDATION_SYNC_FINISHED_ACTION");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful");
        intentFilter.addAction("com.mirivio.android.social.facebook.FacebookHelper.logoutSuccessful");
        intentFilter.addAction("com.mirivio.android.volumesImportedAction");
        activity.registerReceiver(intentReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DownloadListenerManager.getInstance().removeDownloadStatusListener(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged and ignored.
        try {
            activity.unregisterReceiver(intentReceiver);
        } catch (Exception e) {
            Log.d(getClass().getName(), "Unable to unregister receiver", e);
        }
    }

    @Override
    public final void onStatusChanged(String volumeId, DownloadStatus state, DownloadProgress progress) {
        if (state == DownloadStatus.COMPLETE) {
            if (activity.hasWindowFocus()) {
                activity.runOnUiThread(new CompleteRunnable(this));
            } else {
                needsRefresh = true;
            }
        }
    }

    /**
     * needsRefresh wins over the other flags: for example, with needsRefresh false and both
     * pending flags true, refreshPage(true) runs.
     */
    public final void applyPendingRefresh() {
        if (needsRefresh) {
            loadHomeContent(pendingRefresh, pendingReload);
        } else if (pendingRefresh) {
            refreshPage(pendingReload);
        } else if (pendingReload) {
            reloadContent();
        }
        // All three flags are cleared whichever branch ran, so one call uses up the pending work.
        needsRefresh = pendingRefresh = pendingReload = false;
    }

    /**
     * These callbacks are accepted and do nothing on this page.
     */
    @Override
    public final void onOpenableChanged(String volumeId, boolean isOpenable) { }

    @Override
    public final void onBooksUpdated() { }

    @Override
    public final void onCoversUpdated() { }

    @Override
    public final void onBookSummaryChanged(BookSummary summary) {
        if (activity.hasWindowFocus()) {
            activity.runOnUiThread(new BookUpdateRunnable(this, summary));
        } else {
            needsRefresh = true;
        }
    }

    @Override
    public final void onDownloadProgress(com.mirivio.android.download.notifications.DownloadProgress p) { }

    /**
     * Sets the items row to the fixed home_page_carousel_height dimension and requests a new
     * layout; the carousel must contain a carousel_items view.
     */
    protected final void setCarouselHeight(View carousel) {
        // The carousel's row takes its items' height, so each item shows whole.
        View row = carousel.findViewById(R.id.carousel_items);
        Resources res = getContext().getResources();
        row.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.home_page_carousel_height);
        carousel.requestLayout();
    }

}

/** Any broadcast about the user, the library or the connection refreshes the page. */
class ReaderEventReceiver extends BroadcastReceiver {
    private final HomePageView view;

    ReaderEventReceiver(HomePageView view) {
        this.view = view;
    }

    @Override
    public void onReceive(android.content.Context context, Intent intent) {
        if (view.activity.hasWindowFocus()) {
            view.requestRefresh();
        } else {
            view.needsRefresh = true;
        }
    }
}

/** Reloads the recent reads, and the awards too where the page shows them. */
class RefreshTask implements Runnable {
    private final HomePageView view;
    private final boolean refreshAwards;

    /**
     * The constructor posts the task to the view's message queue, so creating it is enough; run
     * happens later on the main thread.
     */
    RefreshTask(HomePageView view, boolean refreshAwards) {
        this.view = view;
        this.refreshAwards = refreshAwards;
        view.post(this);
    }

    @Override
    public void run() {
        HomePageView.reloadRecentContent(view);
        // The type check keeps award loading limited to pages that have an awards carousel.
        if (refreshAwards && view instanceof HomePageViewLarge) {
            HomePageViewLarge.loadAwards((HomePageViewLarge) view);
        }
    }
}

/** Reads the user's current reads from the library, newest first; only volumes are shown. */
class LoadRecentTask extends AsyncTask<Void, Void, List> {
    /**
     * Upper bound for the content provider; the list can be shorter once content that is not a
     * Volume is filtered out.
     */
    static final int MAX_RECENT_READS = 10;
    final HomePageView view;

    LoadRecentTask(HomePageView view) {
        this.view = view;
    }

    @Override
    protected List doInBackground(Void... params) {
        List<Volume> volumes = new java.util.ArrayList<>();
        for (com.mirivio.android.content.Content content
                : Application.getAppComponent().contentProvider().getCurrentReads(MAX_RECENT_READS)) {
            if (content instanceof Volume) {
                volumes.add((Volume) content);
            }
        }
        return volumes;
    }

    @Override
    protected void onPostExecute(List volumes) {
        // Runs on the main thread; the layout must contain the recent_reads carousel.
        view.showRecommendations((CarouselView) view.findViewById(R.id.recent_reads), volumes);
    }
}

/**
 * Loads the recent reads and, when asked, fills each recommendation row with the first page of
 * the store tab it is read from.
 */
class LoadHomeTask extends LoadRecentTask {
    /**
     * Number of entries requested for each row, taken from page 1 of the store tab.
     */
    static final int ROW_SIZE = 12;
    private final boolean showRecommendations;
    private final boolean showDefaultRecommendations;
    /**
     * Keyed by carousel id; filled in doInBackground and read in onPostExecute, which AsyncTask
     * orders, so the plain HashMap needs no lock.
     */
    private final java.util.Map<Integer, List> rows = new java.util.HashMap<>();

    LoadHomeTask(HomePageView view, boolean showRecommendations, boolean showDefaultRecommendations) {
        super(view);
        this.showRecommendations = showRecommendations;
        this.showDefaultRecommendations = showDefaultRecommendations;
        // Started once the current main-thread step is done: the page's constructor starts this task before the
        // subclass's own fields are set, and their initializers would race the task's getRecommendationGroups.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> execute());
    }

    @Override
    protected List doInBackground(Void... params) {
        // Recent reads are loaded first, in the same background pass as the rows.
        List volumes = super.doInBackground(params);
        if (showRecommendations || showDefaultRecommendations) {
            // Every group gets a map entry, which is null when loadRow found nothing;
            // onPostExecute asks for the groups again to show them.
            for (Object group : view.getRecommendationGroups()) {
                RecommendationGroup row = (RecommendationGroup) group;
                rows.put(row.getCarouselId(), loadRow(row.getTabId(), ROW_SIZE));
            }
        }
        return volumes;
    }

    /** The first page of a store tab as the carousels' book summaries; null when the store gave none. */
    static List<BookSummary> loadRow(String tabId, int size) {
        // Requests page 1 with size entries from the remote source.
        Tab tab = Application.getAppComponent().contentProvider().populateTab(
                new PopulateTabContext(new Tab(tabId), 1, size, ContentSource.FROM_REMOTE, false));
        if (tab == null || tab.getContent() == null) {
            return null;
        }
        List<BookSummary> summaries = new java.util.ArrayList<>();
        for (com.mirivio.android.content.Content content : tab.getContent()) {
            // Each content item is cast to Volume for its price; the cover URL comes from the
            // image configuration for a Cover image.
            com.garridex.readerlibrary.content.Price price = ((Volume) content).getPrice();
            summaries.add(new BookSummary(content.getId(), content.getTitle(), Application.getAppComponent().imageConfigFactory()
                    .create(content.getImageId(), ImageType.Cover).getImageRequestURL(),
                    new PriceInfo(price.getAmount(), price.getCurrencyCode())));
        }
        return summaries;
    }

    @Override
    protected void onPostExecute(List volumes) {
        // The recent reads are shown before the recommendation rows.
        super.onPostExecute(volumes);
        if (showRecommendations || showDefaultRecommendations) {
            for (Object group : view.getRecommendationGroups()) {
                int carouselId = ((RecommendationGroup) group).getCarouselId();
                // A group with a null row ends up with a cleared, empty carousel.
                view.showCarouselItems(carouselId, rows.get(carouselId));
            }
        }
    }
}

/** Gives a filled carousel its home page height once its items are in. */
class LoadCarouselTask extends AsyncTask<Void, Void, Void> {
    private final HomePageView view;
    private final CarouselView carousel;

    LoadCarouselTask(HomePageView view, CarouselView carousel) {
        this.view = view;
        this.carousel = carousel;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Nothing is done off the main thread; the task only delays onPostExecute to a later
        // main-thread step.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        View frame = carousel.findViewById(R.id.home_page_carousel_height_view);
        // Only carousels whose layout holds the height frame are resized.
        if (frame != null) {
            view.setCarouselHeight(carousel);
        }
    }
}

/** The action button of a carousel opens the full list it shows. */
class ActionClickListener implements View.OnClickListener {
    private final HomePageView view;
    private final int carouselId;

    ActionClickListener(HomePageView view, int carouselId) {
        this.view = view;
        this.carouselId = carouselId;
    }

    @Override
    public void onClick(View v) {
        // Carousel ids without a branch do nothing.
        if (carouselId == R.id.recent_reads) {
            view.openLibrary();
        } else if (carouselId == R.id.recommendations_main_shelf_group) {
            view.openPage();
        } else if (carouselId == R.id.recommendations_new_releases_group) {
            view.openWhatsNew();
        } else if (carouselId == R.id.recommendations_featured_group) {
            view.openFeatured();
        } else if (carouselId == R.id.recommendations_popular_group) {
            view.openMostPopular();
        } else if (carouselId == R.id.home_page_awards_group) {
            // The awards carousel opens the reading-life screen directly, outside the navigation
            // helper.
            view.activity.startActivity(new Intent(view.activity, com.mirivio.android.readinglife.ReadingLifeActivity.class));
        }
    }
}

/** A recommended item opens its details. */
class ItemClickListener implements View.OnClickListener {
    private final HomePageView view;
    private final String volumeId;

    ItemClickListener(HomePageView view, String volumeId) {
        this.view = view;
        this.volumeId = volumeId;
    }

    @Override
    public void onClick(View v) {
        // Goes through the navigationPending guard, so a second tap before the result returns is
        // dropped.
        HomePageView.openItemDetails(view, volumeId);
    }
}

/** A recent read whose own cover arrives is laid out again. */
class CoverChangeListener implements com.mirivio.android.views.coverview.OnCoverImageChangedListener {
    private final HomePageView view;
    private final Volume volume;

    CoverChangeListener(HomePageView view, Volume volume) {
        this.view = view;
        this.volume = volume;
    }

    @Override
    public void onCoverImageChanged(CoverViewInfo coverViewInfo, boolean isDefaultCover) {
        // Placeholder covers do not trigger a new layout; only a real cover image does.
        if (!isDefaultCover) {
            Log.d("HomePageView", "cover of " + volume.getId());
            view.requestLayout();
        }
    }
}

/** A finished download shows in the recent reads. */
class CompleteRunnable implements Runnable {
    private final HomePageView view;

    CompleteRunnable(HomePageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on the main thread through runOnUiThread, so it may touch the view.
        HomePageView.reloadRecentContent(view);
    }
}

/** A changed book shows in the recent reads. */
class BookUpdateRunnable implements Runnable {
    private final HomePageView view;
    private final BookSummary summary;

    BookUpdateRunnable(HomePageView view, BookSummary summary) {
        this.view = view;
        this.summary = summary;
    }

    @Override
    public void run() {
        Log.d("HomePageView", "book changed: " + summary.getId());
        HomePageView.reloadRecentContent(view);
    }
}
