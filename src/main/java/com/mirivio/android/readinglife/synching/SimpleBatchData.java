/*
 * Batch data for requests sent exactly once: the first getNextBatch returns itself and ends the
 * iteration.
 */
package com.mirivio.android.readinglife.synching;

public class SimpleBatchData implements BatchData<SimpleBatchData> {
    private boolean hasBeenFired;

    @Override
    public SimpleBatchData getNextBatch() {
        hasBeenFired = true;
        return this;
    }

    @Override
    public boolean hasNextBatch() {
        return !hasBeenFired;
    }
}
