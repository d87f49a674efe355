/*
 * Hosts the recommendation tabs in a view pager and acts as the view half of a presenter pair. The
 * presenter decides which fragments exist and when to load, then calls the package-private methods
 * here to add pages, push results and toggle loading states and the tab strip. Broadcasts received
 * here go straight to the presenter. Page views go to both analytics trackers once on creation and
 * again on each page selection, using that page's own screen name.
 */
package com.mirivio.android.recommendations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.RecommendationType;
import com.mirivio.android.screens.AbstractMainNavFragmentPager;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.nav.MainNavType;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Broadcasts;

import java.util.HashMap;
import java.util.Map;

public final class RecommendationsPagingFragment extends AbstractMainNavFragmentPager {

    private static final String TAG = "RecommendationsPagingFragment";

    private final RecommendationsPresenter mPresenter;
    /**
     * Maps each MainNavType to the fragment already created for it, so a type is instantiated and
     * added to the pager only once.
     */
    private final Map mFragmentCache;
    /**
     * Registered in registerReceiver and removed in unregisterReceiver; it does no work itself and
     * passes every intent to the presenter.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            mPresenter.onNewBroadcast(intent);
        }
    };

    public RecommendationsPagingFragment() {
        // The presenter is built in the constructor, before any lifecycle callback, so it exists
        // when onActivityCreated and onResume delegate to it.
        mPresenter = new RecommendationsPresenter(this);
        mFragmentCache = new HashMap(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.library_subnav_recommend);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        // The type stays null when the arguments or the extra are missing; both the presenter and
        // the analytics branch below accept null.
        RecommendationType type = null;
        if (args != null && args.get("RECOMMENDATION_TYPE_EXTRA") != null) {
            type = (RecommendationType) args.get("RECOMMENDATION_TYPE_EXTRA");
        }
        final Boolean launch = (args != null && args.getBoolean("LAUNCH"));

        mPresenter.onActivityCreated(type, launch);
        // Only AUDIOBOOK reports the audiobook page view; null and every other type report the
        // general recommended page.
        if (type != null && type == RecommendationType.AUDIOBOOK) {
            mAnalytics.trackPageView(AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS);
            ga4Analytics.trackPageView(AnalyticsPageView.LIBRARY_RECOMMENDED_AUDIOBOOKS);
        } else {
            mAnalytics.trackPageView(AnalyticsPageView.LIBRARY_RECOMMENDED);
            ga4Analytics.trackPageView(AnalyticsPageView.LIBRARY_RECOMMENDED);
        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page is cast to AbstractRecommendationsFragment, so anything added to the
                // adapter must extend it.
                final AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment) getAdapter().getItem(position);
                mAnalytics.trackPageView(fragment.getScreenName());
                ga4Analytics.trackPageView(fragment.getScreenName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * Tracking is off for this container because its pages report their own views through the page
     * listener.
     */
    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public AnalyticsPageView getScreenName() {
        return AnalyticsPageView.NO_TRACKING;
    }

    void addFragment(final MainNavType mainNavType, final boolean enableFilter, final RecommendationType type) {
        try {
            // A cached fragment means this type was added earlier, as happens when the presenter
            // reruns its setup; its arguments stay unchanged and no duplicate page is added.
            Fragment fragment = (Fragment) mFragmentCache.get(mainNavType);
            if (fragment == null) {
                // Reflective creation needs an accessible no-argument constructor; any failure
                // lands in the catch below and is only logged, which leaves that tab out.
                fragment = (Fragment) mainNavType.getMainNavClass().newInstance();
                mFragmentCache.put(mainNavType, fragment);

                final Bundle args = new Bundle(1);
                args.putBoolean("ALLOW_OPTIONS_MENU_BUNDLE_PARAM", false);
                args.putBoolean("ENABLE_FILTER_PARAM", enableFilter);
                if (type != null) {
                    args.putSerializable("RECOMMENDATION_TYPE_EXTRA", type);
                }

                fragment.setArguments(args);
                getAdapter().addItem(fragment);
            }
        } catch (final Exception exception) {
            Log.e(TAG, "Error adding recommendations fragments to fragment pager", exception);
        }

    }

    void registerReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.mirivio.android.ACTION_READER_LOGIN");
        filter.addAction("com.mirivio.android.helpers.LocalDataHelper.ClearLocalData");
        filter.addAction("com.mirivio.android.BookAddedToLibrary");
        filter.addAction("com.mirivio.android.RecommendationsChangedAction");
        filter.addAction("com.mirivio.android.LibrarySyncFinishedAction");
        // These five actions must match the ones the presenter tests in onNewBroadcast; an action
        // added only here would reach the presenter but never mark recommendations dirty.
        Broadcasts.registerBroadcastReceiver(getActivity(), mReceiver, false, filter);
    }

    void unregisterReceiver() {
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            Broadcasts.unregisterBroadcastReceivers(activity, mReceiver);
        }
    }

    void addRecommendations(final Iterable recommendations) {
        // Results that arrive after the fragment has left its activity are dropped.
        if (!isAdded()) {
            return;
        }
        visitFragments(r -> {
            final AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment) r;
            // Each page is cleared first, so the new list replaces what it showed, and every page
            // receives the same full list.
            fragment.clear();
            fragment.addAllRecs(recommendations);
        });
    }

    void removeRecommendationById(final String id) {
        visitFragments(r -> {
            final AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment) r;
            fragment.removeRecommendationById(id);
        });
    }

    void showLoadingStates() {
        visitFragments(r -> ((AbstractRecommendationsFragment) r).showLoadingState());
    }

    void hideLoadingStates() {
        visitFragments(r -> ((AbstractRecommendationsFragment) r).hideLoadingState());
    }

    void showTabStrip() {
        mSlidingTabStrip.setVisibility(View.VISIBLE);
    }

    void hideTabStrip() {
        mSlidingTabStrip.setVisibility(View.GONE);
    }

    boolean hasFocus() {
        final Activity activity = getActivity();
        return activity != null && activity.hasWindowFocus();
    }

    /**
     * Applies the action to each page now in the adapter, in page order; with no pages it does
     * nothing.
     */
    private void visitFragments(final Action1 action) {
        int count = getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment) getAdapter().getItem(i);
            action.call(fragment);
        }
    }

    void notifyRecommendationsEmpty(final Boolean listenToNoRecommendations) {
        visitFragments(r -> {
            final AbstractRecommendationsFragment fragment = (AbstractRecommendationsFragment) r;
            fragment.notifyRecommendationsEmpty(listenToNoRecommendations);
        });
    }

    void setCurrentRecosFromPush(final RecommendationType version) {
        // Indices follow the order in which the presenter adds fragments: with books then
        // audiobooks tabs, AUDIOBOOK selects index 1 and any other type, including null, selects
        // index 0.
        if (version == RecommendationType.AUDIOBOOK) {
            getAdapter().setCurrentPage(1);
        } else {
            getAdapter().setCurrentPage(0);
        }
    }

    @Override
    protected void prepareOptionsMenu(final Fragment selectedFragment, final Menu menu) {
        super.prepareOptionsMenu(selectedFragment, menu);

        // Up and home navigation is enabled only when the host is a MainNavActivity.
        if (getKoboActivity() instanceof MainNavActivity) {
            ((MainNavActivity) getKoboActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((MainNavActivity) getKoboActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
