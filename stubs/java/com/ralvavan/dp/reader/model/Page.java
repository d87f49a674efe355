/* Stand-in for the ZAve magazine engine (a renderer, not in the tree): only the members the viewer calls. */
package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.List;

/** A page of an article's layout: its number(s), resource, thumbnail, elements and load status. */
public class Page {
    protected String pageIndex;
    protected String resourceName;
    protected String thumbnailPath;
    protected final List<LayoutElementDescription> layoutElements = new ArrayList<>();
    private PageStatus status;

    /** The page number, or the numbers of a spread's pages joined by ';'. */
    public String getPageIndex() {
        return pageIndex;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public List<LayoutElementDescription> getLayoutElements() {
        return layoutElements;
    }

    public synchronized PageStatus getStatus() {
        if (status == null) {
            status = new PageStatus(this);
        }
        return status;
    }
}
