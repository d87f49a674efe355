/*
 * Contract for widget builders: the layout to inflate, updates with or without a widget id,
 * posting updates, resetting update state, and the provider class and type.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

interface WidgetBuilder {

    int getLayoutId();

    void resetUpdates(Context context);

    void postUpdate(Context context);

    void postUpdate(Context context, int[] appWidgetIds);

    int update(Context context, int appWidgetId, RemoteViews views);

    int update(Context context, RemoteViews views);
    
    Class getProviderClass();

    WidgetType getType();

    boolean isUpdateNotInstanceSpecific();
}
