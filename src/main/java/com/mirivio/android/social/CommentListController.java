/*
 * Bundles like/dislike and delete callbacks with per-comment rules for reply counters, row clicks
 * and deletion.
 */
package com.mirivio.android.social;

import com.mirivio.android.content.Comment;

public interface CommentListController extends CommentLikesDislikesView.CommentLikesDislikesViewController, CommentHelper.CommentDeleteListener {

    boolean allowsCommentNotes(Comment comment);

    boolean allowsListItemClick(Comment comment);

    boolean allowsListItemDeleteAction(Comment comment);

    void onItemClick(Comment comment);

}
