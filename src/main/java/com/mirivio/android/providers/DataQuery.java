package com.mirivio.android.providers;

import com.mirivio.android.screens.ContentSource;

/**
 * One page of items asked of a source: the page number, counted from 1, and where it is loaded
 * from.
 */
public class DataQuery {
    public int page = 1;
    private final ContentSource source;

    public DataQuery(ContentSource source) {
        this.source = source;
    }

    public ContentSource getSource() {
        return source;
    }
}
