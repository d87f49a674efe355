/*
 * Drives the grid/list toggle in the navigation options menu from the stored view-type preference.
 * When the menu is prepared, it shows only the item that switches away from the current type. When
 * one of those items is selected, it saves the new type and tells the listener.
 */
package com.mirivio.android.screens.nav;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.TabViewType;

public class ViewTypeOptionsMenuDelegate implements NavOptionsMenuDelegate {
    private ViewTypeChangeListener viewTypeListener;

    /**
     * Called after the new type has been saved, so a listener that reads the preference sees the
     * new value.
     */
    public interface ViewTypeChangeListener {
        public void onViewTypeChanged(TabViewType newViewType);
    }

    public ViewTypeOptionsMenuDelegate(ViewTypeChangeListener viewTypeListener) {
        this.viewTypeListener = viewTypeListener;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The preference holds an ordinal, which is written below with ordinal(), and is turned
        // back into a type here.
        TabViewType currentViewType = TabViewType.fromInt(SettingsProvider.IntPrefs.SETTINGS_VIEW_TYPE.get());
        MenuItem gridViewMenuItem = menu.findItem(R.id.menu_view_grid);
        MenuItem listViewMenuItem = menu.findItem(R.id.menu_view_list);

        // Either item may be absent from a given menu, so each is checked before use.
        if (gridViewMenuItem != null) {
            // The grid item is offered only while list view is active. The list item works the
            // other way, so exactly one of them shows for these two types.
            gridViewMenuItem.setVisible(currentViewType == TabViewType.ListView);
        }

        if (listViewMenuItem != null) {
            listViewMenuItem.setVisible(currentViewType == TabViewType.GridView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays null for any other item id, so the method returns false and the event passes on to
        // other handlers.
        TabViewType newViewType = null;

        switch (item.getItemId()) {
            case R.id.menu_view_grid:
                newViewType = TabViewType.GridView;
                break;
            case R.id.menu_view_list:
                newViewType = TabViewType.ListView;
                break;
        }

        if (newViewType != null) {
            // The preference is stored before the listener runs.
            SettingsProvider.IntPrefs.SETTINGS_VIEW_TYPE.put(newViewType.ordinal());
            viewTypeListener.onViewTypeChanged(newViewType);
            return true;
        }

        return false;
    }
}
