package com.mirivio.android.screens;

import android.view.Menu;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.factories.DeviceFactory;

/**
 * Options menu rules for the TabPage screen.
 */
public class TabPageOptionsMenuDelegate extends BaseOptionsMenuDelegate {

    public TabPageOptionsMenuDelegate(TabPage tabPage) {
        super(tabPage);
    }

    @Override
    protected boolean allowSearchMenuItem() {
        // Anonymous users get no search item.
        return !Application.getAppComponent().userProvider().isAnonymousUser();
    }

    @Override
    protected void setupSearchActionItem(Menu menu) {
        // The search action item is set up only when the device language is Japanese.
        if (DeviceFactory.INSTANCE.isDeviceLanguageJapanese()) {
            super.setupSearchActionItem(menu);
        }
    }

    @Override
    protected boolean allowNewsFeedMenuItem() {
    	return true;
    }
}
