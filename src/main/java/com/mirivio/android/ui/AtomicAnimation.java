package com.mirivio.android.ui;

import android.view.View;

/**
 * Runs an animation only when the requested state differs from the last requested one,
 * cancelling the previously built animation first.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class AtomicAnimation{
    private Object savedAnimation;
    private boolean hasState;
    private Object lastState;

    public final synchronized void reset(){
        this.hasState = false;
        this.lastState = null;
        this.savedAnimation = null;
    }

    public final synchronized boolean animate(View view, Object state){
        // The previous state is read before it is overwritten. A copy is stored so that later
        // changes to the caller's object cannot affect the next comparison.
        final boolean hasState = this.hasState;
        final Object lastState = this.lastState;
        this.lastState = state == null ? null : copyState(state);
        this.hasState = true;

        // The first call always animates. After that, null matches null and other states are
        // compared with equals().
        if(hasState){
            if(lastState == null){
                if(state == null){
                    return false;
                }
            }else if(lastState.equals(state)){
                return false;
            }
        }
        // we now know we have an animation to execute

        // state has changed
        if(this.savedAnimation != null){
            // The previous animation is cancelled before its replacement is built.
            UIHelper.INSTANCE.cancelAnimation(this.savedAnimation);
        }

        // The callback gets the state as passed in, not the stored copy.
        this.savedAnimation = buildAnimation(view, state, () -> {
            handleAnimationEnd(state);
        });
        return true;
    }

    protected abstract Object buildAnimation(View view, Object state, Runnable callback);
    protected abstract Object copyState(Object state);
    protected abstract void handleAnimationEnd(Object state);
}
