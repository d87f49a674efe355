/*
 * Shows one shelf, found from the "SHELF_ID" intent extra, inside a nested CustomShelfFragment.
 * onCreate injects, looks up the shelf and closes at once if it is missing. Otherwise it adds
 * extras for the fragment, makes the fragment current before super.onCreate, titles the action
 * bar, listens for shelf broadcasts on custom shelves and starts the bottom navigation. Menu
 * callbacks go to the fragment first, then several base menu items are hidden. The broadcast
 * receiver follows shelf id changes and closes the activity when a finished sync no longer finds
 * the shelf.
 */
package com.mirivio.android.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.GroupType;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.tags.TagActionIds;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.screens.AbstractFragmentContainerActivity;
import com.mirivio.android.screens.ActivityBottomNav;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandler;

import javax.inject.Inject;

/**
 * Shows a single shelf in a {@link CardViewShelfFragment}.
 */
public class ShelfFragmentActivity extends AbstractFragmentContainerActivity implements DefaultHardwareBackBtnHandler {
    @Inject Navigation mNavigation;
    private ActivityBottomNav mActivityBottomNav;
    @Inject GlobalNavBarStateEmitter globalNavBarStateEmitter;
    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = ShelfFragmentActivity.class.getSimpleName();

    @Inject TagsProvider mTagsProvider;
    @Inject DeviceFactory mDeviceFactory;

    /**
     * Id of the shown shelf; the receiver replaces it when the shelf's id changes.
     */
    private String shelfId;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.mirivio.android.ShelfIdChangedAction".equals(action)) {
                String oldShelfId = intent.getStringExtra("OLD_SHELF_ID_EXTRA");
                // Only an id change for this activity's own shelf is applied; TextUtils.equals
                // also treats two nulls as equal.
                if (TextUtils.equals(oldShelfId, shelfId)) {
                    shelfId = intent.getStringExtra("SHELF_ID_EXTRA");
                    // Rebuilds the options menu so that it reflects the new shelf id.
                    invalidateOptionsMenu();
                }
            } else if ("com.mirivio.android.ShelfSyncFinishedAction".equals(action)) {
                // After a sync the shelf is looked up again: if it is gone the activity closes,
                // otherwise the title is refreshed in case the name changed.
                Shelf shelf = mTagsProvider.getDefaultOrCustomShelf(shelfId);
                if (shelf == null) {
                    finish();
                } else {
                    getSupportActionBar().setTitle(shelf.getName());
                }
            } 
        } 
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first because mTagsProvider is used right below.
        Application.getAppComponent().inject(this);

        shelfId = getIntent().getStringExtra("SHELF_ID");
        Shelf shelf = mTagsProvider.getDefaultOrCustomShelf(shelfId);
        // Android requires super.onCreate before finishing; mCurrentFragment stays null, which
        // onPrepareOptionsMenu checks for.
        if (shelf == null) {
            Log.e(TAG, "No shelf found for id: " + shelfId);
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();


        // Extras required by the shelf fragment
        extras.putBoolean("RECEIVE_CUSTOM_SHELF_ACTIONS", shelf.getType() == LibraryListType.CUSTOM);
        // The fragment's options menu is turned off through its arguments; this activity calls the
        // fragment's menu methods itself.
        extras.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);
        
        CustomShelfFragment fragment = new CustomShelfFragment();
        fragment.getSupportFragment().setArguments(extras);
        // mCurrentFragment is set before super.onCreate runs, so it is already in place during the
        // base class's creation.
        mCurrentFragment = fragment;

        super.onCreate(savedInstanceState);

        getSupportActionBar().setTitle(shelf.getName());

        // The receiver is registered for custom shelves only; onDestroy unregisters it either way.
        if (shelf.getType() == LibraryListType.CUSTOM) {
            Broadcasts.registerBroadcastReceiver(ShelfFragmentActivity.this, receiver,
                    false, TagActionIds.SYNC_FINISHED_FILTER, TagActionIds.SHELF_ID_CHANGE_FILTER);
        }
        // Started here and stopped in onDestroy; it stays null when onCreate finishes early.
        mActivityBottomNav = new ActivityBottomNav(mNavigation, globalNavBarStateEmitter, this, mDeviceFactory, mAnalytics);
        mActivityBottomNav.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check for the early-finish path of onCreate, where the bottom navigation was never
        // created.
        if (mActivityBottomNav != null) {
            mActivityBottomNav.stop();
        }
        Broadcasts.unregisterBroadcastReceivers(ShelfFragmentActivity.this, receiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.base_options_menu, menu);
        ((CustomShelfFragment) mCurrentFragment).onCreateOptionsMenu(menu, inflater);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The fragment gets the first chance at the item; home closes the activity, debug_options
        // opens the debug page, and anything else goes to the superclass.
        boolean result = ((CustomShelfFragment) mCurrentFragment).onOptionsItemSelected(menuItem);

        if (!result) {
            switch (menuItem.getItemId()) {
                case android.R.id.home:
                    finish();
                    result = true;
                    break;
                case R.id.debug_options:
                    Application.getAppComponent().navigationHelper().goToDebugOptionsPage(this);
                    result = true;
                    break;
            }
        }
        return result || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the menu from being shown, which happens when onCreate closed
        // early without a fragment.
        if (mCurrentFragment == null) {
            return false;
        } else {

            ((CustomShelfFragment) mCurrentFragment).onPrepareOptionsMenu(menu);

            // Hide some options here
            menu.findItem(R.id.library_sort_menu_item).setVisible(false);
            // Each of these ids must exist in base_options_menu, inflated in onCreateOptionsMenu,
            // or findItem returns null and this throws.
            menu.findItem(R.id.refresh_library_menu_item).setVisible(false);
            menu.findItem(R.id.side_loading_menu_item).setVisible(false);
            menu.findItem(R.id.remove_items_item).setVisible(false);
            menu.findItem(R.id.rate_kobo_menu_item).setVisible(false);
            menu.findItem(R.id.debug_options).setVisible(false);

            return true;
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Back presses sent by the React Native back handler go through the normal onBackPressed
        // path.
        onBackPressed();
    }

    @Override
    public boolean isRewardableActivity() {
        return true;
    }

    /**
     * Fragment hosted by this activity; it injects its own dependencies in its constructor, before
     * initAdapter can use the factories.
     */
    public static class CustomShelfFragment extends CardViewShelfFragment {

        public CustomShelfFragment() {
            Application.getAppComponent().inject(this);
        }

        @Override
        protected LibraryGridViewAdapter initAdapter(SortFilterPopupHandler popupHandler) {
            LibraryItemClickHandler clickHandler = mClickHandlerFactory
                    .create(false, null, getActivity());
             // The populator gets the custom-collection origin's analytics value.
             CardPopulator cardPopulator = mBooksCardViewPopulatorFactory
                     .create(getActivity(),
                             ItemClickedOrigin.CUSTOM_COLLECTION.getAnalyticsValue());

            // Clicks are cast to LibraryItem before reaching the click handler, so other entry
            // types throw ClassCastException.
            return new LibraryGridViewAdapter(getActivity(), shelf, this, null, popupHandler, item -> clickHandler.onClick(((LibraryItem) item)), cardPopulator) {

                @Override
                protected GroupType getShelfGroupType() {
                    return null;
                }
                
            };
        }
    }

}
