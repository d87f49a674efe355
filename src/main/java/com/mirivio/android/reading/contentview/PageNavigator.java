package com.mirivio.android.reading.contentview;

/**
 * Moves a paged content view: to a page, to the page holding an element, and finds the page under
 * a point.
 */
public interface PageNavigator {
    void goToPage(int pageNumber, boolean updateListeners);

    /**
     * @return false when the element's page is not known yet
     */
    boolean goToPageWithElement(String elementId, boolean allowCallbackToJs);

    int getPageForPoint(int viewX, int viewY);
}
