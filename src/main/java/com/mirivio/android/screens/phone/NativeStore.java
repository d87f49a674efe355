/*
 * Runs the phone store screen, where a side-navigation drawer picks one of four pager pages: store
 * front, item list, recommendations or friends. NativeStore listens to the drawer's callbacks to
 * load tab content into the inherited list, track page views and show or hide the sort and
 * view-type buttons. A newest-first history of title and tab-id pairs lets Back step through
 * visited entries before it leaves the screen. onCreate uses menuController right after
 * super.onCreate, so the controller that setupView builds must exist by then. onDestroy removes
 * the listeners and receivers that setup added.
 */
package com.mirivio.android.screens.phone;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.ContextMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.config.Tab;
import com.mirivio.android.config.TabSort;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.friends.ui.FriendsReadNativeStoreView;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.recommendations.ui.RecommendationListView;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.ContentSource;
import com.mirivio.android.screens.GridViewAdapter;
import com.mirivio.android.screens.TabListController;
import com.mirivio.android.screens.TabPage;
import com.mirivio.android.screens.TabPageContextMenuDelegate;
import com.mirivio.android.screens.TabViewType;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.ActionBarListNavController;
import com.mirivio.android.screens.nav.ListNavItem;
import com.mirivio.android.ui.CoverItemType;
import com.mirivio.android.ui.SortViewDialog;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.views.LibraryListHeader;
import com.mirivio.android.views.StoreFrontView;
import com.mirivio.android.views.nav.ISideNavigationMenuListener;
import com.mirivio.android.views.nav.SideNavigationUpdate;
import com.mirivio.android.views.nav.store.StoreMenuEntry;
import com.mirivio.android.views.nav.store.StoreSideMenuController;
import com.mirivio.android.views.nav.store.StoreSideNavigationContainer;
import com.mirivio.android.views.nav.store.StoreSideNavigationMenu;
import com.mirivio.android.views.nav.store.StoreTopLevelMenu;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Listens to the side menu for selection updates (onUpdate) and for the discover and browse
 * category lists being populated.
 */
public class NativeStore extends TabPage implements ISideNavigationMenuListener, StoreSideMenuController.BrowseListener, StoreSideMenuController.DiscoverListener {
    private static final String LOG_TAG = NativeStore.class.getSimpleName();

    // pages: 0 = store front, 1 = item list, 2 = recommendations, 3 = friends
    protected final class StoreOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Runs for each page switch, whether it comes from a swipe or from the menu selecting an
         * index.
         */
        @Override
        public void onPageSelected(int position) {
            // Only the recommendations page marks items as seen and may start a sync.
            if (position == 2) {
                onSelectRecommendationsPage();
            }
            // Leaving the item list hides its sort button and clears the tracking suffix, so
            // getTrackingPageName falls back to the bare "/NewStore".
            if (position != 1) {
                removeErrorLayoutAndSpinner();
                sortButton.setVisibility(View.GONE);
                currentTrackingPage = null;
            }

            // The store front and friends pages hide the grid toggle. The recommendations page
            // shows it in onSelectRecommendationsPage, and the item list shows it when loading
            // starts.
            if (position == 0 ||
                    position == 3) {
                // A banner impression is counted each time the store front becomes the selected
                // page.
                if (position == 0 &&
                        DeviceFactory.INSTANCE.shouldShowRakutenBanner()) {
                    Application.getAppComponent().userTracking().trackRakutenBannerImpression();
                }
                gridViewToggleButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Path suffix for tracking, such as "/Fiction/Thrillers", which getTrackingPageName turns into
     * "/NewStore/Fiction/Thrillers". Null or empty means the bare base name.
     */
    private String currentTrackingPage;
    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to false, so the carousels are rebuilt unless the
            // broadcast says no connection exists.
            boolean noConnection = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            if (!noConnection){
                storeView.setupMerchCarousels();
            }
        }
    };

