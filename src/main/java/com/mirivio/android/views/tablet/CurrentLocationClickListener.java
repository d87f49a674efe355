package com.mirivio.android.views.tablet;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.screens.tablet.WebStore;

/**
 * On the store tab the current location carries the store home button: a click takes the web
 * store to its home page. On the other tabs it only names the panel shown.
 */
final class CurrentLocationClickListener implements View.OnClickListener {
    private final TabletNavHeader header;

    CurrentLocationClickListener(TabletNavHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.mainPage.getTabHost().getCurrentTab() == 0) {
            Activity store = header.mainPage.getLocalActivityManager().getActivity("webstore");
            if (store instanceof WebStore) {
                ((WebStore) store).loadWebstoreHome();
            }
        }
    }
}
