/*
 * Hosts a tabbed pager with a stats tab and, for users who may see them, an awards tab. The awards
 * tab is added or removed at creation and again whenever the loaded-user-profile broadcast
 * arrives. The receiver is registered in onActivityCreated and unregistered in onDestroy, and the
 * tab strip is hidden when awards are hidden.
 */
package com.mirivio.android.readinglife.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.screens.AbstractMainNavFragmentPager;
import com.mirivio.android.screens.BaseFragmentPagerAdapter;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.Broadcasts;

public class ReadingActivityFragment extends AbstractMainNavFragmentPager {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateChildSpecificItems();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the parent setup so the strip is already hidden when the view is laid out.
        hideTabStripIfNeeded();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.READING_ACTIVITY;
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSlidingTabStrip.setShouldExpand(true);

        BaseFragmentPagerAdapter adapter = getAdapter();
        // Tabs are only added to an empty adapter, so an adapter that already has items does not
        // get duplicate tabs.
        if (adapter.getCount() == 0) {
            addItem(MainNavType.STATS);
            updateChildSpecificItems();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.LOADED_USER_PROFILE");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void updateChildSpecificItems() {
        BaseFragmentPagerAdapter adapter = getAdapter();
        if (shouldHideAwards()) {
            // Position 1 is the awards tab because stats is always added first at position 0.
            adapter.removeItemByPosition(1);
        } else if (adapter.getItem(1) == null) {
            addItem(MainNavType.AWARDS);
        }
    }

    /**
     * Builds the fragment by reflection from the type's class and turns any failure into an
     * unchecked exception.
     */
    private void addItem(MainNavType navType) {
        try {
            final Bundle args = new Bundle();
            args.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);
            final MainNavFragment fragment = (MainNavFragment) navType.getMainNavClass().newInstance();
            fragment.setArguments(args);
            getAdapter().addItem(fragment);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcasts.unregisterBroadcastReceivers(getActivity(), receiver);
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(2131821548);
    }

    private void hideTabStripIfNeeded() {
        if (shouldHideAwards()) {
            mSlidingTabStrip.setVisibility(View.GONE);
        }
    }

    private boolean shouldHideAwards() {
        // Awards are hidden for child users and whenever the app-wide IS_BOL_APP flag is set.
        return Application.getAppComponent().userProvider().isUserChild() || Application.IS_BOL_APP;
    }

}
