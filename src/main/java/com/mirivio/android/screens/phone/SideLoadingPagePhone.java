package com.mirivio.android.screens.phone;

import android.view.Menu;

import com.mirivio.android.R;
import com.mirivio.android.sideloading.screens.SideLoadingPage;

/**
 * The phone form of the side-loading page. The built page already does what this one added to the
 * older base: it sets its title on the action bar, shows the found count once the search finishes,
 * and drives select-all from the menu item, enabled only after loading.
 */
public class SideLoadingPagePhone extends SideLoadingPage {

    @Override
    protected final int getLayoutId() {
        return R.layout.side_loading_list_phone;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The page inflates side_loading_phone_menu itself.
        boolean retVal = super.onCreateOptionsMenu(menu);
        // The notifications item is assumed present whenever the search item is.
        if (menu.findItem(R.id.search_menu_item) != null) {
            menu.findItem(R.id.search_menu_item).setVisible(false);
            menu.findItem(R.id.notifications_menu_item).setVisible(false);
        }
        return retVal;
    }
}
