/*
 * A scroll view that inflates a fixed set of five recommendation shelves, loads their contents in
 * background tasks and reacts to library, sync and shelf broadcasts. The constructor inflates the
 * layout, registers one receiver for six broadcast actions and starts a load; unregisterReceivers
 * undoes that registration. Static helpers take the view as an argument, so listener, receiver and
 * task classes can reach its package fields. The merchListsRetrieved, layoutComplete and
 * pendingScrollGroupId flags are shared between those helpers, inflateShelves and the layout
 * callback.
 */
package com.mirivio.android.recommendations.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.library.LibraryActions;
import com.mirivio.android.library.PinSupport;
import com.mirivio.android.library.ShelfUpdateActions;
import com.mirivio.android.providers.AppSettings;
import com.mirivio.android.providers.BookActions;
import com.mirivio.android.providers.CoverCache;
import com.mirivio.android.settings.features.AppConfig;
import com.mirivio.android.sync.SyncAction;
import com.mirivio.android.ui.ShelfLayout;
import com.mirivio.android.util.BroadcastActions;
import com.mirivio.android.util.ShelfAction;
import com.mirivio.android.util.ShelfState;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.coverview.CoverViewPresenter;

import java.util.concurrent.atomic.AtomicBoolean;

public class RecommendationsView extends ScrollView {
    private boolean ready;
    /**
     * Gates setupShelfHeader: collapse controls are bound only when this is true; the constructor
     * sets it false.
     */
    private boolean shelvesCollapsible;
    Activity activity;
    private String trackingUrlPrefix;
    /**
     * Reset to false by inflateShelves whenever the layout is rebuilt.
     */
    boolean hasPendingLoad;
    /**
     * Set by markMerchListsRetrieved and reset by inflateShelves; while true,
     * setupMerchListsIfNotRetrieved skips fetching.
     */
    boolean merchListsRetrieved;
    /**
     * Shelf group to scroll to after layout, or 0 for none; cleared by applyPendingScroll once
     * handled.
     */
    private int pendingScrollGroupId;
    private boolean layoutComplete;
    /**
     * True from a granted information page request until onInformationPageResult sees the matching
     * request code.
     */
    final AtomicBoolean informationPageRequestPending;
    private BroadcastReceiver receiver;
    /**
     * The five shelf groups in layout order; styleDividers walks this list.
     */
    private static final int[] shelfGroupIds = new int[]{R.id.recommendations_main_shelf_group, R.id.recommendations_new_releases_group, R.id.recommendations_featured_group, R.id.recommendations_popular_group, R.id.recommendations_pulse_group};
    /**
     * Pixel size read once at class load from the application context, so it ignores the hosting
     * activity's configuration.
     */
    static final int scrollThreshold = Application.getContext().getResources().getDimensionPixelSize(R.dimen.scroll_on_expand_threshold);

    /**
     * Builds one cover that fills its parent, loads its image through the presenter, opens it on
     * click and registers it for the activity's context menu.
     */
    static View createCoverView(RecommendationsView view, String bookId, String coverImageId) {
        CoverItemView cover = new CoverItemView(view.activity, R.layout.recommendation_item);
        new CoverViewPresenter().updateImage(cover, bookId, coverImageId, ImageType.Cover);
        // The cover carries its book id as its tag, for its context menu.
        cover.setTag(bookId);
        cover.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        cover.setOnClickListener(new CoverClickListener(view, cover, bookId));
        view.activity.registerForContextMenu(cover);
        return cover;
    }

    // Opens the information page at most once until its result comes back.
    static void openInformationPage(RecommendationsView view, View cover, String bookId) {
        // compareAndSet lets only the first of several quick taps through: a second tap before the
        // result arrives finds true and does nothing.
        if (view.informationPageRequestPending.compareAndSet(false, true)) {
            Intent intent = Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(
                    view.activity, bookId, null, null, null, null, view.getAllRecommendationsUrl(), Origin.NOT_APPLICABLE, false);
            view.activity.startActivityForResult(intent, R.id.information_page_request_code);
            // Hides the badge on the tapped cover only.
            Helper.setViewVisibility(cover.findViewById(R.id.recommendation_cover_badge), View.GONE);
        }
    }

