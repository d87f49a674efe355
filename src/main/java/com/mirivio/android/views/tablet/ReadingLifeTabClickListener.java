package com.mirivio.android.views.tablet;

import android.view.View;

/** The reading life button shows the Reading Life tab. */
final class ReadingLifeTabClickListener implements View.OnClickListener {
    private final TabletNavHeader header;

    ReadingLifeTabClickListener(TabletNavHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.mainPage.switchToTab(2);
    }
}
