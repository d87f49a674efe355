/*
 * Builds the pages of a subscription tab pager. In onActivityCreated the fragment is injected
 * first, then addFragments empties the adapter. If multiple subscriptions are available it adds an
 * ebooks page and an audiobooks page and shows the tab strip; otherwise it adds a single all-books
 * page and hides the strip. Each page fragment is created by reflection from its MainNavType's
 * class and kept in a per-instance cache, so later runs of addFragments re-add the same fragment
 * objects instead of building new ones. Screen tracking is switched off for the pager itself.
 */
package com.mirivio.android.nativelists.koboplus;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.screens.AbstractMainNavFragmentPager;
import com.mirivio.android.screens.BaseFragmentPagerAdapter;
import com.mirivio.android.screens.nav.MainNavType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class KoboPlusPagingFragment extends AbstractMainNavFragmentPager {
    private static final String TAG = KoboPlusPagingFragment.class.getSimpleName();
    /**
     * Maps each MainNavType to the page fragment built for it. Three types can be stored, so the
     * capacity of 2 is only a starting size and the map grows if a third entry is put.
     */
    private final Map mFragmentCache = new HashMap(2);
    @Inject
    SubscriptionProvider mSubscriptionProvider;

    public KoboPlusPagingFragment() {
    }

    public void onResume() {
        super.onResume();
    }

    public String getTitle() {
        return Application.getContext().getString(R.string.kobo_plus);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come before addFragments, because addFragments reads
        // mSubscriptionProvider to choose which pages to add.
        Application.getAppComponent().inject(this);
        this.addFragments();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isScreenTrackingEnabled() {
        return false;
    }

    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.NO_TRACKING;
    }

    /**
     * Reuses the cached fragment for this type, or builds one through the class's no-argument
     * constructor and caches it. Any exception from reflection, the cast or the adapter is logged
     * and swallowed, so that page is simply left out of the pager.
     */
    void addFragment(MainNavType mainNavType) {
        try {
            Fragment fragment = (Fragment)this.mFragmentCache.get(mainNavType);
            if(fragment == null) {
                fragment = (Fragment)mainNavType.getMainNavClass().newInstance();
                this.mFragmentCache.put(mainNavType, fragment);
            }

            this.getAdapter().addItem(fragment);
        } catch (Exception e) {
            Log.e(TAG, "Error adding native koboplus fragments to fragment pager", e);
        }

    }

    void showTabStrip() {
        this.mSlidingTabStrip.setVisibility(View.VISIBLE);
    }

    void hideTabStrip() {
        this.mSlidingTabStrip.setVisibility(View.GONE);
    }

    /**
     * Removes from the last position down to 0, so each removal leaves the positions still to be
     * removed unchanged. For example, with 2 pages it removes position 1 and then position 0.
     */
    void removeFragments() {
        BaseFragmentPagerAdapter adapter = this.getAdapter();

        for(int i = adapter.getCount() - 1; i >= 0; --i) {
            adapter.removeItemByPosition(i);
        }

    }

    private void addFragments() {
        // Clearing first keeps a repeated call from adding the pages a second time.
        this.removeFragments();
        if(this.mSubscriptionProvider.areMultiSubsAvailable()) {
            this.addFragment(MainNavType.NATIVE_KOBO_PLUS_EBOOKS);
            this.addFragment(MainNavType.NATIVE_KOBO_PLUS_AUDIOBOOKS);
            this.showTabStrip();
        } else {
            this.addFragment(MainNavType.NATIVE_KOBO_PLUS_ALL_BOOKS);
            this.hideTabStrip();
        }

    }
}
