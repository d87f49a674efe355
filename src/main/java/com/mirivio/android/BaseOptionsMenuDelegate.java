/*
 * Provides the default options menu for screens. It inflates a shared menu resource, keeps the
 * Menu so later calls can update it, and hides debug and library-only items every time the menu is
 * prepared. Choosing an item leads to home or back navigation, search, or the debug options page.
 * Subclasses can override allowSearchMenuItem to show the search item that setupSearchActionItem
 * adds.
 */
package com.mirivio.android;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.mirivio.android.screens.KoboActivity;

public class BaseOptionsMenuDelegate implements OptionsMenuDelegate {

    protected KoboActivity activity;
    /**
     * The menu stays null until onCreateOptionsMenu runs, so update and setMenuItemEnabled do
     * nothing before then.
     */
    protected Menu menu;

    public BaseOptionsMenuDelegate( KoboActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        this.menu = menu;
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.base_options_menu, menu);
        // Items are hidden right after inflation, before the menu is first shown.
        update();
        return true;
    }

    @Override
    public void onOptionsItemSelected( MenuItem item ) {
        switch( item.getItemId() ) {
            case android.R.id.home:
                // When the screen does not handle the home button itself, it falls back to
                // ordinary back navigation.
                if(!activity.doHomeButtonAction()) {
                    activity.onBackPressed();
                }
                break;
            case R.id.menu_search:
                activity.onSearchRequested();
                break;
            case R.id.debug_options:
                Application.getAppComponent().navigationHelper().goToDebugOptionsPage(activity);
                break;
        }
    }

    @Override
    public void update() {
        if( menu != null ) {
            prepareMenuItems( menu );
        }
    }

    @Override
    public void onPrepareOptionsMenu( Menu menu ) {
        prepareMenuItems(menu);
    }

    /**
     * The menu must contain all six item ids, as the inflated base menu does; for a missing id,
     * findItem would return null.
     */
    private void prepareMenuItems(Menu menu) {
        // The debug options item is hidden every time the menu is prepared, and so are the library
        // items, which only the library screens handle.
        menu.findItem( R.id.debug_options ).setVisible( false );
        menu.findItem( R.id.library_sort_menu_item ).setVisible( false );
        menu.findItem( R.id.refresh_library_menu_item ).setVisible( false );
        menu.findItem( R.id.side_loading_menu_item ).setVisible( false );
        menu.findItem( R.id.remove_items_item ).setVisible( false );
        menu.findItem( R.id.rate_kobo_menu_item ).setVisible( false );
    }

    /**
     * The search action item is added to the menu once and shown only while allowSearchMenuItem()
     * holds; choosing it starts the activity's search.
     */
    protected void setupSearchActionItem(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.menu_search);
        // The findItem check means that calling this again does not add a second search item.
        if (searchItem == null) {
            searchItem = menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, R.string.menu_title_menu_search);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        searchItem.setVisible(allowSearchMenuItem());
    }

    /**
     * Returns false by default, so the search item stays hidden unless a subclass overrides this.
     */
    protected boolean allowSearchMenuItem() {
        return false;
    }

    @Override
    public void onActivityDestroyed() {
    }

    @Override
    public void setMenuItemEnabled( int itemId, boolean enabled ) {
        if( menu != null ) {
            MenuItem item = menu.findItem( itemId );
            // Unknown item ids are silently ignored.
            if( item != null ) {
                item.setEnabled ( enabled );
            }
        }
    }
}
