package com.mirivio.android.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.mirivio.android.Application;
import com.mirivio.android.ItemMenuHelper;
import com.mirivio.android.OptionsMenuHelper;
import com.mirivio.android.R;
import com.mirivio.android.dictionary.download.DictionaryDownloader;
import com.mirivio.android.download.DownloadHistory;
import com.mirivio.android.download.DownloadNotifier;
import com.mirivio.android.download.DownloadQueue;
import com.mirivio.android.download.DownloadStateListener;
import com.mirivio.android.librarysync.LibrarySyncListener;
import com.mirivio.android.librarysync.LibrarySyncManager;
import com.mirivio.android.librarysync.SyncResult;
import com.mirivio.android.model.BookSummary;
import com.mirivio.android.model.ContentType;
import com.mirivio.android.model.LibraryItem;
import com.mirivio.android.model.SortType;
import com.mirivio.android.model.Volume;
import com.mirivio.android.providers.DataQuery;
import com.mirivio.android.providers.LibraryChanges;
import com.mirivio.android.providers.LibraryQuery;
import com.mirivio.android.providers.LibrarySettings;
import com.mirivio.android.providers.QueryCache;
import com.mirivio.android.recommendations.ui.RecommendationListView;
import com.mirivio.android.reviews.ReviewPrompt;
import com.mirivio.android.screens.actionbar.ActionBarHelper;
import com.mirivio.android.screens.actionbar.ActionBarSection;
import com.mirivio.android.screens.actionbar.SectionActionBarHelper;
import com.mirivio.android.screens.phone.Browse;
import com.mirivio.android.screens.phone.Discover;
import com.mirivio.android.settings.AppEvents;
import com.mirivio.android.settings.PreferenceChanges;
import com.mirivio.android.settings.SettingsStore;
import com.mirivio.android.settings.StoreLinks;
import com.mirivio.android.stats.StatsReporter;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.DialogHelper;
import com.mirivio.android.ui.LibraryOptionsDialog;
import com.mirivio.android.ui.LibraryPagerAdapter;
import com.mirivio.android.ui.ManageDownloadsDialog;
import com.mirivio.android.ui.RefreshableDialog;
import com.mirivio.android.ui.TabItemListView;
import com.mirivio.android.util.EmptyPageLabels;
import com.mirivio.android.util.PageTracker;
import com.mirivio.android.util.ViewUtils;
import com.mirivio.android.util.VolumeBroadcasts;
import com.mirivio.android.views.LibraryListHeader;
import com.mirivio.android.views.LibraryShelvesView;

import java.util.List;

import uk.co.jasonfry.android.tools.ui.PageControl;

public class LibraryBase extends TabPage implements LibrarySyncListener, LibraryHost {
    public static final String volumeChangedAction = LibraryBase.class.getName() + ".volumeChangedAction";
	private static IntentFilter volumeChangedFilter = new IntentFilter(volumeChangedAction);
    private LibraryPagerAdapter pagerAdapter;
    protected ViewPager viewPager;
    private PageControl pageControl;
    protected SortType sortType;
    protected boolean remoteSyncPending;
    protected View emptyLibraryView;
    private View anonymousLibraryView;
    View refreshButton;
    View downloadsButton;
    private LibraryShelvesView shelvesView;
    protected LibraryPageChangeListener pageChangeListener;
    boolean suppressPageChange;
    protected ShelfBackground windowBackground;
    String trackingUrl;

    private BroadcastReceiver dataReceiver = new LibraryDataReceiver(this);
	private BroadcastReceiver startReceiver = new LibraryStartReceiver(this);

    RecommendationListView recommendationList;

    DownloadStateListener downloadStateListener = new DownloadsButtonListener(this);

    // True while downloads are queued or running.
    static boolean hasDownloadsInProgress() {
        boolean hasQueued = DownloadQueue.getInstance().getPendingCount() > 0;
        boolean downloading = DownloadQueue.getInstance().isDownloading();
        return hasQueued || downloading;
    }

