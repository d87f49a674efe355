/*
 * Immutable pair of positions for one user scroll: where it started and where seeking has reached
 * so far. Two states are equal only when both positions match, and hashCode combines the same two
 * fields in the same order.
 */
package com.mirivio.audiobook_player.ui;

public final class UserScrollState {
    private final long startPosition;
    private final long seekingPosition;

    public UserScrollState(long startPosition, long seekingPosition) {
        this.startPosition = startPosition;
        this.seekingPosition = seekingPosition;
    }

    public final long getStartPosition() {
        return this.startPosition;
    }

    public final long getSeekingPosition() {
        return this.seekingPosition;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserScrollState)) {
            return false;
        } else {
            UserScrollState that = (UserScrollState)other;
            if (this.startPosition != that.startPosition) {
                return false;
            } else {
                return this.seekingPosition == that.seekingPosition;
            }
        }
    }

    public int hashCode() {
        // Example: startPosition 1 and seekingPosition 2 give 1 * 31 + 2 = 33, because
        // Long.hashCode of a small non-negative value is the value itself; swapping them gives 2 *
        // 31 + 1 = 63, so the order of the fields changes the hash.
        return Long.hashCode(this.startPosition) * 31 + Long.hashCode(this.seekingPosition);
    }

    public String toString() {
        return "UserScrollState(startPosition=" + this.startPosition + ", seekingPosition=" + this.seekingPosition + ")";
    }
}
