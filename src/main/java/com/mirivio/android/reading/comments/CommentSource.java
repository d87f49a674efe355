package com.mirivio.android.reading.comments;

import com.mirivio.android.content.Comment;

import java.util.Map;

/**
 * The comments a content viewer holds for its book, by segment.
 */
public interface CommentSource {
    /** The comments of one segment, or null when it has none. */
    Map getComments(int segmentIndex);

    void addComment(Comment comment);
}
