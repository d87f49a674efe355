/*
 * Turns a playback Progress and the current Chapter into a pair of formatted strings: elapsed time
 * within the chapter first, the chapter's length second, both formatted by ReaderDateUtil.
 * calculateChapterStats returns the shared NO_UPDATE pair when nothing can be computed, and
 * isUpdate lets callers filter that pair out.
 */
package com.mirivio.android.audio.ui;

import androidx.core.util.Pair;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.ChapterProgress;
import com.mirivio.android.util.ReaderDateUtil;

public class ChapterTimestampCalculator {
    private static final Pair<String, String> NO_UPDATE = Pair.create("", "");

    private final ReaderDateUtil mReaderDateUtil;

    ChapterTimestampCalculator(ReaderDateUtil readerDateUtil) {
        this.mReaderDateUtil = readerDateUtil;
    }

    public Pair<String, String> calculateChapterStats(Progress progress, Chapter chapter) {
        // Chapter.NULL or a negative playback position both end the calculation early with
        // NO_UPDATE.
        if (chapter.equals(Chapter.NULL) || progress.getCurrentPosition() < 0) {
            return NO_UPDATE;
        }

        long chapterProgressValue = new ChapterProgress(progress, chapter).getProgress();
        if (chapterProgressValue < 0) {
            return NO_UPDATE;
        }
        // Chapter length is the end of its range minus the start, e.g. a range from 60000 to
        // 180000 gives 120000 ms.
        long millis = chapter.getRangeMillis().getEnd() - chapter.getRangeMillis().getStart();
        String chapterDuration = mReaderDateUtil.getTimestamp(millis);

        // The duration string's length is passed as the second argument when formatting the
        // chapter progress.
        return Pair.create(mReaderDateUtil.getTimestamp(chapterProgressValue, chapterDuration.length()), chapterDuration);
    }

    boolean isUpdate(Pair<String, String> progressObservable) {
        return !progressObservable.equals(NO_UPDATE);
    }
}
