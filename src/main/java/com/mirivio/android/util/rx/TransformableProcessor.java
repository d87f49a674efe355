/*
 * Joins an input processor to an output processor through a transformer. Items pushed with onNext
 * go into the input, pass through the transformer's chain and are observed on the output. create
 * wires that chain before returning the instance, so the chain is already subscribed when the
 * first item is pushed.
 */
package com.mirivio.android.util.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.FlowableProcessor;

public final class TransformableProcessor {
    private final FlowableProcessor mInput;
    private final FlowableProcessor mOutput;
    private final FlowableTransformer mTransformer;

    public static TransformableProcessor create(FlowableProcessor input, FlowableProcessor output,
                                                FlowableTransformer transformer) {
        return new TransformableProcessor(input, output, transformer).start();
    }

    private TransformableProcessor(FlowableProcessor input, FlowableProcessor output,
                                   FlowableTransformer transformer) {
        mInput = input;
        mOutput = output;
        mTransformer = transformer;
    }

    public void onNext(Object t) {
        mInput.onNext(t);
    }

    public Flowable observe() {
        return mOutput;
    }

    private TransformableProcessor start() {
        // Subscribing the output as a Subscriber also forwards the chain's completion and errors
        // into it, not only its items.
        mInput.compose(mTransformer).subscribe(mOutput);
        return this;
    }
}
