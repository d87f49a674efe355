/*
 * Turns a stream of BufferCommand items into a stream of the elements those commands place in a
 * queue. Each command edits the queue, and a drain loop then polls elements out to downstream as
 * far as downstream demand allows. As a transformer, apply wraps the given upstream in a new
 * CustomBuffer around the same queue object, so every chain built from one instance reads and
 * writes one queue. Upstream is requested without limit while output follows downstream requests,
 * and every signal runs under the subscriber's monitor.
 */
package com.mirivio.android.util.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.FlowableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class CustomBuffer extends Flowable implements FlowableTransformer {

    private final Flowable mSource;
    private final Queue mQueue;

    public CustomBuffer(Queue queue) {
        this(null, queue);
    }

    private CustomBuffer(Flowable source, Queue queue) {
        mSource = source;
        mQueue = queue;
    }

    @Override
    public Publisher apply(Flowable upstream) {
        // Only instances made here have a source; subscribing directly to one built by the public
        // constructor throws a NullPointerException at mSource, which the catch below turns into
        // an error signal.
        return new CustomBuffer(upstream, mQueue);
    }

    @Override
    protected void subscribeActual(Subscriber subscriber) {
        try {
            Queue queue = ObjectHelper.requireNonNull(mQueue, "The queue is null");
            mSource.subscribe(new CustomBufferSubscriber(subscriber, queue));
        }
        catch (RuntimeException e) {
            // Fatal errors are rethrown; others reach the subscriber as an error on an empty
            // subscription instead of escaping subscribe.
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, subscriber);
        }
    }

    private static final class CustomBufferSubscriber implements FlowableSubscriber, Subscription {
        private final Subscriber mActual;
        private final Queue mBuffer;
        private final AtomicLong mRequested;

        private boolean mCancelled;
        private boolean mDone;
        private Throwable mError;
        private Subscription mSubscription;
        private boolean mDraining;
        private boolean mTerminated;

        CustomBufferSubscriber(Subscriber actual, Queue buffer) {
            mActual = actual;
            mBuffer = buffer;
            mRequested = new AtomicLong(0);
        }

        @Override
        public void onNext(Object o) {
            // Upstream items are cast to BufferCommand, so an item of any other type fails here
            // with ClassCastException.
            onNext((BufferCommand) o);
        }

        @Override
        public synchronized void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(mSubscription, s)) {
                mSubscription = s;
                // Downstream receives its subscription before upstream is asked for anything, so
                // it can request before the first command arrives.
                mActual.onSubscribe(this);

                // Commands only edit the queue, and emission is paced by drain against downstream
                // demand, so upstream can be asked for everything.
                mSubscription.request(Long.MAX_VALUE);
            }
        }

        public synchronized void onNext(BufferCommand command) {
            // The command may add, remove or reorder elements; drain then emits whatever sits at
            // the queue's head.
            command.apply(mBuffer);

            drain();
        }

        @Override
        public synchronized void onError(Throwable t) {
            mError = t;
            mDone = true;

            drain();
        }

        @Override
        public synchronized void onComplete() {
            mDone = true;

            drain();
        }

        @Override
        public synchronized void request(long n) {
            if (SubscriptionHelper.validate(n)) {
                // BackpressureHelper.add caps the running total at Long.MAX_VALUE instead of
                // letting it overflow.
                BackpressureHelper.add(mRequested, n);

                drain();
            }
        }

        @Override
        public synchronized void cancel() {
            if (!mCancelled) {
                mCancelled = true;
                // Upstream is cancelled first, then drain clears the queue through
                // checkTerminated.
                mSubscription.cancel();

                drain();
            }
        }

        private void drain() {
            // Every caller holds the same reentrant monitor, so a downstream onNext that calls
            // request re-enters here; the flag makes that nested call return and lets the outer
            // loop pick up the new demand.
            if (mDraining) {
                return;
            }
            mDraining = true;
            // Example: with two requested and three elements queued, two are emitted and the third
            // waits for the next request or command.
            while (!checkTerminated() && mRequested.get() > 0 && !mBuffer.isEmpty()) {
                Object v = mBuffer.poll();
                mActual.onNext(v);
                mRequested.decrementAndGet();
            }
            mDraining = false;
        }

        private boolean checkTerminated() {
            // Once set, no further signals go downstream, so the terminal signal is sent only
            // once.
            if (mTerminated) {
                return true;
            }
            // Cancellation discards the queued elements and signals nothing downstream.
            if (mCancelled) {
                mBuffer.clear();
                return true;
            }
            if (mDone) {
                // An error goes out at once and drops any queued elements, while completion waits
                // until every queued element has been emitted.
                if (mError != null) {
                    mBuffer.clear();
                    mTerminated = true;
                    mActual.onError(mError);
                    return true;
                } else if (mBuffer.isEmpty()) {
                    mTerminated = true;
                    mActual.onComplete();
                    return true;
                }
            }
            return false;
        }
    }
}
