/*
 * Specializes the navigation adapter for the library shelf list: it supplies the shelf row layout,
 * a plain sans-serif typeface, side padding as drawable spacing, and one colour for every row
 * except the add-collection row, which keeps the base colour.
 */
package com.mirivio.android.screens.nav;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;

import com.mirivio.android.R;

public class ShelfFragmentListAdapter extends MainNavListAdapter {

    public ShelfFragmentListAdapter(Activity activity) {
        super(activity);
    }


    @Override
    protected ColorStateList getTextColor(MainNavItem item) {
        // Dividers also take the dark-grey-to-white colour here, not the base divider colour.
        if (item.isAddCollection()) {
            return super.getTextColor(item);
        } else {
            return activity.getResources().getColorStateList(R.color.dark_grey_to_white);
        }
    }

    @Override
    protected Typeface getTypeface(MainNavItem item) {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    @Override
    protected int getDrawablePadding() {
        return activity.getResources().getDimensionPixelSize(R.dimen.main_nav_section_side_padding);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.library_shelf_list_item;
    }

}
