/*
 * Runs the library screen, which lists the signed-in user's books on tabs shown as pages of a
 * ViewPager, with a page control and a recommendations page, and reacts to library sync and
 * download events. A load starts in loadFromSource. It either requests a remote sync when the
 * local ALL shelf is empty, or starts a LoadVolumesTask whose results reach the tabs through
 * onVolumesLoaded. Sync status events arrive on the main thread through listenToSyncs and are
 * routed to onSyncStarted, onSyncStopped and onSyncResult. The shared loadTask, the loading flag
 * and the sync manager's state decide whether refresh and the menu items are enabled. setupView
 * must build tabs and recommendationList before any view-type, page or current-tab call uses them.
 */
package com.mirivio.android.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.download.DownloadStateListener;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.librarysync.LibrarySyncListener;
import com.mirivio.android.librarysync.SyncResult;
import com.mirivio.android.login.Login;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.providers.DataQuery;
import com.mirivio.android.providers.LibraryQuery;
import com.mirivio.android.providers.LibrarySettings;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.recommendations.ui.RecommendationListView;
import com.mirivio.android.reviews.ReviewPrompt;
import com.mirivio.android.screens.phone.Browse;
import com.mirivio.android.screens.phone.Discover;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.ui.LibraryOptionsDialog;
import com.mirivio.android.ui.LibraryPagerAdapter;
import com.mirivio.android.ui.ManageDownloadsDialog;
import com.mirivio.android.ui.RefreshableDialog;
import com.mirivio.android.ui.TabItemListView;
import com.mirivio.android.utils.ViewUtils;
import com.mirivio.android.views.LibraryListHeader;
import com.mirivio.android.views.LibraryShelvesView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import uk.co.jasonfry.android.tools.ui.PageControl;

public class LibraryBase extends TabPage implements LibrarySyncListener, LibraryHost {
    /**
     * A broadcast action named after this class; onCreate registers dataReceiver for it through
     * volumeChangedFilter, and onDestroy unregisters it.
     */
    public static final String volumeChangedAction = LibraryBase.class.getName() + ".volumeChangedAction";
	private static IntentFilter volumeChangedFilter = new IntentFilter(volumeChangedAction);
    private LibraryPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    private PageControl pageControl;
    protected SortType sortType;
    /**
     * Set when a remote load is asked for but the local ALL shelf already has items, so only a
     * local load runs; every signed-in loadFromSource resets it to false first.
     */
    protected boolean remoteSyncPending;
    protected View emptyLibraryView;
    private View anonymousLibraryView;
    View refreshButton;
    View downloadsButton;
    private LibraryShelvesView shelvesView;
    protected LibraryPageChangeListener pageChangeListener;
    /**
     * True only for the span of selectPage's own setCurrentItem and trackPageView calls, and false
     * at every other time.
     */
    boolean suppressPageChange;
    protected ShelfBackground windowBackground;
    /**
     * Comes from the launch intent's "TrackingURL" extra, or is empty; each tracked selectPage
     * appends a suffix to it, so "" becomes "/Library" after a tracked library page.
     */
    String trackingUrl;

    private BroadcastReceiver dataReceiver = new LibraryDataReceiver(this);

    RecommendationListView recommendationList;

    /**
     * Told of every download status event that onCreate observes, on the main thread.
     */
    DownloadStateListener downloadStateListener = new DownloadsButtonListener(this);

    // The old base's fields, the screen's own now.
    protected TabAdapter tabs;
    /**
     * Used to look up an item by id in handleIntent and to check whether the ALL shelf is empty in
     * loadFromSource.
     */
    protected final SaxLiveContentProvider library = Application.getAppComponent().contentProvider();
    protected final LibraryPreferences preferences = new LibraryPreferences();
    /**
     * Holds the latest LoadVolumesTask; loadVolumes cancels it before replacing it, and
     * getSyncSource reads its source.
     */
    protected LoadVolumesTask loadTask;
    /**
     * Set to true by loadVolumes and to false by cancelLoad; together with the sync manager's
     * state it drives isSignedIn and the menu items.
     */
    private boolean loading;
    /**
     * Null until listenToSyncs subscribes; that null check keeps it to one subscription, which
     * onDestroy disposes.
     */
    private Disposable syncEvents;
    private Disposable downloadEvents;

