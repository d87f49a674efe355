package com.mirivio.android.audio.ui.seekbar;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.util.Action1;

/**
 * Touch listener of SeekbarView's breadcrumb strip: when a touch ends on an item, the item's
 * adapter position is passed on. Touches are never consumed, so the strip still scrolls.
 */
class SeekbarBreadcrumbTouchHandler implements RecyclerView.OnItemTouchListener {
    private final Action1<Integer> mOnItemClicked;

    SeekbarBreadcrumbTouchHandler(Action1<Integer> onItemClicked) {
        mOnItemClicked = onItemClicked;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (child != null) {
                mOnItemClicked.call(recyclerView.getChildAdapterPosition(child));
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
