/*
 * Adds list-widget hooks: a loading view, a data-changed mark, and per-item RemoteViews built from
 * an item id.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

interface DatasetWidgetBuilder extends WidgetBuilder {
    RemoteViews getLoadingView(final Context context);
    void markDataSetChanged();
    RemoteViews buildRemoteItemViews(final Context context, final Object itemId);
}
