package com.mirivio.android.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animates a sequence of views.
 *
 * Starts the animation of each view in turn, with a fixed delay between steps,
 * and reports the start and completion of each step to a listener.
 */
public class AnimationSequence {

    /**
     * Interface defining method for constructing
     * and executing animations
     */
    public interface AnimationWorker {
        /**
         * Starts the animation of a single view.
         * @param index the index of the view being animated. this will be the same value reported to listener methods
         * @param v the view being animated
         * @param onComplete a callback to run when the current animation step is completed.
         */
        void animateView(int index, View v, Runnable onComplete);
    }

    public interface Listener {
        /**
         * Callback executed after the animation of a step has been started
         * @param index index of the view being animated
         * @param v the view being animated
         */
        void onStepStarted(int index,View v);

        /**
         * callback executed when the current step in the sequence is completed.
         * @param index index of the view being animated
         * @param v the view being animated
         */
        void onStepComplete(int index,View v);

        /**
         * callback executed when the last step in the sequence is completed.
         */
        void onTaskComplete();
    }

    private final View[] views;
    private final AnimationWorker  animator;
    private final Listener listener;
    private final long delay;

    /**
     * startDelay is the gap between the starts of consecutive steps, not a delay before the first
     * step.
     */
    public AnimationSequence(View[] viewsToAnimate, long startDelay, Listener listener, AnimationWorker animator) {
        this.delay = startDelay;
        this.views = viewsToAnimate;
        this.listener = listener;
        this.animator = animator;
    }

    public static AnimationSequence createAlphaAnimationSequence(View[] targets, Listener listener, long duration, long fadeDelay, boolean in) {

        final AnimationWorker animationWorker = (index, v, onComplete) -> {
            // The start alpha is forced so each view fades from fully hidden or fully shown,
            // whatever its current alpha.
            v.setAlpha(in ? 0.f : 1.f);
            v.animate()
                    .alpha(in ? 1.f : 0.f)
                    .setDuration(duration)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onComplete.run();
                        }
                    });
        };
        return new AnimationSequence(targets, fadeDelay, listener, animationWorker);
    }

    /**
     * start the flow of animations
     */
    public synchronized void start(){
        // views must be non-empty, since index 0 is read directly.
        onStepStart(0);
    }

    private class StepListener implements Runnable {
        private final int index;

        public StepListener(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            AnimationSequence.this.onStepComplete(index);

        }
    }

    /**
     * The next step is posted after the delay whether or not this step has finished, so steps
     * overlap when animations outlast the delay. With a delay of 100 ms and 3 views, steps start
     * at 0, 100 and 200 ms. With no animator, scheduling continues but nothing animates and the
     * listener gets no callbacks.
     */
    private synchronized void onStepStart(int index){
        final View view = views[index];
        if(animator != null){
            animator.animateView(index, view, new StepListener(index));
            if(listener != null){
                listener.onStepStarted(index, view);
            }
        }

        if((index + 1) < views.length){
            views[index].postDelayed(() -> onStepStart(index + 1), delay);
        }
    }

    private synchronized void onStepComplete(int index){
        if(listener != null){
            listener.onStepComplete(index, views[index]);
        }
        // onTaskComplete fires when the last view's step completes. That need not be the last step
        // to finish if an earlier one runs longer.
        if(index == views.length - 1 && listener != null){
            listener.onTaskComplete();
        }
    }
}
