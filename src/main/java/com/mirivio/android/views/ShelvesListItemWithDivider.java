/*
 * Shelves row that works like ShelvesListItem and starts at TOP_LEVEL, but is inflated from the
 * layout with a divider.
 */
package com.mirivio.android.views;

import android.content.Context;

import com.mirivio.android.R;

public class ShelvesListItemWithDivider extends ShelvesListItem {

    public ShelvesListItemWithDivider(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.shelves_list_item_with_divider;
    }

}
