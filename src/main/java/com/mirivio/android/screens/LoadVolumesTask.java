/*
 * Loads the library off the main thread: doInBackground reads every item of the ALL shelf from the
 * app's content provider, keeps the non-null items the query's filter matches, sorts them when the
 * query has a sort type, and builds one list per requested tab from that single list.
 * onPostExecute then clears the screen's loading flag on the main thread and passes the per-tab
 * result to LibraryBase.onVolumesLoaded.
 */
package com.mirivio.android.screens;

import android.os.AsyncTask;

import com.mirivio.android.Application;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.library.LibraryListType;
import com.mirivio.android.providers.DataQuery;
import com.mirivio.android.providers.LibraryQuery;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the library's items from the content provider, filtered and sorted as the query asks,
 * and hands each tab the items it accepts.
 */
public class LoadVolumesTask extends AsyncTask<Void, Void, LibraryQueryResult> {
    private final LibraryBase base;
    private final DataQuery request;
    /**
     * The tabs to fill; the same array is passed on to onVolumesLoaded with the result.
     */
    private final LibraryTab[] tabs;

    public LoadVolumesTask(LibraryBase base, DataQuery request, LibraryTab[] tabs) {
        this.base = base;
        this.request = request;
        this.tabs = tabs;
    }

    public ContentSource getSource() {
        return request.getSource();
    }

    /**
     * As with any AsyncTask, an instance can be executed only once, so each load needs a new
     * LoadVolumesTask.
     */
    public final void executeTask(Void... params) {
        execute(params);
    }

    @Override
    protected LibraryQueryResult doInBackground(Void... params) {
        // The request must be a LibraryQuery; any other DataQuery fails this cast in the
        // background thread.
        LibraryQuery query = (LibraryQuery) request;
        SaxLiveContentProvider provider = Application.getAppComponent().contentProvider();
        List<LibraryItem> items = new ArrayList<>();
        for (LibraryItem item : provider.getLibraryItems(provider.getShelfContents(LibraryListType.ALL, null))) {
            if (item != null && LibraryQuery.matches(item, query.filter)) {
                items.add(item);
            }
        }
        // Sorting before the split keeps every tab's list in the query's order, since each tab
        // copies matching items from the sorted list in sequence.
        if (query.sortType != null) {
            Collections.sort(items, query.sortType.getSortingComparator());
        }
        LibraryQueryResult result = new LibraryQueryResult();
        // For tabs ALL, BOOKS and PREVIEWS, a preview item goes into ALL and PREVIEWS and any
        // other item into ALL and BOOKS, so one item may sit in two lists.
        for (LibraryTab tab : tabs) {
            List<LibraryItem> tabItems = new ArrayList<>();
            for (LibraryItem item : items) {
                if (tab.accepts(item)) {
                    tabItems.add(item);
                }
            }
            result.put(tab, query, tabItems);
        }
        return result;
    }

    @Override
    protected void onPostExecute(LibraryQueryResult result) {
        // Loading is turned off before the result is handed on.
        base.setLoading(false);
        LibraryBase.onVolumesLoaded(base, result, tabs);
    }
}
