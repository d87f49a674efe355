package com.mirivio.android.screens;

import android.app.Activity;

/**
 * Holds the activity and the current tab view type for subclasses.
 */
public abstract class BaseContentListAdapter extends BaseListAdapter
{
    protected Activity activity;
    protected TabViewType viewType;

    public BaseContentListAdapter(Activity context)
    {
        super(context);
        activity = context;
    }

    /**
     * Sets the view type and refreshes the adapter.
     * @param type view type
     */
    public void setViewType(TabViewType type)
    {
        viewType = type;
        // Redraws all rows so they pick up the new view type.
        notifyDataSetChanged();
    }

    public TabViewType getViewType()
    {
        return viewType;
    }

}
