package com.mirivio.android.widget;

import com.mirivio.android.Application;

/**
 * Reacts to the external storage being mounted or removed: the home screen widgets show books and
 * covers kept on that storage, so they are all rebuilt.
 */
public final class ExternalStorageMonitor {

    private ExternalStorageMonitor() {
    }

    public static void handleStorageChange() {
        Application.getAppComponent().widgetHelper().updateWidgets(false);
    }
}
