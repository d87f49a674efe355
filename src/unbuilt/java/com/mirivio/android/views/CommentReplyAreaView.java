/*
 * Reply row built on CommentView. It overrides bind to show author and time with the
 * reply-specific wording, and it uses the reply layout and the reply "deleted" text.
 */
package com.mirivio.android.views;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.models.Comment;
import com.mirivio.android.util.time.TimeFormatter;
import com.mirivio.android.views.comments.CommentListModel;

public class CommentReplyAreaView extends CommentView implements CommentListItem {
    public CommentReplyAreaView(Context context) {
        super(context);
    }

    @Override
    public final void bind(Comment comment, long now, SocialActivityFeed feed, CommentListModel model) {
        // All three fields are set first, since updateVisibility and the click handling in
        // CommentView rely on them.
        this.feed = feed;
        this.model = model;
        this.comment = comment;
        textView.setText(comment.getText());

        String user = this.comment.getUser().getDisplayName();
        String time = TimeFormatter.formatRelative(this.getContext(), this.comment.getTimestamp(), now);
        // The format arguments are passed time first, then user.
        String userTimestampText = getContext().getResources().getString(R.string.comments_list_reply_user_time_intro, time, user);
        timestampView.setText(userTimestampText);

        likeIndicator.setLikeStatus(comment.getLikeStatus());
        avatarView.setImageFromUser(this.comment.getUser());
        // Runs last so that, for a deleted reply, the deleted text replaces the reply text set
        // above.
        updateVisibility(comment);
    }

    @Override
    protected final int getLayoutResource() {
        return R.layout.reply_view_layout;
    }

    @Override
    protected final String getDeletedText() {
        return getResources().getString(R.string.reply_deleted_text);
    }
}
