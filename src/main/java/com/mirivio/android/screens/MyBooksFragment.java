/*
 * Library screen that pages through shelf tabs and, once the library holds anything, puts a custom
 * shelf list in front of them as page 0. The tab ids come from a default list whose content
 * depends on whether audiobooks are shown, and an intent extra can select a tab. The shelf list is
 * added or removed on resume and whenever one of the library broadcasts arrives. The receiver for
 * those broadcasts is registered in onStart and unregistered in onStop.
 */
package com.mirivio.android.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.providers.tags.DefaultTagIds;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.ui.PullToRefreshLayout;
import com.mirivio.android.util.Broadcasts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MyBooksFragment extends ShelfPagingFragment {

    private CustomShelfListFragment mCustomShelfListFragment;
    private final List mShelfIdList = new ArrayList<>();

    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.NO_TRACKING;
    }

    public String getTitle() {
        return Application.getContext().getString(R.string.my_books);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String tabId = intent.getStringExtra("TAB_ID_EXTRA");
            if (tabId != null) {
                goToTab(tabId);
            }
        }
    }

    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(mLibraryItemAddedRemovedReceiver);
    }

    protected boolean isPullToRefreshEnabled(final int position) {
        return (mViewPagerAdapter.getItem(position) instanceof PullToRefreshLayout.PullToRefreshable);
    }

    protected List getShelfIdList() {
        // While mShelfIdList is empty, a fresh default list is built on each call: four ids when
        // audiobooks are shown, otherwise three.
        if (mShelfIdList.isEmpty()) {
            return Collections.unmodifiableList(mAudiobooksFeature.shouldShowAudioBooksInLibrary()
                    ? Arrays.asList(DefaultTagIds.BOOKS_TAB, DefaultTagIds.AUDIOBOOKS_TAB, DefaultTagIds.AUTHORS_TAB, DefaultTagIds.SERIES_TAB)
                    : Arrays.asList(DefaultTagIds.BOOKS_TAB, DefaultTagIds.AUTHORS_TAB, DefaultTagIds.SERIES_TAB));
        } else {
            return Collections.unmodifiableList(mShelfIdList);
        }
    }

    public void onStart() {
        // The shelf list is found by its shelves title or created with the options menu turned
        // off. This happens before super.onStart, which may replay a pending intent whose goToTab
        // would add this fragment to the pager.
        if (mCustomShelfListFragment == null) {
            mCustomShelfListFragment = (CustomShelfListFragment) getExistingMainNavFragment(Application.getContext().getString(R.string.shelves));
            if (mCustomShelfListFragment == null) {
                mCustomShelfListFragment = new CustomShelfListFragment();
                Bundle args = new Bundle();
                args.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);
                mCustomShelfListFragment.setArguments(args);
            }
        }
        super.onStart();

        // Each of these actions can change whether the library is empty, and the receiver only
        // reruns the visibility check.
        Broadcasts.registerBroadcastReceiver(
                getActivity(),
                mLibraryItemAddedRemovedReceiver,
                false,
                new IntentFilter("com.mirivio.android.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction"),
                new IntentFilter("com.mirivio.android.BookAddedToLibrary"),
                new IntentFilter("com.mirivio.android.LibrarySyncFinishedAction"),
                new IntentFilter("com.mirivio.android.volumesImportedAction"),
                LocalDataHelper.CLEAR_LOCAL_DATA_ACTION_FILTER);
    }

    public void onResume() {
        super.onResume();
        updateCustomShelfListVisibility();
    }

    boolean updateCustomShelfListVisibility() {
        // Whether page 0 is a CustomShelfListFragment is the only record of whether the shelf list
        // is shown.
        boolean mCustomShelfToBeShown = getAdapter().getItem(0) instanceof CustomShelfListFragment;
        boolean mLibraryEmpty = mContentProvider.isLibraryEmpty();
        // Only two cases change the pager: a shown list with an empty library removes page 0, and
        // a hidden list with a non-empty library inserts it; the other two cases leave the pager
        // as is. The result is whether the library has content, which after this step is also
        // whether the list is shown.
        if (mCustomShelfToBeShown && mLibraryEmpty) {
            getAdapter().removeItemByPosition(0);
        } else if (!mCustomShelfToBeShown && !mLibraryEmpty) {
            getAdapter().addItem(0, mCustomShelfListFragment);
            final String mainNavType = getTag();
            // Under the collections tag, the pager jumps to the new first page without animation.
            if (mainNavType != null && mainNavType.equals(MainNavType.COLLECTIONS.name())) {
                mViewPager.setCurrentItem(0, false);
            }
        }
        return !mLibraryEmpty;
    }

    private void goToTab(String tabId) {
        boolean isCustomShelfListVisible = updateCustomShelfListVisibility();
        int position;
        // The collections tab maps to page 0 only while the shelf list is shown; otherwise it
        // falls through to the id lookup.
        if (tabId.equals(DefaultTagIds.COLLECTIONS_TAB) && isCustomShelfListVisible) {
            // The custom shelf list is the first tab
            position = 0;
        } else {
            position = getPositionFromShelfIdList(tabId, isCustomShelfListVisible);
        }
        mViewPager.setCurrentItem(position);
    }

    /**
     * For example, with audiobooks shown and the shelf list visible, AUTHORS_TAB is at index 2 and
     * becomes page 3; an unknown id keeps index 0 and becomes page 1.
     */
    private int getPositionFromShelfIdList(String tabId, boolean isCustomShelfListVisible) {
        // Get position based on tabId
        int position = 0;
        for (int i = 0; i < getShelfIdList().size(); i++) {
            String id = (String) getShelfIdList().get(i);
            if (TextUtils.equals(tabId, id)) {
                position = i;
                break;
            }
        }

        // Custom shelf list shows before BOOKS so adjust the position
        position += isCustomShelfListVisible ? 1 : 0;

        return position;
    }

    private final BroadcastReceiver mLibraryItemAddedRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCustomShelfListVisibility();
        }
    };

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

}
