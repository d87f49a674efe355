// Stand-in for the ACCESS NetFront Life Browser webkit (not served): only the members this app calls.
// Settings are kept; only the page size is read back.
package com.access_company.android.nflifebrowser.webkit;

/**
 * Only the two page size setters store a value, and both sizes start at 0 until set; every other
 * setter drops its argument, so none of them affects anything.
 */
public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }
    public enum RenderPriority { NORMAL, HIGH, LOW }

    private int pageWidth;
    private int pageHeight;

    public int getPageWidth() { return pageWidth; }
    public void setPageWidth(int width) { pageWidth = width; }
    public int getPageHeight() { return pageHeight; }
    public void setPageHeight(int height) { pageHeight = height; }

    public void setJavaScriptEnabled(boolean flag) {}
    public void setNeedInitialFocus(boolean flag) {}
    public void setLightTouchEnabled(boolean flag) {}
    public void setUseWideViewPort(boolean flag) {}
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {}
    public void setSupportMultipleWindows(boolean flag) {}
    public void setSupportZoom(boolean flag) {}
    public void setBuiltInZoomControls(boolean flag) {}
    public void setDisplayZoomControls(boolean flag) {}
    public void setUseScrollFilter(boolean flag) {}
    public void setRenderPriority(RenderPriority priority) {}
    public void setMinFlingTime(int time) {}
    public void setLoadWithOverviewMode(boolean flag) {}
    public void setPaginationEnabled(boolean flag) {}
    public void setUseMinPrefWidth(boolean flag) {}
    public void setMinimumFontSize(int size) {}
    public void setCacheMode(int mode) {}
    public void setUserStyleSheetLocation(String location) {}
    public void setTextZoom(int textZoom) {}
    public void setStandardFontFamily(String font) {}
    public void setForceInitialFontFamily(boolean flag) {}
}
