/*
 * Stats block under a comment showing reply, like and dislike counts and the relative time of the
 * latest reply. setStats takes the counts from the comment and adds one for the current user's own
 * vote. It picks the latest reply time from the override summary when that summary holds entries.
 * With a null summary it shows no reply time, and with an empty summary it falls back to the
 * comment's stored value.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.models.Comment;
import com.mirivio.android.util.time.TimeFormatter;
import com.mirivio.android.views.comments.CommentEntry;
import com.mirivio.android.views.comments.CommentEntryType;
import com.mirivio.android.views.comments.CommentSummary;

public class CommentStatView extends LinearLayout {
    protected TextView lastReplyView;
    protected TextView likeCountView;
    protected TextView dislikeCountView;
    protected TextView repliesCountView;

    public CommentStatView(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comment_stat_view_layout, this);

        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.comments_layout_padding);
        setPadding(padding, 0, padding, 0);

        setOrientation(VERTICAL);

        this.lastReplyView = (TextView) findViewById(R.id.comment_last_reply_timestamp);

        this.likeCountView = (TextView) findViewById(R.id.comment_like_count);
        this.dislikeCountView = (TextView) findViewById(R.id.comment_dislike_count);
        this.repliesCountView = (TextView) findViewById(R.id.comment_replies_count);
    }

    public final void setStats(Comment comment, long now, CommentSummary overrideSummary) {
        this.repliesCountView.setText(Integer.toString(comment.getReplyCount()));
        this.likeCountView.setText(Integer.toString(comment.getLikeCount()));
        this.dislikeCountView.setText(Integer.toString(comment.getDislikeCount()));
        // Status 1 adds one to the like count and -1 adds one to the dislike count; any other
        // status keeps the base counts written just above. For example, 4 likes with status 1
        // shows 5.
        switch (comment.getLikeStatus()) {
            case 1: {
                this.likeCountView.setText(Integer.toString(comment.getLikeCount() + 1));
                break;
            }
            case -1: {
                this.dislikeCountView.setText(Integer.toString(comment.getDislikeCount() + 1));
                break;
            }
        }

        // Zero means "no reply time" and blanks the label below.
        long lastReplyTimestamp = 0;
        // A null summary gives 0, so no reply time is shown even if the comment carries one.
        if (overrideSummary == null) {
            lastReplyTimestamp = 0;
        }
        else if (overrideSummary.size() > 0) {
            int count = overrideSummary.size();
            // Only REPLY entries are considered, and the largest timestamp wins. For reply times
            // 100, 250 and 180 the result is 250. A non-empty summary without replies leaves 0.
            for (int n = 0; n < count; n++) {
                CommentEntry entry = overrideSummary.get(n);
                if (entry.getType().equals(CommentEntryType.REPLY)) {
                    // Assumes every REPLY entry holds a Comment; another item type would make this
                    // cast throw.
                    Comment reply = (Comment) entry.getItem();
                    long timeToCheck = reply.getTimestamp();
                    if (timeToCheck > lastReplyTimestamp) {
                        lastReplyTimestamp = timeToCheck;
                    }
                }
            }
        }
        else {
            lastReplyTimestamp = comment.getLastReplyTimestamp();
        }

        // Zero or negative timestamps clear the label instead of formatting a time.
        if (lastReplyTimestamp > 0) {
            String time = TimeFormatter.formatRelative(this.getContext(), lastReplyTimestamp, now);
            String replyTimestampEntry = getContext().getResources().getString(R.string.comments_list_last_reply_summary, time);
            this.lastReplyView.setText(replyTimestampEntry);
        }
        else {
            this.lastReplyView.setText("");
        }
    }
}
