package com.mirivio.android.readinglife;

import android.view.KeyEvent;

import com.mirivio.android.screens.tablet.TabletMainPage;

/**
 * Reading Life activity for tablets.
 */
public class ReadingLifeActivityTablet extends ReadingLifeActivity {

    @Override
    protected final void handlePageChanged(final int tabId) {
        // Set the panel name text with the tab name
        TabletMainPage parentContainer = (TabletMainPage)this.getParent();
        // the activity may have no parent, so make sure the object is not null.
        if (parentContainer != null) {
            // tabId indexes ReadingLifePageSelection.values(), so tab ids must follow the enum's
            // declaration order or the wrong name, or an exception, results.
            parentContainer.getNavHeader().setPanelNameText(ReadingLifePageSelection.values()[tabId].getPanelName());
        }
        super.handlePageChanged(tabId);
    }
    
    @Override
    public boolean onKeyDown(int keyId, KeyEvent event) {
    	// Back goes to the hosting container when there is one; other keys, or no parent, get
    	// normal handling.
    	return (keyId == KeyEvent.KEYCODE_BACK && getParent() != null) ? getParent().onKeyDown(keyId, event) : super.onKeyDown(keyId, event);
    }

    /**
     * Whether the main page must keep this tab shown: never, as this screen holds nothing open that
     * a tab change would lose.
     */
    public final boolean blocksTabChange() {
        return false;
    }

    @Override
    protected final Runnable createRefreshTask() {
        return new TabletRefreshTask(this);
    }

    @Override
    protected final Runnable createLoadTask() {
        return new TabletLoadTask(this);
    }
}
