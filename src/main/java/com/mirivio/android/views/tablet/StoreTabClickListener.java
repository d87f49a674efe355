package com.mirivio.android.views.tablet;

import android.view.View;

/** The store button shows the web store tab. */
final class StoreTabClickListener implements View.OnClickListener {
    private final TabletNavHeader header;

    StoreTabClickListener(TabletNavHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.mainPage.switchToTab(0);
    }
}
