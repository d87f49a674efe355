/*
 * Exposes one hot stream whose source can be replaced. Each switchStream subscribes to the given
 * Flowable and forwards its items into a BehaviorProcessor, and setting the new subscription on
 * the SerialDisposable disposes the previous source's subscription. Observers receive the latest
 * item when they subscribe.
 */
package com.mirivio.android.util.rx;

import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;

public class SwitchableStream<T> {

    private static final String TAG = "SwitchableStream";

    private final BehaviorProcessor<T> mStream;
    private final SerialDisposable mStreamSubscription;

    private SwitchableStream() {
        mStream = BehaviorProcessor.create();
        mStreamSubscription = new SerialDisposable();
    }

    public static <T> SwitchableStream<T> createWithDefault(Flowable<T> stream) {
        SwitchableStream<T> result = new SwitchableStream<>();
        result.switchStream(stream);
        return result;
    }

    public Flowable<T> observe() {
        return mStream;
    }

    public void switchStream(Flowable<T> stream) {
        // Errors are passed to RxHelper.errorAction and then replaced by an empty completion, and
        // only items are forwarded, so neither a source's error nor its completion reaches the
        // processor and observe() stays open across switches.
        mStreamSubscription.set(
            stream
                .doOnError(RxHelper.errorAction(TAG, "Error in switchable stream"))
                .onErrorResumeNext(Flowable.empty())
                .subscribe(mStream::onNext)
        );
    }

    public void dispose() {
        // Only the current source subscription is disposed; the processor is not completed, so
        // existing observers simply stop receiving items.
        mStreamSubscription.dispose();
    }

}
