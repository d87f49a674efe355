/*
 * Wraps a fixed array of views as pager pages. Each page's key object is its own view, so
 * isViewFromObject is an identity check and destroyItem removes the very view it was given.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The library pager's pages: the views it is given, in that order.
 */
public class LibraryPagerAdapter extends PagerAdapter {
    private final View[] pages;

    public LibraryPagerAdapter(View... pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added when the pager creates its page and removed in destroyItem.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
