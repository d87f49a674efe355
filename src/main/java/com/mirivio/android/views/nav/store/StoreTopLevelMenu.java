/*
 * Fixed top-level store sections as ListItems, each holding a type number and a label string
 * resource. The side menu uses their ordinals as group positions.
 */
package com.mirivio.android.views.nav.store;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ListItem;

public enum StoreTopLevelMenu implements ListItem {
    STORE_HOME(0, R.string.store_home),
    BROWSE(1, R.string.browse),
    DISCOVER(2, R.string.discover),
    RECOMMENDATIONS(3, R.string.recommendations),
    FRIENDS(4, R.string.social_friends);

    private int type;
    private int name;

    private StoreTopLevelMenu(int type, int name) {
        this.type = type;
        this.name = name;
    }

    @Override
    public String getId() {
        // The id is the constant's name, so ids stay unique and do not change when labels are
        // translated.
        return name();
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String toString() {
        // The label is resolved through the application context each time it is called.
        return Application.getContext().getString(name);
    }
}
