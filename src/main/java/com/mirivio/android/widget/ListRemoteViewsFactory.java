/*
 * Adapts a list of widget items to the RemoteViewsFactory contract. On a data change, the builder
 * is marked changed first and then the subclass refills items. The count comes from items, while
 * each row is drawn by the builder from getItemConfig, so the two must agree on positions.
 */
package com.mirivio.android.widget;

import android.content.Context;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * View factory for list and stack widgets: subclasses fill items in populateItems, and each
 * position is drawn by the builder from the item config made for it.
 */
abstract class ListRemoteViewsFactory<T> implements RemoteViewsService.RemoteViewsFactory {

    protected final Context context;
    protected List<T> items = new ArrayList<>();

    ListRemoteViewsFactory(final Context context) {
        this.context = context;
    }

    protected abstract DatasetWidgetBuilder getBuilder();

    protected abstract T getItemConfig(int position);

    protected abstract void populateItems();

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        getBuilder().markDataSetChanged();
        populateItems();
    }

    @Override
    public void onDestroy() {
        // A new empty list replaces the old one, so getCount reports 0 until populateItems runs
        // again.
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        return getBuilder().buildRemoteItemViews(context, getItemConfig(position));
    }

    @Override
    public RemoteViews getLoadingView() {
        return getBuilder().getLoadingView(context);
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions and hasStableIds is false, so the host cannot match a row to the same
        // item after the list changes.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
