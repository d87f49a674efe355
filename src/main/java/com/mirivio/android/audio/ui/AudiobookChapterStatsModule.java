/*
 * Picks the chapter stats handler for the audiobook player screen from a preview flag fixed at
 * construction, so every handler one module instance creates is of the same kind. The non-preview
 * handler uses the chapter publisher and the timestamp calculator. The preview handler ignores
 * both and uses ReaderDateUtil instead.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.util.ReaderDateUtil;

public class AudiobookChapterStatsModule {

    private final boolean mIsPreview;

    AudiobookChapterStatsModule(boolean isPreview) {
        mIsPreview = isPreview;
    }

    ChapterStatsHandler create(AudiobookPlayerChapterView chapterView,
                               AudiobookPlayerChapterPublisher chapterPublisher,
                               AudiobookPlayerProgressPublisher progressPublisher,
                               ChapterTimestampCalculator calculator,
                               ReaderDateUtil readerDateUtil) {
        if (!mIsPreview) {
            return new AudiobookPlayerChapterStatsHandler(
                    chapterView, chapterPublisher, progressPublisher, calculator);
        }
        return new PreviewChapterStatsHandler(chapterView, progressPublisher, readerDateUtil);
    }
}
