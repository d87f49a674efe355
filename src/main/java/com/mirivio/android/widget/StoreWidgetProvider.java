/*
 * Handles store-widget broadcasts. Tab and search clicks go to the builder from the app component,
 * and spotlight launches go to navigation. Every other action, spotlight included, also reaches
 * the base provider. When widgets are deleted, each one's saved tab is removed.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.Intent;

import com.mirivio.android.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public class StoreWidgetProvider extends BaseWidgetProvider {
    /**
     * Static, so it is shared by every receiver instance. A click that arrives while another is
     * handled is dropped rather than queued.
     */
    private static final AtomicBoolean inProgress = new AtomicBoolean();

    public StoreWidgetProvider() {
    }

    protected WidgetType getWidgetType() {
        return WidgetType.STORE;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if("com.mirivio.android.STORE_WIDGET_UPDATE".equals(action)) {
            if(inProgress.compareAndSet(false, true)) {
                try {
                    Application.getAppComponent().storeWidgetBuilder().handleCallback(context, intent);
                } finally {
                    // Cleared in finally, so an exception in handleCallback cannot block later
                    // clicks.
                    inProgress.set(false);
                }
            }

        } else {
            if(action.equals(BaseWidgetBuilder.LAUNCH_SPOTLIGHT_ACTION)) {
                Application.getAppComponent().navigationHelper().launchSpotlight(context, intent);
            }

            super.onReceive(context, intent);
        }
    }

    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for(int widgetId : appWidgetIds) {
            WidgetPrefs.getInstance().removeStoreWidgetSelectedTab(widgetId);
        }

    }
}
