package com.mirivio.android.readinglife.synching;

/**
 * Which comments a social reading request asks for along with the pulse data.
 */
public enum CommentRequestType {
    /** No comments, only the pulse. */
    NO_COMMENTS,
    /** The comments shown over the chapter's pages. */
    COMMENTS_FOR_PAGE_OVERLAY,
    /** The comments that make up the pulse underlay. */
    COMMENTS_FOR_PULSE_UNDERLAY
}
