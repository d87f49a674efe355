/*
 * Groups upstream items into lists as an RxJava operator: each list ends with, and includes, the
 * first item the predicate accepts, and leftover items go out as one final list on completion.
 * With a predicate of x == 0, the input 1, 2, 0, 3 gives [1, 2, 0] then [3].
 */
package com.mirivio.android.library;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

final class BufferUntil<T> implements Observable.Operator<List<T>, T> {

    private final Func1<T, Boolean> mBoundaryPredicate;

    BufferUntil(final Func1<T, Boolean> boundaryPredicate) {
        mBoundaryPredicate = boundaryPredicate;
    }

    @Override public Subscriber<? super T> call(final Subscriber<? super List<T>> child) {
        final BufferWhileSubscriber parent = new BufferWhileSubscriber(child);
        // Adding parent to child makes a downstream unsubscribe reach upstream too.
        child.add(parent);
        return parent;
    }

    final class BufferWhileSubscriber extends Subscriber<T> {

        private final Subscriber<? super List<T>> mActual;
        private List<T> mBuffer = new ArrayList<T>();

        BufferWhileSubscriber(final Subscriber<? super List<T>> actual) {
            mActual = actual;
        }

        @Override public void onNext(final T t) {
            mBuffer.add(t);
            if (mBoundaryPredicate.call(t)) {
                mActual.onNext(mBuffer);
                // A fresh list is needed because the emitted one has been handed downstream.
                mBuffer = new ArrayList<T>();
            }
        }

        @Override public void onError(final Throwable e) {
            mBuffer = null;
            mActual.onError(e);
        }

        @Override public void onCompleted() {
            final List<T> b = mBuffer;
            mBuffer = null;
            if (!b.isEmpty()) {
                mActual.onNext(b);
            }
            mActual.onCompleted();
        }
    }
}
