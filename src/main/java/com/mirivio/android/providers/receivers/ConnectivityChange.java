/*
 * Immutable record of one connectivity transition, a previous and a current level ranked by the
 * enum's declaration order. withNew moves current into previous, which lets a scan build each
 * change from the last.
 */
package com.mirivio.android.providers.receivers;

public final class ConnectivityChange {
    private final Connectivity mPrevious;
    private final Connectivity mCurrent;

    ConnectivityChange(Connectivity previous, Connectivity current) {
        this.mPrevious = previous;
        this.mCurrent = current;
    }

    /**
     * True only when the level dropped, for example WIFI to DATA or DATA to OFFLINE.
     */
    public boolean hasDecreased() {
        return mCurrent.compareTo(mPrevious) < 0;
    }

    public boolean isAtLeast(Connectivity connectivity) {
        return mCurrent.compareTo(connectivity) >= 0;
    }

    /**
     * True when this change is exactly the given previous-to-current pair; the parameters shadow
     * the fields.
     */
    public boolean changed(Connectivity mPrevious, Connectivity mCurrent) {
        return this.mPrevious == mPrevious && this.mCurrent == mCurrent;
    }

    @Override
    public int hashCode() {
        int result = mCurrent.hashCode();
        result = 31 * result + mPrevious.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConnectivityChange that = (ConnectivityChange) o;

        return mCurrent == that.mCurrent
                && mPrevious == that.mPrevious;
    }

    @Override
    public String toString() {
        return "ConnectivityChange{" +
                "mCurrent=" + mCurrent +
                ", mPrevious=" + mPrevious +
                '}';
    }

    ConnectivityChange withNew(Connectivity connectivity) {
        return new ConnectivityChange(mCurrent, connectivity);
    }

    /**
     * Declaration order is the ranking compareTo uses: OFFLINE < DATA < WIFI. Reordering the
     * constants changes hasDecreased and isAtLeast.
     */
    public enum Connectivity {
        OFFLINE,
        DATA,
        WIFI
    }
}
