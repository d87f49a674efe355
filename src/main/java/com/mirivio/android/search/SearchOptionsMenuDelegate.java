/*
 * Handles the search entry in a navigation screen's options menu. The entry is shown only to users
 * who are neither anonymous nor children. Tapping it opens either the search suggestions page or
 * the live search page, as the controller chooses on each tap. A returned result for request code
 * 6063 that carries a query is sent on to the search results screen. The menu item is found again
 * on every onPrepareOptionsMenu.
 */
package com.mirivio.android.search;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate;

public class SearchOptionsMenuDelegate implements NavOptionsMenuDelegate {

    /**
     * Lets the hosting screen decide, at tap time, whether search opens the suggestions page
     * (true) or the live search page (false).
     */
    public interface SearchOptionsMenuController {
        boolean shouldExpandSearch();
    }

    private MenuItem searchMenuItem;
    private final KoboActivity activity;
    private final SearchOptionsMenuController controller;

    public SearchOptionsMenuDelegate(KoboActivity activity, SearchOptionsMenuController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Nothing happens if the menu has no search item.
        this.searchMenuItem = menu.findItem(R.id.search_menu_item);
        // The menu may use either of two ids for search, so the second id is tried when the first
        // is missing.
        if (this.searchMenuItem == null) {
            this.searchMenuItem = menu.findItem(R.id.search);
        }
        if (this.searchMenuItem != null) {
            UserProvider userProvider = Application.getAppComponent().userProvider();
            // For example, a signed-in child user gets false and the item is hidden. Only a
            // signed-in adult user sees it.
            this.searchMenuItem.setVisible(!userProvider.isAnonymousUser() && !userProvider.isUserChild());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean menuHandled;
        // Both search ids count as handled. Any other item returns false so the caller can handle
        // it.
        if (menuItem.getItemId() != R.id.search_menu_item && menuItem.getItemId() != R.id.search) {
            menuHandled = false;
        } else {
            menuHandled = true;
            if (this.controller.shouldExpandSearch()) {
                // The hint id chosen below is passed along, with true as the last argument.
                Application.getAppComponent().navigationHelper().launchSearchSuggestionsPage(this.activity, this.getSearchHintId(),true);
            } else {
                Application.getAppComponent().navigationHelper().launchLiveSearchPage(this.activity);
            }
        }
        return menuHandled;
    }

    /**
     * Returns true only for request code 6063 with RESULT_OK, non-null data and a non-empty
     * SEARCH_QUERY_INTENT_PARAM extra. Every other result is left unhandled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean activityResultHandled = false;
        String query;
        if (requestCode == 6063) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                query = data.getStringExtra("SEARCH_QUERY_INTENT_PARAM");
                if (!TextUtils.isEmpty(query)) {
                    Application.getAppComponent().navigationHelper().goToSearchResults(this.activity, query, true);
                    activityResultHandled = true;
                }
            }
        }
        return activityResultHandled;
    }

    /**
     * Children get the kid-specific hint string. Everyone else gets the plain search string.
     */
    public int getSearchHintId() {
        return Application.getAppComponent().userProvider().isUserChild() ? R.string.search_hint_kid : R.string.search;
    }
}
