package com.mirivio.android.reading.epub3.transitions;

/**
 * Lets a page-turn animation follow the finger: tracking starts at a point in a direction, the
 * target moves with the finger, and stopping either completes the turn or springs back.
 */
public interface FingerTracker {
    void startTracking(float startX, float startY, boolean forward);

    void setTarget(float x, float y);

    /**
     * Ends tracking; with completePageTurn the page finishes turning, else it returns. The runnable
     * runs when the animation is over.
     */
    void stopTracking(boolean completePageTurn, Runnable onFinished);

    void cancelTracking();

    boolean isTracking();

    boolean hasStarted();

    boolean isForward();
}