    // Applies loaded query results to the given tabs; a first page replaces the items, later pages append.
    static void onVolumesLoaded(LibraryBase base, LibraryQueryResult result, LibraryTab[] loadedTabs) {
        LibraryQuery allQuery = result.getQuery(LibraryTab.ALL);
        List allItems = result.getItems(LibraryTab.ALL);
        // The empty view is shown only when the first page of the ALL query comes back with no
        // items. An empty later page just means there is nothing more to append, not that the
        // library is empty.
        if (allQuery != null && allQuery.page == 1 && allItems != null && allItems.size() == 0) {
            base.showEmptyView();
        } else {
            base.hideEmptyView();
            base.hideAnonymousView();
        }
        for (LibraryTab tab : loadedTabs) {
            LibraryQuery query = result.getQuery(tab);
            List items = result.getItems(tab);
            if (items != null && query != null) {
                base.tabs.setQuery(query, items.size(), tab);
                // A first page replaces the tab's items. Later pages are appended, and only items
                // the tab accepts are added.
                if (query.page == 1) {
                    base.tabs.getTabState(tab).setItems(items);
                } else {
                    for (int i = 0; i < items.size(); i++) {
                        TabAdapter tabs = base.tabs;
                        BookSummary item = (BookSummary) items.get(i);
                        if (tab.accepts(item)) {
                            tabs.getTabState(tab).addItem((LibraryItem) item);
                        }
                    }
                }
            }
        }
        // The loading list is hidden once the results have been applied.
        base.setListVisibility(View.GONE);
    }

    @Override
    public final void onSyncStarted() {
        updateMenuItems();
        setRefreshEnabled(false);
    }

    @Override
    public final void onSyncStopped() {
        // When a sync stops, the loading list is hidden and the pager container is shown again.
        setListVisibility(View.GONE);
        ViewUtils.setVisibility(findViewById(R.id.list_container), View.VISIBLE);
    }

    @Override
    public final void onVolumeUpdated(BookSummary volume) {
        tabs.updateVolume(volume);
    }

    @Override
    public final void onVolumeChanged(Volume volume) {
        tabs.refreshVolume(volume);
    }

    final void refreshRecommendations() {
        hideEmptyView();
        recommendationList.reload();
    }

