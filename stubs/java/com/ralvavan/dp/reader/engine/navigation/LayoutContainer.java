/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.engine.navigation;

/** The reader's pager over one article's layout. */
public class LayoutContainer {
    private int currentPageIndexInSpread;

    public int getCurrentPageIndexInSpread() {
        return currentPageIndexInSpread;
    }

    public void setCurrentPageIndexInSpread(int index) {
        currentPageIndexInSpread = index;
    }
}
