package com.garridex.readerlibrary.flow.ui;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Manages view recyclers for different view types.
 */
public class RecyclerCluster {

    /**
     * Keyed by adapter position; one active view per position, and a later put replaces the
     * earlier entry.
     */
    SparseArray<ViewRecycler> mRecyclers = new SparseArray<ViewRecycler>();
    SparseArray<View> mActiveViews = new SparseArray<View>();
    RecyclerListener mRecyclerListener;

    public RecyclerCluster() {
    }

    /**
     * Registers the specified view in the specified view type.
     *
     * @param viewType
     *            the view type
     * @param view
     *            the view to register
     * @param position
     *            the position of the view within the adapter
     */
    public void registerView(int viewType, View view, int position) {
        // A newly registered view is not available in its recycler, so it counts as active.
        getRecycler(viewType).registerView(view);
        mActiveViews.put(position, view);
    }

    /**
     * Recycles the specified view.
     *
     * @param view
     *            the view to recycle
     */
    public void recycleView(View view) {
        // The view must currently be active; SparseArray matches values by identity.
        mActiveViews.remove(mActiveViews.keyAt(mActiveViews.indexOfValue(view)));
        // Every recycler is asked, so the listener fires once for each view type that registered
        // this view.
        for (int i = 0; i < mRecyclers.size(); i++) {
            int viewType = mRecyclers.keyAt(i);
            ViewRecycler recycler = mRecyclers.get(viewType);
            if (recycler.recycleView(view)) {
                dispatchOnRecycle(viewType, view);
            }
        }
    }

    /**
     * Recycles all views.
     */
    public void recycleAll() {
        mActiveViews.clear();
        for (int i = 0; i < mRecyclers.size(); i++) {
            int viewType = mRecyclers.keyAt(i);
            ViewRecycler recycler = mRecyclers.get(viewType);
            // Taken before recycleAll, because afterwards every view is available and this set
            // would be empty.
            final Set<View> activeViews = recycler.getActiveViews();
            recycler.recycleAll();
            for (View view : activeViews) {
                dispatchOnRecycle(viewType, view);
            }
        }
    }

    /**
     * Returns the available view for the specified view type or <code>null</code> if there is no such view.
     *
     * @param viewType
     *            the view type
     * @param position
     *            the position of the view within the adapter
     * @param peek
     *            if <code>true</code> the view is not removed from the pool
     */
    public View obtainView(int viewType, int position, boolean peek) {
        // With peek the view stays pooled and is not tracked as active at the position.
        View view = getRecycler(viewType).obtainView(peek);
        if (!peek) {
            mActiveViews.put(position, view);
        }
        return view;
    }

    /**
     * Returns the active view at the specified position.
     *
     * @param position
     *            the position to search for
     */
    public View getActiveView(int position) {
        return mActiveViews.get(position);
    }

    /**
     * Recycles all active view at positions outside the specified range.
     *
     * @param firstPosition
     *            the first position of the range
     * @param lastPosition
     *            the last position of the range
     */
    public List<View> recycleActiveViewsOutsideRange(int firstPosition, int lastPosition) {
        // Views are collected first because recycleView removes entries from mActiveViews, which
        // would shift indices inside this loop.
        List<View> recycleList = new ArrayList<View>();
        for (int i = 0; i < mActiveViews.size(); i++) {
            int position = mActiveViews.keyAt(i);
            if (position < firstPosition || position > lastPosition) {
                recycleList.add(mActiveViews.get(position));
            }
        }
        for (View view : recycleList) {
            recycleView(view);
        }
        return recycleList;
    }

    /**
     * Removes all recyclers and active views.
     */
    public void clear() {
        // Drops recyclers without dispatching onViewRecycled for their views.
        mRecyclers.clear();
        mActiveViews.clear();
    }

    /**
     * Recyclers are created lazily on the first use of a view type.
     */
    private ViewRecycler getRecycler(int viewType) {
        ViewRecycler recycler = mRecyclers.get(viewType);
        if (recycler == null) {
            recycler = new ViewRecycler();
            mRecyclers.put(viewType, recycler);
        }
        return recycler;
    }

    public void setRecyclerListener(RecyclerListener listener) {
        mRecyclerListener = listener;
    }

    public RecyclerListener getRecyclerListener() {
        return mRecyclerListener;
    }

    protected void dispatchOnRecycle(int viewType, View view) {
        if (mRecyclerListener != null) {
            mRecyclerListener.onViewRecycled(viewType, view);
        }
    }

}
