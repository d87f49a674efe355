package com.mirivio.android.views.adapters;

import com.mirivio.android.content.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level comments of a social feed, one list group each.
 */
public class CommentGroupAdapter {
    private final List comments = new ArrayList();

    public int getCommentCount() {
        return comments.size();
    }

    public List getComments() {
        return comments;
    }

    public Comment getComment(int position) {
        return (Comment) comments.get(position);
    }

    /** Shows the given comments; a null list shows none. replace drops those shown before. */
    public void setComments(List newComments, boolean replace) {
        if (replace) {
            comments.clear();
        }
        if (newComments != null) {
            comments.addAll(newComments);
        }
    }

    /**
     * A new top-level comment goes first; a reply is no group of its own. Returns whether the
     * groups changed.
     */
    public boolean addComment(Comment comment) {
        if (comment.isReply() || comments.contains(comment)) {
            return false;
        }
        comments.add(0, comment);
        return true;
    }
}
