/*
 * Top-level comment row built on CommentView. It uses the main comment layout and a list-item
 * background. It adds an expand button whose icon switches between plus and minus, and it
 * refreshes the feed after each vote.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.widget.ImageView;

import com.mirivio.android.R;

public class CommentHeaderView extends CommentView implements CommentListItem {
    protected ImageView expandButton;

    public CommentHeaderView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.social_activity_list_item_bg);
        // Works because the CommentView constructor has already inflated getLayoutResource() into
        // this view.
        this.expandButton = (ImageView) findViewById(R.id.comment_expand_button);
    }

    @Override
    protected final int getLayoutResource() {
        // Called from the superclass constructor before this class's fields are set, so it returns
        // a constant.
        return R.layout.comment_view_layout;
    }

    public void setExpandButtonState(boolean bIsExpanded) {
        if (bIsExpanded) {
            this.expandButton.setImageResource(R.drawable.grey_minus_selector);
        }
        else {
            this.expandButton.setImageResource(R.drawable.grey_plus_selector);
        }
    }

    @Override
    public final void setVote(int vote) {
        super.setVote(vote);
        // feed is null until bind runs; the superclass setVote also returns early in that case.
        if (feed != null) {
            feed.refreshComments();
        }
    }
}
