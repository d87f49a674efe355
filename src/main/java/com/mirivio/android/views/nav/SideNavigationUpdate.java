/*
 * Pairs an entry id with its StoreMenuEntry. StoreMenuListAdapter sets it as a row's tag, so the
 * entry can be read back from the view.
 */
package com.mirivio.android.views.nav;

import com.mirivio.android.views.nav.store.StoreMenuEntry;

public class SideNavigationUpdate {
    private String id;
    private StoreMenuEntry menuEntry;

    public SideNavigationUpdate(String id, StoreMenuEntry menuEntry) {
        this.id = id;
        this.menuEntry = menuEntry;
    }

    public StoreMenuEntry getMenuEntry() {
        return this.menuEntry;
    }

    public String getId() {
        return this.id;
    }
}
