/*
 * Immutable snapshot of what the media notification shows for the current title and chapter.
 * NotificationMetadataPublisher builds it and MediaSessionHandler converts it into session
 * metadata.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.providers.images.BitmapWrapper;

class NotificationMetadata {

    private final String mTitle;
    private final String mSubtitle;
    private final String mAuthor;
    private final BitmapWrapper mCoverImage;
    private final long mDuration;
    private final String mChapterTitle;

    /**
     * Parameter order differs from field order: cover, title, subtitle, chapter title, author,
     * duration. Callers must follow it exactly because four parameters are Strings and a swap
     * still compiles.
     */
    NotificationMetadata(BitmapWrapper coverImage, String title, String subtitle, String chapterTitle, String author, long duration) {
        mCoverImage = coverImage;
        mTitle = title;
        mSubtitle = subtitle;
        mDuration = duration;
        mAuthor = author;
        mChapterTitle = chapterTitle;
    }

    BitmapWrapper getCoverImage() {
        return mCoverImage;
    }

    String getTitle() {
        return mTitle;
    }

    String getSubtitle() {
        return mSubtitle;
    }

    String getChapterTitle() {
        return mChapterTitle;
    }

    String getAuthor() {
        return mAuthor;
    }

    /**
     * Chapter length in milliseconds, as computed by the publisher from the chapter's end minus
     * its start.
     */
    long getChapterDuration() {
        return mDuration;
    }
}
