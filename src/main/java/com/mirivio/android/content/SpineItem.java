/*
 * One EPUB spine entry: its position in reading order, the idref of the item it points to, and its
 * page-spread placement. Every value comes from the constructor and can only be read afterwards.
 */
package com.mirivio.android.content;

public class SpineItem {
    private int epubItemOrder;
    private String epubItemIdRef;
    /**
     * The constructor always replaces this NONE default, so the field holds whatever the caller
     * passes, null included.
     */
    private PageSpreadType pageSpreadType = PageSpreadType.NONE;

    public SpineItem(int epubItemOrder, String epubItemIdRef, PageSpreadType pageSpreadType) {
        this.epubItemOrder = epubItemOrder;
        this.epubItemIdRef = epubItemIdRef;
        this.pageSpreadType = pageSpreadType;
    }

    public int getEPubItemOrder() {
        return epubItemOrder;
    }

    public String getEPubItemIdRef() {
        return epubItemIdRef;
    }

    public PageSpreadType getPageSpreadType() {
        return pageSpreadType;
    }

    @Override
    public String toString() {
        return "SpineItem [epubItemOrder=" + epubItemOrder +
                ", epubItemIdRef=" + epubItemIdRef +
                ", pageSpreadType=" + pageSpreadType +
                "]";
    }

}
