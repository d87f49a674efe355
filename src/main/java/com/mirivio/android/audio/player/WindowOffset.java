/*
 * Holds an immutable pair of a window index in the player's timeline and a position inside that
 * window, with value-based equality and hashing.
 */
package com.mirivio.android.audio.player;

public class WindowOffset {
    /**
     * Sentinel with both fields set to -1, which isValid() rejects.
     */
    static final WindowOffset UNKNOWN_OFFSET = new WindowOffset(-1, -1);

    private final int mWindowIndex;
    private final long mPositionInWindow;

    WindowOffset(int windowIndex, long positionInWindow) {
        mWindowIndex = windowIndex;
        mPositionInWindow = positionInWindow;
    }

    public int getWindowIndex() {
        return mWindowIndex;
    }

    public long getPositionInWindow() {
        return mPositionInWindow;
    }

    /**
     * Returns false if either field is negative, for example UNKNOWN_OFFSET or (0, -1).
     */
    boolean isValid() {
        return mPositionInWindow >= 0 && mWindowIndex >= 0;
    }

    @Override
    public int hashCode() {
        int result = mWindowIndex;
        // Folds the 64-bit position into 32 bits the way Long.hashCode does. For example, window 2
        // at position 5000 gives 31*2 + 5000 = 5062.
        result = 31 * result + (int) (mPositionInWindow ^ (mPositionInWindow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Because the check compares getClass(), an instance of a subclass never equals a plain
        // WindowOffset.
        if (o == null || getClass() != o.getClass()) { return false; }

        WindowOffset other = (WindowOffset) o;
        return mWindowIndex == other.mWindowIndex && mPositionInWindow == other.mPositionInWindow;
    }

    @Override
    public String toString() {
        return "WindowOffset{" +
                "mWindowIndex=" + mWindowIndex +
                ", mPositionInWindow=" + mPositionInWindow +
                '}';
    }
}