    static void reloadRecommendations(RecommendationsView view) {
        view.loadRecommendations(false);
    }

    static void refreshShelves(RecommendationsView view) {
        new ShelfRefresher(view);
    }

    // Shows the empty state when none of the shelves has any items.
    static void updateEmptyState(RecommendationsView view) {
        int[] groupIds = {R.id.recommendations_main_shelf_group, R.id.recommendations_new_releases_group,
                R.id.recommendations_featured_group, R.id.recommendations_popular_group,
                R.id.recommendations_pulse_group};
        boolean allEmpty = true;
        for (int i = 0; i < groupIds.length; ++i) {
            // Each group holds its own recommendation_shelf_view; an item counts as a child view
            // of it.
            ViewGroup shelf = (ViewGroup) view.findViewById(groupIds[i]).findViewById(R.id.recommendation_shelf_view);
            // Stops at the first non-empty shelf: if the main shelf is empty and new releases has
            // 3 children, the loop breaks at i = 1 and the group holder is shown.
            if (shelf.getChildCount() > 0) {
                allEmpty = false;
                break;
            }
        }

        if (allEmpty) {
            view.findViewById(R.id.recommendation_group_holder).setVisibility(View.GONE);
            view.findViewById(R.id.recommendation_empty_state).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(R.id.recommendation_group_holder).setVisibility(View.VISIBLE);
            view.findViewById(R.id.recommendation_empty_state).setVisibility(View.GONE);
        }
    }

    /**
     * Always returns true, and the flag stays set until inflateShelves runs again.
     */
    static boolean markMerchListsRetrieved(RecommendationsView view) {
        view.merchListsRetrieved = true;
        return true;
    }

    /**
     * The byte argument is not read.
     */
    private RecommendationsView(Activity activity, String trackingUrlPrefix, byte dummy) {
        super(activity);
        this.informationPageRequestPending = new AtomicBoolean();
        this.receiver = new RecommendationsReceiver(this);
        this.activity = activity;
        // A null prefix becomes empty, so getAllRecommendationsUrl gives "/AllRecommendationsPage"
        // rather than "null/AllRecommendationsPage".
        this.setTrackingUrlPrefix(trackingUrlPrefix == null ? "" : trackingUrlPrefix);
        this.ready = true;
        this.shelvesCollapsible = false;
        this.setBackgroundResource(0);
        this.setFillViewport(true);
        this.setFadingEdgeLength(0);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inflating first means the shelf groups exist before any receiver callback or load runs.
        this.inflateShelves();
        // The same receiver object is registered under six filters; Android's unregisterReceiver
        // removes it from all of them in one call.
        activity.registerReceiver(this.receiver, new IntentFilter(ShelfUpdateActions.ACTION));
        activity.registerReceiver(this.receiver, new IntentFilter(BookActions.ACTION));
        activity.registerReceiver(this.receiver, new IntentFilter(SyncAction.ACTION));
        activity.registerReceiver(this.receiver, BroadcastActions.REFRESH_SHELVES);
        activity.registerReceiver(this.receiver, BroadcastActions.SHELF_STATE_CHANGED);
        activity.registerReceiver(this.receiver, LibraryActions.LIBRARY_CHANGED);
        this.loadRecommendations(true);
    }

    public RecommendationsView(Activity activity, String trackingUrlPrefix) {
        this(activity, trackingUrlPrefix, (byte) 0);

    }

