package com.mirivio.android.audio.manifest.toc;

import com.mirivio.android.util.Range;

/**
 * Represents the audio of part of a book.
 */
public class Chapter {

    /**
     * Sentinel for "no chapter": empty title, zero-length range and index -1. ChapterBuilder never
     * produces this, because its indexes start at 0.
     */
    public static final Chapter NULL = new Chapter("", new Range(0L, 0L), -1);

    private final String mTitle;
    private final Range<Long> mRangeMillis; // start and end are in milliseconds
    private final int mIndex;

    Chapter(final String title, final Range<Long> rangeMillis, final int index) {
        mTitle = title;
        mRangeMillis = rangeMillis;
        mIndex = index;
    }

    /**
     * Returns the stored title of the chapter.
     *
     * @return string text.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the {@code start} and {@code end} of the chapter in milliseconds.
     *
     * @return a {@link Range} of {@link Long}.
     */
    public Range<Long> getRangeMillis() {
        return mRangeMillis;
    }

    /**
     * Returns the index of the chapter in the overall manifest
     *
     * @return the chapter index.
     */
    public int getIndex() {
        return mIndex;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals(), and tolerates a null title the same way, so equal
        // chapters hash alike.
        int hash = mTitle != null ? mTitle.hashCode() : 0;
        hash = hash * 31 + mRangeMillis.hashCode();
        hash = hash * 31 + mIndex;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Chapter chapter = (Chapter) obj;

        return (mTitle != null
                ? mTitle.equals(chapter.mTitle)
                : chapter.mTitle == null) && mRangeMillis.equals(chapter.mRangeMillis) && mIndex == chapter.mIndex;
    }

    @Override
    public String toString() {
        return "Chapter{"
                + "mTitle='" + mTitle + '\''
                + ", mRangeInSeconds="
                + mRangeMillis + ", mIndex="
                + mIndex
                + '}';
    }

}
