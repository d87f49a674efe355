package com.mirivio.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * This implementation of canScrollUp asks the current page of the view pager whether it can
 * scroll up; if the page does not implement PullToRefreshable it returns false.
 */
public class PullToRefreshableViewPager extends ViewPager implements PullToRefreshLayout.PullToRefreshable {
    public PullToRefreshableViewPager(Context context) {
        super(context);
    }

    public PullToRefreshableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only a FragmentPagerAdapter is consulted. Any other adapter, or a current page that is not
     * PullToRefreshable, answers false, so pulling to refresh is allowed only when the page says
     * so.
     */
    @Override
    public boolean canScrollUp() {
        if (getAdapter() instanceof FragmentPagerAdapter) {
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) getAdapter();
            Fragment fragment = adapter.getItem(getCurrentItem());
            if (fragment instanceof PullToRefreshLayout.PullToRefreshable) {
                return ((PullToRefreshLayout.PullToRefreshable) fragment).canScrollUp();
            }
        }
        return false;
    }
}