    @Override
    public final void onSyncResult(SyncResult result) {
        setRefreshEnabled(true);
        updateMenuItems();
        SyncService.scheduleNext(this);
        // A null result is handled like a cancelled or failed sync: the list is hidden and nothing
        // is reloaded.
        if (result != SyncResult.CANCELLED && result != SyncResult.FAILED && result != null) {
            if (library.isAnonymous()) {
                showAnonymousView();
            } else {
                // The running load is cancelled before the sync result is applied, so a load
                // started before the sync cannot overwrite the fresh results.
                cancelLoad();
                new SyncResultTask(this, result).executeTask(new Void[0]);
            }
        } else {
            setListVisibility(View.GONE);
        }
        // A failed sync also shows a retry dialog unless the user has suppressed sync errors. The
        // list is already hidden by the branch above.
        if (result == SyncResult.FAILED && !preferences.isSyncErrorSuppressed()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.library_sync_failed))
                    .setPositiveButton(R.string.library_sync_retry, new SyncRetryListener(this))
                    .setIcon(R.drawable.dialog_error_icon_grey)
                    .setTitle(R.string.error_dialog_title)
                    .setNegativeButton(R.string.ok, new SyncErrorDismissListener(this))
                    .setOnKeyListener(DialogHelper.INSTANCE.getBackKeyListener());
            DialogHelper.INSTANCE.show(LibraryBase.this, dialog);
        }
    }

    @Override
    protected final void setLoading(boolean value) {
        super.setLoading(value);
        updateMenuItems();
    }

    @Override
    public final boolean isSignedIn() {
        // This is true while a load or a sync is running. updateMenuItems disables refresh and
        // view while it is true.
        return isLoading() || LibrarySyncManager.INSTANCE.isSyncing();
    }

    private void updateMenuItems() {
        getMenuHelper().setItemEnabled(R.id.refresh_library_menu_item, !isSignedIn());
        getMenuHelper().setItemEnabled(R.id.view_menu_item, !isSignedIn());
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        // These are read before super.onCreate. createListViews passes trackingUrl to the
        // recommendation list, and updateBackground reads windowBackground.
        trackingUrl = SettingsStore.getString(this, "TrackingURL", "", false);
        sortType = SortType.fromValue(LibrarySettings.getInstance().getSortOrder());
        windowBackground = LibrarySettings.getInstance().getShelfBackground();

		super.onCreate(savedInstanceState);

		ShelfBackground oldBackground = windowBackground = windowBackground;
		// The stored background is applied to the window, then the same value is written back to
		// settings.
		updateBackground();
		LibrarySettings.getInstance().setShelfBackground(oldBackground);

        // Don't really want the window switch animations.
        getWindow().setWindowAnimations(0);

        // The first-run dialog is skipped while a dictionary download is running. It is shown on a
        // later create once the download has finished.
        if (!DialogHelper.INSTANCE.isFirstRunDialogShown(this) && !DictionaryDownloader.INSTANCE.isDownloading(this)) {
            DialogHelper.INSTANCE.showFirstRunDialog(this);
        }

		registerReceivers(dataReceiver, new IntentFilter(LibraryChanges.ACTION), volumeChangedFilter,
				VolumeBroadcasts.ADDED_FILTER, VolumeBroadcasts.REMOVED_FILTER, PreferenceChanges.FILTER);

        StatsReporter.onScreenOpened();
        StatsReporter.sendPending();

        downloadsButton = findViewById(R.id.library_button_downloads);
        refreshButton = findViewById(R.id.library_button_refresh);
        // The downloads button may be missing from the layout. The download listener is registered
        // only when the button exists.
        if (downloadsButton != null) {
            DownloadNotifier.getInstance().addListener(downloadStateListener);
            refreshOnUiThread();
        }

        handleIntent(getIntent());
	}

    @Override
    protected final int getLayoutResource() {
        return R.layout.library_phone_layout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent is replaced so that getIntent returns the newest one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The review prompt appears only for a completed volume that exists in the library and can
        // be reviewed.
        if (intent.getBooleanExtra("VOLUME_IS_COMPLETE_INTENT_PARAM", false)) {
            String volumeId = intent.getStringExtra("VOLUME_COMPLETE_ID_INTENT_PARAM");
            Volume volume = library.getVolume(volumeId);
            if (volume != null && volume.getReviewInfo().canReview()) {
                ReviewPrompt.INSTANCE.show(this, volumeId, trackingUrl, R.id.close_book_menu_item, false);
            }
        }
    }

    @Override
	protected final TabAdapter createTabAdapter() {
		return new TabAdapter(this, false, LibraryTab.values());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("SortType", sortType);
	}

    @Override
    protected final void restoreInstanceState(Bundle savedInstanceState) {
        super.restoreInstanceState(savedInstanceState);
        SortType savedSort = (SortType) savedInstanceState.getSerializable("SortType");
        // A saved sort overrides the one read from settings only if it was actually saved.
        if (savedSort != null) {
            sortType = savedSort;
        }
    }

    @Override
	protected final boolean reloadsOnReturn() {
		return false;
	}

	@Override
	protected final boolean supportsRefresh() {
		return true;
	}

	@Override
	protected final void refreshTab(LibraryTab scope) {
		tabs.clearTab(scope);
		loadVolumes(LoadSource.FROM_LOCAL, scope);
	}

	@Override
	protected final ActionBarHelper createActionBarHelper(ActionBar apiActionBar) {
		return new SectionActionBarHelper(this, apiActionBar, ActionBarSection.LIBRARY);
	}

    @Override
    protected final ItemMenuHelper createItemMenuHelper() {
        return new LibraryItemMenuHelper(this);
    }

    @Override
    protected final OptionsMenuHelper createOptionsMenuHelper() {
        return new LibraryOptionsMenuHelper(this);
    }

    public void handleBottomBar(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.library_button_sort:
                DialogHelper.INSTANCE.showDialog(this, R.id.library_sort_dialog);
                break;
            case R.id.library_button_view:
                setViewType(isListView() ? ViewType.GridView : ViewType.ListView);
                break;
            case R.id.library_button_downloads:
                DialogHelper.INSTANCE.showDialog(this, R.id.manage_downloads_dialog);
                break;
            case R.id.library_button_refresh:
                LibrarySyncManager.INSTANCE.requestSync(this, true);
                break;
            case R.id.library_button_shelves:
                if (shelvesView == null) {
                    // The shelves stub is inflated on the first tap. After that, each tap toggles
                    // it.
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
        // The screen registers as a sync listener only when no load is running. onDestroy removes
        // it.
        if (!isLoading()) {
            LibrarySyncManager.INSTANCE.addListener(this);
        }
			recommendationList.resume();
	        // With the recommendations preference on, every resume jumps to the recommendations
	        // page and sends no tracking event.
	        if (SettingsStore.getBoolean(this, AppLoading.PREF_RECOMMENDATIONS)) {
	        	selectPage(false, true);
	        }
    }

	@Override
	protected void onStart() {
		super.onStart();
        IntentFilter startFilter = new IntentFilter(AppEvents.ACTION);
        // Registered in onStart and unregistered in onStop, so the receiver only runs while the
        // screen is visible.
        registerReceiver(startReceiver, startFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
        unregisterReceiver(startReceiver);
        // Cached query results are dropped when the screen is no longer visible.
        QueryCache.clear();
	}

	public final SortType getSortType() {
		return sortType;
	}

	public final void setSortType(SortType sortType) {
		SortType oldSortType = this.sortType;
		storeSortType(sortType);
		// The sort is always stored, but the lists are reloaded only when the sort actually
		// changed.
		if (this.sortType != oldSortType) {
			reloadFrom(LoadSource.FROM_LOCAL);
		}
	}

	private void storeSortType(SortType sortType) {
		this.sortType = sortType;
	    LibrarySettings.getInstance().setSortType(this.sortType);
	}

    private void updateBackground() {
        // Plain backgrounds and list view both remove the window background drawable.
        if (windowBackground.isPlain() || isListView()) {
            getWindow().setBackgroundDrawable(null);
        } else {
            getWindow().setBackgroundDrawableResource(windowBackground.getDrawableResource());
        }
    }

    public final boolean isListView() {
        return getCurrentTab().getViewType() == ViewType.ListView;
    }

    public final void setViewType(ViewType viewType) {
        changeViewType(viewType);
        updateDividers(viewType);
        updateBackground();
    }

	@Override
	protected final void applyViewType(ViewType viewType) {
		super.applyViewType(viewType);
		recommendationList.setViewType(viewType);
	}

	@Override
	protected final void refreshViews() {
		super.refreshViews();
		recommendationList.refreshViews();
	}

	@Override
	protected final void applyBackground(int pageNumber) {
		super.applyBackground(pageNumber);
		recommendationList.setListViewBackground(pageNumber);
	}

    @Override
    protected final void setupViews(int pageNumber) {
        super.setupViews(pageNumber);
        setListVisibility(View.VISIBLE);
        pageControl = (PageControl) findViewById(R.id.library_page_control);
        viewPager = (ViewPager) findViewById(R.id.list_container);
        // Page order here must match LibraryPage positions: selectPage uses LibraryPage ordinals
        // as pager indexes, and getCurrentTab maps pager positions back through
        // LibraryPage.fromPosition.
        pagerAdapter = new LibraryPagerAdapter(tabs.getListView(LibraryTab.ALL), tabs.getListView(LibraryTab.BOOKS), tabs.getListView(LibraryTab.PREVIEWS), recommendationList);
        viewPager.setAdapter(pagerAdapter);
        pageChangeListener = new LibraryPageChangeListener(this, pageControl);
        viewPager.setOnPageChangeListener(pageChangeListener);
        pageControl.setupDefaultStyle(pagerAdapter.getCount());
        pageControl.setCurrentPage(viewPager.getCurrentItem());
        tabs.setPageControl(pageControl);
        updateDividers(ViewType.fromValue(preferences.getViewTypeValue()));

        // Refresh stays disabled for an anonymous library.
        setRefreshEnabled(!library.isAnonymous());
    }

    private void setRefreshEnabled(boolean enabled) {
        if (refreshButton != null) {
            refreshButton.setEnabled(enabled);
        }
    }

    @Override
	protected final void createListViews() {
		// create the recommendations list
		recommendationList = new RecommendationListView(this, trackingUrl);
		// applyViewType, refreshViews and applyBackground all use recommendationList, so it is
		// created before the superclass builds the tab lists.
		super.createListViews();
	}

    @Override
	protected final void setupListViews() {
		super.setupListViews();

        // Add header views for library sections.
        for (LibraryPage page : LibraryPage.values()) {
        	LibraryTab section = page.getTab();
        	// Pages without a tab get no list header.
        	if (section != null) {
                ListView list = tabs.getListView(section);
	            LibraryListHeader listHeader = (LibraryListHeader) getLayoutInflater().inflate(R.layout.library_list_header, null);
	            listHeader.setList(page);
                list.addHeaderView(listHeader);
                if (list instanceof TabItemListView) {
                    ((TabItemListView) list).addShelfItem(listHeader);
                }
        	}
        }
    }

    protected final void reloadPages(boolean sendTrackingEvent) {
        selectPage(sendTrackingEvent, SettingsStore.getBoolean(this, AppLoading.PREF_RECOMMENDATIONS));
    }

    private void selectPage(boolean sendTrackingEvent, boolean showRecommendations) {
        final int pageIndex;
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
        // The flag is raised only around this programmatic page switch, so the page change
        // listener can tell it apart from a user swipe. It is cleared before recommendations are
        // refreshed.
        suppressPageChange = true;
        viewPager.setCurrentItem(pageIndex, false);
        if (sendTrackingEvent) {
            PageTracker.INSTANCE.trackPage(trackingUrl);
        }
        suppressPageChange = false;
        // Landing on the recommendations page reloads them and hides the empty view.
        if (pageIndex == LibraryPage.ALL_RECOMMENDATIONS.ordinal()) {
            refreshRecommendations();
        }
    }

    protected final void showAnonymousView() {
        hideEmptyView();
        tabs.setHidden(true);
        setListVisibility(View.GONE);
        if (anonymousLibraryView == null) {
            // The stub is inflated on first use, and later calls reuse the inflated view.
            anonymousLibraryView = ((ViewStub) findViewById(R.id.anonymous_library_stub)).inflate();
        }
        ViewUtils.setVisibility(anonymousLibraryView, View.VISIBLE);
        ViewUtils.setViewVisibility(this, R.id.library_bottom_bar, View.GONE);
        ((Button) findViewById(R.id.sign_in_button)).setOnClickListener(ViewUtils.createStartListener(this, Login.class));
        ((Button) findViewById(R.id.create_account_button)).setOnClickListener(new CreateAccountClickListener(this));
        // Showing the signed-out view also clears the download history.
        DownloadHistory.getInstance().clear();
    }

    final void hideAnonymousView() {
        ViewUtils.setVisibility(anonymousLibraryView, View.GONE);
        ViewUtils.setViewVisibility(this, R.id.library_bottom_bar, View.VISIBLE);
    }

    @Override
    protected final void showEmptyView() {
        // For an anonymous library the signed-out view is shown instead of the empty view.
        if (library.isAnonymous()) {
            showAnonymousView();
            return;
        }
        hideAnonymousView();
        tabs.setHidden(true);
        // On the recommendations page the tabs are hidden but the empty-library view is not shown,
        // so recommendations stay visible.
        if (viewPager.getCurrentItem() == LibraryPage.ALL_RECOMMENDATIONS.ordinal()) {
            return;
        }
        setListVisibility(View.GONE);
        if (emptyLibraryView == null) {
            emptyLibraryView = ((ViewStub) findViewById(R.id.empty_library_stub)).inflate();
        }
        ViewUtils.setVisibility(emptyLibraryView, View.VISIBLE);
        EmptyPageLabels.apply(this, getResources().getString(R.string.ebook));
        View discoverRow = findViewById(R.id.imr_empty_page_discover_row);
        // The discover row is hidden when discover is turned off. Otherwise it opens Discover.
        if (Application.discoverHidden) {
            discoverRow.setVisibility(View.GONE);
        } else {
            discoverRow.setOnClickListener(ViewUtils.createStartListener(this, Discover.class));
        }
        View browseRow = findViewById(R.id.imr_empty_page_browse_row);
        // The browse row opens the store link when store links are enabled, and the Browse screen
        // otherwise.
        browseRow.setOnClickListener(StoreLinks.isEnabled()
                ? StoreLinks.INSTANCE.createBrowseListener(this)
                : ViewUtils.createStartListener(this, Browse.class));
        findViewById(R.id.imr_empty_page_search_row).setOnClickListener(new SearchRowClickListener(this));
    }

    final void hideEmptyView() {
        ViewUtils.setVisibility(emptyLibraryView, View.GONE);
    }

    @Override
	protected final boolean hasFixedId() {
        return true;
    }

    @Override
	protected final String getFixedId() {
        return "abcdefff-ffff-ffff-ffff-fffffffffffd";
    }

	@Override
	protected final void loadFromSource(LoadSource loadResult) {
        if (library.isAnonymous()) {
            showAnonymousView();
        } else {
            hideAnonymousView();
            hideEmptyView();
            tabs.setHidden(false);
            remoteSyncPending = false;
            // A remote load on an empty library does a full sync instead of a local load. It
            // switches the sort to recently read first and shows the loading state while the sync
            // runs.
            if (loadResult == LoadSource.FROM_REMOTE && library.isEmpty(ContentType.ALL)) {
                if (loadResult == LoadSource.FROM_REMOTE && sortType != SortType.BY_RECENTLY_READ) {
					storeSortType(SortType.BY_RECENTLY_READ);
                }
                tabs.showLoading();
                LibrarySyncManager.INSTANCE.startFullSync(this);
            } else {
                // Any other remote request still loads locally and only records that a sync is
                // pending, so the list is filled from local data right away.
                if (loadResult == LoadSource.FROM_REMOTE) {
                    remoteSyncPending = true;
                }
                super.loadFromSource(LoadSource.FROM_LOCAL);
            }
        }
    }

	/**
	 * This has side effects. It cancels a running load and returns that load's source, or clears
	 * the pending sync request and returns FROM_REMOTE while a sync runs. With neither running it
	 * returns FROM_LOCAL.
	 */
	public final LoadSource getSyncSource() {
        LoadSource result = LoadSource.FROM_LOCAL;
        if (loadTask != null && isLoading()) {
            result = loadTask.getSource();
            cancelLoad();
        } else if (LibrarySyncManager.INSTANCE.isSyncing()) {
            result = LoadSource.FROM_REMOTE;
            LibrarySyncManager.INSTANCE.clearSyncRequest();
        }
        return result;
    }

    @Override
	protected final DataQuery createQuery(LoadSource source) {
        return new LibraryQuery(getSourceKey(), tabs.getFilter(LibraryTab.ALL), source, sortType);
    }

	@Override
	protected final void loadVolumes(LoadSource source, LibraryTab... affectedTabs) {
		DataQuery request = createQuery(source);
		// The previous load task is cancelled before a new one starts, so at most one load task
		// runs at a time.
		cancelLoad();
		loadTask = new LoadVolumesTask(this, request, affectedTabs);
		loadTask.executeTask(new Void[0]);
	}

    @Override
    protected final TabState getCurrentTab() {
        LibraryPage page = LibraryPage.fromPosition(viewPager.getCurrentItem());
        // Pages that have no tab, such as recommendations, use the ALL tab's state.
        LibraryTab section = page.getTab() == null
        		? LibraryTab.ALL
        		: page.getTab();
		return tabs.getTabState(section);
    }

	@Override
	protected final TabState createPageState() {
		return new LibraryTabState(this, true);
	}

	@Override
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
				dialog = DialogHelper.INSTANCE.createUsbStorageDialog(this, R.string.usb_storage_message_for_opening_book, null);
				break;
			case R.id.usb_storage_dialog_for_downloading_book:
				dialog = DialogHelper.INSTANCE.createUsbStorageDialog(this, R.string.usb_storage_message_for_downloading_book, null);
				break;
			case R.id.manage_downloads_dialog:
				dialog = new ManageDownloadsDialog(this);
				break;
			case R.id.clear_local_data_dialog:
				dialog = DialogHelper.INSTANCE.createClearDataDialog(this);
				break;
			case R.id.log_out_dialog:
				dialog = DialogHelper.INSTANCE.createLogOutDialog(this);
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
			// The view dialog is always refreshed. Other dialogs are refreshed only if they are
			// refreshable.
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
        tabs.applyFilter(filter);
        // A filter that matches nothing shows the empty view, or the signed-out view for an
        // anonymous library.
        if (tabs.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        tabs.refreshLayout();
        // Re-setting the adapter rebuilds the pages for the new configuration. ViewPager resets
        // its current item when the adapter changes, so the current page is saved first and
        // restored after.
        int savedCurrentItem = viewPager.getCurrentItem();
        viewPager.setAdapter(null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(savedCurrentItem);
        viewPager.requestLayout();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();

        LibrarySyncManager.INSTANCE.removeListener(this);
        DownloadNotifier.getInstance().removeListener(downloadStateListener);

        unregisterReceivers(dataReceiver);
	}

    public final int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

	private void updateDividers(ViewType viewType) {
		int dividerDrawableId;
		int dividerHeightDimenId;
		// List view uses a colour divider and the list border width. Grid view uses the vertical
		// divider drawable and the shelf border width.
		if (viewType == ViewType.ListView) {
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
		viewPager.setCurrentItem(newCurrentPage, true);
	}

    final void refreshOnUiThread() {
        runOnUiThread(new DownloadsButtonUpdater(this));
    }

    protected final void refreshShelves() {
        if (shelvesView != null) {
            shelvesView.refreshSelection();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open shelves panel before leaving the screen.
        if (shelvesView != null && shelvesView.isActive()) {
            shelvesView.setActive(false, true);
        } else {
            super.onBackPressed();
        }
    }

}
