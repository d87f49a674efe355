/*
 * Holds a list of fragments as ViewPager pages and lets callers insert or remove pages while the
 * page the user is viewing stays on screen. Each change detaches the adapter from the pager, edits
 * the list, reattaches the adapter and notifies, then shifts the current index to follow the shown
 * page. Subclasses only supply page titles.
 */
package com.mirivio.android.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private ViewPager mViewPager;
    private List mItems = new ArrayList();

    BaseFragmentPagerAdapter(final ViewPager vp, FragmentManager fm) {
        super(fm);
        mViewPager = vp;
    }

    protected abstract String getItemTitle(final int position);

    public void addItem(Fragment item)
    {
        addItem(getCount(), item);
    }

    void addItem(int position, Fragment item) {
        try {
            int currentPosition = mViewPager.getCurrentItem();
            mViewPager.setAdapter(null);
            mItems.add(position, item);
            mViewPager.setAdapter(this);
            notifyDataSetChanged();
            // Keeps the same page in view: with page 2 shown, inserting at 1 or at 2 moves the
            // index to 3.
            if (currentPosition >= position) {
                mViewPager.setCurrentItem(currentPosition + 1);
            }
        } catch (Exception e) {
            Log.e(BaseFragmentPagerAdapter.class.getSimpleName(), "Error adding fragment " + item + " to FragmentPagerAdapter", e);
        }
    }

    public Fragment removeItemByPosition(int position) {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        int currentPosition = mViewPager.getCurrentItem();
        mViewPager.setAdapter(null);
        Fragment removed = (Fragment) mItems.remove(position);
        mViewPager.setAdapter(this);
        notifyDataSetChanged();
        // Removing a page before the shown one shifts the index down; for example, with page 3
        // shown, removing page 1 makes the index 2. Removing the shown page itself keeps the
        // index.
        if (position < currentPosition) {
            mViewPager.setCurrentItem(currentPosition - 1);
        }
        return removed;
    }

    @Override
    public CharSequence getPageTitle(final int position)
    {
        return getItemTitle(position);
    }

    @Override
    public Fragment getItem(final int position)
    {
        if (position < 0 || position >= mItems.size()) {
            return null;
        }
        return (Fragment) mItems.get(position);
    }

    @Override
    public int getCount()
    {
        return mItems.size();
    }

    @Override
    public long getItemId(final int position) {
        Fragment fragment = getItem(position);
        // An IMainNavFragment page gets its id from the hash of its title, so the id follows the
        // page when positions shift. Two pages with equal titles would share an id.
        if (fragment instanceof IMainNavFragment) {
            return ((IMainNavFragment) fragment).getTitle().hashCode();
        }
        return super.getItemId(position);
    }

    /**
     * Builds a tag in the same android:switcher form that FragmentPagerAdapter uses for the
     * fragments it adds.
     */
    public static String getFragmentTag(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    public void setCurrentPage(int page) {
        mViewPager.setCurrentItem(page);
    }
}
