/*
 * A Dagger module that carries a content id and a preview flag, both fixed at construction. It
 * uses them to choose which AudiobookDir the graph receives.
 */
package com.mirivio.android.audio.di;

import androidx.annotation.NonNull;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.files.AudiobookDirs;

import dagger.Module;
import dagger.Provides;

@Module
public class AudiobookDirModule {
    private final String mContentId;
    private final boolean mIsPreview;

    public AudiobookDirModule(@NonNull String contentId, boolean isPreview) {
        mContentId = contentId;
        mIsPreview = isPreview;
    }

    @Provides
    AudiobookDir audiobookDir(final AudiobookDirs dirs) {
        // Example: with content id "123" and isPreview true, the result is dirs.getPreview("123");
        // with isPreview false, it is dirs.get("123").
        return mIsPreview ? dirs.getPreview(mContentId) : dirs.get(mContentId);
    }
}
