package com.mirivio.android.providers;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.ContentSource;

/**
 * A query of the library: the items whose title holds the filter, in the sort's order.
 */
public class LibraryQuery extends DataQuery {
    public final String sourceKey;
    public final String filter;
    public final SortType sortType;

    public LibraryQuery(String sourceKey, String filter, ContentSource source, SortType sortType) {
        super(source);
        this.sourceKey = sourceKey;
        this.filter = filter;
        this.sortType = sortType;
    }

    /** An empty or null filter matches every item; the match ignores case. */
    public static boolean matches(LibraryItem item, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        String title = item.getContent().getTitle();
        return title != null && title.toLowerCase().contains(filter.toLowerCase());
    }
}