    /**
     * Resets the load and layout flags, then inflates the shelf layout into this view and titles
     * each shelf.
     */
    final void inflateShelves() {
        this.hasPendingLoad = false;
        this.merchListsRetrieved = false;
        this.layoutComplete = false;
        inflate(this.activity, R.layout.recommendations_layout, this);
        View pulseGroup;
        View popularGroup;
        // The non-legacy layout hides the popular shelf's divider and the whole pulse group; the
        // legacy layout keeps pulse visible but hides its divider.
        if (!AppConfig.isLegacyShelfLayout()) {
            popularGroup = this.findViewById(R.id.recommendations_popular_group);
            Helper.setViewVisibility(popularGroup.findViewById(R.id.recommendation_shelf_divider), View.GONE);
            pulseGroup = this.findViewById(R.id.recommendations_pulse_group);
            Helper.setViewVisibility(pulseGroup, View.GONE);
        }
        else {
            pulseGroup = this.findViewById(R.id.recommendations_pulse_group);
            Helper.setViewVisibility(pulseGroup.findViewById(R.id.recommendation_shelf_divider), View.GONE);
        }

        this.setupShelf(R.id.recommendations_main_shelf_group, R.string.recommended_for_you);
        this.setupShelf(R.id.recommendations_new_releases_group, R.string.recommended_new_releases);
        this.setupShelf(R.id.recommendations_featured_group, R.string.recommended_featured);
        this.setupShelf(R.id.recommendations_popular_group, R.string.recommended_popular);
        this.setupShelf(R.id.recommendations_pulse_group, R.string.recommended_pulse);
    }

