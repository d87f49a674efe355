package com.mirivio.android.readinglife.synching;

/**
 * A chapter of a book whose social reading data is to be synchronised.
 */
public class ChapterSyncObject {
    private final String volumeId;
    private final String chapterPath;

    public ChapterSyncObject(String volumeId, String chapterPath) {
        this.volumeId = volumeId;
        this.chapterPath = chapterPath;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public String getChapterPath() {
        return chapterPath;
    }

    @Override
    public String toString() {
        return volumeId + "/" + chapterPath;
    }
}
