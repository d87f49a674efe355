/*
 * Abstract base for comment and reply rows. The constructor inflates the subclass's layout, looks
 * up the shared child views and wires the like indicator and delete button. bind stores the
 * comment, feed and model and fills text, author line and avatar. updateVisibility then chooses
 * between deleted text, a delete button for the current user's own comments, or a like indicator
 * for everyone else's. deleteComment marks the comment deleted, prunes the shared CommentTree, and
 * starts a DeleteCommentTask. setVote logs the vote, stores it on the comment and passes the
 * comment to the feed.
 */
package com.mirivio.android.views;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.models.Comment;
import com.mirivio.android.providers.CoverCache;
import com.mirivio.android.settings.features.AppConfig;
import com.mirivio.android.ui.AvatarImageView;
import com.mirivio.android.ui.NavButtonStyler;
import com.mirivio.android.util.AnalyticsHelper;
import com.mirivio.android.util.time.TimeFormatter;
import com.mirivio.android.views.comments.CommentListModel;
import com.mirivio.android.views.comments.CommentTree;

public abstract class CommentView extends LinearLayout implements CommentListItem {
    protected Comment comment;
    protected CommentListModel model;
    protected SocialActivityFeed feed;
    protected AvatarImageView avatarView;
    protected TextView timestampView, textView;
    protected LikeDislikeIndicator likeIndicator;
    protected ImageView deleteButton;
    protected View actionSeparator;

    // Marks the comment deleted, prunes it from the comment tree and refreshes the feed where needed
    final void deleteComment() {
        // Uses model and feed, so the row must have been bound first.
        Comment deleted = this.comment;
        Comment updatedParent = null;
        // Marked before updateVisibility so the row shows the deleted text at once.
        deleted.setDeleted(true);
        updateVisibility(deleted);
        CommentTree tree = this.model.getTree();
        // A top-level comment leaves the tree only when all its replies are deleted; otherwise the
        // tree updates it in place, so it stays as a placeholder above its replies. The feed
        // refreshes only if the tree reports a change.
        if (!deleted.isReply()) {
            if (tree.allRepliesDeleted(deleted) && tree.remove(deleted)) {
                this.feed.refreshComments();
            }
            else if (tree.update(deleted)) {
                this.feed.refreshComments();
            }
        }
        else {
            // For a reply: if the parent is already deleted and now has only deleted replies, the
            // whole parent is dropped. Otherwise the reply is removed and the parent's count drops
            // by one, for example from 3 to 2.
            Comment parent = tree.getParent(deleted);
            if (parent != null && parent.isDeleted() && tree.allRepliesDeleted(parent) && tree.remove(parent)) {
                this.feed.refreshComments();
            }
            else if (parent != null && tree.removeReply(parent, deleted)) {
                parent.adjustReplyCount(-1);
                this.feed.refreshComments();
                updatedParent = parent;
            }
        }
        // Runs whether or not the tree changed; updatedParent is null except when a reply was
        // removed from a live parent.
        new DeleteCommentTask(this, updatedParent, deleted);
    }

    protected final void showDeleteDialog() {
        AlertDialog.Builder alert = AppConfig.createDialogBuilder(getContext());
        alert.setCancelable(true);
        alert.setPositiveButton(R.string.comments_delete_dialog_action, new DeleteConfirmClickListener(this));
        alert.setNegativeButton(R.string.cancel, new DeleteCancelClickListener(this));
        alert.setTitle(Html.fromHtml(getResources().getString(R.string.comments_delete_dialog_title)));
        alert.setMessage(Html.fromHtml(getResources().getString(R.string.comments_delete_dialog_message)));
        // The feed must be bound, as it supplies the host activity.
        NavButtonStyler.DialogFactory.show(feed.getHostActivity(), alert);
    }

    protected abstract int getLayoutResource();

    protected String getDeletedText() {
        return getResources().getString(R.string.comments_deleted_text);
    }

    public CommentView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutResource() is called here, during construction, before subclass fields are
        // initialized.
        inflater.inflate(getLayoutResource(), this);

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.comments_layout_padding);
        setPadding(padding, 0, padding, 0);

        this.avatarView = (AvatarImageView) findViewById(R.id.comment_avatar);
        this.timestampView = (TextView) findViewById(R.id.comment_posted_timestamp);
        this.textView = (TextView) findViewById(R.id.comment_text);
        this.deleteButton = (ImageView) findViewById(R.id.comment_delete_button);

        this.actionSeparator = findViewById(R.id.comment_action_seperator);
        this.likeIndicator = (LikeDislikeIndicator) findViewById(R.id.comment_like_indicator_container);
        // This view is registered as the like indicator's click listener.
        this.likeIndicator.setIndicatorClickListener(this);
        
        this.deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    public void bind(Comment comment, long now, SocialActivityFeed feed, CommentListModel model) {
        this.feed = feed;
        this.model = model;
        this.comment = comment;
        this.textView.setText(this.comment.getText());

        String user = this.comment.getUser().getDisplayName();
        String time = TimeFormatter.formatRelative(this.getContext(), this.comment.getTimestamp(), now);
        String userTimestampText = getContext().getResources().getString(R.string.comments_list_users_time_intro, time, user);
        timestampView.setText(userTimestampText);

        likeIndicator.setLikeStatus(comment.getLikeStatus());

        avatarView.setImageFromUser(this.comment.getUser());

        // Runs last so a deleted comment's placeholder text replaces the text set above.
        updateVisibility(comment);
    }

    protected final void updateVisibility(Comment comment) {
        String uid = comment.getUser().getId();
        // Deletion is allowed only when the comment's author id equals the current user's id from
        // CoverCache.
        boolean canDelete = uid.equals(CoverCache.getInstance().getCurrentUser().getId());
        // Reset on every call because rows are rebound; only the deleted branch hides it again.
        this.actionSeparator.setVisibility(View.VISIBLE);

        if (comment.isDeleted()) {
            this.textView.setText(getDeletedText());
            this.deleteButton.setVisibility(View.GONE);
            // INVISIBLE instead of GONE keeps the indicator's space, so deleted rows keep their
            // layout.
            this.likeIndicator.setVisibility(View.INVISIBLE);
            this.actionSeparator.setVisibility(View.INVISIBLE);
        }
        else if (canDelete) {
            // The current user's own comments show the delete button in place of the like
            // indicator.
            this.likeIndicator.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        else {
            this.likeIndicator.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.GONE);
        }
    }

    public void setVote(int vote) {
        // Does nothing until bind has supplied a comment and feed.
        if (comment == null || feed == null) {
            return;
        }

        // Logged before setLikeStatus so the previous status is still available for the analytics
        // call.
        AnalyticsHelper.SocialAnalytics.trackVote(comment.getId(), comment.getLikeStatus(), vote);

        this.comment.setLikeStatus(vote);
        feed.updateComment(this.comment);
    }
}