    /**
     * Registered with connectionReceiver in onCreate, so each connectivity change reaches it while
     * the screen is alive.
     */
    IntentFilter connectionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter may deliver other session actions; only the reader login action runs the
            // app dialog check.
            if ("com.mirivio.android.ACTION_READER_LOGIN".equals(intent.getAction())) {
                UIHelper.INSTANCE.checkAndShowRakutenAppDialog(NativeStore.this);
            }
        }
    };

    /**
     * One visited store location; tabID identifies it for menu restore and de-duplication, while
     * title refills the list header when going back.
     */
    private final static class HistoryEntry {
        private final String tabID;
        private final String title;
        public HistoryEntry(String title, String tabID) {
            this.tabID = tabID;
            this.title = title;
        }
    }

    /**
     * Created lazily by pushHistory. The head (getFirst) is the location currently shown, and
     * older entries follow it.
     */
    private LinkedList<HistoryEntry> history;

    private StoreFrontView storeView;
    private FriendsReadNativeStoreView friendsReadView;
    private LibraryListHeader listHeaderView;

    private StoreSideMenuController menuController;
    private StoreSideNavigationMenu menu;

    /**
     * Server id of the tab shown in the item list. It stays null until the first item list is
     * opened, and getTabServerName, canShowMore and back navigation read it.
     */
    private String currentTabId;
    // tab type applied once to the next tab request
    private Integer initialTabType = null;

    private RecommendationListView recListView;

    /**
     * Both buttons start GONE in setupView and are shown only by the page and loading callbacks.
     */
    private View sortButton,gridViewToggleButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // True until the settings record that the store navigation was shown, so first-time users
        // see the drawer open.
        if(shouldOpenMenuOnStartup()) {
            menuController.open();
        }

        setListAdapterViewType(TabViewType.fromInt(settingsProvider.getViewTypePreference()));

        // Both receivers are unregistered in onDestroy.
        registerBroadcastReciever(connectionReceiver, connectionFilter);
        registerBroadcastReciever(loginReceiver, SessionManager.LOGIN_ACTION_FILTER);

        // A null bundle means a fresh start, so recreation after rotation or process death does
        // not count a second store access.
        if (savedInstanceState == null) {
            Application.getAppComponent().userTracking().trackStoreAccessed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The language is saved so a restore can detect a locale change made while the screen was
        // in the background.
        outState.putString("BUNDLE_LOCALE_KEY", Locale.getDefault().getLanguage());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (!TextUtils.isEmpty(savedInstanceState.getString("BUNDLE_LOCALE_KEY"))) {
                // For example, saved "en" with the current language "de" sends the pager back to
                // the store front. A missing or empty saved value skips the check.
                if (!savedInstanceState.getString("BUNDLE_LOCALE_KEY").equals(Locale.getDefault().getLanguage())) {
                   menuController.setSelectedIndex(0);
                }
            }
        }
    }

    @Override
    protected TabListController createListController() {
        return new TabListController(this, false);
    }

    private boolean shouldOpenMenuOnStartup() {
        return !settingsProvider.hasShownNativeStoreNavigation();
    }

    @Override
    protected BaseContentListAdapter createListAdapter(Shelf shelf) {
        // The store covers on the grid adapter TabPage's lists hold, as the phone store tab draws
        // them (the built StoreGridViewAdapter is a recycler adapter).
        return new GridViewAdapter(this) {
            @Override
            protected int getGridLayoutId(Content gridItem) {
                return R.layout.browse_book_cover_item;
            }

            @Override
            protected int getListLayoutId(Content gridItem) {
                return R.layout.browse_book_cover_item;
            }

            @Override
            protected CoverItemType getCoverItemType(Content content) {
                return CoverItemType.STORE;
            }
        };
    }

    @Override
    protected void initTab(ContentSource newContent) {
        // The full tab init runs only while the item list page is selected. On other pages only
        // the list's page counter is reset, so a later load starts from the first page.
        if(menuController.getSelectedIndex() == 1) {
            super.initTab(newContent);
        } else {
            listController.resetListCurrentPageNumber();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_base_native_store;
    }

    @Override
    protected void setupTabs() {
        // Both views must exist before setupView passes them to the pager container and before the
        // overridden setListAdapterViewType and notifyListAdapterDataSetChanged dereference them.
        recListView = new RecommendationListView(this, getTrackingURL());
        friendsReadView = new FriendsReadNativeStoreView(this, getTrackingURL());
        super.setupTabs();
    }

    @Override
    protected void setupView(int layoutID) {
        super.setupView(layoutID);

        setLargeProgressVisibility(View.GONE);

        ((TextView) findViewById(R.id.no_items)).setText(R.string.no_items_message);

        StoreSideNavigationContainer sideNavContainer = (StoreSideNavigationContainer) findViewById(R.id.sideNavigationMenuContainer);

        menu = (StoreSideNavigationMenu) findViewById(R.id.sideNavigationMenu);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The controller ties the menu, the pager container and the drawer together; its selected
        // index is the pager page.
        menuController = new StoreSideMenuController(menu, sideNavContainer, drawer);
        menuController.registerListener(sideNavContainer);
        menuController.registerListener(this);
        // Categories are requested before the discover and browse listeners are added below, so
        // this class learns of them through onDiscoverPopulated and onBrowsePopulated.
        menuController.populateCategories();

        storeView = new StoreFrontView(this, menuController);
        menuController.addDiscoverListener(storeView);
        menuController.addDiscoverListener(menu);
        menuController.addDiscoverListener(this);
        menuController.addBrowseListener(menu);
        menuController.addBrowseListener(this);

        // The order of the views here matches the page indices that onPageSelected and
        // setSelectedIndex use.
        sideNavContainer.setupContainer(new StoreOnPageChangeListener(), storeView, listController.getListViewContainer(LibraryListType.BOOKS.name()), recListView, friendsReadView);

        sortButton = findViewById(R.id.sort);
        sortButton.setVisibility(View.GONE);
        gridViewToggleButton = findViewById(R.id.gridview_toggle);
        gridViewToggleButton.setVisibility(View.GONE);

        // The toggle's selected state starts out matching the saved view type, like the adapter
        // set in onCreate.
        updatedGridViewToggleButton(TabViewType.fromInt(settingsProvider.getViewTypePreference()));

        handleIntentExtras();
    }

    /**
     * Does not read the intent. It selects home in the menu and seeds history with a home entry,
     * so Back from the first category returns to the store front.
     */
    private void handleIntentExtras() {
        menuController.updateMenu("--home--");
        pushHistory(new HistoryEntry(StoreTopLevelMenu.STORE_HOME.toString(), "--home--"));
    }

    @Override
    protected void addListHeaders() {
        super.addListHeaders();

        // Inserted at index 0 of the books list container so it sits above the list.
        // switchToStoreItemsView sets its title.
        listHeaderView = (LibraryListHeader)getLayoutInflater().inflate(R.layout.native_store_header, null);
        ViewGroup container = listController.getListViewContainer(LibraryListType.BOOKS.name());
        container.addView(listHeaderView, 0);
    }

    /**
     * Records the tab, pushes it to history, shows the item list page and reloads it. onUpdate
     * passes false because it has already tracked the full menu path; back navigation passes true,
     * tracking a path built from the title alone, such as "/Thrillers".
     */
    public void switchToStoreItemsView(String title, String tabID, boolean trackPageView) {
        currentTabId = tabID;
        pushHistory(new HistoryEntry(title, tabID));
        this.listHeaderView.setTitle(title);
        menuController.setSelectedIndex(1);

        updateStoreItemsView();

        if(trackPageView) {
            currentTrackingPage = File.separator + this.listHeaderView.getTitle();
            trackPageView();
        }
    }

    private void updateStoreItemsView() {
        // The adapter is cleared first so the previous tab's items do not stay visible while the
        // new tab loads.
        listController.clearListAdapter();
        loadItems();
        // INVISIBLE keeps the button's space in the layout until onStartLoadingContentItems
        // decides through updateSortButton whether sorting applies.
        sortButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected ActionBarController initActionBarController(ActionBar actionBar) {
        return new ActionBarListNavController(this, actionBar, ListNavItem.STORE);
    }

    @Override
    public boolean doHomeButtonAction() {
        // For anonymous users Home acts like Back, but through TabPage's handler, so this class's
        // drawer and history handling is skipped.
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            super.onBackPressed();
            return true;
        } else {
            return super.doHomeButtonAction();
        }
    }

    @Override
    protected ContextMenuDelegate initContextMenuDelegate() {
        return new TabPageContextMenuDelegate(this);
    }

    /**
     * Click handler for the bottom bar buttons; any other view id does nothing.
     */
    public void handleBottomBar(View v) {
        switch(v.getId()) {
            case R.id.sort:
                UIHelper.INSTANCE.showDialogOnUIThread(this, com.mirivio.android.R.id.dialog_sort);
                break;

            case R.id.shelves:
                toggleShelvesView();
                break;

            case R.id.gridview_toggle:
                // Reads the current adapter's type, so each click flips list to grid or grid to
                // list.
                changeViewType(currentShelfViewTypeIsList() ? TabViewType.GridView : TabViewType.ListView);
                break;
        }
    }

    private void updatedGridViewToggleButton(TabViewType viewType) {
        // Selected means grid view is active.
        gridViewToggleButton.setSelected(viewType == TabViewType.GridView);
    }

    public boolean currentShelfViewTypeIsList(){
        return getCurrentListAdapter().getViewType() == TabViewType.ListView;
    }

    public void changeViewType(TabViewType viewType) {
        onChangedViewType(viewType);
        updatedGridViewToggleButton(viewType);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The managed dialog mechanism creates the sort dialog once; onPrepareDialog refreshes it
        // through prepare before each showing.
        Dialog dialog;
        switch(id) {
            case R.id.dialog_sort:
                dialog = new SortViewDialog(this);
                break;

            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case R.id.dialog_sort: {
                final SortViewDialog d = (SortViewDialog)dialog;
                d.prepare();
                break;
            }

            default:
                super.onPrepareDialog(id, dialog);
                break;
        }
    }

    private void toggleShelvesView() {
        if(menuController.isActive()) {
            menuController.close();
        } else {
            menuController.open();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then steps back through store history, and leaves the
        // screen only when history has nothing older.
        if (menuController != null && menuController.isActive()) {
            menuController.close();
        }
        else if(!goBackInStoreHistory()){
            super.onBackPressed();
        }
    }

    @Override
    public void onUpdate(SideNavigationUpdate updateInfo) {
        String id = updateInfo.getId();
        // group items are ignored
        if(StoreSideMenuController.isGroupItem(id)) {
            return;
        }

        // Top-level entries such as home, recommendations or friends switch pages themselves, so
        // they are only recorded for Back.
        if(StoreSideMenuController.isTopLevelItem(id))  {
            pushHistory(new HistoryEntry(updateInfo.getMenuEntry().getDisplayName(), id));
            return;
        }

        StoreMenuEntry entry = updateInfo.getMenuEntry();
        String temp = "";
        // Builds the path from the leaf up through its parents. For "Thrillers" under "Fiction"
        // the loop yields "/Fiction/Thrillers", with File.separator being "/" on Android.
        while (entry != null) {
            temp = File.separator + entry.getDisplayName() + temp;
            entry = entry.getParent();
        }
        currentTrackingPage = temp;
        trackPageView();

        switchToStoreItemsView(updateInfo.getMenuEntry().getDisplayName(), id, false);
    }

    private void onSelectRecommendationsPage() {
        // Called from both the page listener and back navigation, so both paths mark items as seen
        // and show the grid toggle.
        recListView.markRecommendationsAsSeenWhenDisplayed();

        gridViewToggleButton.setVisibility(View.VISIBLE);

        syncRecommendationsIfNeeded();
    }

    private void syncRecommendationsIfNeeded() {
        // Runs off the main thread. It syncs only when no local recommendations exist, so a
        // populated cache causes no network call.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                final List<Recommendation> recommendations = RecommendationProvider.getInstance().getLocalUserRecommendations();
                if (recommendations.isEmpty()) {
                    RecommendationProvider.getInstance().syncRecommendations(false);
                }
            }
        }.submit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a change to the user's child status while away swaps the
        // visible content.
        if (Application.getAppComponent().userProvider().isUserChild()) {
            findViewById(R.id.nonchild_content).setVisibility(View.GONE);
            findViewById(R.id.child_content).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.nonchild_content).setVisibility(View.VISIBLE);
            findViewById(R.id.child_content).setVisibility(View.GONE);
        }

        // The sync is skipped while content is loading, which avoids overlapping background work.
        if (!isContentLoading()) {
            syncRecommendationsIfNeeded();
        }
        friendsReadView.refreshIfDirty();
        recListView.refreshIfDirty();
        menuController.updateCategories();

        // Counts a banner impression when the screen resumes on the store front, which the page
        // listener does not see because the page does not change.
        if (menuController.getSelectedIndex() == 0 &&
                DeviceFactory.INSTANCE.shouldShowRakutenBanner()) {
            Application.getAppComponent().userTracking().trackRakutenBannerImpression();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Cache.dumpImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The store front gets the first chance at each result; TabPage handles it only when
        // onActivityResult_2 returns false.
        boolean handled = storeView.onActivityResult_2(requestCode, resultCode, intent);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void setListAdapterViewType(TabViewType viewType) {
        // Sends the view type to the recommendation and friends pages too, so all list pages share
        // one look.
        super.setListAdapterViewType(viewType);
        recListView.setViewType(viewType);
        friendsReadView.setViewType(viewType);
    }

    @Override
    protected void notifyListAdapterDataSetChanged() {
        super.notifyListAdapterDataSetChanged();
        recListView.notifyDataSetChanged();
        friendsReadView.notifyDataSetChanged();
    }

    @Override
    public String getTrackingPageName() {
        StringBuilder tracking = new StringBuilder();
        tracking.append("/NewStore");
        if (!TextUtils.isEmpty(currentTrackingPage)) {
            tracking.append(currentTrackingPage);
        }
        return tracking.toString();
    }

    @Override
    protected String getTabServerName() {
        // With no item list opened yet, the server name is the empty string.
        return currentTabId != null ? currentTabId : "";
    }

    public TabSort getSort() {
        // One sort choice, saved as a request code, applies to every sortable store tab.
        int code = SettingsProvider.getInstance().getNativeStoreSortReqCode();
        return TabSort.fromRequestCode(code);
    }

    public void setSort(TabSort newSort) {
        // Reloads only on a real change. The reload reuses the title at the head of history and
        // tracks no page view.
        if(!newSort.equals(getSort())) {
            SettingsProvider.getInstance().setNativeStoreSortReqCode(newSort.getRequestCode());
            switchToStoreItemsView(currentTitle(), currentTabId, false);
        }
    }

    private void updateSortButton(String tabID) {
        if (sortButton != null) {
            boolean showSort = canSort(tabID);
            // INVISIBLE rather than GONE keeps the bottom bar layout stable between tabs.
            sortButton.setVisibility(showSort ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean canSort(String tabID) {
        // A known per-tab sorting status wins. Without one, the menu controller decides, and a
        // missing controller means no sorting.
        Boolean result = StoreSideMenuController.getTabSortingStatus(tabID);
        return result != null ? result : menuController != null && menuController.doesTabSupportSorting(tabID);
    }

    @Override
    protected Tab makeTabForRequest() {
        Tab tab = super.makeTabForRequest();
        if (tab != null) {
            // initialTabType is used for one request and then cleared.
            if(initialTabType != null) {
                tab.setTabType(initialTabType);
                initialTabType = null;
            } else if(menuController != null) {
                // Tabs that are not discover tabs get tab type 2.
                boolean isTopLevel = menuController.isDiscoverTab(getTabServerName());
                if (!isTopLevel) tab.setTabType(2);
            }

            // Tabs that cannot sort always ask for the server default, whatever sort the user
            // saved.
            TabSort sortValue = canSort(tab.getId()) ? getSort() : TabSort.getServerDefault();
            tab.setSort(sortValue);
        }
        return tab;
    }

    @Override
    protected boolean canShowMore() {
        // No "more" paging before a tab has been opened, since the request would have no tab id.
        return !TextUtils.isEmpty(currentTabId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent resets the screen to the store front with empty history. handleIntentExtras
        // then seeds it again with the home entry.
        removeErrorLayoutAndSpinner();
        menuController.setSelectedIndex(0);
        if(history != null) {
            history.clear();
        }

        // getTrackingURL reads the tracking prefix from the intent set here.
        setIntent(intent);
        currentTrackingPage = null;

        handleIntentExtras();
    }

    @Override
    public void onDiscoverPopulated(List<Tab> discoverCategories) {
        onTopLevelListPopulated(discoverCategories);
    }

    @Override
    public void onBrowsePopulated(List<Tab> browseCategories) {
        onTopLevelListPopulated(browseCategories);
    }

    private void onTopLevelListPopulated(List<Tab> tabs) {
        // Nothing is done before an item list has been opened or when the populated list is null
        // or empty.
        if(currentTabId == null || tabs == null || tabs.isEmpty()) {
            return;
        }

        // Once categories arrive, the menu selection is restored to the open tab.
        menuController.updateMenu(currentTabId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These remove exactly the listeners that setupView added.
        menuController.removeDiscoverListener(storeView);
        menuController.removeDiscoverListener(menu);
        menuController.removeDiscoverListener(this);
        menuController.removeBrowseListener(menu);
        menuController.removeBrowseListener(this);
        unregisterBroadcastReceivers(connectionReceiver);
        unregisterBroadcastReceivers(loginReceiver);
    }

    @Override
    protected void performRefresh(ContentSource newContent) {
        // only refresh the tab when the item list is shown
        if(menuController.getSelectedIndex() == 1) {
            super.performRefresh(newContent);
        }

        // Anonymous users get their categories invalidated on every refresh, whatever page is
        // showing.
        if (Application.getAppComponent().userProvider().isAnonymousUser()) {
            menuController.invalidateCategories();
        }
    }

    private void removeErrorLayoutAndSpinner() {
        setLargeProgressVisibility(View.GONE);
        // The error layout is hidden only if it exists and is currently visible.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The item list's covers open their pages through the click broadcast, which carries no
     * tracking path; the page's own path comes from getTrackingURL.
     */
    @Override
    protected void onStartLoadingContentItems(int newPageNumber) {
        super.onStartLoadingContentItems(newPageNumber);
        // The sort and grid buttons appear once the item list starts loading, with sort shown only
        // for tabs that can sort.
        updateSortButton(this.currentTabId);
        gridViewToggleButton.setVisibility(View.VISIBLE);
    }

    private void pushHistory(HistoryEntry entry) {
        // Entries without a tab id are dropped, which keeps tabID non-null for the equals checks
        // in popHistory's callers.
        if(entry == null || TextUtils.isEmpty(entry.tabID)) {
            return;
        }

        if(history == null) {
            history = new LinkedList<HistoryEntry>();
        }

        if(!history.isEmpty()) {
            HistoryEntry last = history.getFirst();
            // Duplicates are checked only against the head, so A, B, A is kept while A, A
            // collapses to one entry.
            if(entry.tabID.equals(last.tabID)) {
                return; // don't keep duplicate entries
            }
        }

        history.addFirst(entry);
    }

    private HistoryEntry popHistory() {
        HistoryEntry topOfStack = null;

        if(history != null && !history.isEmpty()) {
            // At least two entries are needed. The current head is dropped and the new head, the
            // previous location, stays in the list as current. With only the home entry left, null
            // is returned and Back leaves the screen.
            if(history.size() >= 2) {
                history.removeFirst();
                topOfStack = history.getFirst();
            }
        }

        return topOfStack;
    }

    private String currentTitle() {
        // Null when history is empty.
        return (history != null && !history.isEmpty())
            ? history.getFirst().title
            : null;
    }

    public boolean goBackInStoreHistory() {
        boolean handled = true;
        HistoryEntry lastEntry = popHistory();
        if (lastEntry != null) {
            String tabID = lastEntry.tabID;

            // The menu is reset and then pointed at the previous tab. A failure there is only
            // logged, so the page switch below still happens.
            menuController.resetMenu();
            try {
                menuController.updateMenu(tabID);
            } catch (Exception e) {
                Log.e(LOG_TAG, "menu update failed for tabID - "+tabID, e);
            }

            // Special ids map directly to pager pages without reloading content.
            if(tabID.equals("--home--")) {
                menuController.setSelectedIndex(0);
            } else if(tabID.equals("--rec--")) {
                onSelectRecommendationsPage();
                menuController.setSelectedIndex(2);
            }  else if(tabID.equals("--friends--")) {
                menuController.setSelectedIndex(3);
            } else if(tabID.equals(currentTabId)) {
                menuController.setSelectedIndex(1);
            } else {
                // Otherwise the tab is reloaded and tracked. Its history push is skipped as a
                // duplicate because popHistory left this entry at the head.
                switchToStoreItemsView(lastEntry.title, tabID, true);
            }
        } else {
            handled = false;
        }

        return handled;
    }

    public boolean shouldShowRakutenAppDialog() {
        return true;
    }

}
