package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over pagers that takes every touch and hands a copy of it, in each view's own
 * coordinates, to each view registered to receive events.
 */
public class EventWellLayout extends FrameLayout
{
    private final List<View> receivers = new ArrayList<>();

    public EventWellLayout(Context context)
    {
        super(context);
    }

    public void addViewToReceiveEvents(View view)
    {
        receivers.add(view);
    }

    public void clearViewsToReceiveEvents()
    {
        receivers.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int[] well = new int[2];
        getLocationOnScreen(well);
        int[] target = new int[2];
        for (View view : new ArrayList<>(receivers)) {
            view.getLocationOnScreen(target);
            MotionEvent copy = MotionEvent.obtain(event);
            copy.offsetLocation(well[0] - target[0], well[1] - target[1]);
            view.dispatchTouchEvent(copy);
            copy.recycle();
        }
        return !receivers.isEmpty();
    }
}
