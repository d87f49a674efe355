/*
 * Immutable value object carrying what an audiobook problem report shows: the content, a chapter
 * title and two timestamps that the reporter building it has already formatted as display strings.
 */
package com.mirivio.android.audio.ui.problem;

import com.mirivio.android.content.Content;

public final class AudiobookReportData {

    private final Content mContent;
    private final String mChapterTitle;
    /**
     * Text, not a number: callers format the position before building this object.
     */
    private final String mCurrentProgress;
    private final String mChapterLength;

    public AudiobookReportData(Content content, String chapterTitle, String currentProgress, String chapterLength) {
        mContent = content;
        mChapterTitle = chapterTitle;
        mCurrentProgress = currentProgress;
        mChapterLength = chapterLength;
    }

    public Content getContent() {
        return mContent;
    }

    public String getChapterTitle() {
        return mChapterTitle;
    }

    public String getCurrentProgress() {
        return mCurrentProgress;
    }

    public String getChapterLength() {
        return mChapterLength;
    }
}
