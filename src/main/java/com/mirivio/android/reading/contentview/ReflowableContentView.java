/*
 * Paged reading view: it sets the WebView up for scripted, non-zoomable content, keeps page
 * geometry in dp (page width and height, column gap, pageSize as the step from one page to the
 * next, chapter width), and converts between pages, scroll positions, and view or chapter
 * coordinates. setupPaging first derives that geometry from the view's pixel size. updatePaging
 * then replaces it with column data passed in, and onPaginationDone does the same with page
 * rectangles used for vertical-text chapters. Scrolling is locked: only safeScrollTo moves the
 * view, and onScrollChanged snaps any other scroll back. Selection callbacks drive a small state
 * machine that reports start, move, anchor and cancel events to a SelectionStateListener.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Pair;
import android.webkit.WebSettings;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReflowableContentView extends ChromeContentView {

    /**
     * pageWidth, pageHeight, cssColumnGap and the sizes below are in dp, i.e. pixels divided by
     * density.
     */
    private int pageWidth;
    private int pageHeight;
    private int cssColumnGap;

    private boolean isInSelectMode;
    /**
     * Armed by onSelectionStart; the next onSelectionChange turns it into select mode.
     */
    private boolean isSelectStart;

    private ContentSelection contentSelection;
    private boolean isUseTwoPageSpread;
    private boolean isVerticalTextChapter = false;
    /**
     * Chapter width in dp from updatePaging; zero after resetLayoutState, and computePageCount
     * then uses pageWidth instead.
     */
    private int docWidth;
    private int docHeight;
    private int pageCount;
    private RectF pageClipRect;
    /**
     * Rectangles from onPaginationDone, read for vertical-text chapters and by the start-point
     * search in getPageForPoint.
     */
    private Vector pageRects;
    /**
     * Distance in dp from one page's start to the next: page width plus gap, doubled in a two-page
     * spread.
     */
    private int pageSize;
    /**
     * Value from setupPaging that computePageCount starts from before recomputing pageSize.
     */
    private int initialPageSize;

    private boolean layoutDone = false;
    private boolean startSelection = false;
    private boolean endSpaceAdded = false;

    private SelectionStateListener selectionStateListener;
    private int currentPageIndex;
    /**
     * True only while safeScrollTo is scrolling; every other scroll is reverted to currentScrollX
     * and currentScrollY.
     */
    private boolean allowScroll;
    private int currentScrollX;
    private int currentScrollY;


    public ReflowableContentView(Context context, ContentViewDelegate delegate, boolean isShowSelectionMenuItems, LibraryItem libraryItem) {
        super(context, delegate, libraryItem);

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setStandardFontFamily("serif");

        pageRects = new Vector();
        pageClipRect = new RectF();
    }

    /**
     * Also clears the selection listener, so later selection callbacks notify no one.
     */
    @Override
    public void disconnect() {
        selectionStateListener = null;
        super.disconnect();
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public void setSelectionStateListener(SelectionStateListener selectionStateListener) {
        this.selectionStateListener = selectionStateListener;
    }

    public ContentSelection getContentSelection() {
        return contentSelection;
    }

    /**
     * Returns an empty string instead of null when there is no selection.
     */
    public String getContentSelectionText() {
        return (contentSelection != null ? contentSelection.getText() : "");
    }

    public boolean isInSelectMode() {
        return isInSelectMode;
    }

    public void selectionDone() {
    }

    public boolean useDefaultTouchForTextSelectionOnly()
    {
        return false;
    }

    /**
     * With docWidth at zero, computePageCount works from pageWidth until updatePaging supplies the
     * chapter width.
     */
    private void resetLayoutState() {
        layoutDone = false;
        docWidth = 0;
        docHeight = 0;
    }

    public int getCssColumnGap(){
        return cssColumnGap;
    }

    public void gotoFragmentPositionAsynchronous(String fragment, boolean forceStay, PageNavigator navigator) {
        navigator.goToPageWithElement(fragment, true);
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Finds a column count that divides the chapter width plus one trailing gap evenly, then sets
     * pageSize from it. Example: pageWidth 360, gap 5 and docWidth 1820 give totalWidth 1825 and
     * spreadCount 5; 1825 divides by 5, giving 5 columns and pageSize 365. docWidth 1100 gives
     * 1105 and spreadCount 3; 3, 4 and 2 leave a remainder but 5 divides, so the result is 5
     * columns.
     */
    public int computePageCount(boolean forceCompute) {
        int pageCount = 1;
        int extraSpreads = 0;
        String TAG = getClass().getSimpleName();

        // In a two-page spread without forceCompute nothing is recomputed: pageSize stays as it
        // was and 1 is returned.
        if (!isUseTwoPageSpread || forceCompute) {
            pageSize = initialPageSize;
            int pageWidthToUse = this.docWidth;
            if (pageWidthToUse == 0) {
                pageWidthToUse = pageWidth;
            }

            int totalWidth = pageWidthToUse + cssColumnGap;
            int pageWidthInclGap = pageWidth + cssColumnGap;
            int spreadCount = totalWidth / pageWidthInclGap;
            // The search settles on the count nearest spreadCount that divides totalWidth, taking
            // the larger one on a tie; count 1 always divides, so the loop ends and never divides
            // by zero.
            if (spreadCount > 0) {
                boolean found = false;
                int n = 0;
                // search outwards from spreadCount (0, 1, -1, 2, -2, ...) for a divisor of the total width
                while (!found) {
                    if ((totalWidth % (spreadCount + n)) == 0) {
                        extraSpreads = n;
                        found = true;
                    }
                    else {
                        if (n <= 0) {
                            n = 1 - n;
                        }
                        else if (spreadCount == n) {
                            Log.d(TAG, "computePageCount - not divisible, extraSpreads: " + spreadCount);
                            found = true;
                        }
                        else {
                            n = -n;
                        }
                    }
                }
                pageCount = spreadCount + extraSpreads;
            }
            else {
                // spreadCount is 0 when the chapter plus gap is narrower than one page plus gap;
                // this is treated as a single page.
                Log.d(TAG, "computePageCount - spreadCount: " + spreadCount);
                pageCount = 1;
            }

            // The total is split evenly across the columns: 1105 over 5 gives 221 dp including the
            // gap, 216 without.
            int singlePageWidthInclGap = (totalWidth / pageCount);
            int singlePageWidth = singlePageWidthInclGap - cssColumnGap;
            // With 5 columns of 365 dp, the spread pageSize becomes 730 and the count becomes 3.
            if (isUseTwoPageSpread) {
                pageSize = (singlePageWidth + cssColumnGap) * 2;
                // A spread holds two columns, so an odd trailing column gets a spread of its own: 3
                // columns give 2 spreads, 5 give 3.
                pageCount = (pageCount % 2) == 1 ? pageCount + 1 : pageCount;
                pageCount = pageCount / 2;
            }
            else {
                pageSize = singlePageWidth + cssColumnGap;
            }
        }

        Log.d(TAG, "------------------------------------------------------");
        Log.d(TAG, "computePageCount - useTwoPageSpread: " + isUseTwoPageSpread);
        Log.d(TAG, "computePageCount - webview.getZoomScale(): " + getZoomScale());
        Log.d(TAG, "computePageCount - getDocumentRect().height(): " + this.docHeight + " getDocumentRect().width(): " + this.docWidth);
        Log.d(TAG, "computePageCount - cssColumnGap: " + cssColumnGap);
        Log.d(TAG, "computePageCount - PageCount: " + pageCount);
        Log.d(TAG, "------------------------------------------------------");

        return pageCount;
    }

    /**
     * Fraction of the chapter width scrolled, e.g. scrollX 730 of docWidth 1820 gives about 0.40;
     * reverse-reading chapters report 0, and a docWidth of 0 yields infinity or NaN.
     */
    public double getContentProgress(boolean isReverseReadingChapter, int scrollX, int scrollY) {
        double progress;
        int realScrollX = scrollX;
        if(!isReverseReadingChapter) {
            progress = (double) realScrollX / (double) docWidth;
        }
        else progress = 0;
        return progress;
    }

    /**
     * For vertical-text chapters with pagination data, returns the stored rectangle itself, which
     * callers must not change. Otherwise returns a strip pageSize wide at pageIndex * pageSize
     * covering docHeight, e.g. page 2 with pageSize 365 spans x 730 to 1095.
     */
    public Rect getPageRect(int pageIndex, boolean isReverseReadingChapter) {
        if (isVerticalTextChapter && pageRects.size() > 0) {
            return (Rect) pageRects.get(pageIndex);
        }
        else {
            int pt = 0;
            int pb = docHeight;
            int pl = pageSize * pageIndex;
            return new Rect (pl, pt, pageSize + pl, pb);
        }
    }

    /**
     * Converts a page index to a scroll position in pixels. Unless the chapter reads in reverse,
     * the horizontal case counts from the far end: with 5 pages, pageSize 365 and density 2, page
     * 0 is at (5-0-1)*365*2 = 2920 and page 4 at 0. Vertical-text chapters mirror the stored
     * rectangle's left edge across docWidth; y is always 0.
     */
    public Point getPageLocation(int pageIndex, int pageCount, boolean isReverseReadingChapter) {
        float scale = getResources().getDisplayMetrics().density;
        int positionX = 0;
        int positionY = 0;
        if (isVerticalTextChapter && pageRects.size() > 0) {
            Rect pageRect = (Rect) pageRects.get(pageIndex);
            int l = pageRect.left;
            positionX = (int) ((docWidth - l - pageSize) * scale);
        }
        else positionX = Math.round((!isReverseReadingChapter ? (pageCount - pageIndex - 1) : pageIndex) * pageSize * scale);
        return new Point(positionX, positionY);
    }

    /**
     * Returns 0 for negative coordinates or a single page. End points map directly as left /
     * pageSize. Start points are estimated from the right edge, clamped to the valid range, then
     * checked against the stored rectangles; this needs pageRects to hold at least pageCount
     * entries.
     */
    public int getPageForPoint(boolean forStartPoint, int pageCount, int left, int top) {
        if (left >= 0 && top >= 0) {
            if (pageCount <= 1) {
                return 0;
            }

            int p = 0;
            if (forStartPoint) {
                if (!endSpaceAdded && pageCount != 1) {
                    // With docWidth 1820, pageWidth 360 and pageSize 365, left 1000 gives (2180 -
                    // 1000) / 365 = 3.
                    p = ((docWidth + pageWidth) - left) / pageSize;
                }
                else {
                    p = (docWidth - left) / pageSize;
                }
                if (p < 0) {
                    Log.w("ReflowableContentView", "getPageForPoint: calculated page is less than 0! left: " + left + " top: " + top +
                            " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
                    p = 0;
                }
                if (p >= pageCount) {
                    Log.w("ReflowableContentView", "getPageForPoint: calculated page is too large! left: " + left + " top: " + top +
                            " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
                    p = pageCount - 1;
                }
                // If the estimated page's rectangle misses the point shifted by -docWidth, later
                // pages are scanned for the first one that contains it; if none does, the estimate
                // stands.
                Rect pageRect = (Rect) pageRects.get(p);
                if (!pageRect.contains(left - docWidth, top)) {
                    for (int i = p + 1; i < pageCount; i++) {
                        pageRect = (Rect) pageRects.get(i);
                        if (pageRect.contains(left - docWidth, top)) {
                            p = i;
                            break;
                        }
                    }
                }
            }
            else {
                p = left / pageSize;
            }
            return p;
        }
        else {
            Log.w("ReflowableContentView", "getPageForPoint: left: " + left + " top: " + top + " can not be less than 0.");
            return 0;
        }
    }

    /**
     * Returns 0 for reverse-reading chapters. Otherwise it recomputes with forceCompute, which
     * also overwrites pageSize, and returns pageIndex * pageSize, e.g. index 2 with pageSize 365
     * gives 730.
     */
    private double getPageOffset(int pageIndex, boolean isReverseReadingChapter) {
        if (isReverseReadingChapter) {
            return 0;
        }

        int pageCount = computePageCount(true);
        int rPageIndex = pageIndex;
        if (isReverseReadingChapter) {
            rPageIndex = pageCount - pageIndex - 1;
        }
        return (rPageIndex) * pageSize;
    }

    /**
     * Works from the view's current pixel size, so the view must already be laid out; a zero size
     * gives zero widths. Two-page example: 1600 px wide, density 2, pageGap 40 px gives pageWidth
     * (1600-40)/2/2 = 390, dpWidth 800, gap 800-780 = 20 and pageSize (390+20)*2 = 820. A single
     * page uses the full dp width and a fixed 5 dp gap.
     */
    public void setupPaging(boolean isVerticalTextChapter, boolean isUseTwoPageSpread, int pageGap) {
        this.isUseTwoPageSpread = isUseTwoPageSpread;
        this.isVerticalTextChapter = isVerticalTextChapter;

        int pw = getWidth();
        int ph = getHeight();

        float scale = getResources().getDisplayMetrics().density;

        int dpWidth = (int) (pw / scale);
        pageHeight = (int) (ph / scale);

        if (isUseTwoPageSpread) {
            pw = (int) ((pw - pageGap) / 2 / scale);
            pageWidth = pw;
            cssColumnGap = dpWidth - pageWidth * 2;
            initialPageSize = (pageWidth + cssColumnGap) * 2;
        }
        else {
            pageWidth = dpWidth;
            cssColumnGap = 5;
            initialPageSize = pageWidth + cssColumnGap;
        }
        pageSize = initialPageSize;
    }

    /**
     * Takes pageCount and the gap as passed in; docWidth becomes colSize, which computePageCount
     * then uses in place of pageWidth.
     */
    public void updatePaging(int colCount, int colSize, int pageSize, int colWidth, int pageWidth, int colGap) {
        pageCount = colCount;
        cssColumnGap = colGap;

        // Vertical chapters ignore the passed pageSize and pageWidth and use the view width in dp
        // for both; colSize becomes docWidth for every chapter.
        if (isVerticalTextChapter) {
            float scale = getResources().getDisplayMetrics().density;
            int width = getWidth();
            int dpWidth = (int) (width / scale);
            this.pageWidth = dpWidth;
            this.pageSize = (int) (width / scale);
            docWidth = colSize;
        }
        else {
            this.pageSize = pageSize;
            this.pageWidth = pageWidth;
            docWidth = colSize;
        }
    }

    /**
     * Maps a chapter point to view pixels by subtracting the page offset, then multiplying by the
     * zoom scale, e.g. x 800 on page 2 (offset 730) at scale 2 gives 140.
     */
    public Point getViewCoordinates(int pageRelativeCoordinateX, int pageRelativeCoordinateY, boolean isReverseReadingChapter, int positionOnPage, boolean layoutMode) {
        double resultXRaw = ((double) pageRelativeCoordinateX - getPageOffset(positionOnPage, isReverseReadingChapter)) * getZoomScale();
        double resultYRaw = ((double) pageRelativeCoordinateY) * getZoomScale();
        return new Point((int) Math.round(resultXRaw), (int) Math.round(resultYRaw));
    }

    /**
     * Converts the view's top-left and bottom-right pixels back to chapter coordinates; the max
     * guards keep a zero-size view at pixel 0.
     */
    public Rect getContentRect(boolean isReverseReadingChapter, int positionOnPage) {
        Point left = (Point) getContentCoordinates(0, 0, isReverseReadingChapter, positionOnPage, true).first;
        Point right = (Point) getContentCoordinates(Math.max(getWidth() - 1, 0), Math.max(getHeight() - 1, 0), isReverseReadingChapter, positionOnPage, true).first;
        return new Rect(left.x, left.y, right.x, right.y);
    }

    /**
     * Inverse of getViewCoordinates: divides by the zoom scale, then adds the page offset; the
     * flag in the pair is always false.
     */
    public Pair<Point, Boolean> getContentCoordinates(int viewRelativeCoordinateX, int viewRelativeCoordinateY, boolean isReverseReadingChapter, int positionOnPage, boolean layoutMode) {
        double rawX = viewRelativeCoordinateX / getZoomScale();
        double rawY = viewRelativeCoordinateY / getZoomScale();
        double rawXOnChapter = rawX + getPageOffset(positionOnPage, isReverseReadingChapter);
        return new Pair<>(new Point((int) Math.round(rawXOnChapter), (int) Math.round(rawY)), false);
    }

    /**
     * The resource colour becomes the whole WebView background.
     */
    public void updateColumnGapResource(int columnGapResourceId) {
        int color = getResources().getColor(columnGapResourceId);
        setBackgroundColor(color);
    }

    /**
     * Raises allowScroll around the scroll so onScrollChanged accepts it, records the new position
     * as the locked one, and lowers the flag in finally even if scrolling throws.
     */
    public void safeScrollTo(int x, int y) {
        allowScroll = true;
        try {
            super.scrollTo(x, y);
            currentScrollX = x;
            currentScrollY = y;
        }
        finally {
            allowScroll = false;
        }
    }

    public void onStartLoadingChapter() {
        resetLayoutState();
    }

    /**
     * The difference check means that once the view is back at the locked position, the revert
     * does not fire again.
     */
    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // undo any scroll that did not come through safeScrollTo
        if (isInSelectMode() || !allowScroll) {
            if ((x != currentScrollX) || (y != currentScrollY)) {
                scrollTo(currentScrollX, currentScrollY);
            }
        }
        super.onScrollChanged(x, y, oldx, oldy);
    }

    /**
     * Takes the view's present scroll as the locked position that onScrollChanged restores.
     */
    public void lockAtCurrentScroll() {
        currentScrollX = getScrollX();
        currentScrollY = getScrollY();
    }

    public TextSelectionPopupController createTextSelectionPopupController() {
        return new TextSelectionPopupController();
    }

    /**
     * For multi-page vertical-text chapters, clips drawing to the current page by mirroring its
     * stored rectangle across docWidth and scaling it. Example: docWidth 1800, left 360, width 360
     * at scale 2 clips x 2160 to 2880 over the full height. The clip also covers the delegate's
     * drawing done in the superclass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (isVerticalTextChapter && !pageRects.isEmpty() && pageRects.size() > currentPageIndex) {
            if (pageCount != 1) {
                float scale = getZoomScale();
                Rect pageRect = (Rect) pageRects.get(currentPageIndex);
                int l = docWidth - pageRect.left - pageRect.width();
                pageClipRect.left = l * scale;
                pageClipRect.top = 0;
                pageClipRect.right = (l + pageRect.width()) * scale;
                pageClipRect.bottom = getHeight();
                canvas.clipRect(pageClipRect);
            }
        }
        super.onDraw(canvas);
    }

    public void resetPageReadyState(boolean isReverseScroll) {
    }

    /**
     * Only the clip in onDraw reads this; it does not scroll.
     */
    public void setCurrentPageIndex(int pageIndex) {
        currentPageIndex = pageIndex;
    }

    /**
     * Works as a toggle: during a selection it cancels and notifies the listener, otherwise it
     * arms isSelectStart so the next onSelectionChange opens select mode.
     */
    public void onSelectionStart() {
        if (isInSelectMode) {
            isSelectStart = false;
            startSelection = false;
            isInSelectMode = false;
            if (selectionStateListener != null) {
                selectionStateListener.onSelectionCanceled(this);
            }
        }
        else {
            isSelectStart = true;
        }
    }

    /**
     * Each change replaces the stored selection. The first change after onSelectionStart sends
     * onSelectionStart to the listener, later ones send onSelectionMove, and every change then
     * reports both anchor rectangles. Without a prior onSelectionStart, changes arrive as moves
     * and select mode is not entered.
     */
    public void onSelectionChange(int startNodeIndex, int startOffset, int endNodeIndex, int endOffset, String contentSelectionText,
                                  int startRectX, int startRectY, int startRectWidth, int startRectHeight,
                                  int endRectX, int endRectY, int endRectWidth, int endRectHeight) {
        if (isSelectStart) {
            isInSelectMode = true;
            isSelectStart = false;
            startSelection = true;
        }
        if (contentSelection != null) {
            contentSelection = null;
        }
        contentSelection = new ContentSelection(startNodeIndex, startOffset, endNodeIndex, endOffset, contentSelectionText);

        if (startSelection) {
            if (selectionStateListener != null) {
                selectionStateListener.onSelectionStart(this);
            }
            startSelection = false;
        }
        else {
            if (selectionStateListener != null) {
                selectionStateListener.onSelectionMove(this);
            }
        }

        if (selectionStateListener != null) {
            selectionStateListener.onSelectionAnchorChange(this, startRectX, startRectY, startRectWidth, startRectHeight, endRectX, endRectY, endRectWidth, endRectHeight);
        }
    }

    /**
     * Ends select mode and reports it as cancelled; contentSelection is kept, so
     * getContentSelection still returns the last range.
     */
    public void onSelectionDone() {
        isInSelectMode = false;
        startSelection = false;
        isSelectStart = false;
        if (selectionStateListener != null) {
            selectionStateListener.onSelectionCanceled(this);
        }
    }

    /**
     * Parses a JSON array of objects with index, head and width into rectangles of full
     * pageHeight, e.g. head 360, width 360 gives x 360 to 720. An empty array leaves pageCount
     * unchanged but clears the rectangles. A missing field or malformed entry is logged and stops
     * parsing, keeping the rectangles read so far, while pageCount already holds the array length.
     */
    public void onPaginationDone(String jsonPageArray) {
        pageRects.clear();
        try {
            JSONArray jsonArray = new JSONArray(jsonPageArray);
            int length = jsonArray.length();
            if (length > 0) {
                this.pageCount = length;
                for (int i = 0; i < length; i++) {
                    JSONObject page = jsonArray.getJSONObject(i);
                    page.getInt("index");
                    int left = page.getInt("head") ;
                    int width = page.getInt("width");
                    Rect pageRect = new Rect(left, 0, left + width, pageHeight);
                    pageRects.add(pageRect);
                }
            }
        }
        catch (Exception e) {
            Log.e("ReflowableContentView", "onPaginationDone", e);
        }
    }

    public void setIsVerticalTextChapter(Boolean isVerticalTextChapter) {
        this.isVerticalTextChapter = isVerticalTextChapter;
    }

    public String getPagingJSObject() {
        return null;
    }

    public void initSelectionCallbacks(TextSelectionPopupController textSelectionPopupController) {
    }

    public void setSelectionHighlightColor(int color) {
    }
}
