package com.mirivio.android.reading.epub3.transitions;

/**
 * A page-turn animation. A turn goes READY, INITIALIZED (initializeTransition), ANIMATING
 * (runTransition), then back to READY, through FINISHING when the view needs resetting.
 */
public interface Transition {

    enum TransitionState {
        READY,
        INITIALIZED,
        ANIMATING,
        FINISHING
    }

    interface OnTransitionStateChangeListener {
        void onTransitionStateChanged(BaseTransition transition, TransitionState transitionState);
    }

    /** Prepares a turn forward or back, before the page changes. */
    void initializeTransition(boolean forward);

    /** Animates the prepared turn, once the new page is shown. */
    void runTransition();

    void finishTransition(boolean transitionRan);

    /** True while a turn is under way. */
    boolean isBusy();

    void cleanUp();

    void setOnTransitionStateChangeListener(OnTransitionStateChangeListener listener);
}
