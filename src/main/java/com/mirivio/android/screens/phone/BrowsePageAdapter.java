package com.mirivio.android.screens.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.config.Tab;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseContentListAdapter;

/**
 * The list of the Browse page: one row per child tab of the tab shown, with its title; a tap
 * opens that tab in the page.
 */
public class BrowsePageAdapter extends BaseContentListAdapter {

    private final Browse browse;

    public BrowsePageAdapter(Browse browse) {
        super(browse);
        this.browse = browse;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        ListItem item = getItem(position);
        final Tab tab = item instanceof Tab ? (Tab) item : null;
        row.setText(tab != null ? tab.getDisplayTitle() : item.getId());
        row.setOnClickListener(tab == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browse.openTab(tab);
            }
        });
        return row;
    }
}
