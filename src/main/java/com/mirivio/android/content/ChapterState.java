package com.mirivio.android.content;

/**
 * Whether a chapter of a book can be opened now (see EPubUtil.getChapterState).
 */
public enum ChapterState {
    unlocked,
    needsPurhcase,
    freeButNeedsDownload,
    expired,
    doesNotExist
}
