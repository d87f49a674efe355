package com.mirivio.android.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.download.CoverCache;
import com.mirivio.android.download.DownloadCallback;
import com.mirivio.android.download.DownloadState;
import com.mirivio.android.download.EventBus;
import com.mirivio.android.model.ContentSummary;
import com.mirivio.android.model.Price;
import com.mirivio.android.model.Recommendation;
import com.mirivio.android.model.Volume;
import com.mirivio.android.navigation.NavigationActions;
import com.mirivio.android.navigation.Navigator;
import com.mirivio.android.navigation.SyncActions;
import com.mirivio.android.providers.AppSession;
import com.mirivio.android.providers.LibraryManager;
import com.mirivio.android.providers.ReadingStateProvider;
import com.mirivio.android.reviews.ReviewResultHandler;
import com.mirivio.android.screens.HomeActivity;
import com.mirivio.android.screens.LibraryBase;
import com.mirivio.android.screens.LibraryScope;
import com.mirivio.android.screens.Login;
import com.mirivio.android.screens.ResultListener;
import com.mirivio.android.screens.ScreenResultHandler;
import com.mirivio.android.share.facebook.FacebookManager;
import com.mirivio.android.sideloading.SideloadManager;
import com.mirivio.android.store.TabItem;
import com.mirivio.android.sync.ConnectivityActions;
import com.mirivio.android.sync.DownloadProgress;
import com.mirivio.android.sync.HomeDataListener;
import com.mirivio.android.sync.HomeLoadTask;
import com.mirivio.android.ui.OpenBookListener;
import com.mirivio.android.util.Analytics;
import com.mirivio.android.util.ProgressHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract home screen. Subclasses add their carousels, say whether awards are supported and
 * supply recommendation groups. Deferred refreshes are tracked in the flags below.
 */
