/*
 * Adapts one tab's items to a plain list: getView shows each item's title in a one-line row and
 * pads it on both sides by the amount last given through setSidePadding. The other PageAdapter
 * setters only store their values.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.content.library.item.LibraryItem;

/**
 * The items of one library tab and the adapter of its list: a row with each item's title.
 */
public class TabState extends BaseContentListAdapter implements PageAdapter {
    private int itemsPerRow = 1;
    private int rowCount;
    private int columnCount;
    private int sidePadding;

    public TabState(Activity activity) {
        super(activity);
        // Each tab starts as a list; TabAdapter.setViewType can change the type later.
        viewType = TabViewType.ListView;
    }

    public void addItem(LibraryItem item) {
        add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView, as this adapter's own rows are;
        // otherwise a new row is inflated.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        row.setText(((LibraryItem) getItem(position)).getContent().getTitle());
        // Only left and right change; a side padding of 16 gives 16 on each side, while top and
        // bottom keep the layout's padding.
        row.setPadding(sidePadding, row.getPaddingTop(), sidePadding, row.getPaddingBottom());
        return row;
    }

    @Override
    public void setItemsPerRow(int itemsPerRow) {
        this.itemsPerRow = itemsPerRow;
    }

    @Override
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public void setSidePadding(int sidePadding) {
        this.sidePadding = sidePadding;
        // Padding is applied only in getView, so the rows are redrawn to take the new value.
        notifyDataSetChanged();
    }
}
