/*
 * Pager adapter whose pages are plain views kept in a list. A page's list index is its position
 * and the view itself is its key. Adds notify the pager at once, while removals and clear detach
 * and reattach the adapter so the pager rebuilds from the list. setShouldNotify can mute
 * notifications during batch changes.
 */
package com.mirivio.android.library;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class DynamicPagerAdapter extends PagerAdapter
{
	/**
	 * Raw list of page views; removeView(pager, int) and getAllViews treat its entries as
	 * ViewGroups.
	 */
	private final List views = new ArrayList();
	private boolean shouldNotify = true;

	@Override
	public int getItemPosition(Object object)
	{
		// A view no longer in the list reports POSITION_NONE, so the pager drops it. With pages
		// [A, B, C], after B is removed C reports 1.
		int index = views.indexOf(object);
		if(index == -1)
			return POSITION_NONE;
		else
			return index;
	}

	public void addView(View view)
	{
		views.add(view);
		notifyDataSetChanged();
	}

	public void addView(View view, int position)
	{
		views.add(position, view);
		notifyDataSetChanged();
	}

	/** Removes the page at the position the way removeView does, and returns it. */
	public ViewGroup removeView(ViewPager pager, int position)
	{
		ViewGroup view = (ViewGroup) views.get(position);
		removeView(pager, view);
		return view;
	}

	/** While false, changes don't notify the pager; a bulk change then notifies once. */
	public void setShouldNotify(boolean shouldNotify)
	{
		this.shouldNotify = shouldNotify;
	}

	@SuppressWarnings("UnusedReturnValue")
	public boolean removeView(ViewPager pager, View view)
	{
		// Detaching first makes the pager drop its pages before the list changes, and reattaching
		// rebuilds them from the new list. This happens even while notifications are muted.
		pager.setAdapter(null);
		boolean result = views.remove(view);
		pager.setAdapter(this);
		notifyDataSetChanged();
		return result;
	}

	@Override
	public void notifyDataSetChanged()
	{
		if(shouldNotify)
			super.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Looks the page up by its current list index, not by the object passed in.
		container.removeView((View)views.get(position));
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object o)
	{
		// instantiateItem returns the view as its key, so identity is the match.
		return v == o;
	}

    @Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View view = (View)views.get(position);
		container.addView(view);
		return view;
	}

	public View getViewAtPosition(int position)
	{
		return (View)views.get(position);
	}

	/** The pages in order; their callers know them as view groups. */
	@SuppressWarnings("unchecked")
	public List<ViewGroup> getAllViews()
	{
		// Returns the backing list itself, unchecked, so changes made through it skip
		// notification.
		return views;
	}

	public void clear(ViewPager pager)
	{
		pager.setAdapter(null);
		views.clear();
		pager.setAdapter(this);
		notifyDataSetChanged();
	}

	@SuppressWarnings("UnusedReturnValue")
	public boolean containsTag(Object tag)
	{
		// A null tag never matches, even a page whose tag is null.
		if(tag != null)
		{
			for(View view : (List<View>)views)
			{
				if(tag.equals(view.getTag()))
					return true;
			}
		}
		return false;
	}
}
