/*
 * Builds an AudiobookPlayerBookProgressUpdater with two display strings chosen by the preview
 * flag. A preview gets the sample time-left and end-of-sample strings. Otherwise it gets the
 * regular time-left and percentage-played strings. The strings are read from the Context on each
 * create call, so they reflect the Context's resources at that moment.
 */
package com.mirivio.android.audio.ui;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.util.ReaderDateUtil;

public class AudiobookProgressUpdaterModule {
    private final Context mContext;
    private final boolean mIsPreview;

    AudiobookProgressUpdaterModule(Context context, boolean isPreview) {
        mContext = context;
        mIsPreview = isPreview;
    }

    AudiobookPlayerBookProgressUpdater create(AudiobookPlayerView audiobookPlayerView,
                                                     AudiobookPlayerProgressPublisher audiobookPlayerProgressPublisher,
                                                     ReaderDateUtil readerDateUtil) {
        return new AudiobookPlayerBookProgressUpdater(audiobookPlayerView,
                audiobookPlayerProgressPublisher,
                readerDateUtil,
                getProgressString(),
                getFinishedString());
    }

    private String getProgressString() {
        return mContext.getString(mIsPreview ? R.string.audiobook_time_left_sample : R.string.audiobook_time_left);
    }

    private String getFinishedString() {
        return mContext.getString(mIsPreview ? R.string.audiobook_end_of_sample : R.string.audiobook_percentage_played);
    }
}
