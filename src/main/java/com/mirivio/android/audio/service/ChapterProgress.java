/*
 * Turns the player's overall position into a position within one chapter.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.util.Range;

public class ChapterProgress {

    private final Progress mPlayerProgress;
    private final Chapter mChapter;

    public ChapterProgress(Progress playerProgress, Chapter chapter) {
        mPlayerProgress = playerProgress;
        mChapter = chapter;
    }

    /**
     * A negative position returns 0; otherwise the chapter start is subtracted and the result
     * capped at the chapter length. Example: range 60000–180000 ms, position 90000 gives 30000;
     * position 200000 gives 140000, capped to 120000.
     */
    public long getProgress() {
        if (mPlayerProgress.getCurrentPosition() < 0) {
            return 0;
        }
        Range<Long> range = mChapter.getRangeMillis();
        long calculatedProgress = mPlayerProgress.getCurrentPosition() - range.getStart();
        long chapterLength = range.getEnd() - range.getStart();
        return calculatedProgress > chapterLength ? chapterLength : calculatedProgress;
    }
}
