/*
 * Landscape layout choices of one or two pages per screen, each tied to the selector drawable used
 * as its settings icon.
 */
package com.mirivio.android.reading;

import com.mirivio.android.R;

public enum LandscapeLayout {
    ONE_PAGE_LAYOUT(R.drawable.icon_settings_one_page_selector),
    TWO_PAGE_LAYOUT(R.drawable.icon_settings_two_page_selector);

    private int icon;

    private LandscapeLayout(int iconResId) {
        this.icon = iconResId;
    }

    public int getIconResource() {
        return icon;
    }
}
