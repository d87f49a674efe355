/*
 * Adapts both scroll-listener interfaces to two overridable hooks that take a ViewGroup, so one
 * subclass can serve either kind of view. The four-argument scroll and state callbacks are final
 * and forward to these hooks, and every default body is empty.
 */
package com.garridex.readerlibrary.flow.ui;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.garridex.readerlibrary.flow.views.CustomAdapterView;

/**
 * The adapter for the {@link CustomAdapterView.OnScrollListener} and {@link AbsListView.OnScrollListener} interfaces.
 */
public class OnScrollAdapter implements CustomAdapterView.OnScrollListener, AbsListView.OnScrollListener {

    @Override
    public void onScroll(Point offset, int deltaOffsetX, int deltaOffsetY, boolean flinging) {
    }

    public void onScroll(ViewGroup v, int firstVisibleItem, int visibleItemCount) {
    }

    /**
     * Final so subclasses override only the ViewGroup hook; totalItemCount is dropped when
     * forwarding.
     */
    @Override
    public final void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScroll(listView, firstVisibleItem, visibleItemCount);
    }

    @Override
    public final void onScroll(CustomAdapterView<?> adapterView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onScroll(adapterView, firstVisibleItem, visibleItemCount);
    }

    public void onScrollStateChanged(ViewGroup v, int scrollState) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState) {
        // The cast selects the ViewGroup overload; without it, overload resolution would pick this
        // same method and recurse endlessly.
        onScrollStateChanged((ViewGroup)listView, scrollState);
    }

    @Override
    public final void onScrollStateChanged(CustomAdapterView<?> adpaterView, int scrollState) {
        onScrollStateChanged((ViewGroup)adpaterView, scrollState);
    }

}
