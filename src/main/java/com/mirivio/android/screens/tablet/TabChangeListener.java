package com.mirivio.android.screens.tablet;

import android.widget.TabHost;

/** A tab change shows the new tab selected in the main page's header. */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    private final TabletMainPage mainPage;

    TabChangeListener(TabletMainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public void onTabChanged(String tabId) {
        mainPage.getNavHeader().setTabImages(mainPage.getResources().getConfiguration().orientation);
    }
}
