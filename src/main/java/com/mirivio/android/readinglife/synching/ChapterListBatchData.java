/*
 * Wraps a chapter list that is handed out once, as a single batch.
 */
package com.mirivio.android.readinglife.synching;

import java.util.List;

public class ChapterListBatchData implements BatchData<ChapterListBatchData> {
    private List chapters;

    ChapterListBatchData(List chapters) {
        this.chapters = chapters;
    }

    @Override
    public ChapterListBatchData getNextBatch() {
        // The first call moves the whole list into a new wrapper and clears this one, so
        // hasNextBatch turns false.
        List nextBatch = chapters;
        if (chapters != null) chapters = null;
        return new ChapterListBatchData(nextBatch);
    }

    @Override
    public boolean hasNextBatch() {
        return chapters != null;
    }
}
