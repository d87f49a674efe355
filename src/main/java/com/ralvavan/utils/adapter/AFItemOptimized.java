/*
 * Item view that picks its background resource id from its place in a category (first, middle,
 * last or alone) and starts at Middle. setMultipleBackground stores the four ids and applies the
 * one for the current place. setItemPosition re-applies only when the place changes. An id of -1,
 * the value the constructor sets, means no resource for that place and leaves the background as it
 * is.
 */
package com.ralvavan.utils.adapter;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AFItemOptimized<T> extends LinearLayout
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

    /* Resources ID */
    private int _resTopBackgroundItem;
    private int _resMiddleBackgroundItem;
    private int _resBottomBackgroundItem;
    private int _resAloneBackgroundItem;

    public AFItemOptimized(Context context)
    {
        super(context);
        _itemPosition = ItemPosition.Middle;
        _resTopBackgroundItem = -1;
        _resMiddleBackgroundItem = -1;
        _resBottomBackgroundItem = -1;
        _resAloneBackgroundItem = -1;
    }

    protected int getResBackground()
    {
        if (_itemPosition == ItemPosition.First)
        {
            return _resTopBackgroundItem;
        }
        else if (_itemPosition == ItemPosition.Last)
        {
            return _resBottomBackgroundItem;
        }
        else if (_itemPosition == ItemPosition.Middle)
        {
            return _resMiddleBackgroundItem;
        }
        else
        {
            return _resAloneBackgroundItem;
        }
    }

    public void setMultipleBackground(int topBackgroundItem, int middleBackgroundItem, int bottomBackgroundItem, int aloneBackgroundItem)
    {
        this._resTopBackgroundItem = topBackgroundItem;
        this._resMiddleBackgroundItem = middleBackgroundItem;
        this._resBottomBackgroundItem = bottomBackgroundItem;
        this._resAloneBackgroundItem = aloneBackgroundItem;

        // If setItemPosition has not been called yet, this picks the middle id. For example,
        // arguments (a, b, c, d) apply b.
        int res = getResBackground();
        if (res != -1)
        {
            setBackgroundResource(res);
        }
    }

    public void setItemPosition(ItemPosition itemPosition, int itemReelPosition)
    {
        if (_itemPosition != itemPosition)
        {
            _itemPosition = itemPosition;

            int res = getResBackground();
            if (res != -1)
            {
                setBackgroundResource(res);
            }
        }

        // The index is stored on every call, including calls that leave the place unchanged.
        _itemReelPosition = itemReelPosition;
    }
}
