/*
 * Switches the main page to tab index 1 on click; the store listener uses index 0 and the reading
 * life listener index 2.
 */
package com.mirivio.android.views.tablet;

import android.view.View;

/** The library button shows the library tab. */
final class LibraryTabClickListener implements View.OnClickListener {
    private final TabletNavHeader header;

    LibraryTabClickListener(TabletNavHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.mainPage.switchToTab(1);
    }
}
