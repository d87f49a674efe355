package com.mirivio.android.ui.fastscroller;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Publishes true when the view it listens to is laid out with other bounds than before, for
 * example after the device is rotated.
 */
class ObservableLayoutChangeListener implements View.OnLayoutChangeListener {

    private final Subject<Boolean> mLayoutChanged = PublishSubject.create();

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            mLayoutChanged.onNext(true);
        }
    }

    Observable<Boolean> onLayoutChangedEvents() {
        return mLayoutChanged;
    }
}
