package com.mirivio.android.readinglife;

import android.view.KeyEvent;

import com.mirivio.android.screens.tablet.TabletMainPage;

/**
 * Reading Life activity for tablets.
 */
public class ReadingLifeActivityTablet extends ReadingLifeActivity {

    @Override
    protected final void onTabSelected(final int tabId) {
        // Set the panel name text with the tab name
        TabletMainPage parentContainer = (TabletMainPage)this.getParent();
        // the activity may have no parent, so make sure the object is not null.
        if (parentContainer != null) {
            // tabId indexes ReadingLifeTab.values(), so tab ids must follow the enum's declaration
            // order or the wrong name, or an exception, results.
            parentContainer.getPanelManager().setPanelNameText(ReadingLifeTab.values()[tabId].getPanelName());
        }
        super.onTabSelected(tabId);
    }
    
    @Override
    public boolean onKeyDown(int keyId, KeyEvent event) {
    	// Back goes to the hosting container when there is one; other keys, or no parent, get
    	// normal handling.
    	return (keyId == KeyEvent.KEYCODE_BACK && getParent() != null) ? getParent().onKeyDown(keyId, event) : super.onKeyDown(keyId, event);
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
