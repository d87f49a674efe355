/*
 * Immutable value recording a seek position that is held back as a pending seek, one of the
 * PendingSeekState variants.
 */
package com.mirivio.audiobook_player.ui;

final class OnResumeSeekPending implements PendingSeekState {
    private final long seekTime;

    public OnResumeSeekPending(long seekTime) {
        this.seekTime = seekTime;
    }

    public final long getSeekTime() {
        return this.seekTime;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OnResumeSeekPending)) {
            return false;
        } else {
            OnResumeSeekPending that = (OnResumeSeekPending)other;
            // Equality depends only on seekTime, and hashCode hashes the same field, so equal
            // objects always share a hash.
            return this.seekTime == that.seekTime;
        }
    }

    public int hashCode() {
        return Long.hashCode(this.seekTime);
    }

    public String toString() {
        return "OnResumeSeekPending(seekTime=" + this.seekTime + ")";
    }
}
