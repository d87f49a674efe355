package com.mirivio.android.reading;

import android.view.View;

/**
 * The selector toolbar's share button: opens its share menu.
 */
class ToolbarShareListener implements View.OnClickListener {
    private final TextSelectorActivity activity;

    ToolbarShareListener(TextSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContextMenu(v);
    }
}
