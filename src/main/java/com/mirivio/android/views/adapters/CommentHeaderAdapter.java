/*
 * Puts a non-selectable text view above the list and shows in it a running count of included
 * comments, formatted through a string resource; the count starts at zero.
 */
package com.mirivio.android.views.adapters;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.views.SocialActivityFeed;

/**
 * The heading above a social feed's comments: how many comments the feed holds.
 */
public class CommentHeaderAdapter {
    private final TextView header;
    private int includedCommentsCount;

    public CommentHeaderAdapter(Activity activity, SocialActivityFeed feed, CommentGroupAdapter groupAdapter,
                                ExpandableListView listView) {
        header = new TextView(activity);
        listView.addHeaderView(header, null, false);
        refresh();
    }

    /**
     * Only stores the count, so the header keeps its old text until refresh runs;
     * addToIncludedCommentsCount refreshes itself (5 plus 2 shows 7).
     */
    public void setIncludedCommentsCount(int count) {
        includedCommentsCount = count;
    }

    public void addToIncludedCommentsCount(int count) {
        includedCommentsCount += count;
        refresh();
    }

    public void refresh() {
        header.setText(header.getResources().getString(R.string.pulse_comments_count, includedCommentsCount));
    }
}
