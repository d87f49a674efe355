/*
 * Serves the expandable list one group per comment held by the group adapter, each drawn as a
 * plain text view of the comment's text, and no child rows at all. Group count and group objects
 * are read live from the group adapter, so a change there shows on the next redraw. The header
 * adapter is only held so callers can reach it.
 */
package com.mirivio.android.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * A social feed's list: under the header, one group per top-level comment, showing its text.
 */
public class CommentsListAdapter extends BaseExpandableListAdapter {
    private final CommentHeaderAdapter headerAdapter;
    private final CommentGroupAdapter groupAdapter;

    public CommentsListAdapter(CommentHeaderAdapter headerAdapter, CommentGroupAdapter groupAdapter) {
        this.headerAdapter = headerAdapter;
        this.groupAdapter = groupAdapter;
    }

    public CommentHeaderAdapter getHeaderAdapter() {
        return headerAdapter;
    }

    public CommentGroupAdapter getGroupAdapter() {
        return groupAdapter;
    }

    @Override
    public int getGroupCount() {
        return groupAdapter.getCommentCount();
    }

    /**
     * With zero children in every group, the list has no child rows to ask getChild, getChildId or
     * getChildView for.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupAdapter.getComment(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and addComment inserts at index 0, so a comment's id shifts; for that
        // reason ids are reported as unstable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; any other kind is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(groupAdapter.getComment(groupPosition).getText());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
