/*
 * Gives every item the same fixed offsets on each side, whatever its position. Neighbouring
 * offsets add up, so with a padding of 8 the gap between two adjacent items is 16 px, while the
 * outer edges get only 8.
 */
package com.mirivio.android.views.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    private final int mLeftPadding;
    private final int mRightPadding;
    private final int mTopPadding;
    private final int mBottomPadding;

    public PaddingItemDecoration(int padding) {
        this(padding, padding, padding, padding);
    }

    /**
     * The arguments come in the order left, right, top, bottom, which is not the order Rect uses.
     */
    public PaddingItemDecoration(int left, int right, int top, int bottom) {
        mLeftPadding = left;
        mRightPadding = right;
        mTopPadding = top;
        mBottomPadding = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mLeftPadding;
        outRect.right = mRightPadding;
        outRect.bottom = mBottomPadding;
        outRect.top = mTopPadding;
    }
}
