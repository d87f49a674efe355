/*
 * A list container that rebuilds its rows from parallel arrays and keeps its first child as the
 * title.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mirivio.android.R;

public class ListSettingView extends ContainerSettingView {

    public ListSettingView(Context context) {
        super(context);
    }

    public ListSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemSettingView[] populate(int[] resourceIcons, CharSequence[] text, int[] accessoryLayouts, boolean addMinHeight) {
        // Rows from any earlier populate call are removed, and the child at index 0 stays.
        removeViews(1, getChildCount() - 1);  // keep first one which is title, and remove rest.
        // The text array sets the row count. The accessory array, and the icon array when it is
        // not null, must have at least as many entries. Example: three texts build rows 0 to 2,
        // using icons[0..2] and accessoryLayouts[0..2].
        ListItemSettingView[] views = new ListItemSettingView[text.length];
        for (int i = 0; i < text.length; i++) {
            ListItemSettingView lisv = new ListItemSettingView(getContext());
            lisv.getTextView().setText(text[i]);
            if (resourceIcons != null) {
                lisv.setIcon(resourceIcons[i]);
            }

            // An accessory id of 0 means the row has no accessory.
            if (accessoryLayouts[i] != 0) {
                lisv.setRightAccessoryLayout(accessoryLayouts[i]);
            }

            // With addMinHeight, the minimum-height dimension is used as the row's fixed height;
            // otherwise the row wraps its content.
            addView(lisv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, addMinHeight ? getContext().getResources()
                    .getDimensionPixelSize(R.dimen.setting_list_item_min_height) : LinearLayout.LayoutParams.WRAP_CONTENT));
            views[i] = lisv;
        }
        return views;
    }
}
