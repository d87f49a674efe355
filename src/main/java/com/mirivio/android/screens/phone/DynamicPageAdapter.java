package com.mirivio.android.screens.phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseContentListAdapter;

/**
 * The list of a dynamic tab page (DynamicTab, SearchPage): one row per item the tab holds, showing
 * a content item's title.
 */
public class DynamicPageAdapter extends BaseContentListAdapter {

    public DynamicPageAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        ListItem item = getItem(position);
        row.setText(item instanceof Content ? ((Content) item).getTitle() : item.getId());
        return row;
    }
}