    /**
     * Groups or dividers that are missing are skipped, and only dividers laid out by a
     * RelativeLayout get the compact line and margins.
     */
    public final void styleDividers() {
        int[] groupIds = shelfGroupIds;
        Resources resources = this.getResources();
        int leftMargin = resources.getDimensionPixelSize(R.dimen.recommendation_shelf_div_compact_left_margin);
        int rightMargin = resources.getDimensionPixelSize(R.dimen.recommendation_shelf_div_compact_right_margin);

        for (int i = 0; i < groupIds.length; ++i) {
            View group = this.findViewById(groupIds[i]);
            if (group != null) {
                View divider = group.findViewById(R.id.recommendation_shelf_divider);
                if (divider != null) {
                    ViewGroup.LayoutParams params = divider.getLayoutParams();
                    if (params instanceof RelativeLayout.LayoutParams) {
                        divider.setBackgroundResource(R.drawable.store_divider_line);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                        lp.leftMargin = leftMargin;
                        lp.rightMargin = rightMargin;
                        // ALIGN_LEFT and ALIGN_RIGHT make the divider span the shelf view's width,
                        // less the compact margins.
                        lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.recommendation_shelf_view);
                        lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.recommendation_shelf_view);
                    }
                }
            }
        }

    }

    /**
     * One call is enough because every registration used this single receiver.
     */
    public final void unregisterReceivers() {
        this.activity.unregisterReceiver(this.receiver);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With the setting on, the scroll view claims every touch stream, so child covers and
        // headers no longer receive the gestures.
        return AppConfig.isTouchInterceptEnabled() ? true : super.onInterceptTouchEvent(event);
    }

    public void setupMerchListsIfNotRetrieved() {
        if (!this.merchListsRetrieved) {
            this.fetchMerchLists();
        }

    }

    private void setupShelf(int shelfGroupId, int shelfTitleId) {
        View shelfGroup = findViewById(shelfGroupId);
        TextView shelfTitle = (TextView) shelfGroup.findViewById(R.id.recommendation_shelf_title);
        shelfTitle.setText(shelfTitleId);
        // The shelf's stored bit from the collapse mask becomes its initial collapsed state.
        setupShelfHeader(shelfGroup, true, isShelfEnabled(shelfGroupId));
    }

    /**
     * When loaded and collapsible, enableCollapse sets the shelf's collapsed state and the
     * header's selected state, and a header click listener is bound; otherwise the listener is
     * cleared and the expand button hidden.
     */
    final void setupShelfHeader(View shelfGroup, boolean loaded, boolean enableCollapse) {
        View shelfHeaderView = shelfGroup.findViewById(R.id.recommendation_shelf_header);
        if (loaded && this.shelvesCollapsible) {
            ShelfLayout tabShelfView = (ShelfLayout) shelfGroup.findViewById(R.id.recommendation_shelf_view);
            tabShelfView.setCollapsed(enableCollapse);
            shelfHeaderView.setSelected(enableCollapse);
            shelfHeaderView.setOnClickListener(new ShelfHeaderClickListener(this, tabShelfView, shelfHeaderView));
            Helper.setViewVisibility(shelfHeaderView.findViewById(R.id.recommendation_shelf_expand_button), View.VISIBLE);
        }
        else {
            shelfHeaderView.setOnClickListener(null);
            Helper.setViewVisibility(shelfHeaderView.findViewById(R.id.recommendation_shelf_expand_button), View.GONE);
        }

    }

    /**
     * The main shelf has no case and so yields false. Example: a mask of 5 sets bits 1 and 4, so
     * new releases and popular are enabled while featured and pulse are not.
     */
    static boolean isShelfEnabled(int shelfGroupId) {
        boolean isEnabled = false;
        int mask = AppSettings.getInstance().getShelfCollapseMask();
        switch (shelfGroupId) {
            case R.id.recommendations_new_releases_group:
                isEnabled = (mask & 1) > 0;
                break;
            case R.id.recommendations_featured_group:
                isEnabled = (mask & 2) > 0;
                break;
            case R.id.recommendations_popular_group:
                isEnabled = (mask & 4) > 0;
                break;
            case R.id.recommendations_pulse_group:
                isEnabled = (mask & 8) > 0;
        }

        return isEnabled;
    }

    /**
     * Runs LoadRecommendationsTask only while the cover cache reports it is not initialized.
     */
    private void loadRecommendations(boolean forceRefresh) {
        CoverCache coverCache = CoverCache.getInstance();
        if (!coverCache.isInitialized()) {
            (new LoadRecommendationsTask(this, forceRefresh)).execute(new Void[0]);
        }
    }

    /**
     * Same cache condition as loadRecommendations, but runs FetchMerchListsTask.
     */
    final void fetchMerchLists() {
        CoverCache coverCache = CoverCache.getInstance();
        if (!coverCache.isInitialized()) {
            (new FetchMerchListsTask(this)).execute(new Void[0]);
        }

    }

    public void setTrackingUrlPrefix(String urlPrefix) {
        this.trackingUrlPrefix = urlPrefix;
    }

    /**
     * With prefix "/store" this returns "/store/AllRecommendationsPage".
     */
    public final String getAllRecommendationsUrl() {
        return this.trackingUrlPrefix + "/AllRecommendationsPage";
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so a scroll requested before layout is applied once child
        // positions are known.
        this.applyPendingScroll();
    }

    /**
     * The main shelf scrolls to the top and is cleared at once; any other group is cleared only
     * when ShelfState reports EXTACT for it, and otherwise stays pending for the next layout.
     */
    final void applyPendingScroll() {
        this.layoutComplete = true;
        if (this.pendingScrollGroupId != 0) {
            if (this.pendingScrollGroupId == R.id.recommendations_main_shelf_group) {
                this.scrollTo(0, 0);
                this.pendingScrollGroupId = 0;
            }
            else if (ShelfState.INSTANCE.getAction(this, this.pendingScrollGroupId) == ShelfAction.EXTACT) {
                this.pendingScrollGroupId = 0;
            }
        }

    }

    public final void onInformationPageResult(int requestCode) {
        // Results for other request codes leave the pending flag unchanged.
        if (requestCode == R.id.information_page_request_code) {
            this.informationPageRequestPending.set(false);
        }

    }

    /**
     * Returns true for any CoverItemView, even one whose empty tag means no menu is inflated, and
     * false for every other view.
     */
    public final boolean buildCoverContextMenu(ContextMenu menu, View cover) {
        boolean createdMenu;
        if (cover instanceof CoverItemView) {
            String bookId = (String) cover.getTag();
            if (TextUtils.isEmpty(bookId)) {
                createdMenu = true;
            } else {
                this.activity.getMenuInflater().inflate(R.menu.recommendation_context_menu, menu);
                MenuItem pinMenuItem = menu.findItem(R.id.pin_book_menu_item);
                // The pin item is hidden when pinning is unavailable, though its click listener is
                // still attached.
                pinMenuItem.setVisible(PinSupport.INSTANCE.isPinningAvailable());
                pinMenuItem.setOnMenuItemClickListener(new PinMenuItemListener(this, bookId));
                createdMenu = true;
            }
        } else {
            createdMenu = false;
        }

        return createdMenu;
    }
}