public abstract class HomePageView extends RelativeLayout implements DownloadCallback,
    HomeDataListener {
    protected HomeActivity activity;
    protected ReadingStateProvider settings;
    /**
     * Set when a content change arrives while the activity has no window focus.
     * applyPendingRefresh then does a full reload instead of a partial one.
     */
    boolean needsRefresh = false;
    // deferred work, applied by applyPendingRefresh()
    boolean pendingRefresh = false;
    boolean pendingReload = false;
    boolean loaded = false;
    /**
     * Set by openItemDetails so that repeated taps open item details only once.
     * handleActivityResult clears it.
     */
    final AtomicBoolean navigationPending = new AtomicBoolean();
    private BroadcastReceiver intentReceiver = new ReaderEventReceiver(this);
    private HomeLoadTask syncTask;

    static DownloadableCoverItemView newVolumeItem(HomePageView view, Volume volume, boolean firstItem,
        boolean lastItem) {
        return view.createVolumeItem(volume, firstItem, lastItem);
    }

    static void openItemDetails(HomePageView view, String itemId) {
        // Only the first caller wins until navigationPending is cleared. A second tap before then
        // does nothing.
        if (view.navigationPending.compareAndSet(false, true)) {
            // 204 is the request code that handleActivityResult checks when it clears
            // navigationPending.
            Navigator.openItemDetails(view.activity, itemId, view.getPath(), 204);
        }
    }

    static void reloadRecentContent(HomePageView view) {
        view.reloadContent();
    }

    static void reloadRecommendations(HomePageView view) {
        view.loadHomeContent(false, false);
    }

    /**
     * The layout must be inflated before any findViewById call. onLayoutCreated runs before
     * setupViews, so a subclass can prepare views first. setupViews and its overrides run here,
     * before any subclass field initializers.
     */
    public HomePageView(HomeActivity activity) {
        super(activity);
        this.activity = activity;
        settings = AppSession.getReadingStateProvider();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        inflate(activity, R.layout.home_page_layout, this);
        ScrollView scrollView = (ScrollView)findViewById(R.id.home_page_scroll_layout);
        if (scrollView != null) {
            scrollView.setVerticalScrollBarEnabled(false);
        }
        onLayoutCreated();
        setupViews();
        Analytics.INSTANCE.trackPage(getPath());
    }

    protected void onLayoutCreated() { }

    protected void setupViews() {
        findViewById(R.id.home_page_sign_in_button).setOnClickListener(ProgressHelper.newLaunchListener(activity, Login.class));
        addCarousels();
        // Anonymous users get only recent content loaded. Signed-in users get a full load with
        // both recommendation kinds.
        showAnonymousView(settings.isAnonymous());
        if (settings.isAnonymous()) {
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
        carousel.setFacebookEnabled(facebookConnected);
    }

    /**
     * Sets the carousel title and action button; the recent reads carousel also gets its icon and background.
     */
    protected final void setCarouselTitle(int carouselId, int titleResId) {
        CarouselView carousel = (CarouselView) findViewById(carouselId);
        carousel.setTitleText(titleResId);
        // The recent reads carousel reads the Facebook login state once, at this call.
        if (carouselId == R.id.recent_reads) {
            showRecentReads(FacebookManager.INSTANCE.isLoggedIn());
            carousel.setBackgroundViewResource(R.drawable.home_page_carousel_recent_activity_bg);
        }
        carousel.setActionButtonOnClickListener(new ActionClickListener(this, carouselId));
        if (carouselId == R.id.home_page_awards_group) {
            carousel.setDividerVisibility(GONE);
        }
    }

    /**
     * When awards are not supported, a call with false does nothing.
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
        LibraryManager.getInstance().setScope(LibraryScope.LIST_ALL);
        Navigator.openActivity(activity, LibraryBase.class, getPath());
    }

    protected final void openPage() {
        Navigator.openPage(activity, getPath());
    }

    /**
     * This tab id is the same string the large layout uses for the new releases recommendation
     * group.
     */
    protected final void openWhatsNew() {
        final String title = activity.getString(R.string.whats_new);
        final TabItem tabItem = new TabItem("abcdefff-ffff-ffff-ffff-fffffffffffa", title);
        Navigator.openTab(activity, tabItem, pagePath(title));
    }

    protected final void openFeatured() {
        final String title = activity.getString(R.string.featured);
        final TabItem tabItem = new TabItem("abcdefff-ffff-ffff-ffff-fffffffffffc", title);
        Navigator.openTab(activity, tabItem, pagePath(title));
    }

    protected final void openMostPopular() {
        final String title = activity.getString(R.string.most_popular);
        final TabItem tabItem = new TabItem("abcdefff-ffff-ffff-ffff-ffffffffffff", title);
        Navigator.openTab(activity, tabItem, pagePath(title));
    }

    protected final void openBrowse() {
        Navigator.openBrowse(activity, getPath());
    }

    /**
     * An empty or null title adds no segment. With the default path, "Abc" gives "/Home/Abc" and
     * "" gives "/Home".
     */
    private String pagePath(String s) {
        String groupParam = "";
        if (!TextUtils.isEmpty(s)) {
            groupParam = "/" + s;
        }
        return getPath() + groupParam;
    }

    /**
     * With true, the indicator is always hidden and the content shown. With false, only an empty
     * carousel switches back to the indicator; a carousel with items keeps them visible.
     */
    protected static void setCarouselLoading(CarouselView carousel, boolean loading) {
        if (loading || carousel.getItemCount() == 0) {
            carousel.setShowLoadingIndicator(!loading);
            carousel.setShowContent(loading);
        }
    }

    private void loadHomeContent(boolean showRecommendations, boolean showDefaultRecommendations) {
        // Cancel an unfinished earlier load so that only the newest task fills the carousels.
        // cancel(true) may interrupt its worker thread.
        if (syncTask != null && syncTask.getStatus() != AsyncTask.Status.FINISHED) {
            syncTask.cancel(true);
        }
        syncTask = new LoadHomeTask(this, showRecommendations, showDefaultRecommendations);
    }

    private void reloadContent() {
        new LoadRecentTask(this).start(new Void[0]);
    }

    /**
     * currentReads must not be null. When it is empty, the main shelf group is hidden, but the
     * carousel is still cleared and the carousel task still created.
     */
    protected void showRecommendations(CarouselView carousel, List currentReads) {
        setCarouselLoading(carousel, true);
        final boolean hasRecs = !currentReads.isEmpty();
        View mainShelfGroup = findViewById(R.id.recommendations_main_shelf_group);
        if (mainShelfGroup != null) {
            mainShelfGroup.setVisibility(hasRecs ? View.VISIBLE : View.GONE);
        }
        carousel.clearItems();
        for (int i = 0; i < currentReads.size(); i++) {
            // A single item is both first and last, so it gets both edge margins.
            carousel.addItem(createVolumeItem((Volume) currentReads.get(i), i == 0, i == (currentReads.size() - 1)));
        }
        new LoadCarouselTask(this, carousel).start(new Void[0]);
    }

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
                carousel.addItem(createRecommendationItem(recommendation.getVolumeId(), recommendation.getTitle(), recommendation.getCoverUrl(), recommendation.getPrice(), true, firstItem, lastItem));
            }
        }
    }

    protected void showCarouselItems(int carouselId, List items) {
        final CarouselView carousel = (CarouselView) findViewById(carouselId);
        // A layout without this carousel id is skipped quietly.
        if (carousel != null) {
            setCarouselLoading(carousel, true);
            carousel.clearItems();
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    ContentSummary summary = (ContentSummary) items.get(i);
                    boolean firstItem = i == 0;
                    boolean lastItem = i == (items.size() - 1);
                    carousel.addItem(createRecommendationItem(summary.getId(), summary.getTitle(), summary.getCoverUrl(), summary.getPrice(), false, firstItem, lastItem));
                }
            }
        }
    }

    /**
     * price must not be null. The price label stays hidden unless the amount is above zero.
     */
    private View createRecommendationItem(String volumeId, String title, String coverUrl, Price price, boolean dayOffer, boolean firstItem,
        boolean lastItem) {
        RecCoverItemView coverView = new RecCoverItemView(activity, R.layout.home_page_carousel_item, volumeId, title, coverUrl, dayOffer);
        applyItemMargins(coverView, firstItem, lastItem);
        final int bottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.home_page_carousel_item_padding_bottom_recommendations);
        View containerView = coverView.findViewById(R.id.home_page_carousel_item_container);
        containerView.setPadding(containerView.getPaddingLeft(), containerView.getPaddingTop(), containerView.getPaddingRight(), bottomPadding);
        coverView.setOnClickListener(new ItemClickListener(this, volumeId));
        coverView.setOnLongClickListener(activity);
        if (price.getAmount() > 0) {
            TextView priceView = (TextView) coverView.findViewById(R.id.home_page_carousel_item_price_text);
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(price.getDisplayPrice());
        }
        return coverView;
    }

    private DownloadableCoverItemView createVolumeItem(final Volume volume, boolean firstItem, boolean lastItem) {
        DownloadableCoverItemView coverView = new DownloadableCoverItemView(activity, volume);
        coverView.setVolume(volume);
        coverView.setOnCoverImageChangedListener(new CoverChangeListener(this, volume));
        applyItemMargins(coverView, firstItem, lastItem);
        View containerView = coverView.findViewById(R.id.home_page_carousel_item_container);
        Resources res = activity.getResources();
        final int bottomPadding = res.getDimensionPixelSize(R.dimen.home_page_carousel_item_padding_bottom_recent_activity);
        containerView.setPadding(containerView.getPaddingLeft(), containerView.getPaddingTop(), containerView.getPaddingRight(), bottomPadding);
        // INVISIBLE rather than GONE keeps the badge space, so covers stay aligned. A preview
        // shows only the free preview badge, a non-preview EPUB shows only the EPUB badge, and
        // anything else shows neither.
        int freePreviewVisibility = View.INVISIBLE;
        int epubVisibility = View.INVISIBLE;
        if (!volume.isPreview()) {
            if (volume.getFormat().isEpub()) {
                epubVisibility = View.VISIBLE;
            }
        } else {
            freePreviewVisibility = View.VISIBLE;
        }
        ProgressHelper.setVisibility(coverView.findViewById(R.id.free_preview_badge_icon), freePreviewVisibility);
        ProgressHelper.setVisibility(coverView.findViewById(R.id.epub_badge_icon), epubVisibility);
        coverView.setOnClickListener(new OpenBookListener(activity, activity.getBookActions()));
        coverView.bindCover(CoverCache.getInstance().getCover(volume.getId()));
        coverView.setOnLongClickListener(activity);
        // The cover is subscribed by volume id so download events reach this item.
        EventBus.getInstance().subscribe(coverView, coverView.getVolumeId());
        return coverView;
    }

    /**
     * Only the first item gets the carousel's left padding; the others get the item margin. Only
     * the last item gets right padding; the others get zero.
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
     * Handlers are tried in turn until one consumes the result.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        ScreenResultHandler resultHandler = new ScreenResultHandler(activity, null, activity.getBookActions(),
            new ResultListener(activity));
        boolean consumed = resultHandler.handleResult(requestCode, resultCode, data);
        if (!consumed) {
            ReviewResultHandler reviewHandler = new ReviewResultHandler(activity, null);
            consumed = reviewHandler.handleResult(requestCode, resultCode, data);
        }
        if (!consumed) {
            consumed = resultHandler.handleResult(requestCode, resultCode, data);
        }
        // an unhandled item details result allows opening item details again
        if (!consumed && requestCode == 204) {
            navigationPending.set(false);
        }
    }

    public String getPath() {
        return "/Home";
    }

    /**
     * Forces the full-reload branch of applyPendingRefresh, using whatever pending flags are
     * currently set.
     */
    public final void requestRefresh() {
        needsRefresh = true;
        applyPendingRefresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every registration here is undone in onDetachedFromWindow.
        EventBus.getInstance().register(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.ACTION_READER_LOGIN");
        intentFilter.addAction("com.mirivio.android.ACTION_READER_LOGOUT");
        intentFilter.addAction("com.mirivio.android.currentReadChangedAction");
        intentFilter.addAction(SyncActions.SYNC_FINISHED_ACTION);
        intentFilter.addAction(ReadingStateProvider.ACTION_STATE_CHANGED);
        intentFilter.addAction(ReadingStateProvider.ACTION_DATA_CHANGED);
        intentFilter.addAction(NavigationActions.ACTION_REFRESH);
        intentFilter.addAction("com.mirivio.android.RECOMMENDATION_SYNC_FINISHED_ACTION");
        intentFilter.addAction(ConnectivityActions.ACTION_CONNECTIVITY_CHANGED);
        intentFilter.addAction(FacebookManager.ACTION_CONNECTED);
        intentFilter.addAction(FacebookManager.ACTION_DISCONNECTED);
        intentFilter.addAction(SideloadManager.ACTION_IMPORT_FINISHED);
        intentFilter.addAction(ReadingStateProvider.ACTION_SETTINGS_CHANGED);
        activity.registerReceiver(intentReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
        // unregisterReceiver throws if the receiver is not registered, so the failure is only
        // logged.
        try {
            activity.unregisterReceiver(intentReceiver);
        } catch (Exception e) {
            Log.d(getClass().getName(), "Unable to unregister receiver", e);
        }
    }

    @Override
    public final void onDownloadStateChanged(String volumeId, DownloadState state) {
        // Only completed downloads matter. Without window focus, the refresh is deferred through
        // needsRefresh.
        if (state == DownloadState.COMPLETE) {
            if (activity.hasWindowFocus()) {
                activity.runOnUiThread(new CompleteRunnable(this));
            } else {
                needsRefresh = true;
            }
        }
    }

    /**
     * needsRefresh has priority and passes the pending flags on to loadHomeContent. Otherwise
     * pendingRefresh is handled before pendingReload. All three flags are cleared in every case.
     * For example, needsRefresh with no other flag gives loadHomeContent(false, false).
     */
    public final void applyPendingRefresh() {
        if (needsRefresh) {
            loadHomeContent(pendingRefresh, pendingReload);
        } else if (pendingRefresh) {
            refreshPage(pendingReload);
        } else if (pendingReload) {
            reloadContent();
        }
        needsRefresh = pendingRefresh = pendingReload = false;
    }

    @Override
    public final void onBooksUpdated() { }

    @Override
    public final void onCoversUpdated() { }

    @Override
    public final void onBookSummaryChanged(ContentSummary summary) {
        if (activity.hasWindowFocus()) {
            activity.runOnUiThread(new BookUpdateRunnable(this, summary));
        } else {
            needsRefresh = true;
        }
    }

    @Override
    public final void onDownloadProgress(DownloadProgress p) { }

    /**
     * The layout params are changed in place, so requestLayout is needed for the new height to
     * apply.
     */
    protected final void setCarouselHeight(View carousel) {
        View frame = carousel.findViewById(R.id.home_page_carousel_height_view);
        Resources res = getContext().getResources();
        frame.getLayoutParams().height = res.getDimensionPixelSize(R.dimen.home_page_carousel_height);
        carousel.requestLayout();
    }

}
