/*
 * Shows the user's custom shelves as a drag-sortable list that ends with an add-collection entry,
 * and opens a shelf's own screen when a shelf entry is tapped. Dependencies are injected on attach
 * and again before the menu is prepared if still missing. A broadcast receiver registered in
 * onActivityCreated and unregistered in onDestroy keeps the list current: a clear-data broadcast
 * empties the adapter, and other actions go to the ShelfSyncReceiver base, which holds this
 * fragment as its listener. The options menu hides account-only actions for anonymous users and
 * sends unhandled items to a download options delegate.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.download.DownloadOptionsMenuDelegate;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.screens.nav.AddCollectionMainNavItem;
import com.mirivio.android.screens.nav.MainNavItem;
import com.mirivio.android.screens.nav.MainNavListAdapter;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;
import com.mirivio.android.screens.nav.ShelfFragmentListAdapter;
import com.mirivio.android.screens.nav.ShelfMainNavItem;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.ConnectionUtil;
import com.mobeta.android.dslv.DragSortListView;

public class CustomShelfListFragment extends MainNavFragment implements DragSortListView.DropListener, ShelfSyncReceiver.ShelfSyncListener {

    private MainNavListAdapter mListAdapter;
    private View mLayout;

    Analytics mAnalytics;
    GA4Analytics ga4Analytics;
    ConnectionUtil mConnectionUtil;

    LibrarySyncManager mLibrarySyncManager;
    TagsProvider mTagsProvider;
    Navigation mNavigation;
    AnnotationsManager annotationsManager;
    private NavOptionsMenuDelegate downloadOptionsMenuDelegate;

    /**
     * Built with this fragment as its ShelfSyncListener. Actions other than the clear-data string
     * go to the base receiver, so shelf updates reach the listener methods at the bottom of this
     * class.
     */
    private BroadcastReceiver mCollectionsReceiver = new ShelfSyncReceiver(this) {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData".equals(action)) {
                mListAdapter.clear();
            } else {
                super.onReceive(context, intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout and its adapter are kept across view recreation. Shelves are loaded
        // only the first time, and later calls return the same view.
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.collections_list_fragment, container, false);
            mLayout.setId(R.id.card_view_shelf_fragment_collections);
            mListAdapter = new ShelfFragmentListAdapter(getActivity());
            mListAdapter.addShelves(buildShelfList());
            // Added after the shelves, so on first build the add-collection entry is last.
            mListAdapter.add(AddCollectionMainNavItem.createAddCollectionItem(getActivity()));
            DragSortListView collectionsListView = (DragSortListView) mLayout.findViewById(R.id.custom_shelf_list);
            collectionsListView.setAdapter(mListAdapter);
            // The controller receives this fragment as its drop listener, which is why the class
            // implements DragSortListView.DropListener.
            new NavigationDragSortController(collectionsListView, mListAdapter, this);
            collectionsListView.setOnItemClickListener((parent, view, position, id) -> {
                MainNavItem item = (MainNavItem) parent.getItemAtPosition(position);
                // The add-collection entry handles its own click. Shelf entries open
                // ShelfFragmentActivity. Any other item type is ignored.
                if (item.isAddCollection()) {
                    item.handleItemClick(getActivity(), this);
                } else if (item instanceof ShelfMainNavItem) {
                    Intent intent = new Intent(getActivity(), ShelfFragmentActivity.class);
                    intent.putExtra("SHELF_ID", ((ShelfMainNavItem)item).getShelfId());
                    // REORDER_TO_FRONT brings an existing ShelfFragmentActivity forward instead of
                    // stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    getActivity().startActivity(intent);
                }
            });
        }
        return mLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        Broadcasts.unregisterBroadcastReceivers(getActivity(), mCollectionsReceiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.library_page_menu, menu);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.LIBRARY_MY_COLLECTIONS;
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return true;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.shelves);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created once. The null check keeps a second onActivityCreated from replacing it.
        if (this.downloadOptionsMenuDelegate == null) {
            downloadOptionsMenuDelegate = new DownloadOptionsMenuDelegate(mAnalytics, getActivity(), null, mConnectionUtil, ga4Analytics);
        }

        // Listens for shelf id changes, sync completion and local data clearing.
        Broadcasts.registerBroadcastReceiver(getActivity(), mCollectionsReceiver, false, TagActionIds.SHELF_ID_CHANGE_FILTER, TagActionIds.SYNC_FINISHED_FILTER, LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);
    }

    @Override
    public void onAttach(Activity activity) {
        // Runs before super.onAttach, so the injected fields are set before the base class attach
        // code runs.
        injectIfNeeded();
        super.onAttach(activity);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Injects again in case the menu is prepared while the fields are still unset.
        injectIfNeeded();
        super.onPrepareOptionsMenu(menu);
        final boolean isUserAnonymous = Application.getAppComponent().userProvider().isAnonymousUser();
        menu.findItem(R.id.refresh_library_menu_item).setVisible(!isUserAnonymous);
        // Refresh stays visible for signed-in users but is disabled while a library sync is
        // already running.
        menu.findItem(R.id.refresh_library_menu_item).setEnabled(!mLibrarySyncManager.isSyncInProgress());
        menu.findItem(R.id.side_loading_menu_item).setVisible(!isUserAnonymous);
        menu.findItem(R.id.remove_items_item).setVisible(!isUserAnonymous);

        // Shelves don't need the following options to be visible:
        menu.findItem(R.id.edit_custom_shelf_menu_item).setVisible(false);
        menu.findItem(R.id.library_sort_menu_item).setVisible(false);

        // The delegate exists only after onActivityCreated, so an earlier menu preparation skips
        // it.
        if (this.downloadOptionsMenuDelegate != null) {
            downloadOptionsMenuDelegate.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The base class gets the first chance to consume the item.
        if (super.onOptionsItemSelected(menuItem)) {
            return true;
        }

        switch (menuItem.getItemId()) {
            case R.id.refresh_library_menu_item:
                // A manual refresh is recorded in both analytics systems, then starts a library
                // sync that reports errors by toast and checks the server for annotation changes.
                mAnalytics.trackManualSync(Origin.MENU, getScreenName().getUrl(), false);
                this.ga4Analytics.trackManualSync(Origin.MENU);
                mLibrarySyncManager.doLibrarySyncWithErrorToast();
                annotationsManager.checkAnnotationsServerChanges();
                return true;
            case R.id.remove_items_item:
                mNavigation.launchStorageManagement(getActivity());
                return true;
            default:
                // Menu ids not handled here are passed to the download delegate, and its result is
                // returned.
                return this.downloadOptionsMenuDelegate.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void drop(int from, int to) {

    }

    @Override
    public void selectShelf(String newShelfId) {

    }

    @Override
    public void updateShelfItemId(String oldTagId, String newTagId) {
        // Swaps a shelf's id inside the adapter when a broadcast reports that its tag id changed.
        mListAdapter.updateShelfItemId(oldTagId, newTagId);
    }

    @Override
    public void reloadShelfList() {
        // Shelf entries are removed and rebuilt from the current user tags in TagsProvider.
        mListAdapter.removeAllShelves();
        mListAdapter.addShelves(buildShelfList());
    }

    @Override
    public void addShelf(Shelf shelf) {
        mListAdapter.add(ShelfMainNavItem.createShelfItem(shelf));
    }

    @Override
    public void removeShelf(String shelfId) {
        mListAdapter.removeShelfById(shelfId);
    }

    /**
     * mLibrarySyncManager serves as the marker for injection. While it is null, the app component
     * injects every field.
     */
    private void injectIfNeeded() {
        if (mLibrarySyncManager == null) {
            Application.getAppComponent().inject(this);
        }
    }

    /**
     * Returns the raw Iterable from TagsProvider.getUserTags(), which the adapter turns into shelf
     * entries.
     */
    private Iterable buildShelfList() {
        return mTagsProvider.getUserTags();
    }

}
