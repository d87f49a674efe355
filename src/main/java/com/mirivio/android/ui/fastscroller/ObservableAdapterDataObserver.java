/*
 * Turns adapter notifications for a full change, insertions and removals into true events on one
 * stream. Item-range change and move notifications are not overridden, so they emit nothing.
 */
package com.mirivio.android.ui.fastscroller;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class ObservableAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    private final Subject mDataChanged;

    ObservableAdapterDataObserver() {
        mDataChanged = PublishSubject.create();
    }

    @Override
    public void onChanged() {
        updateDataChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        updateDataChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        updateDataChanged();
    }

    /**
     * The stream is raw, so subscribers cast each item to Boolean.
     */
    Observable onDataChangedEvents() {
        return mDataChanged;
    }

    private void updateDataChanged() {
        mDataChanged.onNext(true);
    }
}
