/*
 * Base grid cell view that takes its background from one of four resource ids, chosen by the
 * cell's place in its group: first, middle, last or alone. Callers store the ids with
 * setMultipleBackground, then update the place with setItemPosition. Both calls re-apply the id
 * for the current place. An id of -1, the constructor default, leaves the existing background
 * unchanged. The place starts as Middle.
 */
package com.ralvavan.utils.adapter;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AFGridItem<T> extends LinearLayout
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

    public AFGridItem(Context context)
    {
        super(context);
        _itemPosition = ItemPosition.Middle;
        _resTopBackgroundItem = -1;
        _resMiddleBackgroundItem = -1;
        _resBottomBackgroundItem = -1;
        _resAloneBackgroundItem = -1;
    }

    /**
     * Alone is reached only through the final else branch. For example, after
     * setMultipleBackground(a, b, c, d), an Alone cell gets d and a Middle cell gets b.
     */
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

        int res = getResBackground();
        if (res != -1)
        {
            setBackgroundResource(res);
        }
    }

    public void setItemPosition(ItemPosition itemPosition, int itemReelPosition)
    {
        // The background is re-applied only when the place changes. A call with the same place and
        // a new index just stores the index.
        if (_itemPosition != itemPosition)
        {
            _itemPosition = itemPosition;

            int res = getResBackground();
            if (res != -1)
            {
                setBackgroundResource(res);
            }
        }

        _itemReelPosition = itemReelPosition;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener)
    {

    }

    /**
     * Base listener for the AFGridItem.
     */
    public interface OnGridItemClickListener
    {

    }
}
