/*
 * Expandable list adapter for the results held by Epub3SearchController, with a cached array of
 * child counts per group. Each change (add, set, clear, setQuery) goes to the controller, then
 * update() schedules one delayed refresh. That refresh reloads the counts, notifies the list and
 * has BookSearchView re-sync group expansion. Rows are read through the controller by mapping
 * (group, child) to a flat index, and completion reports are forwarded to the owning view.
 */
package com.mirivio.android.ir.search.ui;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.reading.epub3.Epub3SearchController;
import com.mirivio.android.util.Helper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchResultAdapter extends BaseExpandableListAdapter implements ISearchResultAdapter {
    private final BookSearchView root;
    /**
     * Child count per group, indexed by group position. It is replaced as a whole on each refresh,
     * and readers take a local reference.
     */
    private int[] groupInfo;
    /**
     * True from the moment a refresh is posted until it starts running.
     */
    private final AtomicBoolean updatePending;

    public SearchResultAdapter(BookSearchView root) {
        super();
        this.root = root;
        groupInfo = Epub3SearchController.INSTANCE.getGroups();
        updatePending = new AtomicBoolean();
    }

    public void showTaskDone(SearchState state, boolean search) {
        root.showTaskDone(state, search);
    }

    public void setQuery(String query) {
        Epub3SearchController.INSTANCE.setQuery(query);
        update();
    }

    public void setState(SearchState state) {
        Epub3SearchController.INSTANCE.setSearchState(state);
    }

    public SearchState getState() {
        return Epub3SearchController.INSTANCE.getSearchState();
    }

    public String getQuery() {
        return Epub3SearchController.INSTANCE.getQuery();
    }

    public void clear() {
        Epub3SearchController.INSTANCE.clearItems();
        update();
    }

    // Coalesces refreshes: at most one delayed update is pending at a time
    private void update() {
        View view = root;
        if (view != null) {
            // Only one refresh is posted at a time, so 50 results arriving within 200 ms cause one
            // notify. The flag clears when the refresh starts, so later additions post another.
            if (updatePending.compareAndSet(false, true)) {
                this.root.postDelayed(() -> {
                    updatePending.set(false);
                    groupInfo = Epub3SearchController.INSTANCE.getGroups();
                    notifyDataSetChanged();
                    root.onListUpdateWithGroupSize(getGroupCount());
                }, 200L);
            }
        }
    }

    public void add(SearchResult searchResult) {
        DefaultSearchResultAdapter.INSTANCE.add(searchResult);
        update();
    }

    @Override
    public void set(List<SearchResult> results) {
        DefaultSearchResultAdapter.INSTANCE.set(results);
        update();
    }

    public int size() {
        return DefaultSearchResultAdapter.INSTANCE.size();
    }

    @Override
    public int getGroupCount() {
        return groupInfo.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int[] groups = this.groupInfo;
        // Out-of-range group positions report zero children instead of throwing.
        if (groupPosition >= 0 && groupPosition < groups.length) {
            return groups[groupPosition];
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Epub3SearchController epub3SearchController = Epub3SearchController.INSTANCE;
        int mappedIndex = epub3SearchController.mapGroupIndex(groupPosition, childPosition);
        return epub3SearchController.getResult(mappedIndex);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            final LayoutInflater li = LayoutInflater.from(parent.getContext());
            convertView = li.inflate(R.layout.book_search_group_item, null);
        }
        TextView chText = (TextView)convertView.findViewById(R.id.book_search_item_chapter);
        final Epub3SearchController epub3SearchController = Epub3SearchController.INSTANCE;
        int chapter = epub3SearchController.getChapterForGroup(groupPosition);
        // A group with a negative chapter is titled with the alternatives string instead of a
        // chapter title.
        chText.setText(chapter >= 0 ? epub3SearchController.getChapterTitle(chapter) : parent.getResources().getString(R.string.booksearch_msg_found_alts));
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Epub3SearchController epub3SearchController = Epub3SearchController.INSTANCE;
        int mapped = epub3SearchController.mapGroupIndex(groupPosition, childPosition);
        if (convertView == null) {
            final LayoutInflater li = LayoutInflater.from(parent.getContext());
            convertView = li.inflate(R.layout.book_search_item, null);
        }
        final SearchResult result = epub3SearchController.getResult(mapped);
        TextView tv = (TextView)convertView.findViewById(R.id.book_search_item_text);
        // Match text is rendered as HTML; a missing result shows an empty row.
        tv.setText(Html.fromHtml(result != null ? result.match : ""));
        boolean nightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();
        tv.setTextColor(nightModeOn ? Color.WHITE : Color.BLACK);

        convertView.setBackgroundResource(nightModeOn ? R.drawable.book_search_list_selection_item_bg_night : R.drawable.book_search_list_selection_item_bg);
        // The divider is hidden on each group's first child and shown on the rest.
        Helper.setSubviewVisibility(convertView, R.id.book_search_item_text_div, childPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
