/*
 * Shows the user's library as one pager page per shelf, each an AutoSpanGridView with its own
 * LibraryGridViewAdapter, mirrored by a drag-sortable drawer list. init builds the UI and loads
 * every library item into libraryContents on a background task. It then creates pages with
 * addShelves, fills them with populateShelves and selects the saved shelf with setCurrentShelf.
 * Later changes arrive through the broadcast receiver, the sync event stream and the download
 * listener, and all of them go through addContentToShelves, removeContent, populateShelves or
 * updateShelves. The iteration order of gridViews is the page order, and a drawer observer
 * rebuilds both shelf-id index maps from it, so gridViews must be updated before the drawer
 * adapter reports a change.
 */
package com.mirivio.android.library;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.common.collect.HashBiMap;
import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.external.IntentContract;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.BaseAsyncTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DownloadListenerManager;
import com.garridex.readerlibrary.util.DownloadStatusListener;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.MagazinePile;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.dictionary.util.DictionaryHelper;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.login.Login;
import com.mirivio.android.providers.api.onestore.enums.ProductType;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeleteEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.recommendations.RecommendationsLoader;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.screens.nav.AbstractActionBarController;
import com.mirivio.android.screens.nav.ActionBarListNavController;
import com.mirivio.android.screens.nav.ListNavItem;
import com.mirivio.android.ui.ContextMenuDialog;
import com.mirivio.android.ui.LibrarySortViewDialog;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.RakutenHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.views.LibraryListHeader;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Main class for the 'Bookshelf' portion of the application
 * 
 */
public class LibraryBase extends KoboActivity implements DownloadStatusListener, Sortable {
    /**
     * addShelves uses this order to insert each default shelf after the default shelves listed
     * before it that already have a page; custom shelves always follow the defaults.
     */
    private static final String[] DEFAULT_SHELF_ORDER = new String[] {
            DefaultTagIds.ALL,
            DefaultTagIds.BOOKS,
            DefaultTagIds.MAGAZINES,
            DefaultTagIds.STACKS,
            DefaultTagIds.IM_READING,
            DefaultTagIds.WANT_TO_READ,
            DefaultTagIds.FINISHED,
            DefaultTagIds.RECOMMENDATIONS
    };

    private DrawerLayout navigationDrawer;
    private DragSortListView dragSortListView;
    private LibraryShelvesAdapter dragSortListViewAdapter;

    /**
     * Holds one inflated container per shelf; its page positions follow the key order of
     * gridViews.
     */
    private DynamicPagerAdapter viewPagerAdapter = new DynamicPagerAdapter();
    /**
     * Keyed by shelf id. Because a LinkedHashMap keeps insertion order, the code reorders or
     * renames shelves by building a new map in the wanted order rather than re-putting keys.
     */
    private LinkedHashMap<String, AutoSpanGridView> gridViews = new LinkedHashMap<String, AutoSpanGridView>();

    /**
     * Each use below checks this for null before touching it.
     */
    private RecommendationsLoader recsLoader;
    /**
     * The in-memory set of library items that every shelf's item list is filtered from.
     */
    private LibraryContents libraryContents = new LibraryContents();

    /**
     * There are two types of mapping here, one to the related sub-list in the
     * viewer and one to the correct position in terms of the NavigationDrawer.
     * 
     * <<ShelfId, drawer list index>>
     */
    private HashBiMap<String, Integer> mapShelfIdToNavListIdx = HashBiMap.create();

    /**
     * <<ShelfId, ViewPager Index>>
     */
    private HashBiMap<String, Integer> mapShelfIdToNavContainerIdx = HashBiMap.create();

    private View bottomBar;
    private View bottomBarSortButton;
    private ImageView viewTypeIcon;
    private View loadingSpinner;
    private View anonymousState = null;
    private ViewPager viewPager;

    /**
     * True while init's first load runs; onResume skips its sync call meanwhile, and the load
     * starts the sync itself when it ends.
     */
    private boolean isContentLoading = false;
    private Disposable syncEvents;
    /**
     * Set by setCurrentShelf while it changes the page in code, so onPageSelected does not send a
     * tracking event for a change the user did not make.
     */
    private boolean suppressPageTracking;
    private String currentShelfId;
    /**
     * The page name last sent by trackPageView. onPageSelected sends a new event only when the
     * name changes: swiping from Books to All keeps "/Library" and sends nothing, while reaching
     * Recommendations gives "/AllRecommendationsPage" and sends one.
     */
    private String lastTrackingPageName;

    // The content provider's broadcasts of another version, by their current action names.
    private static final String VOLUME_REMOVED_FROM_LIBRARY_ACTION = "com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction";
    private static final String VOLUME_ARCHIVED_ACTION = "com.mirivio.android.providers.SaxLiveContentProvider.volumeArchivedAction";

