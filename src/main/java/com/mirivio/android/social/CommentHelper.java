/*
 * Coordinates comment deletion, like/dislike updates and new-comment notifications through one
 * shared instance. Deletion starts at showDeleteCommentDialog. Its confirm action marks the
 * comment deleted and lets the CommentDeleteListener update the screen and name the parent. A
 * background task then stores both comments, sends the delete request, runs the listener's cleanup
 * and broadcasts the deleted comment. The like/dislike and comment-added methods only send
 * package-scoped broadcasts, and the like/dislike method first refreshes CommentPageMap with each
 * pending comment.
 */
package com.mirivio.android.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Comment;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.reading.data.CommentPageMap;

import java.util.Map;

public class CommentHelper {

    /**
     * Shared instance used by CommentView and CommentsActivity; the private constructor means no
     * other instance is created.
     */
    public static CommentHelper INSTANCE = new CommentHelper();

    private CommentHelper() {
    }

    /**
     * Nothing is deleted until the user confirms, because handleCommentDelete only runs from the
     * confirm button's Runnable; the dialog is shown on the given activity.
     */
    public void showDeleteCommentDialog(final Activity activity, final Comment commentToDelete, final CommentDeleteListener commentDeleteListener) {
        DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.comments_delete_dialog_title),
                activity.getString(R.string.comments_delete_dialog_message),
                activity.getString(R.string.comments_delete_dialog_action),
                activity.getString(R.string.cancel),
                new Runnable() { @Override public void run() { handleCommentDelete(activity, commentToDelete, commentDeleteListener); }},
                null,
                true
        ).show(activity);
    }

    private void handleCommentDelete(final Activity activity, final Comment commentToDelete, final CommentDeleteListener commentDeleteListener) {
        // The flag is set before the listener runs, so rows it rebinds already show the deleted
        // placeholder that CommentView picks for isDeleted comments.
        commentToDelete.setDeleted(true);
        // The listener returns the parent whose reply counter must drop, or null when the deleted
        // comment is the top-level one; CommentsActivity returns null and closes when its own
        // shown comment is deleted.
        final Comment parentComment = commentDeleteListener.onCommentDeleted(commentToDelete);
        new StatelessAsyncTask() {
            @Override protected void doTask() {
                if (parentComment != null) {
                    // Example: a parent showing 3 replies is stored with 2 before the reply itself
                    // is updated.
                    parentComment.addTotalReplies(-1);
                    SocialContentProvider.getInstance().updateComment(parentComment);
                }
                SocialContentProvider.getInstance().updateComment(commentToDelete);
                Application.getAppComponent().socialRequestHelper().deleteComment(commentToDelete);
                if (parentComment != null || !commentToDelete.isReply()) {
                    // if we have a parent comment (we are deleting a reply) or the comment we deleted was not
                    // a reply itself, then clean up other comments
                    commentDeleteListener.cleanUpCommentsOnDelete(commentToDelete);
                }
                // The broadcast is limited to this app's package and carries the deleted comment
                // under COMMENT_INTENT_PARAM.
                Intent intent = new Intent("com.mirivio.android.commentDeleted");
                intent.putExtra("COMMENT_INTENT_PARAM", commentToDelete);
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
            }
        }.submit();
    }

    /**
     * The raw map comes from CommentsActivity keyed by cloud id; only its values are used, and the
     * broadcast carries no extras, so receivers must re-read state.
     */
    public void sendLikeDislikeEvent(Map pendingComments) {
        for (Object o : pendingComments.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            CommentPageMap.INSTANCE.update((Comment) entry.getValue());
        }
        Intent intent = new Intent("com.mirivio.android.commentLikeOrDislike");
        intent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(intent);
    }

    public void sendCommentAddedEvent(Context context, Comment comment) {
        // A reply sends newReplyAdded and a top-level comment sends newCommentAdded, chosen from
        // isReply.
        Intent intent = new Intent(comment.isReply() ? "com.mirivio.android.newReplyAdded" : "com.mirivio.android.newCommentAdded");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Implemented by CommentsListAdapter and CommentsActivity; onCommentDeleted runs before the
     * background task, and cleanUpCommentsOnDelete runs inside it.
     */
    public interface CommentDeleteListener {

        Comment onCommentDeleted(Comment commentToDelete);

        void cleanUpCommentsOnDelete(Comment deletedComment);
    }
}
