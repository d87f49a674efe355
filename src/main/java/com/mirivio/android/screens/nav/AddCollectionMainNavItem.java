/*
 * Dropdown entry that opens the shelf editor instead of navigating to a section. It reports itself
 * as the add-collection item.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.R;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.MainNavFragment;

import java.util.UUID;

public class AddCollectionMainNavItem extends MainNavItem {
    public static AddCollectionMainNavItem createAddCollectionItem(Context context) {
        // Each call makes a fresh random id. The sort order is Integer.MAX_VALUE, the largest int,
        // so in an ascending order by listSortOrder it comes after every other item.
        return new AddCollectionMainNavItem(UUID.randomUUID().toString(), context.getString(R.string.add_shelf), Integer.MAX_VALUE);
    }

    private AddCollectionMainNavItem(String id, String title, int listSortOrder) {
        // No MainNavType is passed, so getNavType returns null for this item.
        super(id, title, null, listSortOrder);
    }

    @Override
    public boolean handleItemClick(Context context, MainNavFragment dropdownNavFragment) {
        // ACTION_INSERT_OR_EDIT is set as the action and the activity is chosen explicitly with
        // setClass. Returning true reports that the click was handled.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT); 
        intent.setClass(context, CustomizeCustomShelfActivity.class);
        context.startActivity(intent);
        return true;
    }
    
    @Override
    public boolean isAddCollection() {
        return true;
    }

}
