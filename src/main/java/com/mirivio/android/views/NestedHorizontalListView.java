package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * A HorizontalListView placed inside another scrolling container (a pager): while a finger is
 * down on the list, the container leaves the drag to the list.
 */
public class NestedHorizontalListView extends HorizontalListView {

    public NestedHorizontalListView(Context context) {
        super(context);
    }

    public NestedHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                parent.requestDisallowInterceptTouchEvent(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
