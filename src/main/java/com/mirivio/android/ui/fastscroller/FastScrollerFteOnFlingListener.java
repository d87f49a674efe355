/*
 * Counts flings with vertical velocity above 1000 and, after each, emits whether three have been
 * reached; at three the subject completes.
 */
package com.mirivio.android.ui.fastscroller;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

class FastScrollerFteOnFlingListener extends RecyclerView.OnFlingListener {
    private final Subject<Boolean> mOnFlinged = PublishSubject.create();
    private int mCurrFlingCount;

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (Math.abs(velocityY) > 1000) {
            mCurrFlingCount++;
            mOnFlinged.onNext(mCurrFlingCount >= 3);
        }
        if (mCurrFlingCount >= 3) {
            mOnFlinged.onComplete();
        }
        // Returning false leaves every fling to RecyclerView's default handling.
        return false;
    }

    Observable<Boolean> onFlingEvents() {
        return mOnFlinged;
    }
}
