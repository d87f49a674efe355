/*
 * Runs a page transition as a state machine: READY to INITIALIZED to ANIMATING, then back to
 * READY, or through FINISHING first when needsReset returns true. Each public step acts only from
 * its expected state, so calls made out of order do nothing. Subclasses supply the hook for each
 * step, and the listener hears every state change.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public abstract class BaseTransition implements Transition {
    private TransitionState transitionState = TransitionState.READY;
    private OnTransitionStateChangeListener listener;

    public void initializeTransition(boolean pageForward) {
        if (transitionState == TransitionState.READY) {
            onInitializeTransition(pageForward);
            changeState(TransitionState.INITIALIZED);
        }
    }

    protected abstract void onInitializeTransition(boolean pageForward);

    public void runTransition() {
        if (transitionState == TransitionState.INITIALIZED) {
            onRunTransition();
            // The state becomes ANIMATING as soon as onRunTransition returns, before any work the
            // subclass posted has run.
            onAnimationStarted();
        }
    }

    protected abstract void onRunTransition();

    public void finishTransition(boolean pageForward) {
        if (transitionState == TransitionState.ANIMATING) {
            onFinishTransition(pageForward);
            // A subclass whose needsReset returns true stays FINISHING, and so busy, until it
            // calls resetTransition.
            changeState(needsReset() ? TransitionState.FINISHING : TransitionState.READY);
        }
    }

    protected abstract void onFinishTransition(boolean pageForward);

    protected void onAnimationStarted() {
        changeState(TransitionState.ANIMATING);
    }

    protected boolean needsReset() {
        return false;
    }

    protected void resetTransition() {
        if (transitionState == TransitionState.FINISHING) {
            changeState(TransitionState.READY);
        }
    }

    public void setOnTransitionStateChangeListener(OnTransitionStateChangeListener listener) {
        this.listener = listener;
    }

    public boolean isBusy() {
        return transitionState != TransitionState.READY;
    }

    private void changeState(TransitionState newState) {
        this.transitionState = newState;
        if (listener != null) {
            listener.onTransitionStateChanged(this, newState);
        }
    }

    protected TransitionState getTransitionState() {
        return transitionState;
    }

    protected Bitmap takeScreenshot(View view, BitmapReuser reuser) {
        // The bitmap comes from the reuser, so two screenshots of the same size through one reuser
        // are the same object, with the second drawing over the first.
        Bitmap bitmap = reuser.obtainBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
