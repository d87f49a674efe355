package com.mirivio.android.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages over a fixed set of views, one page per view, with optional page titles.
 */
public class SimplePagerAdapter extends PagerAdapter {

    private final View[] mViews;
    private String[] mViewTitles;

    public SimplePagerAdapter(View... views) {
        mViews = views;
    }

    public void setViewTitles(String[] viewTitles) {
        mViewTitles = viewTitles;
        notifyDataSetChanged();
    }

    public View getViewAt(int position) {
        return mViews[position];
    }

    @Override
    public int getCount() {
        return mViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews[position];
        if (container.indexOfChild(view) == -1) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** The title set for the page, or null when there is none. */
    @Override
    public CharSequence getPageTitle(int position) {
        return mViewTitles != null && position < mViewTitles.length ? mViewTitles[position] : null;
    }
}
