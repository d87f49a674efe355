/*
 * Base main-navigation fragment that shows child pages in a ViewPager with a sliding tab strip.
 * The layout is inflated once and reused on later onCreateView calls. The adapter is created
 * lazily by getAdapter, which onCreateView calls first. Menu creation, preparation and item
 * selection are all passed to the current page, so the pager must exist before the menu is built.
 */
package com.mirivio.android.screens;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.R;

public abstract class AbstractMainNavFragmentPager extends MainNavFragment {
    protected ViewPager mViewPager;
    protected SwipeRefreshLayout mPullToRefreshLayout;
    protected PagerSlidingTabStrip mSlidingTabStrip;
    protected BaseFragmentPagerAdapter mViewPagerAdapter;
    /**
     * Cached root view. It is non-null after the first onCreateView, so later calls return it
     * without inflating again.
     */
    private View mLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.main_nav_tab_page, container, false);
            mPullToRefreshLayout = (SwipeRefreshLayout) mLayout.findViewById(R.id.pull_to_refresh_layout);
            // Pull-to-refresh starts disabled, and nothing in this class turns it on.
            mPullToRefreshLayout.setEnabled(false);
            mSlidingTabStrip = (PagerSlidingTabStrip) mLayout.findViewById(R.id.sliding_tabs);
            mViewPager = (ViewPager) mLayout.findViewById(R.id.view_pager);
            mViewPager.setAdapter(getAdapter());
            mSlidingTabStrip.setViewPager(mViewPager);
            // Keeps the tab strip in step when the adapter's page set changes.
            getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    mSlidingTabStrip.notifyDataSetChanged();
                }
            });

            // Up to four pages on each side of the current one stay in memory.
            mViewPager.setOffscreenPageLimit(4);


        }
        return mLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The strip takes the toolbar's elevation and the toolbar shadow is disabled, but only
        // while the strip is visible, so the shadow sits under the tabs.
        if (mSlidingTabStrip.getVisibility() == View.VISIBLE) {
            mSlidingTabStrip.setElevation(getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
            FragmentActivity activity = getActivity();
            if (activity instanceof MainNavActivity) {

                ((MainNavActivity) activity).disableToolbarShadow();
            }
        }
    }

    /**
     * The first call comes from onCreateView after mViewPager is assigned, so the adapter receives
     * the live pager.
     */
    protected BaseFragmentPagerAdapter getAdapter() {
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new BaseFragmentPagerAdapter(mViewPager, getChildFragmentManager()) {
                @Override
                protected String getItemTitle(int position) {
                    IMainNavFragment page = (IMainNavFragment) getItem(position);
                    return page.getTitle();
                }

                @Override
                public float getPageWidth(int position) {
                    IMainNavFragment page = (IMainNavFragment) getItem(position);
                    // Pages are matched by title text. A page whose title equals the shelves
                    // string gets the collections_tab_width fraction with base 1, so an 80%
                    // resource gives 0.8 of the pager width.
                    if (TextUtils.equals(page.getTitle(), AbstractMainNavFragmentPager.this.getResources().getString(R.string.shelves))) {
                        return AbstractMainNavFragmentPager.this.getResources().getFraction(R.fraction.collections_tab_width, 1, 1);
                    }
                    return super.getPageWidth(position);
                }
            };
        }
        return mViewPagerAdapter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Assumes onCreateView has run, because mViewPager and mViewPagerAdapter are dereferenced
        // without checks.
        int currentItem = mViewPager.getCurrentItem();
        Fragment item = mViewPagerAdapter.getItem(currentItem);
        if (item != null) {
            item.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Final, so subclasses customise this step through prepareOptionsMenu instead.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int currentItem = mViewPager.getCurrentItem();
        Fragment item = mViewPagerAdapter.getItem(currentItem);
        if (item != null) {
            prepareOptionsMenu(item, menu);
        }
    }

    protected void prepareOptionsMenu(Fragment page, Menu menu) {
        page.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The fragment's own handling wins. The current page is asked only when that returns
        // false.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        int currentItem = mViewPager.getCurrentItem();
        Fragment page = mViewPagerAdapter.getItem(currentItem);
        if (page != null) {
            return page.onOptionsItemSelected(item);
        }
        return false;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }
}
