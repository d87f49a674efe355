package com.mirivio.android.util;

import android.view.View;
import android.widget.ScrollView;

/**
 * Brings a shelf group of a scrolling page to its top.
 */
public enum ShelfState {
    INSTANCE;

    /**
     * EXTACT once the page stands exactly at the group's top; otherwise scrolls there and answers
     * SCROLLED, so the caller asks again after the next layout.
     */
    public ShelfAction getAction(ScrollView page, int groupId) {
        View group = page.findViewById(groupId);
        int top = group == null ? 0 : group.getTop();
        if (page.getScrollY() == top) {
            return ShelfAction.EXTACT;
        }
        page.scrollTo(0, top);
        return ShelfAction.SCROLLED;
    }
}
