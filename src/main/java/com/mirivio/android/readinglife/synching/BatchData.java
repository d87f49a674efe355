/*
 * Lets request data be used in batches: check hasNextBatch before each getNextBatch.
 */
package com.mirivio.android.readinglife.synching;

public interface BatchData<T> {
    T getNextBatch();
    boolean hasNextBatch();
}
