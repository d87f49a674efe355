/*
 * Dagger module that supplies the ProblemReporter for the audiobook player, picking one of two
 * implementations from a flag fixed at construction. Preview mode reports with a fixed
 * sample-chapter title and formats times itself, so it needs neither the chapter publisher nor the
 * timestamp calculator. Full mode takes the chapter and times from the live publishers.
 */
package com.mirivio.android.audio.ui.problem;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.audio.ui.ChapterTimestampCalculator;
import com.mirivio.android.util.ReaderDateUtil;

import dagger.Module;
import dagger.Provides;

@Module
public final class AudiobookReportProblemModule {

    /**
     * Set once per module instance, so every reporter this module provides is of the same kind.
     */
    private final boolean mIsPreview;

    public AudiobookReportProblemModule(boolean isPreview) {
        mIsPreview = isPreview;
    }

    @Provides
    ProblemReporter reporter(AudiobookPlayerView activity, AudiobookContentLoader contentLoader,
                             AudiobookPlayerProgressPublisher progressPublisher,
                             AudiobookPlayerChapterPublisher chapterPublisher,
                             ChapterTimestampCalculator chapterTimestampCalculator,
                             Context context,
                             ReaderDateUtil readerDateUtil) {
        if (mIsPreview) {
            // The title comes from a string resource rather than from the chapter stream.
            return new PreviewProblemReporter(
                    context.getString(R.string.audiobook_sample_chapter),
                    activity,
                    contentLoader,
                    progressPublisher,
                    readerDateUtil);
        } else {
            return new FullProblemReporter(
                    activity,
                    contentLoader,
                    progressPublisher,
                    chapterPublisher,
                    chapterTimestampCalculator);
        }
    }
}
