/*
 * Base AppWidgetProvider that passes system update callbacks to widgetHelper's update service,
 * tagged with the subclass's widget type. On deletion it records a removal for each deleted widget
 * id in both analytics trackers and in WidgetHistory.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.mirivio.android.Application;

abstract class BaseWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        Application.getAppComponent().widgetHelper().startWidgetUpdateService(context, appWidgetIds, getWidgetType());
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        // Tracking runs inside the loop, so deleting three widgets sends three removal events to
        // each tracker.
        for (int widgetId : appWidgetIds) {
            Application.getAppComponent().analytics().trackWidgetRemoved(getWidgetType());
            Application.getAppComponent().ga4analytics().trackWidgetRemoved(getWidgetType());
            WidgetHistory.getInstance().markRemoved(widgetId);
        }
    }

    protected abstract WidgetType getWidgetType();
}
