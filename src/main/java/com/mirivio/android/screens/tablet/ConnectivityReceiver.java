package com.mirivio.android.screens.tablet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The main page's receiver: the go-to-web-store broadcast switches it to the web store tab. A
 * connectivity change leaves the main page as it is; its tabs follow connectivity themselves.
 */
final class ConnectivityReceiver extends BroadcastReceiver {
    private final TabletMainPage mainPage;

    ConnectivityReceiver(TabletMainPage mainPage) {
        this.mainPage = mainPage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TabletMainPage.GO_TO_WEBSTORE_ACTION.equals(intent.getAction())) {
            mainPage.switchToTab(0);
        }
    }
}
