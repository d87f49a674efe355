/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.List;

/** An article's pages in one layout. */
public class Layout {
    private final List<Page> pages = new ArrayList<>();

    public List<Page> getPages() {
        return pages;
    }
}
