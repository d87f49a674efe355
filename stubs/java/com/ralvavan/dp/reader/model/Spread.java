/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.List;

/** Pages shown side by side as one. */
public class Spread extends Page {
    private final List<Page> pages = new ArrayList<>();

    public List<Page> getPages() {
        return pages;
    }
}