    /**
     * Runs on the main thread for every action registered in onCreate. Item lookups go to
     * VolumeLoader or AsyncResultTask so the provider is queried off the UI thread, and their
     * results are applied to the shelves afterwards.
     */
    private BroadcastReceiver libraryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Replaces the item list of one shelf with the ids the sync reported; a shelf with no
            // page is ignored.
            if ("com.mirivio.android.ShelfContentSyncFinished".equals(action)) {
                String shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                if (gridViews.containsKey(shelfId)) {

                    @SuppressWarnings("unchecked")
                    List<String> contentIds = (ArrayList<String>) intent
                            .getSerializableExtra("SHELF_CONTENT_IDS_EXTRA");

                    LibraryGridViewAdapter adapter = (LibraryGridViewAdapter) gridViews.get(shelfId).getAdapter();

                    // Contents are replaced and re-sorted here, and the adapter is marked dirty.
                    // It is redrawn again when its page is next selected.
                    adapter.setItems(libraryContents.getContents(contentIds), false);
                    adapter.changeSorting(adapter.getSortType());
                    adapter.setIsDirty(true);
                }
            } else if ("com.mirivio.android.ShelfIdChangedAction".equals(action)) {
                // A custom shelf was given a new id. Its page, adapter and drawer row are kept and
                // moved to the new id.
                String oldShelfId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
                String newShelfId = intent.getStringExtra("SHELF_ID_EXTRA");

                if (!TextUtils.isEmpty(oldShelfId) && !TextUtils.isEmpty(newShelfId)) {
                    // A new map is built so the renamed key stays at the same position; removing
                    // the old key and putting the new one would move the page to the end of the
                    // iteration order.
                    LinkedHashMap<String, AutoSpanGridView> tmp = new LinkedHashMap<String, AutoSpanGridView>();

                    for (Map.Entry<String, AutoSpanGridView> entry : gridViews.entrySet()) {
                        LibraryGridViewAdapter adapter=(LibraryGridViewAdapter) entry.getValue().getAdapter();
                        
                        if (entry.getKey().equals(oldShelfId)) {
                            Shelf shelf = tagsProvider().getCustomShelf(newShelfId);
                            adapter.setShelf(shelf);

                            tmp.put(newShelfId, entry.getValue());

                            // The drawer row is found by the old id and given the shelf loaded
                            // under the new id.
                            dragSortListViewAdapter.updateShelf(shelf, oldShelfId);
                        } else {
                            tmp.put(entry.getKey(), entry.getValue());
                        }
                    }

                    gridViews = tmp;
                }
            } else if ("com.mirivio.android.ShelfSyncFinishedAction".equals(action)) {
                // Adds pages for shelves the tags provider now has and removes pages for shelves
                // it no longer has; the returned ids are not needed here.
                updateShelves();

                String shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                if (!TextUtils.isEmpty(shelfId) && gridViews.containsKey(shelfId)) {
                    Shelf shelf = tagsProvider().getCustomShelf(shelfId);

                    if (shelf != null) {
                        // Refills only the synced shelf from libraryContents, using the shelf's
                        // current content ids.
                        populateShelves(Arrays.asList(new String[] { shelfId }));

                        AutoSpanGridView gridView = gridViews.get(shelfId);
                        ((LibraryGridViewAdapter) gridView.getAdapter()).setShelf(shelf);

                        dragSortListViewAdapter.updateShelf(shelf, shelfId);

                        // The header sits in the same inflated library_view container as the grid,
                        // so it is found through the grid's parent.
                        LibraryListHeader header = (LibraryListHeader) ((View) gridView.getParent())
                                .findViewById(R.id.header);
                        header.setTitle(shelf.getName());
                    }

                    // Reselect the synced shelf
                    setCurrentShelf(shelfId);
                } else {
                    // Reselects the current shelf because adding or removing pages can shift its
                    // pager index and drawer row.
                    setCurrentShelf(currentShelfId);
                }
            } else if ("com.mirivio.android.LOADED_USER_PROFILE".equals(action)) {
                // Only the shelves that updateShelves just added are filled; shelves that already
                // had a page keep their items.
                populateShelves(updateShelves());

                // The magazines empty state depends on the user provider (the one-store check in
                // createEmptyState), so it is rebuilt once the profile has loaded.
                if (gridViews.containsKey(DefaultTagIds.MAGAZINES)) {
                    AutoSpanGridView gridView = gridViews.get(DefaultTagIds.MAGAZINES);
                    gridView.setEmptyStateView(createEmptyState((ViewGroup) gridView.getParent(), LibraryListType.MAGAZINES));
                }
            } else if ("com.mirivio.android.BookProgressChanged".equals(action)
                    || "com.mirivio.android.BookClosed".equals(action)
                    || "com.mirivio.android.PurchaseComplete".equals(action)) {
                String volumeID = intent.getStringExtra("ContentID");
                // VolumeLoader looks the item up in the background and calls doAction only when
                // the item exists, so an unknown id changes nothing.
                new VolumeLoader(volumeID) {

                    @Override
                    public void doAction(LibraryItem content) {
                        addContentToShelves(Arrays.asList(content));
                    }

                }.submit();
            } else if ("com.mirivio.android.BooksClosed".equals(action)) {
                // The extra holds the ids of several closed books at once.
                List<String> finishedBookIds = intent.getStringArrayListExtra("ContentID");
                new AsyncResultTask<List<LibraryItem>>() {
                    @Override
                    protected List<LibraryItem> createResult() {
                        // Drops ids already counted as finished, so only books that newly became
                        // finished are looked up and placed on the shelves again; this changes the
                        // intent's own list.
                        Set<String> alreadyFinishedBooks = libraryContents.getFinishedBookIds();
                        finishedBookIds.removeAll(alreadyFinishedBooks);

                        return contentProvider.getLibraryItemsById(finishedBookIds);
                    }

                    @Override
                    protected void onPostExecute(List<LibraryItem> newlyFinishedBooks) {
                        addContentToShelves(newlyFinishedBooks);
                    }
                }.submit();
            } else if (VOLUME_ARCHIVED_ACTION.equals(action)) {
                String volumeID = intent.getStringExtra("ContentID");
                new VolumeLoader(volumeID) {

                    @Override
                    public void doAction(LibraryItem content) {
                        addContentToShelves(Arrays.asList(content));
                    }

                }.submit();
            } else if ("com.mirivio.android.ACTION_READER_LOGIN".equals(action)) {
                // Login: the spinner shows until a sync result or onSyncFinished hides it, and the
                // anonymous overlay is removed.
                loadingSpinner.setVisibility(View.VISIBLE);
                setAnonymousStateVisibility(false);

                // Only the default shelves are added here; addShelves skips any that already have
                // a page.
                addShelves(tagsProvider().getDefaultShelves());
                setCurrentShelf(settingsProvider.getLibraryShelfSelection());

                refreshRecsIfDirty();
                UIHelper.INSTANCE.checkAndShowRakutenAppDialog(LibraryBase.this);
            } else if ("com.mirivio.android.ACTION_READER_LOGOUT".equals(action)) {
                //Display the Login Screen for the anonymous user
                if (isAnonymousUser() &&
                        DeviceFactory.INSTANCE.isFTUXDevice()) {

                    navigation().goToFTUXLogin(LibraryBase.this);
                    finish();
                } else {
                    setAnonymousStateVisibility(true);
                }

                // Runs in both branches, so every page, drawer row and cached item is dropped
                // after logout.
                clearLibrary();

                // The user has logged out so page tracking should refresh to
                // reflect the anonymous state
                trackPageView();
            } else if (LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER.getAction(0).equals(action)) {
                // Local data was cleared: the library is emptied, the default shelves are rebuilt,
                // and a full sync is asked for, which refills libraryContents through
                // handleSyncResult.
                loadingSpinner.setVisibility(View.VISIBLE);
                clearLibrary();

                addShelves(tagsProvider().getDefaultShelves());
                setCurrentShelf(settingsProvider.getLibraryShelfSelection());

                syncEvents(Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible());
                refreshRecsIfDirty();
            } else if (VOLUME_REMOVED_FROM_LIBRARY_ACTION.equals(action)) {
                // Removes the item from libraryContents and from every shelf adapter.
                String volumeId = intent.getStringExtra("ContentID");
                removeContent(volumeId);
            } else if ("com.mirivio.android.BookAddedToLibrary".equals(action)) {
                // A new book may change the recommendations, so they are marked for refresh before
                // the book itself is loaded.
                refreshRecsIfDirty();

                String volumeID = intent.getStringExtra("ContentID");
                new VolumeLoader(volumeID) {

                    @Override
                    public void doAction(LibraryItem content) {
                        addContentToShelves(Arrays.asList(content));
                    }

                }.submit();
            } else if ("com.mirivio.android.LibrarySyncFinishedAction".equals(action)
                    || "com.mirivio.android.RecommendationsChangedAction".equals(action)) {

                refreshRecsIfDirty();
            } else if ("com.mirivio.android.volumesImportedAction".equals(action)) {
                // The extra is a serializable list of ids of items added from outside the store.
                @SuppressWarnings("unchecked")
                final List<String> sideLoadedIds = (List<String>) intent.getSerializableExtra("ContentIDs");
                new AsyncResultTask<List<LibraryItem>>() {
                    @Override
                    protected List<LibraryItem> createResult() {
                        return contentProvider.getLibraryItemsById(sideLoadedIds);
                    }

                    @Override
                    protected void onPostExecute(List<LibraryItem> contents) {
                        addContentToShelves(contents);
                    }
                }.submit();
            }
        }
    };

    /**
     * Called when the activity is first created
     * 
     * @param savedInstanceState
     *            Saved state of this activity, if there is one
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When this Application check holds, the user is sent to the dashboard and no library UI
        // is built, so syncEvents stays null; onDestroy checks it for that reason.
        if (Application.isKoboAndNotZeus()) {
            Intent intent = IntentContract.createNavigateToHomePageIntent(IntentContract.HomePage.DASHBOARD);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.bookshelf_viewer);
            // The sync listener of another version: the sync manager's events reach onLibrarySyncEvent.
            syncEvents = Application.getAppComponent().librarySyncManager().subscribeToEvents()
                    .subscribe(this::onLibrarySyncEvent, e -> Log.e("LibrarySync", "library sync events", e));
            // Brings onStatusChanged and onOpenableChanged calls to this activity until onDestroy
            // removes it.
            DownloadListenerManager.getInstance().addDownloadStatusListener(this);
            // Runs before the receiver is registered, so the views and adapters the receiver uses
            // already exist when the first broadcast arrives.
            init();
    
            // One IntentFilter per action; each action matched in libraryReceiver is listed here.
            registerBroadcastReciever(libraryReceiver,
                    new IntentFilter(VOLUME_REMOVED_FROM_LIBRARY_ACTION),
                    new IntentFilter("com.mirivio.android.BookProgressChanged"),
                    new IntentFilter("com.mirivio.android.BookClosed"),
                    new IntentFilter("com.mirivio.android.BooksClosed"),
                    new IntentFilter(VOLUME_ARCHIVED_ACTION),
                    new IntentFilter("com.mirivio.android.PurchaseComplete"),
                    new IntentFilter("com.mirivio.android.BookAddedToLibrary"),
                    new IntentFilter("com.mirivio.android.LibrarySyncFinishedAction"),
                    new IntentFilter("com.mirivio.android.RecommendationsChangedAction"),
                    new IntentFilter("com.mirivio.android.volumesImportedAction"),
                    new IntentFilter("com.mirivio.android.LOADED_USER_PROFILE"),
                    SessionManager.LOGIN_ACTION_FILTER, 
                    SessionManager.LOGOUT_ACTION_FILTER,
                    LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER,
                    // The shelf broadcasts' filters of another version, by the actions handled above.
                    new IntentFilter("com.mirivio.android.ShelfSyncFinishedAction"),
                    new IntentFilter("com.mirivio.android.ShelfContentSyncFinished"),
                    new IntentFilter("com.mirivio.android.ShelfIdChangedAction"));
        }
    }
    
    @Override
    protected void onNewIntent(Intent newIntent) {
        // Stored so later getIntent calls, such as the one in init's load task, see the newest
        // intent.
        setIntent(newIntent);
        handleIntent(newIntent);
    }

    /**
     * Opens the review screen for a just-finished volume that can be rated. The volume must
     * already be in libraryContents, which is why init calls this only after its load finishes.
     */
    private void handleIntent(Intent intent) {
        /*
         * If a completed volume can be rated, launch the review dialog now
         */
        if (intent.getBooleanExtra("VolumeIsComplete", false)) {
            String volumeId = intent.getStringExtra("VolumeCompleteId");
            LibraryItem content = libraryContents.getContent(volumeId);
            // The item is null when the id is unknown or the library has not loaded yet, and then
            // no review is offered.
            if (content != null && content.getContent().canBeRated()) {
                ReviewHelper.INSTANCE.startWriteReview(this, volumeId, content.getContent().getType(), false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Display the Login Screen for the anonymous user
        if (isAnonymousUser() &&
                DeviceFactory.INSTANCE.isFTUXDevice()) {

            navigation().goToFTUXLogin(this);
            finish();
        }
        
        // Reapplies the saved view type, which also resets the item width of every grid.
        setViewType(TabViewType.fromInt(settingsProvider.getViewTypePreference()));

        // While init's first load runs, the sync is left for that load to start when it ends.
        if (!isContentLoading) {
            syncEvents(Application.getAppComponent().librarySyncManager().doLibrarySyncIfNeeded());
        }

        if (recsLoader != null) {
            recsLoader.refreshIfDirty();
        }

        DictionaryHelper.INSTANCE.showDictionaryDownloadDialog(this);
        UIHelper.INSTANCE.showRateMyAppDialog(this, false);
    }

    /**
     * Marks the recommendations dirty only when no retrieval is running, so a retrieval already
     * underway is not followed by a second one. The refresh runs at once only with window focus;
     * otherwise onResume's refreshIfDirty runs it later.
     */
    private void refreshRecsIfDirty() {
        if (recsLoader != null) {
            recsLoader.setRecsDirty(!recsLoader.areRecsBeingRetrieved());
            if (hasWindowFocus()) {
                recsLoader.refreshIfDirty();
            }
        }
    }

    /**
     * Initializes the UI of this activity
     */
    private void init() {
    	// The drawer layout holds the shelf list drawer that toggleDrawer opens and closes.
    	navigationDrawer = (DrawerLayout) findViewById(R.id.drawerlayout);
    	
        // Handle events on the bottom bar
        bottomBar = findViewById(R.id.library_bottom_bar);
        bottomBarSortButton = bottomBar.findViewById(R.id.sort);
        viewTypeIcon = (ImageView) bottomBar.findViewById(R.id.icon);
        // A selected icon stands for the grid view type; handleBottomBar flips this state along
        // with the preference.
        viewTypeIcon.setSelected(TabViewType.fromInt(settingsProvider.getViewTypePreference())==TabViewType.GridView);
        ((TextView)bottomBar.findViewById(R.id.text)).setText(R.string.view_mode_label);
        
        // Show the anonymous state if the user is anonymous
        if (isAnonymousUser()) {
            // The anonymous overlay covers the shelves and locks the drawer closed.
            setAnonymousStateVisibility(true);
        }

        // Setup the paging component for the bookshelf
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(viewPagerAdapter);
        // Runs for user swipes and for setCurrentShelf's setCurrentItem calls; the tracking step
        // below tells them apart through suppressPageTracking.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the page position back to a shelf id; the result is null when the observer
                // has not mapped that position.
                String shelfId = mapShelfIdToNavContainerIdx.inverse().get(position);
                if (!TextUtils.isEmpty(shelfId)) {
                    setCurrentShelf(shelfId);
                }

                // We don't sort this pane, and shouldn't show the sort button
                // while on it.
                bottomBarSortButton.setVisibility(DefaultTagIds.RECOMMENDATIONS.equals(shelfId) ? View.GONE
                        : View.VISIBLE);

                // Only the recommendations page reports that its recommendations were seen.
                if (DefaultTagIds.RECOMMENDATIONS.equals(shelfId) && recsLoader != null) {
                    recsLoader.markRecommendationsAsSeenWhenDisplayed();
                }

                // Adapters changed while their page was off screen only set a dirty flag, and they
                // are redrawn here once their page is selected.
                if (gridViews.containsKey(shelfId)) {
                    LibraryGridViewAdapter adapter = (LibraryGridViewAdapter) gridViews.get(shelfId).getAdapter();
                    if (adapter.isDirty()) {
                        adapter.notifyDataSetChanged();
                        adapter.setIsDirty(false);
                    }
                }

                // A tracking event is sent only for a page change the user made and only when the
                // page name differs from the last one sent.
                if (!suppressPageTracking && !TextUtils.equals(lastTrackingPageName, getTrackingPageName())) {
                    trackPageView();
                }

                // If the shelf is the Recommendations shelf, track store access
                if (DefaultTagIds.RECOMMENDATIONS.equals(shelfId)) {
                    Application.getAppComponent().userTracking().trackStoreAccessed();
                }
            }
        });

        // Setup the Drawer List
        dragSortListViewAdapter = new LibraryShelvesAdapter(this);
        // Rebuilds both shelf-id index maps from the order of gridViews each time the drawer list
        // changes. Drawer rows at or after the divider are one higher than the pager index. For
        // example, with the divider at 3, pages 0, 1 and 2 are drawer rows 0, 1 and 2, and page 3
        // is drawer row 4.
        dragSortListViewAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int idx = 0;
                int divPosition = dragSortListViewAdapter.getDivPosition();

                mapShelfIdToNavContainerIdx.clear();
                mapShelfIdToNavListIdx.clear();

                for (AutoSpanGridView gridView : gridViews.values()) {
                    // The id comes from the adapter's shelf, not from the gridViews key, so a
                    // shelf whose id changed is mapped under the id its adapter holds.
                    Shelf shelf = ((LibraryGridViewAdapter) gridView.getAdapter()).mShelf;
                    mapShelfIdToNavContainerIdx.put(shelf.getId(), idx);
                    mapShelfIdToNavListIdx.put(shelf.getId(), idx >= divPosition ? idx + 1 : idx);

                    idx++;
                }
            }
        });

        dragSortListView = (DragSortListView) findViewById(R.id.right_drawer);
        dragSortListView.setAdapter(dragSortListViewAdapter);

        // Configure for drag and drop actions.
        CustomShelvesDragSortController controller = new CustomShelvesDragSortController(dragSortListView);
        dragSortListView.setFloatViewManager(controller);
        dragSortListView.setOnTouchListener(controller);
        dragSortListView.setDropListener(controller);

        // Track when shelves are clicked and show them in the main UI
        dragSortListView.setOnItemClickListener(new DrawerItemClickListener());
        
        // Shown during the first load and during syncs; onPostExecute, handleSyncResult and
        // onSyncFinished hide it.
        loadingSpinner = findViewById(R.id.loading_spinner);
        // The colour number of another version (0x7f0c0087) can't hold in this build.
        loadingSpinner.setBackgroundResource(R.color.library_loading_background);

        // Skip loading the initial list if the user is anonymous
        if (!isAnonymousUser()) {
            // Filled on the background step and read in onPostExecute, which runs after that step
            // ends.
            final List<Shelf> shelves = new ArrayList<Shelf>();

            new StatelessAsyncTask() {
                protected void onPreExecute() {
                    // Runs before the background step, so onResume sees the load as in progress
                    // from the start.
                    loadingSpinner.setVisibility(View.VISIBLE);

                    isContentLoading = true;
                };

                protected void doTask() {
                    // Loads every item of the ALL list into libraryContents, which all shelf lists
                    // are then filtered from.
                    for (LibraryItem content : contentProvider.getLibraryItems(
                            contentProvider.getShelfContents(LibraryListType.ALL, null))) {
                        libraryContents.addContent(content);
                    }

                    // Default shelves are added before custom ones; addShelves orders the defaults
                    // by DEFAULT_SHELF_ORDER and appends custom shelves in this list's order.
                    shelves.addAll(tagsProvider().getDefaultShelves());
                    shelves.addAll(tagsProvider().getCustomShelves());
                };

                protected void onPostExecute() {
                    // Ensures this intent is handled after the page has fully
                    // loaded
                    handleIntent(getIntent());

                    // Create the entire Library List view
                    addShelves(shelves);

                    ArrayList<String> shelfIds = new ArrayList<String>();
                    for (Shelf shelf : shelves) {
                        shelfIds.add(shelf.getId());
                    }

                    populateShelves(shelfIds);

                    // Selects the saved shelf; setCurrentShelf falls back to the first page when
                    // the saved shelf no longer has one.
                    setCurrentShelf(settingsProvider.getLibraryShelfSelection());

                    // The spinner stays only when the library is empty and a sync is still
                    // running, so an empty library is not shown before the sync has answered.
                    if (!libraryContents.isEmpty() || !Application.getAppComponent().librarySyncManager().isSyncInProgress()) {
                        loadingSpinner.setVisibility(View.GONE);
                    }

                    // Open the drawer once if the settings ask for it
                    if (settingsProvider.showLibraryShelf()) {
                        settingsProvider.setShowLibraryShelf(false);
                        toggleDrawer();
                    }

                    // Cleared before the sync call, so isUpdating no longer reports the first load
                    // while the sync runs.
                    isContentLoading = false;
                    syncEvents(Application.getAppComponent().librarySyncManager().doLibrarySyncIfNeeded());
                };
            }.submit();
        }

        // Runs for anonymous users too, whose page name is "/LibraryAnonymous".
        trackPageView();
    }

    /**
     * Opens the shelf drawer when it is closed and closes it when it is open.
     */
    private void toggleDrawer() {
        if (navigationDrawer.isDrawerOpen(dragSortListView)) {
            navigationDrawer.closeDrawer(dragSortListView);
        } else {
            navigationDrawer.openDrawer(dragSortListView);
        }
    }

    /**
     * Inflates the overlay from its ViewStub on the first call and keeps it, because the stub
     * leaves the layout once inflated and later findViewById calls would not find it.
     */
    private void setAnonymousStateVisibility(boolean visible) {
        if (anonymousState == null) {
            anonymousState = ((ViewStub) findViewById(R.id.anonymous_viewstub)).inflate();
            anonymousState.findViewById(R.id.ato_library_login).setOnClickListener(
                    Helper.getDefaultClickListener(this, Login.class));
            anonymousState.findViewById(R.id.ato_library_signup).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // On a Japanese-language device the sign-up button opens an account-creation
                    // URI in an ACTION_VIEW activity instead of the Login screen.
                    if(DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
                        intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(RakutenHelper.getRakutenAcntCreationURI()));
                    }
                    else {
                        intent = new Intent(LibraryBase.this, Login.class);
                        // REORDER_TO_FRONT brings an existing Login activity forward instead of
                        // starting a new one; the LINK_TO_LAUNCH extra is read there.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("LINK_TO_LAUNCH", 2);
                    }
                    startActivity(intent);
                }
            });
        }
        anonymousState.setVisibility(visible ? View.VISIBLE : View.GONE);
        // While the overlay shows, the bottom bar is hidden and the drawer is locked closed, so
        // shelves cannot be reached.
        bottomBar.setVisibility(visible ? View.GONE : View.VISIBLE);
        
        navigationDrawer.setDrawerLockMode(visible? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
    }
    
    /**
     * Builds the item list for one shelf from libraryContents. Each case makes a new list, so the
     * adapter does not share a list with libraryContents. Custom shelves take the ids the tags
     * provider stores for them, and any other type gets an empty list.
     */
    private List<LibraryItem> getContentsForShelf(Shelf shelf) {
        List<LibraryItem> contents;

        switch (shelf.getType()) {
        case ALL:
            contents = new ArrayList<LibraryItem>(libraryContents.getAll());
            break;
        case BOOKS:
            contents = new ArrayList<LibraryItem>(libraryContents.getBooks());
            break;
        case CUSTOM:
            contents = libraryContents.getContents(tagsProvider().getCustomShelfContentIds(shelf.getId()));
            break;
        case FINISHED:
            contents = new ArrayList<LibraryItem>(libraryContents.getFinishedBooks());
            break;
        case IM_READING:
            contents = new ArrayList<LibraryItem>(libraryContents.getCurrentlyReadingBooks());
            break;
        case MAGAZINES:
            contents = new ArrayList<LibraryItem>(libraryContents.getMagazines());
            break;
        case PREVIEWS:
            contents = new ArrayList<LibraryItem>(libraryContents.getPreviews());
            break;
        default:
            contents = new ArrayList<LibraryItem>();
        }

        return contents;
    }

    /**
     * Creates a page, adapter and drawer row for each shelf that has no page yet. This makes
     * repeated calls harmless: login adds the default shelves again and only the missing ones are
     * built.
     */
    private void addShelves(Collection<Shelf> shelves) {
        // Disable pager notifications while we're bulk adding
        viewPagerAdapter.setShouldNotify(false);

        // The item width depends on the saved view type and is chosen the same way as in
        // setViewType.
        TabViewType viewType = TabViewType.fromInt(settingsProvider.getViewTypePreference());
        final int columnWidth = getResources().getDimensionPixelSize(
                viewType == TabViewType.GridView ? R.dimen.library_cover_photo_width_list_view
                        : R.dimen.library_cover_photo_width_grid_view);

        for (final Shelf shelf : shelves) {
            if (gridViews.containsKey(shelf.getId())) {
                continue;
            }

            ViewGroup gridViewContainer = (ViewGroup) View.inflate(this, R.layout.library_view, null);
            final AutoSpanGridView gridView = (AutoSpanGridView) gridViewContainer.findViewById(R.id.list);
            LibraryListHeader header = (LibraryListHeader) gridViewContainer.findViewById(R.id.header);

            header.setTitle(shelf.getName());

            // -1 marks a default shelf, which is inserted at its place in DEFAULT_SHELF_ORDER; 0
            // marks a custom shelf, which is appended.
            int index = -1;

            LibraryGridViewAdapter adapter;

            switch (shelf.getType()) {
            case BOOKS:
            case IM_READING:
            case FINISHED:
            case PREVIEWS:
            case ALL:
            // The magazine grid of another version (publisher piles) is the built card adapter's
            // grouping of the shelf.
            case MAGAZINES:
                adapter = createAdapter(shelf);
                break;

            case CUSTOM:
                index = 0;
                adapter = createAdapter(shelf);

                // The button stands beside the header (a text view) in the page.
                gridViewContainer.findViewById(R.id.customize_shelf_button).setVisibility(View.VISIBLE);

                final LibraryGridViewAdapter customShelfAdapter = adapter;
                // Tapping a custom shelf's header opens the customize screen with the shelf's id.
                // The id is read from the adapter when the tap happens, so a renamed shelf opens
                // under its new id.
                header.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                        intent.putExtra("SHELF_ID_EXTRA", customShelfAdapter.mShelf.getId());
                        intent.setClass(LibraryBase.this, CustomizeCustomShelfActivity.class);
                        startActivity(intent); 
                    };
                });
                break;

            default:
                // A shelf of any other type gets no page and no drawer row, and its inflated
                // container is not used.
                continue;
            }

            // createEmptyState returns null for shelf types it has no case for, such as CUSTOM.
            gridView.setEmptyStateView(createEmptyState(gridViewContainer, shelf.getType()));

            gridView.setAdapter(adapter);
            gridView.setItemWidth(columnWidth);

            createListDropShadowTopNavHelper(gridViewContainer, gridView);

            // Custom shelves go to the end of gridViews, the pager and the custom part of the
            // drawer.
            if (index >= 0) {
                gridViews.put(shelf.getId(), gridView);
                viewPagerAdapter.addView(gridViewContainer);
                dragSortListViewAdapter.addCustomShelf(shelf);
            } else {
            	// Reorder the default shelves to follow DEFAULT_SHELF_ORDER
                int position = 0;
                LinkedHashMap<String, AutoSpanGridView> tmpGridViews = new LinkedHashMap<String, AutoSpanGridView>();

                for (String shelfId : DEFAULT_SHELF_ORDER) {
                    if (!shelfId.equals(shelf.getId()) && gridViews.containsKey(shelfId)) {
                        position++;
                        tmpGridViews.put(shelfId, gridViews.get(shelfId));
                        gridViews.remove(shelfId);
                    } else if (shelfId.equals(shelf.getId())) {
                        tmpGridViews.put(shelfId, gridView);
                        break;
                    }
                }

                tmpGridViews.putAll(gridViews);
                gridViews = tmpGridViews;

                viewPagerAdapter.addView(gridViewContainer, position);
                dragSortListViewAdapter.addDefaultShelf(shelf, position);
            }
        }

        // One notification makes the pager show all pages added in the loop.
        viewPagerAdapter.setShouldNotify(true);

        // With all that data added, this will get the UI to reflect it all.
        viewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The pager index is read from mapShelfIdToNavContainerIdx, so the shelf must have been mapped
     * by the drawer observer before it is removed here.
     */
    private void removeShelves(Collection<String> shelfIds) {
        for (String shelfId : shelfIds) {
            gridViews.remove(shelfId);
            viewPagerAdapter.removeView(viewPager, mapShelfIdToNavContainerIdx.get(shelfId));
            dragSortListViewAdapter.removeItemByID(shelfId);
        }
    }

    private void clearLibrary() {
        libraryContents.clear();
        // The key set is copied because removeShelves removes entries from gridViews while it
        // iterates.
        removeShelves(new ArrayList<String>(gridViews.keySet()));
    }

    private ListDropShadowTopNavHelper createListDropShadowTopNavHelper(ViewGroup gridViewContainer,
            AutoSpanGridView gridView) {
        // The helper gets the ids of the go-to-top and drop-shadow views inside this shelf's
        // container.
        ListDropShadowTopNavHelper ret = new ListDropShadowTopNavHelper(this, gridViewContainer, gridView,
                R.id.library_go_top, R.id.library_drop_shadow);
        ret.setSmoothScrollToTop(false);
        return ret;
    }

    @Override
    public String getTrackingPageName() {
        return isAnonymousUser() ? "/LibraryAnonymous"
                : DefaultTagIds.RECOMMENDATIONS.equals(currentShelfId) ? "/AllRecommendationsPage"
                        : "/Library";
    }

    /**
     * Add or replace the specified contents in all the shelves
     * @param contents
     *            Contents to add
     */
    private void addContentToShelves(Collection<LibraryItem> contents) {
        // Each item replaces any item with the same id in libraryContents. Every adapter first
        // drops the old copy, then adds the new one if its shelf type accepts it, placed by the
        // adapter's sort type. An item whose state changed therefore leaves shelves that no longer
        // accept it and appears in those that now do.
        for (LibraryItem content : contents) {
            LibraryItem oldContent = libraryContents.getContent(content.getId());
            if (oldContent != null) {
                libraryContents.removeContent(oldContent.getId());
            }
            libraryContents.addContent(content);

            for (AutoSpanGridView gridView : gridViews.values()) {
                LibraryGridViewAdapter adapter = (LibraryGridViewAdapter) gridView.getAdapter();
                Shelf shelf = adapter.mShelf;

                if (oldContent != null) {
                    adapter.removeItem(item -> TextUtils.equals(item.getId(), content.getId()));
                    // Adapters are only marked dirty; the redraw waits until onPageSelected runs
                    // for their page.
                    adapter.setIsDirty(true);
                }

                if (shelf.getType().shouldAddToListAdapter(content, false)) {
                    adapter.addBySortType(Collections.singletonList(content), adapter.getSortType());
                    adapter.setIsDirty(true);
                }
            }
        }
    }

    /**
     * Removes the item by id from libraryContents and from every adapter; an id that is not
     * present changes nothing.
     */
    private void removeContent(String contentId) {
        libraryContents.removeContent(contentId);

        for (AutoSpanGridView gridView : gridViews.values()) {
            ((LibraryGridViewAdapter) gridView.getAdapter()).removeItem(item -> TextUtils.equals(item.getId(), contentId));
        }
    }

    /**
     * Sets up the empty state view in a shelf container for its shelf type. A -1 tip or button id
     * hides that part of the view. Types without a case return null.
     */
    private View createEmptyState(ViewGroup listContainer, LibraryListType shelfType) {
        View ret = null;

        switch (shelfType) {
        case ALL:
            ret = createEmptyState(listContainer, R.drawable.lib_noitems_all, R.string.empty_library_message,
                    R.string.library_empty_state_tip, R.string.library_empty_state_button_title,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            navigation().goToStore(LibraryBase.this);
                        }
                    });
            break;

        case BOOKS:
            ret = createEmptyState(listContainer, R.drawable.lib_noitems_all, R.string.empty_books_message, -1,
                    R.string.library_empty_state_button_browse_display_title, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            goToBrowseCategory(ProductType.books);
                        }
                    });
            break;

        case FINISHED:
            ret = createEmptyState(listContainer, R.drawable.lib_noitems_finished,
                    R.string.finished_books_empty_state_header, R.string.finished_books_empty_state, -1, null);
            break;

        case IM_READING:
            ret = createEmptyState(listContainer, R.drawable.lib_noitems_imreading,
                    R.string.impoverished_person_empty_state, R.string.im_reading_header_text, -1, null);
            break;

        case MAGAZINES:
            // Only one-store users get a browse button for magazines; other users see a different
            // header and no button.
            ret = Application.getAppComponent().userProvider().isOneStoreUser()
                    ? createEmptyState(listContainer, R.drawable.lib_noitems_magazines, R.string.magazines_empty_state_header, -1,
                            R.string.library_empty_state_button_browse_display_magazines,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    goToBrowseCategory(ProductType.issues);
                                }
                            })
                    : createEmptyState(listContainer, R.drawable.lib_noitems_magazines, R.string.magazines_empty_state_header_kps, -1, -1, null);
            
            break;

        case PREVIEWS:
            ret = createEmptyState(listContainer, R.drawable.lib_noitems_previews, R.string.previews_empty_state,
                    R.string.previews_empty_state_tip, -1, null);
            break;

        }

        return ret;
    }
    
    /**
     * Opens the web store category when a connection exists; offline, it shows the dialog with
     * this id through onCreateDialog.
     */
    private void goToBrowseCategory(ProductType productType) {
        if (Application.getAppComponent().connectionUtil().isConnected()) {
                // The store is the web store (the native store of another version has no switch in this build).
                navigation().goToWebStoreCategory(this, productType);
        } else {
            UIHelper.INSTANCE.showDialogOnUIThread(LibraryBase.this, 2131427433);
        }
    }

    /**
     * Fills the empty_state_view already present in the container rather than creating a new view,
     * so calling it again on the same container overwrites the earlier content.
     */
    private View createEmptyState(ViewGroup listContainer, int imageId, int titleId, int tipId, int buttonTitleId,
            View.OnClickListener onClickListener) {
        View emptyState = listContainer.findViewById(R.id.empty_state_view);
        ((ImageView) emptyState.findViewById(R.id.image)).setImageResource(imageId);
        ((TextView) emptyState.findViewById(R.id.title)).setText(titleId);

        // A -1 button title hides the button, and then the click listener is not used and may be
        // null.
        if (buttonTitleId != -1) {
            Button emptyStateButton = (Button) emptyState.findViewById(R.id.empty_state_button);
            emptyStateButton.setText(buttonTitleId);
            emptyStateButton.findViewById(R.id.empty_state_button).setOnClickListener(onClickListener);
        } else {
            emptyState.findViewById(R.id.empty_state_button).setVisibility(View.GONE);
        }

        // The tip is made visible again when it is set, because an earlier call may have hidden
        // it.
        if (tipId != -1) {
            emptyState.findViewById(R.id.tip).setVisibility(View.VISIBLE);
            ((TextView) emptyState.findViewById(R.id.tip)).setText(tipId);
        } else {
            emptyState.findViewById(R.id.tip).setVisibility(View.GONE);
        }

        return emptyState;
    }

    /**
     * Dispatches bottom-bar taps by view id: toggle the drawer, show the sort dialog, or switch
     * between grid and list view.
     */
    public void handleBottomBar(View v) {
        switch (v.getId()) {
        case R.id.drawer:
        	toggleDrawer();
            break;
        case R.id.sort:
            UIHelper.INSTANCE.showDialogOnUIThread(this, 2131427425);
            break;
        case R.id.icon:
            // The saved preference, not the icon state, decides which view type comes next.
            if (TabViewType.fromInt(settingsProvider.getViewTypePreference()) == TabViewType.GridView) {
                viewTypeIcon.setSelected(false);
                setViewType(TabViewType.ListView);
            } else {
                viewTypeIcon.setSelected(true);
                setViewType(TabViewType.GridView);
            }
            break;

        }
    }

    /**
     * Saves the view type and applies its item width to every grid. The visible grid changes at
     * once; the others are changed in a posted Runnable, which runs after the current work on the
     * main thread's queue.
     */
    private void setViewType(final TabViewType viewType) {
        settingsProvider.setViewTypePreference(TabViewType.toInt(viewType));

        final int columnWidth = getResources().getDimensionPixelSize(
                viewType == TabViewType.GridView ? R.dimen.library_cover_photo_width_list_view
                        : R.dimen.library_cover_photo_width_grid_view);

        // Null when no shelf is selected yet, in which case every grid is changed in the posted
        // Runnable.
        final AutoSpanGridView currentGridView = gridViews.get(currentShelfId);

        if (currentGridView != null) {
            // The card adapter has one form of card; the view type sets the width of a cell.
            currentGridView.setItemWidth(columnWidth);
        }

        // Adjust the view type and column widths of all the other views
        Handler handler = new Handler();
        // The Handler is created on the calling thread's looper, the main thread here, so the loop
        // runs there later.
        handler.post(new Runnable() {
            public void run() {
                for (AutoSpanGridView gridView : gridViews.values()) {
                    if (gridView != currentGridView) {
                        gridView.setItemWidth(columnWidth);
                    }
                }
            };
        });
    }

    /**
     * Creates the managed dialogs for the ids passed to showDialogOnUIThread and showDialog; any
     * other id goes to the base class.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;

        switch (id) {
        case 2131427425:
            dialog = new LibrarySortViewDialog<LibraryBase>(this);
            break;
        case 2131427429:
            dialog = DialogFactory.INSTANCE.createLogOutDialog(this);
            break;
        case 2131427441:
            dialog = UIHelper.INSTANCE.getUnavailableStorageDialog(this, R.string.sd_card_missing_plugin_sd,
                    R.string.sd_card_missing_message, null);
            break;
        case 2131427457:
            // The string numbers of another version (0x7f130493 to 0x7f130495) can't hold in this build.
            dialog = UIHelper.INSTANCE.getUSBStorageDialog(this, R.string.external_storage_not_available, null);
            break;
        case 2131427458:
            dialog = UIHelper.INSTANCE.getUSBStorageDialog(this, R.string.notification_content_external_storage_usb_mounted, null);
            break;
        case 2131427459:
            dialog = UIHelper.INSTANCE.getUSBStorageDialog(this, R.string.notification_content_no_mounted_media, null);
            break;
        case 2131427374:
            dialog = DialogFactory.INSTANCE.createClearLocalDataDialog(this);
            break;
        default:
            dialog = super.onCreateDialog(id);
            break;
        }

        return dialog;
        
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        // onPrepareDialog runs on every showing, whereas onCreateDialog runs only once per id, so
        // the sort dialog's choices are set here to match the shelf that is current when it is
        // opened.
        if (id == 2131427425) {
            LibraryGridViewAdapter adapter = getCurrentAdapter();
            if (adapter != null) {
                ((LibrarySortViewDialog<?>) dialog).setAvailableSortTypes(adapter.mShelf.getSupportedSortTypes());
            }
        }

        // Context menu dialogs also refresh their contents on each showing.
        if (dialog instanceof ContextMenuDialog) {
            ((ContextMenuDialog) dialog).prepare();
        }
    }

    @Override
    protected AbstractActionBarController initActionBarController(ActionBar actionBar) {
        return new ActionBarListNavController(this, actionBar, ListNavItem.LIBRARY);
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new LibraryOptionsMenuDelegate(this);
    }

    /**
     * Queues the current shelf's items, and the ALL shelf's items when the current shelf is a
     * different one; each shelf is collected into its own map.
     */
    void downloadAllContent() {
        addShelfContentToDownloadQueue(currentShelfId);

        if (!TextUtils.equals(currentShelfId, DefaultTagIds.ALL)) {
            addShelfContentToDownloadQueue(DefaultTagIds.ALL);
        }
    }

    /**
     * Collects the shelf adapter's items that pass the checks below and hands each to the download
     * manager. The shelf must have a page, because its adapter is read through gridViews.
     */
    private void addShelfContentToDownloadQueue(String shelfId) {
        LinkedHashMap<String, LibraryItem> downloadsToQueue = new LinkedHashMap<String, LibraryItem>();

        LibraryGridViewAdapter adapter = (LibraryGridViewAdapter) gridViews.get(shelfId).getAdapter();
        List<? extends ListItem> items = adapter.getData();

        for (ListItem listItem : items) {
            if (listItem instanceof LibraryItem) {
                Content content = ((LibraryItem) listItem).getContent();

                // Items added from outside the store and stacks are skipped, as are items whose
                // download status reports isCompleteOrNotInQueue.
                if (!content.isSideloaded()
                        && content.getType() != ContentType.Stack
                        && !contentProvider.getDownloadStatus(content.getId()).isCompleteOrNotInQueue()) {

                // Each id maps to its item (the download manager queues a magazine as one). The
                // LinkedHashMap keeps the order and drops duplicate ids within one shelf.
                downloadsToQueue.put(content.getId(), (LibraryItem) listItem);
            }

            } else if (listItem instanceof MagazinePile) {
                // Magazine piles are opened up, and each magazine that passes the same checks is
                // looked up as its own library item.
                for (Magazine magazine : ((MagazinePile) listItem).getMagazines()) {
                    if (!magazine.isSideloaded()
                            && !contentProvider.getDownloadStatus(magazine.getId()).isCompleteOrNotInQueue()) {
                        downloadsToQueue.put(magazine.getId(), contentProvider.getLibraryItem(magazine.getId()));
                    }
                }
            }
        }

        NewDownloadManager downloadManager = Application.getAppComponent().newDownloadManager();
        for (LibraryItem item : downloadsToQueue.values()) {
            downloadManager.queue(item, this);
        }
    }

    /**
     * Undoes each registration made in onCreate: the receiver, the download listener and the sync
     * subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterBroadcastReceivers(libraryReceiver);

        DownloadListenerManager.getInstance().removeDownloadStatusListener(this);

        if (syncEvents != null) {
            syncEvents.dispose();
        }

        Cache.dumpImages();
    }

    /**
     * True during init's first load or while the sync manager reports a sync in progress.
     */
    public boolean isUpdating() {
        return isContentLoading || Application.getAppComponent().librarySyncManager().isSyncInProgress();
    }

    public boolean shouldShowRakutenAppDialog() {
        return true;
    }
    
    /**
     * Hides the loading spinner and shows an error if the sync failed and the
     * database library is not valid
     * @param syncResult
     *            Result of performing a library sync
     */
    public void onSyncFinished(final LibrarySyncStatus syncResult) {
        // The sync stream may call this away from the main thread, so the view work is posted to
        // it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingSpinner.setVisibility(View.GONE);

                // The error dialog appears only when the sync failed, the stored library is not
                // valid and this activity is on screen.
                if(syncResult == LibrarySyncStatus.SYNC_FINISHED_ERROR &&
                        !settingsProvider.isDatabaseLibraryValid() &&
                        isCurrentlyDisplayed()) {
                    // Its button tries the sync again.
                    com.mirivio.android.dialog.DialogFactory.getSyncErrorDialog(LibraryBase.this,
                            ok -> syncEvents(Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible()),
                            null).show(LibraryBase.this);
                }
            }
        });
    }

    /**
     * Volumes and magazines or stacks are handled the same way, through handleSyncResult.
     */
    public void onVolumesSynced(Collection<LibraryItem> newContents, Collection<String> deletedContents) {
        handleSyncResult(newContents, deletedContents);
    }

    public void onMagazinesAndStacksSynced(Collection<LibraryItem> newContents, Collection<String> deletedContents) {
        handleSyncResult(newContents, deletedContents);
    }

    /**
     * The spinner is not shown here; only init and the login and clear-data broadcasts show it.
     */
    public void onSyncStarted() {
        // Do nothing when the sync starts
    }

    /**
     * The sync manager's events, in the listener's calls of another version: a status event
     * starts or finishes the sync; changed contents (magazines and stacks apart) and entitlements come in as synced volumes
     * (those not in the library get no item), deleted entitlements as deleted ones.
     */
    private void onLibrarySyncEvent(LibrarySyncEvent event) {
        // New lists are made for each event, so every event carries only its own added or deleted
        // items.
        List<LibraryItem> synced = new ArrayList<LibraryItem>();
        List<String> deleted = new ArrayList<String>();
        // Status events only start or finish the sync and leave the shelves unchanged.
        if (event instanceof LibrarySyncStatusChangedEvent) {
            LibrarySyncStatus status = ((LibrarySyncStatusChangedEvent) event).get();
            if (status == LibrarySyncStatus.SYNC_STARTED) {
                onSyncStarted();
            } else {
                onSyncFinished(status);
            }
            return;
        } else if (event instanceof ChangedContentEvent) {
            Content changed = ((ChangedContentEvent) event).get();
            addSyncedItem(synced, changed.getId());
            // The same changed item is reported through onMagazinesAndStacksSynced instead of
            // onVolumesSynced.
            if (changed.getType() == ContentType.Magazine || changed.getType() == ContentType.Stack) {
                onMagazinesAndStacksSynced(synced, deleted);
                return;
            }
        } else if (event instanceof ReadableEntitlementHoldingEvent) {
            // The entitlement's mRevisionId is used as the content id to look up.
            addSyncedItem(synced, ((ReadableEntitlementHoldingEvent) event).getEntitlement().mRevisionId);
        } else if (event instanceof DeleteEntitlementEvent) {
            deleted.add(((DeleteEntitlementEvent) event).get());
        } else {
            // Any other event type is ignored.
            return;
        }
        onVolumesSynced(synced, deleted);
    }

    /**
     * Adds the item only when it exists and is in the library, so a changed item that is not in
     * the library adds nothing.
     */
    private void addSyncedItem(List<LibraryItem> synced, String contentId) {
        LibraryItem item = contentProvider.getLibraryItem(contentId);
        if (item != null && item.isInLibrary()) {
            synced.add(item);
        }
    }

    /** A sync started here reports through subscribeToEvents; its own stream is only run. */
    private void syncEvents(io.reactivex.Flowable<?> sync) {
        // Items emitted by the stream are ignored and errors are only logged; the subscription is
        // not kept, so it ends only when the stream ends.
        sync.subscribe(e -> { }, e -> Log.e("LibrarySync", "library sync", e));
    }

    private TagsProvider tagsProvider() {
        return Application.getAppComponent().tagsProvider();
    }

    private Navigation navigation() {
        return Application.getAppComponent().navigationHelper();
    }

    private boolean isAnonymousUser() {
        return Application.getAppComponent().userProvider().isAnonymousUser();
    }

    /** A card adapter for the shelf; a tap opens the item's content. */
    private LibraryGridViewAdapter createAdapter(Shelf shelf) {
        // A tap opens the item's content; the result is ignored and only a failure is logged.
        return new LibraryGridViewAdapter(this, shelf,
                item -> Application.getAppComponent().contentOpener().loadContent(this, item.getContent(), null)
                        .subscribe(opened -> { }, e -> Log.e("LibraryBase", "open content", e)),
                Application.getAppComponent().booksCardViewPopulatorFactory().create(this, getTrackingURL()));
    }

    /**
     * Null when no shelf is selected yet or the selected shelf has no page.
     */
    private LibraryGridViewAdapter getCurrentAdapter() {
        return gridViews.containsKey(currentShelfId) ? (LibraryGridViewAdapter) gridViews.get(currentShelfId)
                .getAdapter() : null;
    }

    @Override
    public SortType getSortType() {
        LibraryGridViewAdapter adapter = getCurrentAdapter();
        // Falls back to BY_RECENTLY_READ when there is no current adapter.
        return adapter != null ? adapter.getSortType() : SortType.BY_RECENTLY_READ;
    }

    @Override
    public Set getSupportedSortTypes() {
        LibraryGridViewAdapter adapter = getCurrentAdapter();
        // Falls back to the shelf class's default sort types when there is no current adapter.
        return adapter != null ? adapter.mShelf.getSupportedSortTypes() : Shelf.DEFAULT_AVAILABLE_SORT_TYPES;
    }

    /**
     * Sets the new sort type on the current shelf in the background, then re-sorts that adapter.
     * Unless the current shelf is the magazines shelf, every other non-magazine adapter is then
     * re-sorted by its own getSortType, so the change spreads to any shelf whose sort type follows
     * it.
     */
    @Override
    public void changeSortType(final SortType sortType) {
        final LibraryGridViewAdapter currentAdapter = getCurrentAdapter();
        
        if (currentAdapter != null) {

            new StatelessAsyncTask() {

                @Override
                protected void doTask() {
                    currentAdapter.mShelf.changeSortType(sortType);
                }

                @Override
                protected void onPostExecute() {
                    currentAdapter.changeSorting(currentAdapter.getSortType());

                    if (currentAdapter.mShelf.getType() != LibraryListType.MAGAZINES) {
                        for (AutoSpanGridView gridView : gridViews.values()) {
                            LibraryGridViewAdapter adapter = (LibraryGridViewAdapter) gridView.getAdapter();

                            if (adapter.mShelf.getType() != LibraryListType.MAGAZINES
                                    && currentAdapter != adapter) {
                                adapter.changeSorting(adapter.getSortType());
                            }
                        }
                    }
                }
            }.submit();
        }
    }

    /**
     * Selects a shelf in the pager and the drawer. It does nothing while the pager has no pages,
     * and it falls back to the first page when the id has no page, for example when the saved
     * shelf was a custom shelf that has since been deleted.
     */
    private void setCurrentShelf(String shelfId) {
        // Setting the view pager actually triggers the onPageSelected() call
        // try to avoid sending multiple analytics events for the same action...
        boolean wasSuppressingPageTracking = suppressPageTracking;
        // The previous value is kept so a nested call, such as one made from onPageSelected,
        // leaves tracking suppressed for its caller.
        suppressPageTracking = true;
        
        if (viewPagerAdapter.getCount() > 0) {
            if (!gridViews.containsKey(shelfId)) {
                shelfId = (String) gridViews.keySet().toArray()[0];
            }

            // Both indexes come from the maps the drawer observer builds, so the shelf must have
            // been mapped by a drawer change first.
            Integer navContIdx = mapShelfIdToNavContainerIdx.get(shelfId);
            Integer navListIdx = mapShelfIdToNavListIdx.get(shelfId);

            // The recommendations shelf is never saved as the selection, so a relaunch opens the
            // last other shelf.
            if (!DefaultTagIds.RECOMMENDATIONS.equals(shelfId)) {
                settingsProvider.setLibraryShelfSelection(shelfId);
            }

            viewPager.setCurrentItem(navContIdx);
            // Marks the drawer row as checked so the drawer shows which shelf is open.
            dragSortListView.setItemChecked(navListIdx, true);

            currentShelfId = shelfId;
        }
        
        // Restored only after setCurrentItem has fired onPageSelected, so a nested call keeps it
        // set and later user swipes are tracked again.
        suppressPageTracking = wasSuppressingPageTracking;
    }

    @Override
    public void trackPageView() {
        // Records the name so onPageSelected can skip events that would repeat the same page name.
        lastTrackingPageName = getTrackingPageName();
        super.trackPageView();
    }

    /**
     * Rebuilds each listed shelf's items from libraryContents and re-sorts them; ids without a
     * page are skipped. The adapters are marked dirty, so the redraw waits for onPageSelected.
     */
    private void populateShelves(Collection<String> shelfIds) {
        for (String shelfId : shelfIds) {
            if (gridViews.containsKey(shelfId)) {
                LibraryGridViewAdapter adapter = (LibraryGridViewAdapter) gridViews.get(shelfId).getAdapter();
                adapter.setItems(getContentsForShelf(adapter.mShelf), false);
                adapter.changeSorting(adapter.getSortType());
                adapter.setIsDirty(true);
            }
        }
    }

    /**
     * Brings the pages in line with the tags provider's default and custom shelves. It returns the
     * ids of the shelves it added. For example, with pages ALL, BOOKS and c1 and provider shelves
     * ALL, BOOKS and c2, it adds c2, removes c1 and returns [c2].
     */
    private Collection<String> updateShelves() {
        List<String> shelvesToRemove = new ArrayList<String>();
        LinkedHashMap<String, Shelf> shelvesToAdd = new LinkedHashMap<String, Shelf>();

        List<Shelf> shelves = tagsProvider().getDefaultShelves();
        // The custom shelves are added to the list returned for the defaults, so that list must
        // accept additions.
        shelves.addAll(tagsProvider().getCustomShelves());

        for (Shelf shelf : shelves) {
            shelvesToAdd.put(shelf.getId(), shelf);
        }

        // Shelves that already have a page are taken out of shelvesToAdd; pages whose shelf the
        // provider no longer has are marked for removal.
        for (String id : gridViews.keySet()) {
            if (shelvesToAdd.containsKey(id)) {
                shelvesToAdd.remove(id);
            } else {
                shelvesToRemove.add(id);
            }
        }

        addShelves(shelvesToAdd.values());
        removeShelves(shelvesToRemove);

        return shelvesToAdd.keySet();
    }

    /**
     * Applies a sync result on the main thread. When libraryContents is empty, all items are added
     * at once and every shelf is rebuilt in one pass. Otherwise the items are placed one by one
     * and the deletions removed. In the empty case the deletions are skipped, since there is
     * nothing to delete.
     */
    private void handleSyncResult(final Collection<LibraryItem> contentsToAdd, final Collection<String> contentsToRemove) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("LibrarySync", "To Add:" + contentsToAdd.size() + " To Delete:" + contentsToRemove.size());

                loadingSpinner.setVisibility(View.GONE);

                if (libraryContents.isEmpty()) {
                    for (LibraryItem content : contentsToAdd) {
                        libraryContents.addContent(content);
                    }

                    populateShelves(gridViews.keySet());
                } else {
                    addContentToShelves(contentsToAdd);

                    for (String contentId : contentsToRemove) {
                        removeContent(contentId);
                    }
                }
            }
        });
    }

    @Override
    public void onStatusChanged(final String volumeID, DownloadStatus status, final DownloadProgress progress) {
        // Only WAITING_FOR_CONNECTION, and only while this activity is on screen, shows a dialog;
        // other statuses are ignored here.
        if (status == DownloadStatus.WAITING_FOR_CONNECTION && isCurrentlyDisplayed()) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    UIHelper.INSTANCE.showDialogOnUIThread(LibraryBase.this, 2131427433);                  
                }
            });
        }
    }

    @Override
    public void onOpenableChanged(String volumeID, boolean isOpenable) {
        // Reloads the item so every shelf gets its new state through addContentToShelves.
        new VolumeLoader(volumeID) {

            @Override
            public void doAction(LibraryItem content) {
                addContentToShelves(Arrays.asList(content));
            }

        }.submit();
    }


    /**
     * Handles drawer item click events
     */
    private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String shelfId = mapShelfIdToNavListIdx.inverse().get(position);

            // Taps on the magazines row are tracked before the shelf is selected.
            if (DefaultTagIds.MAGAZINES.equals(shelfId)) {
                Application.getAppComponent().userTracking().trackAccessedMagazineShelf();
            }
            
            if (!TextUtils.isEmpty(shelfId)) {
                setCurrentShelf(shelfId);
            } else {
                setCurrentShelf(currentShelfId);

                Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
                intent.setClass(LibraryBase.this, CustomizeCustomShelfActivity.class);
                startActivity(intent);
            }

            navigationDrawer.closeDrawer(dragSortListView);
        }
    }

    /**
     * Enables drag and drop functionality for the bookshelves
     */
    private class CustomShelvesDragSortController extends DragSortController implements DragSortListView.DropListener {

        private DragSortListView dragSortListView;
        
        public CustomShelvesDragSortController(DragSortListView dragSortListView) {
            // Drags start from the row's drag_handle view.
            super(dragSortListView, R.id.drag_handle, 0, 0);
            
            this.dragSortListView = dragSortListView;
            // Rows can be moved but never removed by a drag.
            setRemoveEnabled(false);
        }

        @Override
        public View onCreateFloatView(int position) {
            // The floating row is drawn by the drawer adapter itself; level 10000 is the highest
            // level a Drawable takes.
            View v = dragSortListViewAdapter.getView(position, null, dragSortListView);
            v.setBackgroundResource(R.drawable.drawer_drag_bg);
            v.getBackground().setLevel(10000);

            return v;
        }

        @Override
        public void onDestroyFloatView(View floatView) {
        }

        @Override
        public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
            // Clamps the floating row's y between the bottom of the divider row and the top of the
            // first action row minus the floating row's height. Child indexes are counted from the
            // first visible row; a row scrolled off screen yields null, and then its limit is -1.
            View div = dragSortListView.getChildAt(dragSortListViewAdapter.getDivPosition() - dragSortListView.getFirstVisiblePosition());
            View action = dragSortListView.getChildAt(dragSortListViewAdapter.getFirstActionPosition() - dragSortListView.getFirstVisiblePosition());

            int divLimit = div != null ? div.getBottom() : -1;
            int actionlimit = action != null ? action.getTop() - (floatView != null ? floatView.getHeight() : 0) : -1;
            
            if (floatPoint.y <= divLimit) {
                floatPoint.y = divLimit;
            } else if (floatPoint.y >= actionlimit && actionlimit > -1) {
                floatPoint.y = actionlimit;
            }
        }

        @Override
        public int startDragPosition(MotionEvent ev) {
            // A drag starts only on a custom shelf row, within 50 pixels of the list's right edge,
            // and only when there is more than one custom shelf; any other touch returns -1, which
            // starts no drag.
            int position = super.dragHandleHitPosition(ev);
            int width = dragSortListView.getWidth();

            if (position <= dragSortListViewAdapter.getDivPosition()
                    || position >= dragSortListViewAdapter.getFirstActionPosition()
                    || (int) ev.getX() < width - 50
                    || tagsProvider().getCustomShelves().size() <= 1) {

                position = -1;
            }

            return position;
        }

        @Override
        public void drop(int from, int to) {
            int divPosition = dragSortListViewAdapter.getDivPosition();
            int firstActionPosition = dragSortListViewAdapter.getFirstActionPosition();

            // A drop is only accepted if it actually moves the row and lands between the divider
            // and the first action row, exclusive.
            if (from != to && to > divPosition && to < firstActionPosition) {
                // Drops are only accepted past the divider, where a drawer row is one higher
                // than its pager index and gridViews position (see the drawer observer). That is
                // why one is subtracted here.
                int fromPosition = from - 1;
                int toPosition = to - 1;

                // The list is reordered and gridViews is rebuilt from it in the new order. For
                // example, with the divider at row 3, a drop from row 4 to row 6 moves the grid
                // from index 3 to index 5.
                ArrayList<AutoSpanGridView> gridViewsList = new ArrayList<AutoSpanGridView>(gridViews.values());

                gridViewsList.add(toPosition, gridViewsList.remove(fromPosition));

                gridViews.clear();
                for (AutoSpanGridView gridView : gridViewsList) {
                    gridViews.put(((LibraryGridViewAdapter) gridView.getAdapter()).mShelf.getId(), gridView);
                }

                // The pager makes the same move, so pages stay in the order of gridViews.
                ViewGroup view = viewPagerAdapter.removeView(viewPager, fromPosition);
                viewPagerAdapter.addView(view, toPosition);

                // Notifications are off during the remove and add, so the drawer observer rebuilds
                // the index maps once, from the final order.
                dragSortListViewAdapter.setNotifyOnChange(false);
                dragSortListViewAdapter.add(to, dragSortListViewAdapter.removeItemByPosition(from));

                final ArrayList<Shelf> shelves = new ArrayList<Shelf>();
                
                // Collects the custom shelves in their new drawer order; the order is saved in the
                // background below.
                for (int i = divPosition + 1; i < firstActionPosition; i++) {
                    Shelf shelf = (Shelf) dragSortListViewAdapter.getItem(i);
                    shelves.add(shelf);
                }

                dragSortListViewAdapter.setNotifyOnChange(true);
                dragSortListViewAdapter.notifyDataSetChanged();
                // Reselects the current shelf, whose pager index and drawer row may have moved.
                setCurrentShelf(currentShelfId);

                new StatelessAsyncTask() {

                    @Override
                    protected void doTask() {
                        tagsProvider().updateSortOrder(shelves);
                    }

                }.submit();
            }
        }
    }
    
    /**
     * Looks up one library item by id with doInBackground, and onPostExecute passes it to doAction
     * only when it was found.
     */
    private abstract class VolumeLoader extends BaseAsyncTask<Void, Void, LibraryItem> {

        private String contentId;

        public VolumeLoader(String volumeId) {
            this.contentId = volumeId;
        }

        @Override
        protected LibraryItem doInBackground(Void... params) {
            return contentProvider.getLibraryItem(contentId);
        }

        @Override
        protected void onPostExecute(LibraryItem content) {
            if (content != null) {
                doAction(content);
            }
        }

        public abstract void doAction(LibraryItem content);
    }
}
