/*
 * Base list item view that shows one of four drawables, chosen by its place in a category.
 * setMultipleBackground stores the drawables and applies the one for the current place.
 * setItemPosition applies the matching drawable only when the place actually changes. A null
 * drawable is never applied, so a place registered with null keeps whatever background was shown
 * before.
 */
package com.ralvavan.utils.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public abstract class AFItem<T> extends LinearLayout
{
    /**
     * Pointer for the position of the item into his category
     */
    public enum ItemPosition
    {
        First, Middle, Last, Alone;
    }

    private ItemPosition _itemPosition;
    private int _itemReelPosition;

    /* Item backgrounds */
    private Drawable _firstItemBackground;
    private Drawable _middleItemBackground;
    private Drawable _lastItemBackground;
    private Drawable _aloneItemBackground;

    public AFItem(Context context)
    {
        super(context);

        _itemPosition = ItemPosition.Middle;
        _firstItemBackground = null;
        _middleItemBackground = null;
        _lastItemBackground = null;
        _aloneItemBackground = null;
    }

    /**
     * Middle is the fallback branch, so a newly built item, whose place starts as Middle, shows
     * the second drawable passed to setMultipleBackground.
     */
    private Drawable getBackgroundDrawable()
    {
        if (_itemPosition == ItemPosition.First)
            return _firstItemBackground;
        else if (_itemPosition == ItemPosition.Last)
            return _lastItemBackground;
        else if (_itemPosition == ItemPosition.Alone)
            return _aloneItemBackground;
        else
            return _middleItemBackground;

    }

    public void setMultipleBackground(Drawable firstItemBackground, Drawable middleItemBackground, Drawable lastItemBackground, Drawable aloneItemBackground)
    {
        this._firstItemBackground = firstItemBackground;
        this._middleItemBackground = middleItemBackground;
        this._lastItemBackground = lastItemBackground;
        this._aloneItemBackground = aloneItemBackground;

        Drawable background = getBackgroundDrawable();
        if (background != null)
        {
            setBackgroundDrawable(background);
        }
    }

    public void setItemPosition(ItemPosition itemPosition, int itemReelPosition)
    {
        // When the place is unchanged, the same drawable is not set again on each rebind; only the
        // index below is stored.
        if (_itemPosition != itemPosition)
        {
            _itemPosition = itemPosition;
            Drawable background = getBackgroundDrawable();
            if (background != null)
            {
                setBackgroundDrawable(background);
            }
        }

        _itemReelPosition = itemReelPosition;
    }
}
