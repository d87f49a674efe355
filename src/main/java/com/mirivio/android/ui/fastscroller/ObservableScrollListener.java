package com.mirivio.android.ui.fastscroller;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class ObservableScrollListener extends RecyclerView.OnScrollListener {

    private final Subject mVisibleDataChanged;
    private final Subject mOnScrolled;

    public ObservableScrollListener() {
        // PublishSubjects replay nothing, so subscribers see only events after they subscribe.
        mVisibleDataChanged = PublishSubject.create();
        mOnScrolled         = PublishSubject.create();
    }

    /**
     * Emits a visible data change for zero-distance scrolls, a scroll event otherwise
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // RecyclerView calls onScrolled with 0,0 when the visible range changes after a layout
        // pass, not from a user scroll. That case is routed to the visible data event.
        if (visibleDataChanged(dx, dy)) {
            mVisibleDataChanged.onNext(true);
        } else {
            mOnScrolled.onNext(true);
        }
    }

    /**
     * Event for when recyclerview visible items and total count changes
     * @return event
     */
    Observable<Boolean> onVisibleDataChangedEvents() {
        return mVisibleDataChanged;
    }

    /**
     * Event for when recyclerview is scrolled
     * @return event
     */
    public Observable<Boolean> onScrolledEvents() {
        return mOnScrolled;
    }

    /**
     * Lets determine if we want a visible data change
     * @param dx horizontal scroll amount
     * @param dy vertical scroll amount
     * @return true if neither amount is non-zero, false otherwise
     */
    private boolean visibleDataChanged(int dx, int dy) {
        return dx == 0 && dy == 0;
    }
}
