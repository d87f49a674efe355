/*
 * Refreshes the home-screen widgets of one WidgetType named in a Bundle. doWork reads the type and
 * resolves the target ids through getWidgetIds. It then does one of three things: resets scheduled
 * updates through widgetHelper when no id array was supplied, skips when no widgets exist, or
 * calls doUpdates. doUpdates asks the type's WidgetBuilder to fill RemoteViews and pushes them
 * through AppWidgetManager. The builder decides whether one shared view serves every id or each id
 * gets its own view.
 */
package com.mirivio.android.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.RemoteViews
import com.mirivio.android.Application

class WidgetUpdate(private val context: Context, private val bundle: Bundle) {

    private val TAG = "WidgetUpdate"

    fun doWork() {
        val bundle = bundle

        val widgetTypeStr = bundle.getString("WIDGET_TYPE")
        // isEmpty is true for both a missing and an empty string, so a bundle without a type does
        // nothing.
        if (!TextUtils.isEmpty(widgetTypeStr)) {
            // valueOf throws IllegalArgumentException if the string matches no WidgetType
            // constant.
            val widgetType = WidgetType.valueOf(widgetTypeStr!!)

            val intArray = getWidgetIds(bundle, widgetType)
            // A null array means the bundle had no id array at all. That is a different case from
            // an array that is present but matches no widgets.
            if (intArray == null) {
                Application.getAppComponent().widgetHelper().resetUpdates(context, widgetType)
            } else if (intArray.isEmpty()) {
                Log.d(TAG, "no widgets so skipping update for type: " + widgetType.name)
            } else {
                doUpdates(context, intArray, widgetType)
            }

        }
    }

    // An empty id array means: look up all widgets of this type's provider
    private fun getWidgetIds(bundle: Bundle, widgetType: WidgetType?): IntArray? {
        // Given a missing key, this returns null. Given [], it returns every id registered for the
        // type's provider, which may itself be []. Given [3, 7], it returns [3, 7] unchanged.
        var xmlIds = bundle.getIntArray("WIDGET_IDS_KEY")
        if (xmlIds != null && xmlIds.isEmpty()) {
            if (widgetType != null) {
                val appWidgetManager = AppWidgetManager.getInstance(context)
                val builder = getBuilder(widgetType)
                xmlIds = appWidgetManager.getAppWidgetIds(ComponentName(context, builder!!.providerClass))
            }
        }
        return xmlIds
    }

    private fun getBuilder(widgetType: WidgetType): WidgetBuilder? {
        return Application.getAppComponent().widgetHelper().getBuilder(context, widgetType)
    }

    private fun doUpdates(context: Context, appWidgetIds: IntArray, widgetType: WidgetType) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val builder = getBuilder(widgetType)
        if (builder == null) {
            Log.e(TAG, "update not supported for widgetType: " + widgetType.name)
            return
        }

        // One RemoteViews is filled once and applied to every id together, so all instances show
        // identical content.
        if (builder.isUpdateNotInstanceSpecific) {
            val views = RemoteViews(context.packageName, builder.layoutId)
            val listViewId = builder.update(context, views)
            appWidgetManager.updateAppWidget(appWidgetIds, views)
            // A nonzero return is the id of a collection view whose adapter data must be reloaded,
            // and 0 means there is none.
            if (listViewId != 0) {
                notifyAppWidgetViewDataChanged(appWidgetManager, appWidgetIds, listViewId)
            }
        } else {
            // Each widget gets a fresh RemoteViews so that per-instance content set by update does
            // not carry over to the next id.
            for (appWidgetId in appWidgetIds) {
                // Get the layout for the App Widget
                val views = RemoteViews(context.packageName, builder.layoutId)

                // Tell the AppWidgetManager to perform an update on the current app widget
                val listViewId = builder.update(context, appWidgetId, views)
                appWidgetManager.updateAppWidget(appWidgetId, views)
                if (listViewId != 0) {
                    notifyAppWidgetViewDataChanged(appWidgetManager, appWidgetId, listViewId)
                }
            }
        }
    }

    private fun notifyAppWidgetViewDataChanged(appWidgetManager: AppWidgetManager, appWidgetId: Int, listViewId: Int) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, listViewId)
    }

    private fun notifyAppWidgetViewDataChanged(appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, listViewId: Int) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, listViewId)
    }
}
