package com.mirivio.android.screens;

import com.mirivio.android.providers.LibraryQuery;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * What a library load gave each tab: the query it answered and the items found.
 */
public class LibraryQueryResult {
    private final Map<LibraryTab, LibraryQuery> queries = new EnumMap<>(LibraryTab.class);
    private final Map<LibraryTab, List> items = new EnumMap<>(LibraryTab.class);

    public void put(LibraryTab tab, LibraryQuery query, List tabItems) {
        queries.put(tab, query);
        items.put(tab, tabItems);
    }

    public LibraryQuery getQuery(LibraryTab tab) {
        return queries.get(tab);
    }

    public List getItems(LibraryTab tab) {
        return items.get(tab);
    }
}
