package com.mirivio.android.reading.comments;

/**
 * Local broadcasts about comments.
 */
public final class CommentBroadcasts {
    /** Sent when a comment was added or changed, so lists showing comments reload. */
    public static final String ACTION_COMMENTS_CHANGED = "com.mirivio.android.reading.comments.ACTION_COMMENTS_CHANGED";

    private CommentBroadcasts() {
    }
}
