/*
 * A RecyclerView that tracks how many real items its adapter holds. It toggles an optional
 * empty-state view and reports counts and emptiness to optional listeners. Setting an adapter
 * registers an observer whose insert, remove and full-change callbacks rerun the check. Item range
 * changes and moves are not observed. For a HeaderAdapter, the header and footer rows are left out
 * of every count.
 */
package com.mirivio.android.views.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirivio.android.util.Helper;
import com.mirivio.android.views.adapters.HeaderAdapter;

public class EmptyStateRecyclerView extends RecyclerView {
    private View mEmptyState;
    private EmptyStateListener mEmptyStateListener;
    private CountChangeListener mCountChangeListener;
    private Adapter mObservedAdapter;
    private RecyclerView.AdapterDataObserver mAdapterObserver;

    public interface EmptyStateListener {
        void notifyEmpty(boolean isEmpty);
    }

    public interface CountChangeListener {
        void notifyCount(int count);
    }

    public EmptyStateRecyclerView(Context context) {
        super(context);
    }

    public EmptyStateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops an old adapter's changes from driving this view after it has
        // been replaced.
        if (mObservedAdapter != null) mObservedAdapter.unregisterAdapterDataObserver(mAdapterObserver);
        mObservedAdapter = adapter;
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mAdapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    checkForStateChange(true);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    checkForStateChange(true);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    checkForStateChange(true);

                }

            });
            // Runs once right away so the view and listeners reflect the new adapter's starting
            // contents.
            checkForStateChange(true);
        }
    }

    private void checkForStateChange(boolean isAdapterChange) {
        Adapter adapter = getAdapter();
        // Nothing to check until an adapter is set
        if (adapter == null) return;
        int headerAndFooterCount = 0;
        if (adapter instanceof HeaderAdapter) {
            // For example, with both a header and a footer and getItemCount() of 2, the reported
            // count is 0 and the empty state is shown.
            if (((HeaderAdapter)adapter).useHeader()) headerAndFooterCount++;
            if (((HeaderAdapter)adapter).useFooter()) headerAndFooterCount++;
        }
        int count = adapter.getItemCount();
        // Listeners hear only about adapter changes. Swapping the empty view passes false, which
        // updates visibility alone.
        if (isAdapterChange) notifyCountChange(count - headerAndFooterCount);
        if (mEmptyState != null) {
            if (count == headerAndFooterCount)
                mEmptyState.setVisibility(VISIBLE);
            else
                mEmptyState.setVisibility(GONE);
        }
        if (isAdapterChange) notifyEmpty(count == headerAndFooterCount);
    }

    public void setEmptyStateView(View emptyState) {
        if (emptyState != mEmptyState) {
            // The view being replaced is hidden so it does not stay visible beside the new one.
            Helper.setViewVisibility(mEmptyState, GONE);
        }
        mEmptyState = emptyState;
        // The new empty view gets the right visibility at once, without waiting for the next data
        // change.
        checkForStateChange(false);
    }

    public View getEmptyStateView() {
        return mEmptyState;
    }

    public void setEmptyStateListener(EmptyStateListener emptyStateListener) {
        mEmptyStateListener = emptyStateListener;
    }

    private void notifyEmpty(boolean isEmpty) {
        if (mEmptyStateListener != null) mEmptyStateListener.notifyEmpty(isEmpty);
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        mCountChangeListener = countChangeListener;
    }

    private void notifyCountChange(int count) {
        if (mCountChangeListener != null) mCountChangeListener.notifyCount(count);
    }

}
