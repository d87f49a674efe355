/*
 * Supplies CommentView rows for one parent comment's replies and sits between each row's delete
 * dialog and the controller. A row is reused through reuseIfPossible with the reply layout id, or
 * built by viewCreator. Each row is bound with showReplyCount true, so the current user's own
 * replies get a delete button. On delete the adapter asks the controller for the parent. It
 * removes the row only when that parent is its own parent comment.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.User;
import com.mirivio.android.screens.BaseListAdapter;

import java.util.concurrent.Callable;

public class CommentsListAdapter extends BaseListAdapter implements CommentHelper.CommentDeleteListener {

    private Activity activity;

    private CommentListController controller;

    private Callable viewCreator;

    private String userID;

    /**
     * One reference time for every row, refreshed by updateCurrentDate after a reply is added or a
     * row is deleted.
     */
    private long currentDate;

    private Comment parentComment;

    public CommentsListAdapter(final Activity activity, CommentListController controller, Comment parentComment, long currentDate) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        this.parentComment = parentComment;
        this.currentDate = currentDate;

        User currentUser = Application.getAppComponent().userProvider().getUser();
        if (currentUser != null) {
            userID = currentUser.getUserID();
        }

        viewCreator = () -> {
            CommentView commentView = new CommentView(activity);
            // The id set here is the one getView passes to reuseIfPossible.
            commentView.setId(R.id.comments_page_reply_layout_id);
            return commentView;
        };
    }

    public void updateCurrentDate() {
        currentDate = DateUtil.getStandardDate();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        Comment comment = (Comment)getItem(position);
        CommentView commentView = null;
        if (comment != null) {
            // Rebinding resets every field and listener, so a reused view shows nothing from its
            // previous comment.
            commentView = (CommentView)reuseIfPossible((CommentView)convertView, R.id.comments_page_reply_layout_id, viewCreator);
            commentView.setComment(activity, controller, this, comment, currentDate, userID, true);
        }
        return commentView;
    }

    @Override
    public Comment onCommentDeleted(Comment commentToDelete) {
        Comment commentToNotify = controller.onCommentDeleted(commentToDelete);
        // Identity check: deleting a reply in CommentsActivity returns the same parent object, so
        // the row is removed by id; a null result leaves the list unchanged.
        if (commentToNotify == parentComment) {
            removeItemByID(commentToDelete.getId());
        }
        updateCurrentDate();
        notifyDataSetChanged();
        return commentToNotify;
    }

    @Override
    public void cleanUpCommentsOnDelete(Comment deletedComment) {
        // Cleanup is forwarded only when the controller allows deleting this comment.
        if (controller.allowsListItemDeleteAction(deletedComment)) {
            controller.cleanUpCommentsOnDelete(deletedComment);
        }
    }
}
