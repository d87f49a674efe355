/*
 * Shows a comment's public like and dislike counts with two toggle thumbs and an optional reply
 * counter. init must be called before any tap, because the click handlers read the comment and
 * controller it stores. Each tap changes the comment's public counts in place and keeps at most
 * one thumb selected. It then refreshes the text and passes the comment with its next private
 * status to the controller, which decides when to persist it: 1 for like, -1 for dislike, 0 for
 * none.
 */
package com.mirivio.android.social;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.content.Comment;

public class CommentLikesDislikesView extends LinearLayout {

    private CommentLikesDislikesViewController controller;

    private TextView likesTextView;

    private TextView dislikesTextView;

    private View thumbUp;

    private View thumbDown;

    /**
     * Set by setShowReplyCount and read in init, so setShowReplyCount must run first for the count
     * text to be filled; CommentView calls them in that order.
     */
    private boolean showReplyCounter;

    private TextView replyCountView;

    private View replyImageView;

    private Comment comment;

    public CommentLikesDislikesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflates into this LinearLayout itself, so the findViewById calls below search the
        // inflated children.
        inflate(getContext(), R.layout.likes_dislikes_thumbs, this);
        likesTextView = (TextView)findViewById(R.id.likes);
        dislikesTextView = (TextView)findViewById(R.id.dislikes);
        thumbUp = findViewById(R.id.thumb_up);
        thumbUp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentlySelected = v.isSelected();
                comment.getPrivateLikeStatus();
                int nextLikeStatus;
                // Example: a comment with 5 likes and 2 dislikes, with thumbs down selected,
                // becomes 6 likes and 1 dislike after a thumbs-up tap, with status 1 sent.
                if (currentlySelected) {
                    comment.decrementPublicLikes();
                    nextLikeStatus = 0;
                } else {
                    comment.incrementPublicLikes();
                    nextLikeStatus = 1;
                }
                thumbUp.setSelected(!currentlySelected);
                // Moving from dislike to like removes the earlier dislike, so one user is never
                // counted on both sides.
                if (thumbDown.isSelected()) {
                    comment.decrementPublicDislikes();
                    thumbDown.setSelected(false);
                }
                updateLikesDislikesText();
                // Only the next status is handed over; the comment's private status itself is set
                // by the controller (CommentsActivity does it after login).
                controller.addCommentToCommit(comment, nextLikeStatus);
            }
        });
        thumbDown = findViewById(R.id.thumb_down);
        thumbDown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentlySelected = v.isSelected();
                comment.getPrivateLikeStatus();
                int nextLikeStatus;
                // Tapping an already selected thumbs down undoes the dislike and sends 0 rather
                // than -1.
                if (currentlySelected) {
                    comment.decrementPublicDislikes();
                    nextLikeStatus = 0;
                } else {
                    comment.incrementPublicDislikes();
                    nextLikeStatus = -1;
                }
                thumbDown.setSelected(!currentlySelected);
                // Mirrors the thumbs-up handler: an existing like is removed when switching to
                // dislike.
                if (thumbUp.isSelected()) {
                    comment.decrementPublicLikes();
                    thumbUp.setSelected(false);
                }
                updateLikesDislikesText();
                controller.addCommentToCommit(comment, nextLikeStatus);
            }
        });
        replyCountView = (TextView)findViewById(R.id.comment_replies_count);
        replyImageView = findViewById(R.id.comment_replies_image);
    }

    public void setShowReplyCount(boolean showReplyCounter) {
        this.showReplyCounter = showReplyCounter;
        replyCountView.setVisibility(showReplyCounter ? View.VISIBLE : View.GONE);
        replyImageView.setVisibility(showReplyCounter ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts are written first, then selection is restored from the private status: 1 selects
     * thumbs up, -1 selects thumbs down, and any other value selects neither.
     */
    public void init(CommentLikesDislikesViewController controller, Comment comment) {
        this.controller = controller;
        this.comment = comment;
        updateLikesDislikesText();

        int lastLikeStatus = comment.getPrivateLikeStatus();
        thumbUp.setSelected(lastLikeStatus == 1);
        thumbDown.setSelected(lastLikeStatus == -1);
        // When the counter is hidden its views are GONE, so the count text is left untouched.
        if (showReplyCounter) {
            replyCountView.setText(Integer.toString(comment.getTotalReplies()));
        }
    }

    private void updateLikesDislikesText() {
        likesTextView.setText(Integer.toString(comment.getPublicLikes()));
        dislikesTextView.setText(Integer.toString(comment.getPublicDislikes()));
    }

    /**
     * Receives every thumb toggle; CommentListController extends it.
     */
    public interface CommentLikesDislikesViewController {

        void addCommentToCommit(Comment comment, int nextLikeStatus);
    }
}
