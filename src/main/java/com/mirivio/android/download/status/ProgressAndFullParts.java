/*
 * Pairs a progress percent with the set of fully downloaded part ids, with value equality over
 * both fields.
 */
package com.mirivio.android.download.status;

import java.util.Collections;
import java.util.Set;

final class ProgressAndFullParts {
    private final int mProgress;
    private final Set mFullPartIds;

    /**
     * Stores the given set as is, so later changes by the caller show through getFullPartIds and
     * affect equals and hashCode.
     */
    ProgressAndFullParts(int progress, Set fullPartIds) {
        this.mProgress = progress;
        this.mFullPartIds = fullPartIds;
    }

    @Override
    public int hashCode() {
        // Example: progress 50 with an empty set hashes to 50 * 31 + 0 = 1550.
        return (this.mProgress * 31) + this.mFullPartIds.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ProgressAndFullParts progressAndFullParts = (ProgressAndFullParts) obj;
        return this.mProgress == progressAndFullParts.mProgress && this.mFullPartIds.equals(progressAndFullParts.mFullPartIds);
    }

    @Override
    public String toString() {
        return "ProgressAndFullParts{mProgress=" + this.mProgress + ", mFullPartIds=" + this.mFullPartIds + '}';
    }

    int getProgress() {
        return this.mProgress;
    }

    Set getFullPartIds() {
        return Collections.unmodifiableSet(this.mFullPartIds);
    }
}
