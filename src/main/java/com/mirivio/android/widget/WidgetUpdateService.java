/*
 * Runs home-screen widget updates as JobDispatcher jobs on a single background thread. onStartJob
 * reads the widget type, and optionally explicit widget ids, from the job extras. When no ids are
 * given, it asks AppWidgetManager for every widget of that type's provider. doUpdates then fetches
 * the type's builder, fills RemoteViews and pushes them, either one shared view for all ids or one
 * per id, and the job is then reported finished. The executor lives from onCreate to onDestroy and
 * all jobs on this service share it.
 */
package com.mirivio.android.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.util.BackgroundThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WidgetUpdateService extends JobService {
    private ExecutorService threadExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // With one thread, updates from jobs started close together run one after another, never
        // in parallel.
        threadExecutor = Executors.newFixedThreadPool(1, new BackgroundThreadFactory());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        threadExecutor.shutdown();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Bundle extras = jobParameters.getExtras();
        // Returning false tells the dispatcher there is no pending work, so the job ends at once.
        if (extras == null) {
            return false;
        }
        String typeKey = extras.getString("WIDGET_TYPE");
        if (TextUtils.isEmpty(typeKey)) {
            return false;
        }
        // valueOf throws IllegalArgumentException if the string names no WidgetType constant.
        final WidgetType type = WidgetType.valueOf(typeKey);
        final int[] widgetIds = getWidgetIds(extras, type);
        if (widgetIds != null) {
            // Inside the lambda, this is still the service, so doUpdates and jobFinished act on
            // it.
            threadExecutor.submit(() -> {
                if (widgetIds.length == 0) {
                    Log.d("Widget", "no widgets so skipping update for type: " + type.name());
                } else {
                    doUpdates(this, widgetIds, type);
                }
                // Runs on the worker after the updates, passing false so the job is not
                // rescheduled. The true returned below keeps the job open until this call.
                jobFinished(jobParameters, false);
            });
            return true;
        } else {
            // With no ids available, the helper resets its update state for this type and the job
            // ends without work.
            Application.getAppComponent().widgetHelper().resetUpdates(this, type);
            return false;
        }
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the dispatcher not to retry a job that was stopped.
        return false;
    }

    private WidgetBuilder getBuilder(WidgetType type) {
        return Application.getAppComponent().widgetHelper().getBuilder(this, type);
    }

    private int[] getWidgetIds(Bundle extras, WidgetType type) {
        // Ids passed in the extras take precedence. Only a missing array triggers a lookup of all
        // instances of the type's provider.
        int[] widgetIds = extras.getIntArray("WIDGET_IDS_KEY");
        if (widgetIds == null && type != null) {
            WidgetBuilder builder = getBuilder(type);
            ComponentName name = new ComponentName(this, builder.getProviderClass());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            widgetIds = appWidgetManager.getAppWidgetIds(name);
        }

        return widgetIds;
    }

    private void doUpdates(Context context, int[] appWidgetIds, WidgetType widgetType) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        WidgetBuilder widgetBuilder = getBuilder(widgetType);
        if (widgetBuilder == null) {
            Log.e("WidgetUpdateService", "update not supported for widgetType: " + widgetType.name());
            return;
        }

        // Example: ids {3, 7} with a shared-update builder give one RemoteViews and one
        // updateAppWidget call covering both. Otherwise each id gets its own views and its own
        // call.
        if (widgetBuilder.isUpdateNotInstanceSpecific()) {
            RemoteViews views = new RemoteViews(context.getPackageName(), widgetBuilder.getLayoutId());
            int notifyDataChangedViewId = widgetBuilder.update(context, views);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
            // update returns the id of a view whose collection data must be refreshed, with 0
            // meaning none.
            if (notifyDataChangedViewId != 0) {
                notifyAppWidgetViewDataChanged(appWidgetManager, appWidgetIds, notifyDataChangedViewId);
            }
        } else {
            for (int id : appWidgetIds) {
                RemoteViews views = new RemoteViews(context.getPackageName(), widgetBuilder.getLayoutId());
                int notifyDataChangedViewId = widgetBuilder.update(context, id, views);
                appWidgetManager.updateAppWidget(id, views);
                if (notifyDataChangedViewId != 0) {
                    notifyAppWidgetViewDataChanged(appWidgetManager, id, notifyDataChangedViewId);
                }
            }
        }
    }

    /**
     * Single-id form, used by the per-instance loop; the array form below serves the shared
     * update.
     */
    private void notifyAppWidgetViewDataChanged(AppWidgetManager appWidgetManager, int appWidgetId,
                                                int viewId) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, viewId);
    }

    private void notifyAppWidgetViewDataChanged(AppWidgetManager appWidgetManager, int[] appWidgetIds,
                                        int viewId) {
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, viewId);
    }
}
