/*
 * Chooses which ChapterTitleHandler the player uses, based on the preview flag fixed at
 * construction. In preview mode it builds a PreviewChapterTitleHandler showing the localized
 * sample-chapter string and ignores the publisher and table-of-contents handler; otherwise it
 * builds an AudiobookPlayerChapterTitleHandler wired to all three collaborators.
 */
package com.mirivio.android.audio.ui;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;

public class ChapterTitleUpdaterModule {

    private final boolean mIsPreview;
    private final Context mContext;

    ChapterTitleUpdaterModule(Context context, boolean isPreview) {
        mContext = context;
        mIsPreview = isPreview;
    }

    ChapterTitleHandler create(AudiobookPlayerChapterView view,
                                               AudiobookPlayerChapterPublisher publisher,
                                               AudiobookTocScreenHandler tocScreenHandler) {
        if (mIsPreview) {
            return new PreviewChapterTitleHandler(view, mContext.getString(R.string.audiobook_sample_chapter));
        }
        return new AudiobookPlayerChapterTitleHandler(tocScreenHandler, view, publisher);
    }
}
