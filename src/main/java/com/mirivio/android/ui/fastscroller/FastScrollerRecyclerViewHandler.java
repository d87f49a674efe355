/*
 * Connects a RecyclerView to the fast scroller. Three listener objects are built once, and their
 * event streams go to the two callbacks: zero-distance scrolls, adapter changes and layout changes
 * reach the data-changed callback, while real scrolls reach the scrolled callback. setRecyclerView
 * removes the listeners from the previous view before adding them to the new one, and the attached
 * flag stops them being added or removed twice. The handler also acts as the touch handler's
 * delegate, scrolling to an index and reporting the item count, and it does neither until a view
 * is set.
 */
package com.mirivio.android.ui.fastscroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mirivio.android.util.rx.RxHelper;

class FastScrollerRecyclerViewHandler implements FastScrollerTouchHandler.FastScrollerRecyclerViewDelegate {

    private final ObservableScrollListener mOnScrollListener;
    private final ObservableAdapterDataObserver mAdapterDataObserver;
    private final ObservableLayoutChangeListener mLayoutChangeListener;

    /**
     * True only while all three listeners are registered on mRecyclerView; attach and detach check
     * it so neither runs twice in a row.
     */
    private boolean mIsAttached;
    private RecyclerView mRecyclerView;

    FastScrollerRecyclerViewHandler(@NonNull OnDataChangedCallable onDataChanged,
                                    @NonNull OnScrolledCallable onScrolled) {
        // These subscriptions are made once and never disposed, so the same listener objects keep
        // feeding the callbacks across every view later passed to setRecyclerView.
        mOnScrollListener = new ObservableScrollListener();
        mOnScrollListener.onVisibleDataChangedEvents()
                .subscribe(
                        onDataChanged::call,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when data changed"));
        mOnScrollListener.onScrolledEvents()
                .subscribe(
                        onScrolled::call,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when recyclerview is scrolled"));

        mAdapterDataObserver = new ObservableAdapterDataObserver();
        // The observer exposes a raw Observable, hence the cast; it only ever emits true.
        mAdapterDataObserver.onDataChangedEvents()
                .subscribe(
                        changed -> onDataChanged.call((Boolean) changed),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when data changed"));

        mLayoutChangeListener = new ObservableLayoutChangeListener();
        mLayoutChangeListener.onLayoutChangedEvents()
                .subscribe(
                        changed -> onDataChanged.call((Boolean) changed),
                        RxHelper.errorAction(getClass().getSimpleName(), "Error updating scrollbar when device is rotated"));
    }

    @Override
    public void scrollToIndex(int index) {
        if (mRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            // Any layout manager that is not staggered is cast to LinearLayoutManager, which
            // GridLayoutManager extends; an offset of 0 puts the target item's top at the top of
            // the list.
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(index, 0);
            } else {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, 0);
            }
        }
    }

    @Override
    public int getCount() {
        // Once a view is set, its adapter is read directly, so the view needs an adapter before
        // the count is asked for.
        return mRecyclerView != null ? mRecyclerView.getAdapter().getItemCount() : 0;
    }

    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Detaching first unregisters the data observer from the adapter the old view holds now, so an
     * adapter swapped on that view in the meantime is not the one cleaned up.
     */
    void setRecyclerView(@NonNull RecyclerView recyclerView) {
        detach();
        mRecyclerView = recyclerView;
        attach();
    }

    void detach() {
        if (mRecyclerView != null && mIsAttached) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.getAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
            mRecyclerView.removeOnLayoutChangeListener(mLayoutChangeListener);
            mIsAttached = false;
        }
    }

    void attach() {
        if (mRecyclerView != null && !mIsAttached) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            // The view must already have an adapter here, since the data observer is registered on
            // it directly.
            mRecyclerView.getAdapter().registerAdapterDataObserver(mAdapterDataObserver);
            mRecyclerView.addOnLayoutChangeListener(mLayoutChangeListener);
            mIsAttached = true;
        }
    }

    interface OnDataChangedCallable {
        void call(boolean changed);
    }

    interface OnScrolledCallable {
        void call(boolean changed);
    }
}
