/*
 * Adds the webstore menu on top of the base options menu and routes its items. The home item
 * reloads the store home on the owning WebStore, search starts the activity's search request, and
 * every other item goes to BaseOptionsMenuDelegate.
 */
package com.mirivio.android.screens.tablet;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.R;

public class WebStoreOptionsMenuDelegate extends BaseOptionsMenuDelegate {
    /**
     * Kept with the WebStore type, beside the base class's activity field, so loadWebstoreHome can
     * be called without a cast.
     */
    private WebStore webStoreActivity;

    public WebStoreOptionsMenuDelegate(WebStore activity) {
        super(activity);
        this.webStoreActivity = activity;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Inflated after the base items, so the webstore entries are added to the same menu.
        activity.getMenuInflater().inflate(R.menu.webstore, menu);

        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.webstore_home_page:
                webStoreActivity.loadWebstoreHome();
                break;
            case R.id.menu_search:
                activity.onSearchRequested();
                break;
            default:
                super.onOptionsItemSelected(item);
        }
    }

    protected boolean allowSearchMenuItem() {
        return true;
    }

    protected boolean allowNewsFeedMenuItem() {
        // News feed not allowed on Kobo devices without the Zeus launcher
        return !Application.isKoboAndNotZeus();
    }
}
