/*
 * Keeps a private preferences file, per widget id, of the widget's type, app version label and
 * code, and the time it was added. markRemoved deletes the same four keys. Callers share one
 * instance, created lazily under a synchronized getInstance.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirivio.android.Application;

final class WidgetHistory {

    private final SharedPreferences prefs;
    private static WidgetHistory instance;

    static synchronized WidgetHistory getInstance() {
        if (instance == null)
            instance = new WidgetHistory();
        return instance;
    }

    private WidgetHistory() {
        prefs = Application.getContext().getSharedPreferences("widget_history", Context.MODE_PRIVATE);
    }

    void markAdded(int widgetId, final WidgetType widgetType) {
        // An id of 0 is ignored and nothing is written; markRemoved has no such check.
        if (widgetId == 0)
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("type_" + widgetId, widgetType.name());
        editor.putString("ver_label_" + widgetId, Application.APPLICATION_VERSION);
        editor.putInt("ver_code_" + widgetId, Application.APPLICATION_VERSION_CODE);
        editor.putLong("time_" + widgetId, System.currentTimeMillis());
        // apply writes to disk in the background, so the call returns before the data is saved.
        editor.apply();
    }

    void markRemoved(int widgetId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("type_" + widgetId);
        editor.remove("ver_label_" + widgetId);
        editor.remove("ver_code_" + widgetId);
        editor.remove("time_" + widgetId);
        editor.apply();
    }
}
