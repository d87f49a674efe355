package com.mirivio.android.screens;

import android.view.Menu;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;

/**
 * Options menu rules for the TabPage screen.
 */
public class TabPageOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    public TabPageOptionsMenuDelegate(TabPage tabPage) {
        super(tabPage);
    }

    protected boolean allowSearchMenuItem() {
        // Anonymous users get no search item.
        return !Application.getAppComponent().userProvider().isAnonymousUser();
    }

    /**
     * The base menu of this version has no search action item (nor a news feed item), so there is
     * nothing to set up.
     */
    protected void setupSearchActionItem(Menu menu) {
    }

    protected boolean allowNewsFeedMenuItem() {
    	return true;
    }
}
