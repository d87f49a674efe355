/*
 * Groups upstream items into lists, closing a list at the first item for which the boundary
 * predicate returns true, and that item ends its own list. BufferUntil is the operator given to
 * Flowable.lift, and each subscription gets its own BufferWhileSubscriber with its own buffer.
 * Downstream demand passes straight to upstream, so downstream requests count lists rather than
 * items.
 */
package com.mirivio.android.util.rx;

import com.mirivio.android.util.Func1;

import io.reactivex.FlowableOperator;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class BufferUntil<T> implements FlowableOperator<List<T>, T> {

    private final Func1<T, Boolean> mBoundaryPredicate;

    public BufferUntil(Func1<T, Boolean> boundaryPredicate) {
        mBoundaryPredicate = boundaryPredicate;
    }

    @Override
    public Subscriber apply(Subscriber actual) {
        return new BufferWhileSubscriber(actual);
    }

    final class BufferWhileSubscriber implements Subscriber {
        private final Subscriber mActual;

        private List mBuffer = new ArrayList();

        private Subscription mUpstream;

        BufferWhileSubscriber(Subscriber actual) {
            mActual = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            mUpstream = s;
            // Each list requested downstream is passed upstream as one item; an item that does not
            // close a list asks upstream for one more, since one list can take any number of items.
            mActual.onSubscribe(s);
        }

        @Override
        public void onNext(Object value) {
            mBuffer.add(value);
            // Example with the predicate x == 0: items 3, 1, 0, 5 give the list [3, 1, 0] at the
            // 0, while 5 waits for the next boundary or for completion.
            if ((Boolean) mBoundaryPredicate.call((T) value)) {
                mActual.onNext(mBuffer);
                // A fresh list replaces the emitted one, because downstream now holds that list
                // object.
                mBuffer = new ArrayList<>();
            } else {
                mUpstream.request(1);
            }
        }

        @Override
        public void onError(Throwable t) {
            mBuffer = null;
            mActual.onError(t);
        }

        @Override
        public void onComplete() {
            List buffer = mBuffer;
            mBuffer = null;
            // Items left over with no boundary still go out as a final, shorter list; an empty
            // buffer is dropped, so completing right after a boundary adds no empty list.
            if (!buffer.isEmpty()) {
                mActual.onNext(buffer);
            }
            mActual.onComplete();
        }
    }
}
