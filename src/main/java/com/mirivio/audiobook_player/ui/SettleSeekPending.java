/*
 * Immutable pending-seek value holding a single seekTime, the second PendingSeekState variant.
 */
package com.mirivio.audiobook_player.ui;

final class SettleSeekPending implements PendingSeekState {
    private final long seekTime;

    public SettleSeekPending(long seekTime) {
        this.seekTime = seekTime;
    }

    public final long getSeekTime() {
        return this.seekTime;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SettleSeekPending)) {
            return false;
        } else {
            SettleSeekPending that = (SettleSeekPending)other;
            return this.seekTime == that.seekTime;
        }
    }

    public int hashCode() {
        return Long.hashCode(this.seekTime);
    }

    public String toString() {
        return "SettleSeekPending(seekTime=" + this.seekTime + ")";
    }
}
