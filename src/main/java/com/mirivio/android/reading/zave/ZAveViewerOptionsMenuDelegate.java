/*
 * Adapts the shared content-viewer options menu for this viewer: the constructor fetches its
 * collaborators from the application component, and menu creation builds the base menu and then
 * drops three items.
 */
package com.mirivio.android.reading.zave;

import android.view.Menu;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;

public class ZAveViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate {
    public ZAveViewerOptionsMenuDelegate(AbstractContentViewer bookViewManager) {
        super(bookViewManager, Application.getAppComponent().analytics(), Application.getAppComponent().navigationHelper(),
                Application.getAppComponent().deviceFactory(), Application.getAppComponent().ga4analytics());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base menu must be built first, because removing an id that is not yet in the menu
        // does nothing and the items would stay.
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.menu_item__share_quote);
        menu.removeItem(R.id.menu_item__go_to_article_at_hand);
        menu.removeItem(R.id.menu_item__bookmmarks);
        return true;
    }
}
