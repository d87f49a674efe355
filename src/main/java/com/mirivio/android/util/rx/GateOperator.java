/*
 * Meters the requests that reach upstream. Downstream requests and gate openings are counted
 * separately, upstream is asked for only as many items as both counts cover, and both counts are
 * then reduced by that amount. Upstream signals pass through unchanged. One GateSubscriber lives
 * as long as the operator, so an instance serves exactly one subscriber.
 */
package com.mirivio.android.util.rx;

import io.reactivex.FlowableOperator;

import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Holds back downstream requests until the gate is opened; each call to {@link #open()} lets
 * at most one more requested item be requested from upstream.
 */
public class GateOperator implements FlowableOperator {
    private final GateSubscriber mSubscriber = new GateSubscriber();

    @Override
    public Subscriber apply(Subscriber actual) {
        mSubscriber.setSubscriber(actual);
        return mSubscriber;
    }

    public void open() {
        mSubscriber.openGate();
    }

    private static final class GateSubscriber implements Subscriber, Subscription {
        private final AtomicLong mGateOpenCount = new AtomicLong();
        private final AtomicLong mRequested = new AtomicLong();

        private Subscriber mActual;
        private Subscription mSubscription;

        GateSubscriber() {
        }

        void setSubscriber(Subscriber actual) {
            if (null != mActual) {
                // apply returns the same subscriber object every time, so a second downstream is
                // refused rather than replacing the first.
                throw new IllegalStateException("GateOperator can only be applied to one subscriber");
            }

            mActual = actual;
        }

        void openGate() {
            updateRequests(mGateOpenCount.incrementAndGet(), mRequested.get());
        }

        @Override
        public void onSubscribe(Subscription s) {
            mSubscription = s;
            mActual.onSubscribe(this);
        }

        @Override
        public void onNext(Object t) {
            mActual.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            mActual.onError(t);
        }

        @Override
        public void onComplete() {
            mActual.onComplete();
        }

        @Override
        public void request(long n) {
            updateRequests(mGateOpenCount.get(), mRequested.addAndGet(n));
        }

        @Override
        public void cancel() {
            mSubscription.cancel();
        }

        private synchronized void updateRequests(long maxAllowed, long totalRequested) {
            // Both counters are read under the lock. Example: request(5) with no openings gives
            // min(0, 5) = 0 and nothing is requested; open() then gives min(1, 5) = 1, one item is
            // requested and the counters become 0 and 4. Two openings before request(1) leave one
            // opening banked for a later request.
            long n = Math.min(mGateOpenCount.get(), mRequested.get());
            if (n > 0) {
                mSubscription.request(n);
                mGateOpenCount.addAndGet(-n);
                mRequested.addAndGet(-n);
            }
        }
    }
}
