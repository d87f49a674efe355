package com.mirivio.android.screens.phone;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.screens.BaseContentListAdapter;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.views.ViewTagObject;

/**
 * The list of a dynamic tab page (DynamicTab, SearchPage): one row per item the tab holds, showing
 * a content item's title. A tap opens the item's store page; a long press hands the row, tagged
 * with the item's id, to the page's context menu.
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
        final Content content = item instanceof Content ? (Content) item : null;
        row.setText(content != null ? content.getTitle() : item.getId());
        ViewTagObject tag = new ViewTagObject();
        tag.contentId = item.getId();
        row.setTag(tag);
        row.setOnClickListener(content == null ? null : v -> Application.getAppComponent().navigationHelper().goToStoreInformationPage(activity,
                content, content.getId(), content.getType(), content.getCrossRevisionId(), -1, ((KoboActivity) activity).getTrackingURL(), Origin.NOT_APPLICABLE));
        row.setOnLongClickListener((View.OnLongClickListener) activity);
        return row;
    }
}