    // True while downloads are queued or running: the download statuses held now say so.
    static boolean hasDownloadsInProgress() {
        // any stops at the first queued or active status, and blockingGet waits for the answer on
        // the calling thread, so the result covers the statuses cached at the time of the call.
        return Application.getAppComponent().downloadStatusPublisher().getCachedStatuses()
                .any(event -> event.getQueueStatus() == DownloadStatus.QUEUED || event.getQueueStatus() == DownloadStatus.ACTIVE)
                .blockingGet();
    }

    private static boolean isAnonymous() {
        return Application.getAppComponent().userProvider().isAnonymousUser();
    }

    // Applies loaded query results to the given tabs; a first page replaces the items, later pages append.
    static void onVolumesLoaded(LibraryBase base, LibraryQueryResult result, LibraryTab[] loadedTabs) {
        LibraryQuery allQuery = result.getQuery(LibraryTab.ALL);
        List allItems = result.getItems(LibraryTab.ALL);
        // The empty view only follows a first page of the ALL query that returned zero items; an
        // empty page 2 keeps the items already listed and just hides the empty and signed-out
        // views.
        if (allQuery != null && allQuery.page == 1 && allItems != null && allItems.size() == 0) {
            base.showEmptyView();
        } else {
            base.hideEmptyView();
            base.hideAnonymousView();
        }
        for (LibraryTab tab : loadedTabs) {
            LibraryQuery query = result.getQuery(tab);
            List items = result.getItems(tab);
            // A tab with no query or no items in the result is skipped and keeps its current
            // content.
            if (items != null && query != null) {
                base.tabs.setQuery(query, items.size(), tab);
                // A first page replaces the tab's items unfiltered, while a later page appends
                // only the items the tab accepts; for example, of 10 items on page 2, the 4 that
                // PREVIEWS accepts are the only ones added to that tab.
                if (query.page == 1) {
                    base.tabs.getTabState(tab).setItems(items);
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        TabAdapter tabs = base.tabs;
                        LibraryItem item = (LibraryItem) items.get(i);
                        if (tab.accepts(item)) {
                            tabs.getTabState(tab).addItem(item);
                        }
                    }
                }
            }
        }
        // Once results are applied, the loading progress is hidden and the first-swipe hook gets
        // GONE.
        base.setListVisibility(View.GONE);
        base.showFirstTimeSwipe(View.GONE);
    }

    @Override
    public final void onSyncStarted() {
        // isSignedIn is true while a sync runs, so this disables the refresh and view menu items;
        // the refresh button is disabled too.
        updateMenuItems();
        setRefreshEnabled(false);
    }

    @Override
    public final void onSyncStopped() {
        // Hides the loading progress and shows the pager container whatever the sync's outcome;
        // onSyncResult follows for every stop status.
        setListVisibility(View.GONE);
        findViewById(R.id.list_container).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onVolumeUpdated(BookSummary volume) {
        tabs.updateVolume(volume);
    }

    @Override
    public final void onVolumeChanged(Volume volume) {
        tabs.refreshVolume(volume);
    }

    /**
     * Hides the empty view first, so the recommendations page is not covered by it.
     */
    final void refreshRecommendations() {
        hideEmptyView();
        recommendationList.refreshIfDirty();
    }

    @Override
    public void onSyncResult(SyncResult result) {
        setRefreshEnabled(true);
        updateMenuItems();
        // Any non-null result other than CANCELLED or FAILED counts as success. A signed-out user
        // then gets the signed-out view; otherwise the running load is cancelled and
        // SyncResultTask applies the result.
        if (result != SyncResult.CANCELLED && result != SyncResult.FAILED && result != null) {
            if (isAnonymous()) {
                showAnonymousView();
            } else {
                cancelLoad();
                new SyncResultTask(this, result).executeTask(new Void[0]);
            }
        } else {
            // A null, cancelled or failed sync only hides the loading progress and leaves the
            // lists as they are.
            setListVisibility(View.GONE);
        }
        // The retry prompt appears only for FAILED, and not when the preferences suppress sync
        // errors.
        if (result == SyncResult.FAILED && !preferences.isSyncErrorSuppressed()) {
            showSyncPrompt();
        }
    }

    /** The retry prompt of a failed sync. */
    protected void showSyncPrompt() {
        // The retry and dismiss listeners each get this screen to act on.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.library_sync_failed))
                .setPositiveButton(R.string.library_sync_retry, new SyncRetryListener(this))
                .setIcon(R.drawable.dialog_error_icon_grey)
                .setTitle(R.string.error_dialog_title)
                .setNegativeButton(R.string.ok, new SyncErrorDismissListener(this));
        dialog.show();
    }

    // The loading list: the large progress of the layout.
    protected final void setListVisibility(int visibility) {
        // Visibility of the large progress view found in setupView.
        setLargeProgressVisibility(visibility);
    }

    protected final void setLoading(boolean value) {
        loading = value;
        // isSignedIn reads the loading flag, so the menu items are refreshed on each change.
        updateMenuItems();
    }

    protected final boolean isLoading() {
        return loading;
    }

    /**
     * Asks the task to cancel and clears the flag at once, without waiting for the task to end;
     * with no task it only clears the flag.
     */
    protected final void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        setLoading(false);
    }

    protected final void reloadFrom(ContentSource source) {
        loadFromSource(source);
    }

    @Override
    public final boolean isSignedIn() {
        // Returns true while a load runs or while the sync manager reports a sync in progress.
        return isLoading() || Application.getAppComponent().librarySyncManager().isSyncInProgress();
    }

    private void updateMenuItems() {
        // The menu delegate exists once the base activity has been created.
        if (getOptionsMenuDelegate() != null) {
            // Refresh and view are disabled together while a load or sync runs, and enabled again
            // when both have ended.
            getOptionsMenuDelegate().setMenuItemEnabled(R.id.refresh_library_menu_item, !isSignedIn());
            getOptionsMenuDelegate().setMenuItemEnabled(R.id.view_menu_item, !isSignedIn());
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // A missing extra becomes the empty string, so selectPage can always append to it.
        trackingUrl = getIntent().getStringExtra("TrackingURL") == null ? "" : getIntent().getStringExtra("TrackingURL");
        // Sort type and shelf background are read from the settings before super.onCreate runs, so
        // they already hold settings values during it.
        sortType = SettingsProvider.getInstance().getDefaultSortTypePreference();
        windowBackground = LibrarySettings.getInstance().getShelfBackground();
        // The sync events stream replays nothing: the screen listens before the first load, which
        // may start a sync, so that sync's result reaches it.
        listenToSyncs();

		super.onCreate(savedInstanceState);

		ShelfBackground oldBackground = windowBackground = windowBackground;
		updateBackground();
		LibrarySettings.getInstance().setShelfBackground(oldBackground);

        // Don't really want the window switch animations.
        getWindow().setWindowAnimations(0);

        // The first-run dialog is shown once.
        if (!DialogFactory.INSTANCE.isFirstTimeExperienceShown(this)) {
            DialogFactory.INSTANCE.checkFirstTimeExperience(this);
        }

		registerBroadcastReceiver(dataReceiver, volumeChangedFilter);

        downloadsButton = findViewById(R.id.library_button_downloads);
        refreshButton = findViewById(R.id.library_button_refresh);
        // Download events are observed only when the layout has a downloads button;
        // refreshOnUiThread then brings the button to the current state once, before any event
        // arrives.
        if (downloadsButton != null) {
            downloadEvents = Application.getAppComponent().downloadStatusPublisher().observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(event -> downloadStateListener.onDownloadStateChanged(), e -> Log.e("LibraryBase", "download events", e));
            refreshOnUiThread();
        }

        // The launch intent goes through the same handling as any later intent from onNewIntent.
        handleIntent(getIntent());
	}

    protected int getLayoutResource() {
        return R.layout.library_phone_layout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the held intent makes getIntent, and so showsRecommendations, see the newest
        // one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The review prompt needs the completion flag, a volume id, an item in the library for
        // that id that is not a preview, and canShowPrompts.
        if (intent.getBooleanExtra("VOLUME_IS_COMPLETE_INTENT_PARAM", false)) {
            String volumeId = intent.getStringExtra("VOLUME_COMPLETE_ID_INTENT_PARAM");
            LibraryItem volume = volumeId == null ? null : library.getLibraryItem(volumeId);
            if (volume != null && !volume.isPreview() && canShowPrompts()) {
                ReviewPrompt.INSTANCE.show(this, volumeId, trackingUrl, R.id.close_book_menu_item, false);
            }
        }
    }

    /** Whether the screen may show its prompts, such as the review prompt. */
    public boolean canShowPrompts() {
        return true;
    }

	protected TabAdapter createTabAdapter() {
		return new TabAdapter(this, false, LibraryTab.values());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved under "SortType"; restoreSavedTabState reads it back and keeps the current sort
		// when the entry is missing.
		outState.putSerializable("SortType", sortType);
	}

    @Override
    protected final void restoreSavedTabState(Bundle savedInstanceState) {
        super.restoreSavedTabState(savedInstanceState);
        SortType savedSort = (SortType) savedInstanceState.getSerializable("SortType");
        if (savedSort != null) {
            sortType = savedSort;
        }
    }

	protected final boolean reloadsOnReturn() {
		return false;
	}

	protected final boolean supportsRefresh() {
		return true;
	}

	/**
	 * Only the given tab is cleared and reloaded, from the local library.
	 */
	protected final void refreshTab(LibraryTab scope) {
		tabs.clearTab(scope);
		loadVolumes(ContentSource.FROM_LOCAL, scope);
	}

    @Override
    protected final ContextMenuDelegate initContextMenuDelegate() {
        return new LibraryItemMenuHelper(this);
    }

    @Override
    protected final OptionsMenuDelegate initOptionsMenuDelegate() {
        return new LibraryOptionsMenuHelper(this);
    }

    /** The server tab of the built base; this screen lists the local library instead. */
    @Override
    protected final String getTabServerName() {
        // Returns the same fixed id that getSourceKey gives to queries.
        return getFixedId();
    }

    /** The built base's list controller keeps a list of its own, which this screen never shows. */
    @Override
    protected final BaseContentListAdapter createListAdapter(com.mirivio.android.content.Shelf shelf) {
        // A fresh LibraryTabState for any shelf passed in.
        return createPageState();
    }

    @Override
    protected final BaseContentListAdapter getCurrentListAdapter() {
        // The current page's tab state serves as the list adapter.
        return getCurrentTab();
    }

    /** The old base's steps of creation: the layout, the tab lists and their pages. */
    @Override
    protected final void setupView(int layoutId) {
        // Order matters: tabs must exist before createListViews, which also creates
        // recommendationList, and both must exist before setupListViews, setupViews and
        // applyViewType use them.
        setContentView(getLayoutResource());
        progressLarge = findViewById(R.id.progress_large);
        tabs = createTabAdapter();
        createListViews();
        setupListViews();
        setupViews(0);
        applyViewType(TabViewType.fromInt(preferences.getViewTypeValue()));
    }

    /** The old base's first load: the library from its source, then the page to show. */
    @Override
    protected final void initTab(ContentSource source) {
        // Loads the library first, then selects the starting page and sends its tracking event.
        loadFromSource(source);
        reloadPages(true);
    }

    public void handleBottomBar(View view) {
        int id = view.getId();
        // Dispatches bottom-bar clicks by view id; any other id does nothing.
        switch (id) {
            case R.id.library_button_sort:
                showDialog(R.id.library_sort_dialog);
                break;
            case R.id.library_button_view:
                setViewType(isListView() ? TabViewType.GridView : TabViewType.ListView);
                break;
            case R.id.library_button_downloads:
                showDialog(R.id.manage_downloads_dialog);
                break;
            case R.id.library_button_refresh:
                requestSync();
                break;
            case R.id.library_button_shelves:
                if (shelvesView == null) {
                    // The shelves panel is inflated from its stub on first use and kept; each tap
                    // toggles it with animation.
                    shelvesView = (LibraryShelvesView) ((ViewStub) findViewById(R.id.library_shelves_view)).inflate();
                }
                shelvesView.setActive(!shelvesView.isActive(), true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync subscription is renewed only when no load is running; listenToSyncs does
        // nothing when a subscription is already held.
        if (!isLoading()) {
            listenToSyncs();
        }
			recommendationList.refreshIfDirty();
	        // Opened to show recommendations, every resume jumps to the recommendations
	        // page and sends no tracking event.
	        if (showsRecommendations()) {
	        	selectPage(false, true);
	        }
    }

    // The sync manager's status events reach the screen as its LibrarySyncListener calls.
    private void listenToSyncs() {
        if (syncEvents == null) {
            // Events are observed on the main thread, so the listener calls that follow can touch
            // views; errors are only logged.
            syncEvents = Application.getAppComponent().librarySyncManager().subscribeToEvents()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLibrarySyncEvent, e -> Log.e("LibraryBase", "library sync events", e));
        }
    }

    private void onLibrarySyncEvent(LibrarySyncEvent event) {
        // Only status-change events are handled. SYNC_STARTED starts the sync state; every other
        // status stops it and is mapped to a SyncResult.
        if (event instanceof LibrarySyncStatusChangedEvent) {
            LibrarySyncStatus status = ((LibrarySyncStatusChangedEvent) event).get();
            if (status == LibrarySyncStatus.SYNC_STARTED) {
                onSyncStarted();
            } else {
                onSyncStopped();
                onSyncResult(SyncResult.fromStatus(status));
            }
        }
    }

    final void requestSync() {
        // Each item the sync call emits is ignored and errors are logged; the outcome reaches the
        // screen through the sync events subscription.
        Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible(true).subscribe(event -> { }, e -> Log.e("LibraryBase", "library sync", e));
    }

    private boolean showsRecommendations() {
        // True when the held intent's action is the launch-recommendations action.
        return AppLoading.LAUNCH_RECOMMENDATIONS_ACTION.equals(getIntent().getAction());
    }

	public final SortType getSortType() {
		return sortType;
	}

	public final void setSortType(SortType sortType) {
		// The new sort type is always saved, but the local reload runs only when it differs from
		// the old one.
		SortType oldSortType = this.sortType;
		storeSortType(sortType);
		if (this.sortType != oldSortType) {
			reloadFrom(ContentSource.FROM_LOCAL);
		}
	}

	private void storeSortType(SortType sortType) {
		this.sortType = sortType;
	    // Saving it as the default makes the next onCreate start with this sort type.
	    SettingsProvider.getInstance().setDefaultSortTypePreference(this.sortType);
	}

    private void updateBackground() {
        // A plain background or the list view leaves the window with no background drawable;
        // otherwise the shelf drawable is drawn behind the grid.
        if (windowBackground.isPlain() || isListView()) {
            getWindow().setBackgroundDrawable(null);
        } else {
            getWindow().setBackgroundDrawableResource(windowBackground.getDrawableResource());
        }
    }

    public final boolean isListView() {
        // Reads the view type of the current page's tab state, so the answer follows the pager's
        // page.
        return getCurrentTab().getViewType() == TabViewType.ListView;
    }

    public final void setViewType(TabViewType viewType) {
        // The view type is applied first, because updateBackground reads it back through
        // isListView.
        onChangedViewType(viewType);
        updateDividers(viewType);
        updateBackground();
    }

	@Override
	protected final void setListAdapterViewType(TabViewType viewType) {
		// Routes the base's view-type calls to both the tab lists and the recommendations list.
		applyViewType(viewType);
	}

	protected final void applyViewType(TabViewType viewType) {
		tabs.setViewType(viewType);
		recommendationList.setViewType(viewType);
	}

	protected final void refreshViews() {
		tabs.refreshLayout();
		recommendationList.notifyDataSetChanged();
	}

    protected final void setupViews(int pageNumber) {
        // Shows the loading progress until a load or sync hides it.
        setListVisibility(View.VISIBLE);
        pageControl = (PageControl) findViewById(R.id.library_page_control);
        viewPager = (ViewPager) findViewById(R.id.list_container);
        // The pager's pages are, in order, the ALL, BOOKS and PREVIEWS lists and then the
        // recommendations list.
        pagerAdapter = new LibraryPagerAdapter(tabs.getListView(LibraryTab.ALL), tabs.getListView(LibraryTab.BOOKS), tabs.getListView(LibraryTab.PREVIEWS), recommendationList);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new LibraryPageChangeListener(this, pageControl);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The page control gets one indicator per pager page and starts at the pager's current
        // item.
        pageControl.setupDefaultStyle(pagerAdapter.getCount());
        pageControl.setCurrentPage(viewPager.getCurrentItem());
        tabs.setPageControl(pageControl);
        updateDividers(TabViewType.fromInt(preferences.getViewTypeValue()));

        // Refresh stays disabled for signed-out users.
        setRefreshEnabled(!isAnonymous());
    }

    private void setRefreshEnabled(boolean enabled) {
        // Layouts without a refresh button skip this.
        if (refreshButton != null) {
            refreshButton.setEnabled(enabled);
        }
    }

	protected final void createListViews() {
		// create the recommendations list
		recommendationList = new RecommendationListView(this, trackingUrl);
		// applyViewType and refreshViews use recommendationList, so it is
		// created before the tab lists.
		tabs.createListViews();
	}

	protected final void setupListViews() {

        // Add header views for library sections.
        for (LibraryPage page : LibraryPage.values()) {
        	LibraryTab section = page.getTab();
        	if (section != null) {
                ListView list = tabs.getListView(section);
	            LibraryListHeader listHeader = (LibraryListHeader) getLayoutInflater().inflate(R.layout.library_list_header, null);
	            listHeader.setList(page);
                list.addHeaderView(listHeader);
                // A TabItemListView also takes the header as a shelf item.
                if (list instanceof TabItemListView) {
                    ((TabItemListView) list).addShelfItem(listHeader);
                }
        	}
        }
        tabs.setupListViews();
    }

    protected final void reloadPages(boolean sendTrackingEvent) {
        // A recommendations launch opens on the recommendations page, and any other launch opens
        // on the last page saved in the preferences.
        selectPage(sendTrackingEvent, showsRecommendations());
    }

    private void selectPage(boolean sendTrackingEvent, boolean showRecommendations) {
        final int pageIndex;
        // Example: a recommendations launch with tracking turns "" into "/AllRecommendationsPage",
        // jumps to that page without animation, tracks it and refreshes the recommendations;
        // without the launch action it goes to the saved last page with "/Library".
        if (showRecommendations) {
            pageIndex = LibraryPage.ALL_RECOMMENDATIONS.ordinal();
            if (sendTrackingEvent) {
                trackingUrl += "/AllRecommendationsPage";
            }
        } else {
            pageIndex = preferences.getLastPage().ordinal();
            if (sendTrackingEvent) {
                trackingUrl += "/Library";
            }
        }
        // The flag is raised only around the jump and the tracking call, and lowered before the
        // recommendations refresh.
        suppressPageChange = true;
        viewPager.setCurrentItem(pageIndex, false);
        if (sendTrackingEvent) {
            trackPageView();
        }
        suppressPageChange = false;
        if (pageIndex == LibraryPage.ALL_RECOMMENDATIONS.ordinal()) {
            refreshRecommendations();
        }
    }

    protected void showAnonymousView() {
        // The signed-out view replaces the empty view, the tab lists, the loading progress and the
        // bottom bar.
        hideEmptyView();
        tabs.setHidden(true);
        setListVisibility(View.GONE);
        if (anonymousLibraryView == null) {
            // The stub is inflated on the first call and the view is reused after that.
            anonymousLibraryView = ((ViewStub) findViewById(R.id.anonymous_library_stub)).inflate();
        }
        anonymousLibraryView.setVisibility(View.VISIBLE);
        ViewUtils.setVisibilityById(this, R.id.library_bottom_bar, View.GONE);
        ((Button) findViewById(R.id.sign_in_button)).setOnClickListener(v -> startActivity(new Intent(this, Login.class)));
        ((Button) findViewById(R.id.create_account_button)).setOnClickListener(new CreateAccountClickListener(this));
        // Showing the signed-out view also clears the download statuses held.
        Application.getAppComponent().downloadStatusPublisher().clearAll();
    }

    protected void hideAnonymousView() {
        // Safe to call before the signed-out view was ever inflated; the bottom bar is shown in
        // any case.
        if (anonymousLibraryView != null) {
            anonymousLibraryView.setVisibility(View.GONE);
        }
        ViewUtils.setVisibilityById(this, R.id.library_bottom_bar, View.VISIBLE);
    }

    protected final void showEmptyView() {
        // Signed-out users see the signed-out view instead of an empty library.
        if (isAnonymous()) {
            showAnonymousView();
            return;
        }
        hideAnonymousView();
        tabs.setHidden(true);
        // On the recommendations page the tabs are hidden but no empty view is shown, so the
        // recommendations stay visible.
        if (viewPager.getCurrentItem() == LibraryPage.ALL_RECOMMENDATIONS.ordinal()) {
            return;
        }
        setListVisibility(View.GONE);
        if (emptyLibraryView == null) {
            emptyLibraryView = ((ViewStub) findViewById(R.id.empty_library_stub)).inflate();
        }
        emptyLibraryView.setVisibility(View.VISIBLE);
        // The row listeners are set again on each call; each set replaces the last one.
        View discoverRow = findViewById(R.id.imr_empty_page_discover_row);
        // The discover row opens Discover.
        discoverRow.setOnClickListener(v -> startActivity(new Intent(this, Discover.class)));
        View browseRow = findViewById(R.id.imr_empty_page_browse_row);
        // The browse row opens the Browse screen.
        browseRow.setOnClickListener(v -> startActivity(new Intent(this, Browse.class)));
        findViewById(R.id.imr_empty_page_search_row).setOnClickListener(new SearchRowClickListener(this));
        // Runs only when the empty view was actually shown.
        onEmptyLibraryShown();
    }

    /** Called once the empty library is shown. */
    protected void onEmptyLibraryShown() {
    }

    /** Called when the pager lands on another page. */
    protected void onTabChanged(int viewIndex) {
    }

    /** Called when the loaded library leaves the loading list at the given visibility. */
    protected void showFirstTimeSwipe(int visibility) {
    }

    /** Called when the library's data changed. */
    public void onLibraryUpdated() {
    }

    protected final void hideEmptyView() {
        if (emptyLibraryView != null) {
            emptyLibraryView.setVisibility(View.GONE);
        }
    }

	protected final boolean hasFixedId() {
        // Always true, so getSourceKey always returns getFixedId's value.
        return true;
    }

	protected final String getFixedId() {
        return "abcdefff-ffff-ffff-ffff-fffffffffffd";
    }

	protected final String getSourceKey() {
        return hasFixedId() ? getFixedId() : null;
    }

	protected final void loadFromSource(ContentSource loadResult) {
        // Signed-out users get the signed-out view and no load starts.
        if (isAnonymous()) {
            showAnonymousView();
        } else {
            hideAnonymousView();
            hideEmptyView();
            tabs.setHidden(false);
            remoteSyncPending = false;
            // A remote request with an empty local ALL shelf switches the sort to recently read if
            // needed, shows loading and starts a sync. Any other request loads every tab from the
            // local library, and a remote request that lands here sets remoteSyncPending.
            if (loadResult == ContentSource.FROM_REMOTE && library.getShelfContents(LibraryListType.ALL, null).isEmpty()) {
                if (loadResult == ContentSource.FROM_REMOTE && sortType != SortType.BY_RECENTLY_READ) {
					storeSortType(SortType.BY_RECENTLY_READ);
                }
                tabs.showLoading();
                requestSync();
            } else {
                if (loadResult == ContentSource.FROM_REMOTE) {
                    remoteSyncPending = true;
                }
                loadVolumes(ContentSource.FROM_LOCAL, LibraryTab.values());
            }
        }
    }

	/**
	 * Reports what was running and stops it: a running load gives its own source and is cancelled;
	 * otherwise a sync in progress gives FROM_REMOTE and is cancelled; with neither the result is
	 * FROM_LOCAL.
	 */
	public final ContentSource getSyncSource() {
        ContentSource result = ContentSource.FROM_LOCAL;
        if (loadTask != null && isLoading()) {
            result = loadTask.getSource();
            cancelLoad();
        } else if (Application.getAppComponent().librarySyncManager().isSyncInProgress()) {
            result = ContentSource.FROM_REMOTE;
            Application.getAppComponent().librarySyncManager().cancelCurrentSyncTask();
        }
        return result;
    }

	protected final DataQuery createQuery(ContentSource source) {
        // The query carries the fixed source key, the ALL tab's filter, the source and the current
        // sort type.
        return new LibraryQuery(getSourceKey(), tabs.getFilter(LibraryTab.ALL), source, sortType);
    }

	protected final void loadVolumes(ContentSource source, LibraryTab... affectedTabs) {
		// The query is built before the old load is cancelled; cancelLoad clears the flag and
		// setLoading sets it again, so the menu items are updated twice.
		DataQuery request = createQuery(source);
		cancelLoad();
		loadTask = new LoadVolumesTask(this, request, affectedTabs);
		setLoading(true);
		loadTask.executeTask(new Void[0]);
	}

    protected final TabState getCurrentTab() {
        LibraryPage page = LibraryPage.fromPosition(viewPager.getCurrentItem());
        // Pages without a tab, such as the recommendations page, use the ALL tab's state.
        LibraryTab section = page.getTab() == null
        		? LibraryTab.ALL
        		: page.getTab();
		return tabs.getTabState(section);
    }

	protected final TabState createPageState() {
		// A new tab state for this screen on each call.
		return new LibraryTabState(this, true);
	}

	protected final int getBackgroundColor() {
		return R.color.home_page_bg_color;
	}

	@Override
	public final String getTrackingUrl() {
		return trackingUrl;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Handle Library-specific SFDs.
		switch (id) {
			case R.id.library_sort_dialog:
	            dialog = new LibraryOptionsDialog(this, false);
	            break;
			case R.id.library_view_dialog:
	             dialog = new LibraryOptionsDialog(this, true);
	             break;
			case R.id.usb_storage_dialog_for_opening_book:
				dialog = DialogFactory.INSTANCE.createErrorBuilder(this).setMessage(R.string.usb_storage_message_for_opening_book).create();
				break;
			case R.id.usb_storage_dialog_for_downloading_book:
				dialog = DialogFactory.INSTANCE.createErrorBuilder(this).setMessage(R.string.usb_storage_message_for_downloading_book).create();
				break;
			case R.id.manage_downloads_dialog:
				dialog = new ManageDownloadsDialog(this);
				break;
			case R.id.clear_local_data_dialog:
				dialog = DialogFactory.INSTANCE.createClearLocalDataDialog(this);
				break;
			case R.id.log_out_dialog:
				dialog = DialogFactory.INSTANCE.createLogOutDialog(this);
				break;
			default:
				// Pass unknown dialog IDs to the superclass.
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Handle Library-specific SFDs.
		switch (id) {
			// Every refreshable dialog is refreshed each time it is shown; the view dialog is cast
			// to one directly.
			case R.id.library_view_dialog:
                ((RefreshableDialog)dialog).refresh();
				break;
			default:
				if (dialog instanceof RefreshableDialog) {
					((RefreshableDialog) dialog).refresh();
				}
				break;
		}
	}

    @Override
    public final void applyFilter(String filter) {
        // When the filter leaves every tab empty, the empty view is shown.
        tabs.applyFilter(filter);
        if (tabs.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Setting the adapter to null and back makes the pager rebuild its pages for the new
        // configuration, and the saved item puts it back on the same page.
        tabs.refreshLayout();
        int savedCurrentItem = viewPager.getCurrentItem();
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(savedCurrentItem);
        viewPager.requestLayout();
    }

	@Override
	protected void onDestroy() {
		// Both subscriptions are disposed and the receiver unregistered, so no event reaches the
		// destroyed screen.
		super.onDestroy();

        if (syncEvents != null) {
            syncEvents.dispose();
        }
        if (downloadEvents != null) {
            downloadEvents.dispose();
        }

        unregisterBroadcastReceivers(dataReceiver);
	}

    public final int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

	private void updateDividers(TabViewType viewType) {
		int dividerDrawableId;
		int dividerHeightDimenId;
		// The list view uses a coloured divider and the list border width; the grid uses a
		// vertical divider drawable and the shelf border width as the margin between pager pages.
		if (viewType == TabViewType.ListView) {
			dividerDrawableId = R.color.library_list_divider_color;
			dividerHeightDimenId = R.dimen.library_list_view_border_width;
		} else {
			dividerDrawableId = R.drawable.divider_vertical;
			dividerHeightDimenId = R.dimen.library_shelf_view_border_width;
		}
        viewPager.setPageMarginDrawable(getResources().getDrawable(dividerDrawableId));
		viewPager.setPageMargin(getResources().getDimensionPixelSize(dividerHeightDimenId));
	}

	public final void setCurrentPage(int newCurrentPage) {
		// Moves with animation, unlike selectPage's jump.
		viewPager.setCurrentItem(newCurrentPage, true);
	}

    final void refreshOnUiThread() {
        // Posts the downloads-button update to the UI thread, so callers on any thread can use it.
        runOnUiThread(new DownloadsButtonUpdater(this));
    }

    // The shelves panel lists the library scopes; the tree has the one scope, all of the library.
    public final int getSelectedShelf() {
        // Always the ordinal of LIST_ALL.
        return LibraryScope.LIST_ALL.ordinal();
    }

    protected final void refreshShelves() {
        // Does nothing until the shelves panel has been inflated.
        if (shelvesView != null) {
            shelvesView.refreshSelection();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open shelves panel first, and only leaves the screen when the panel is
        // closed or was never shown.
        if (shelvesView != null && shelvesView.isActive()) {
            shelvesView.setActive(false, true);
        } else {
            super.onBackPressed();
        }
    }

}
