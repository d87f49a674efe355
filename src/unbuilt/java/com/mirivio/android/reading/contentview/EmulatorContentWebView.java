/*
 * A WebView that shows EPUB chapters as horizontally paged CSS columns and converts between page
 * numbers, scroll offsets and content or view coordinates. setupPaging derives page width, column
 * gap and page size from the view's pixel size, so it must run before getPagingCSS,
 * computePageCount or any page lookup. Each non-script load clears the document size through
 * resetLayoutState. When loading reaches 100 percent, handlePaginationDone rebuilds the page
 * rectangles that getPageForPoint and onDraw read. Scrolling is pinned to the position last set
 * through safeScrollTo or lockAtCurrentScroll, and EPUB images are read or decrypted from book
 * files and kept in an LRU byte cache.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.LruCache;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.Helper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class EmulatorContentWebView extends WebView implements ReflowableContentView {

    /**
     * Receives touch, long-click, size, scroll, draw and load events; set to null by disconnect,
     * after which each of those forwards is skipped.
     */
    private ContentViewDelegate delegate;
    private ContentViewClient clientDelegate;
    /**
     * Real window size from DeviceFactory; delegate size notifications are sent only when the view
     * matches it exactly.
     */
    private Point screenSize;
    private Point viewSize;
    private Point oldViewSize;
    /**
     * True only while safeScrollTo runs, so onScrollChanged lets that scroll stand instead of
     * snapping back.
     */
    private boolean allowScroll;
    private boolean destroyed;
    private boolean isInSelectMode;
    private boolean endSpaceAdded = false;
    /**
     * Scroll position that onScrollChanged restores; set by safeScrollTo and lockAtCurrentScroll.
     */
    private int currentScrollX;
    private int currentScrollY;
    /**
     * Starts at the display density and is replaced by the WebView's scale in onScaleChanged;
     * getZoomScale returns it for every content-to-view conversion.
     */
    private float scale;
    private SelectionStateListener selectionStateListener;

    // flepub
    private boolean isFlepub = false;
    /**
     * Starts at -1, so the comparison in safeScrollTo lets scrollTo run for any non-negative
     * target.
     */
    private int currentScrollPositionX = -1;
    private int currentScrollPositionY = -1;

    /**
     * Gap between columns in CSS pixels; setupPaging fixes it at 5 for single pages and derives it
     * from the spare width for two-page spreads.
     */
    private int cssColumnGap;
    private int pageWidth;
    private int pageHeight;
    /**
     * Document size in CSS pixels; zero after resetLayoutState, which makes computePageCount fall
     * back to pageWidth.
     */
    private int docWidth;
    private int docHeight;
    private int pageCount;
    /**
     * Page size computed by setupPaging; computePageCount starts from it each time and may replace
     * pageSize with a width that divides the document evenly.
     */
    private int initialPageSize;
    private int pageSize;
    private boolean isUseTwoPageSpread;

    private boolean isVerticalTextChapter = false;
    /**
     * Page whose rectangle onDraw clips to in vertical-text chapters; notifyScaleChange resets it
     * to 0.
     */
    private int currentPageIndex;
    private boolean layoutDone = false;
    /**
     * When false, with more than one page, getPageLocation adds one extra pageWidth to
     * vertical-text offsets.
     */
    private boolean layoutUpdated = false;

    private MemoryCache mMemoryCache;

    /**
     * Snapshot of each page's content rectangle, rebuilt by handlePaginationDone from getPageRect.
     */
    private Vector<Rect> pageRects;
    private Vector<Rect> textImgRects;
    private int textImgRectCount;
    private Vector<Rect> pageCandidateRects;
    private int pageCandidateCount;
    private RectF textImgRect;

    private RectF pageClipRect;
    private RectF pageCandidateRect;

    /**
     * Stores only when the key is absent, so existing bytes are never replaced. The lookup also
     * marks the key as recently used.
     */
    public void addBytesToMemoryCache(String key, byte[] bytes) {
        if (getBytesFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bytes);
        }
    }

    public byte[] getBytesFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Package-private and built with the delegate that will receive input, size and draw events.
     */
    EmulatorContentWebView(Context context, ContentViewDelegate delegate) {
        super(context);
        this.delegate = delegate;
        setWebContentsDebuggingEnabled(false);
        scale = context.getResources().getDisplayMetrics().density;

        // Forces software rendering for this view, so the Canvas clipping and debug outlines in
        // onDraw draw through the software path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setDefaultSettings();
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebChromeClient(createClient());
        screenSize = new Point();
        viewSize = new Point();
        oldViewSize = new Point();
        // Screen size is read before any onSizeChanged call, so checkIfSizeChanged can compare
        // against it.
        updateSize(context);
        setOverScrollMode(OVER_SCROLL_NEVER);

        // maxMemory is in bytes; dividing by 1024 gives kilobytes, the unit MemoryCache.sizeOf
        // reports. For example, a 256 MB heap gives 262144 KB, and an eighth of that is a 32768 KB
        // cache.
        final int maxMemory = (int)(Runtime.getRuntime().maxMemory() / 1024);

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new MemoryCache(cacheSize);

        pageRects = new Vector<>();
        textImgRects = new Vector<>();
        pageCandidateRects = new Vector<>();
        pageClipRect = new RectF();
        pageCandidateRect = new RectF();
        textImgRect = new RectF();
    }

    /**
     * LRU cache of image bytes keyed by the item's full path inside the book; the least recently
     * used entries are evicted once the total size passes the limit.
     */
    private class MemoryCache extends LruCache<String, byte[]> {
        public MemoryCache(int maxMemoryCacheSize) {
            super(maxMemoryCacheSize);
        }

        /**
         * Integer division means files under 1024 bytes weigh 0 and never count toward the limit.
         */
        @Override
        protected int sizeOf(String key, byte[] bytes) {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return bytes.length / 1024;
        }
    }

    /**
     * Override to customize WebChromeClient for subclasses.
     */
    protected WebChromeClient createClient() {
        return new WebChromeClientAdapter();
    }

    /**
     * The context argument is not read; the size comes from DeviceFactory, and the stored view
     * size is then checked against it again.
     */
    private void updateSize(Context context) {
        screenSize = DeviceFactory.INSTANCE.getRealWindowSize();
        checkIfSizeChanged();
    }

    @Override
    public float getZoomScale() {
        return scale;
    }

    @Override
    public boolean isZoomedIn() {
        // The view counts as zoomed in whenever it can still zoom out, meaning its scale is above
        // the minimum.
        return super.canZoomOut();
    }

    @Override
    public boolean zoomOutCompletely(Runnable completeRunnable) {
        final boolean callTheCompleteRunnableInstantly;
        // Returns true only when the runnable was posted for immediate execution. When zoomed in,
        // the view zooms out to the minimum scale on the next frame and the runnable runs about
        // 500 ms later.
        if (isZoomedIn()) {
            post(() -> {
                // A factor of 0.01 asks for far more zoom-out than is allowed, so the result is
                // the minimum scale in one step.
                zoomBy(0.01f); // clamped to the WebView's minimum zoom
                if (completeRunnable != null) {
                    postDelayed(completeRunnable, 500);
                }
            });
            callTheCompleteRunnableInstantly = false;
        } else {
            if (completeRunnable != null) {
                post(completeRunnable);
            }
            callTheCompleteRunnableInstantly = true;
        }
        return callTheCompleteRunnableInstantly;
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return false;
    }

    /**
     * Paginated reading defaults: JavaScript on, no overview viewport and no zoom.
     * setFLEPubSettings later turns zoom and the wide viewport back on for fixed-layout books.
     */
    protected void setDefaultSettings() {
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
    }

    @Override
    public void setFLEPubSettings() {
        // enable zoom
        WebSettings webSettings = getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setMinimumFontSize(2);
        webSettings.setStandardFontFamily("serif");
        // Divides out the system font scale, so fixed-layout text keeps its authored size. For
        // example, a fontScale of 1.25 gives a text zoom of 80.
        webSettings.setTextZoom((int)(100.0f / getResources().getConfiguration().fontScale));
        this.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        isFlepub = true;
    }

    @Override
    public View getView() { return this; }

    /**
     * The flag is set before super.destroy, so a NullPointerException thrown by a later load call
     * on the torn-down view is swallowed instead of rethrown.
     */
    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        if (!Helper.isOnUIThread()) {
            // Loading must happen on the UI thread
            post(() -> loadUrl(url));
        } else {
            // javascript: URLs run inside the current page, so they keep the measured document
            // size; any other URL starts a new layout.
            if (!url.startsWith("javascript:")) {
                resetLayoutState();
            }

            try {
                super.loadUrl(url);
            } catch (NullPointerException e) {
                checkIfDestroyed(e);
            }
        }
    }

    /**
     * Swallows the exception only after destroy(); on a live view it propagates unchanged.
     */
    private void checkIfDestroyed(NullPointerException e) {
        if(!destroyed) {
            // Rethrow the exception if not destroyed
            throw e;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean defaultReturnValue;
        try {
            if (delegate != null) {
                defaultReturnValue = delegate.onTouchEvent(event);
            } else {
                defaultReturnValue = true;
            }
        } catch (IllegalArgumentException e) {
            defaultReturnValue = true;
        }
        return defaultReturnValue;
    }

    @Override
    public boolean defaultTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        return delegate != null ? delegate.onLongClick() : false;
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Layout state is cleared before the new data is handed to the WebView, and the delegate
        // is told only after the load call returns or is swallowed.
        resetLayoutState();

        try {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }

        if (delegate != null) {
            delegate.onLoadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Drops every callback target, so later events from the WebView reach nothing outside this
     * view.
     */
    @Override
    public void disconnect() {
        selectionStateListener = null;
        delegate = null;
        clientDelegate = null;
    }

    @Override
    public void resetPageReadyState(boolean paginated) {
    }

    @Override
    public boolean useDefaultTouchForTextSelectionOnly() {
        return false;
    }

    @Override
    public boolean setCurrentFontSet(String fontPath) {
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        viewSize = new Point(w, h);
        oldViewSize = new Point(ow, oh);
        checkIfSizeChanged();
    }

    private void checkIfSizeChanged() {
        // Intermediate sizes, for example while system bars are still animating, are ignored, so
        // paging is computed only for the full-screen size.
        if (viewSize.x != screenSize.x || viewSize.y != screenSize.y) {
            // Do not indicate that view is sized if it's not full screen size.
            return;
        }

        if (delegate != null) {
            delegate.onSizeChanged(viewSize.x, viewSize.y, oldViewSize.x, oldViewSize.y);
        }
    }

    @Override
    public void resumeUpdatePicture() {

    }

    @Override
    public void setTextZoom(int textZoom) {
        // Posted, so callers on any thread can use it; the setting is applied after messages
        // already queued on the UI thread.
        post(() -> getSettings().setTextZoom(textZoom));
    }

    @Override
    public void resetScale() {
    }

    @Override
    public boolean toggleZoom(float x, float y) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resetting through safeScrollTo also moves the scroll lock to 0,0. Without it,
        // onScrollChanged would pull the reflowed page back to the old offset.
        safeScrollTo(0, 0);
        super.onConfigurationChanged(newConfig);
        // Screen size is refreshed after the framework has applied the new configuration, then the
        // delegate is told.
        updateSize(getContext());
        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void postAfterPendingInternalMessages(Runnable runnable) {
        post(runnable);
    }

    @Override
    public int getPageWidth() {
        return pageWidth;
    }

    @Override
    public int getPageHeight() {
        return pageHeight;
    }

    @Override
    public void setSelectionStateListener(SelectionStateListener listener) {
        selectionStateListener = listener;
    }

    @Override
    public void setSelectionHighlightColor(int colorRGBA) {
    }

    @Override
    public void selectionDone() {
    }

    @Override
    public ContentSelection getContentSelection() {
        return null;
    }

    @Override
    public String getContentSelectionText() {
        return "";
    }

    @Override
    public boolean isInSelectMode() {
        return isInSelectMode;
    }

    /**
     * Clears only the document size and layout flag; pageSize, pageCount and the page rectangles
     * stay until the next pagination.
     */
    protected void resetLayoutState() {
        layoutDone = false;
        docWidth = 0;
        docHeight = 0;
    }

    /**
     * A scale change in a vertical-text chapter returns to the first page and switches
     * getPageLocation to its first-layout offset.
     */
    public void notifyScaleChange(){
        if(isVerticalTextChapter){
            currentPageIndex = 0;
            layoutUpdated = false;
        }
    }

    /**
     * Runs after loading completes. It publishes the new page count, tells the client on the UI
     * thread, and rebuilds pageRects from getPageRect using the current pageSize and docHeight.
     */
    protected void handlePaginationDone(int pageCount) {
        Log.w("ChromePaginationDone", "pageCount=" + pageCount);

        //Nothing to do if the page count is unchanged and the last page is still at the same position
        if (this.pageCount == pageCount && pageCount > 0) {
            Rect lastPageRect = getPageRect(pageCount - 1, false);
            Rect pageRect = pageRects.get(pageCount - 1);
            if (pageRect.left == lastPageRect.left) {
                return;
            }
        }

        this.pageCount = pageCount;
        textImgRectCount = 0;
        pageCandidateCount = 0;

        // Posted, so the client is called on the UI thread after this method has finished
        // rebuilding pageRects.
        post(() -> {
            final ContentViewClient clientDelegate = getClient();
            if (clientDelegate != null) {
                clientDelegate.onPageLoaded(EmulatorContentWebView.this);
            }
        });

        //Generate an array so have a snapshot of the page rectangles.
        pageRects.clear();
        for (int i = 0; i < pageCount; i++) {
            Rect pageRect = getPageRect(i, false);
            pageRects.add(pageRect);
        }

        //Check if the text/img rect should be generated
        if (Application.getAppComponent().debugPrefs().showTextImgRectangles()) {
            textImgRectCount = 0 ;
            Log.d("ChromePaginationDone", "amount of text/img rect is: " + textImgRectCount);
            textImgRects.clear();
            for (int i = 0; i < textImgRectCount; i++) {
                Rect textImgRect = null;
                textImgRects.add(textImgRect);
            }
        }

        //Check if the page candidate rects should be generated
        if (Application.getAppComponent().debugPrefs().showPageCandidateRectangles()) {
            pageCandidateCount = 0 ;
            Log.d("ChromePaginationDone", "amount of page candidate rect is: " + pageCandidateCount);
            pageCandidateRects.clear();
            for (int i = 0; i < pageCandidateCount; i++) {
                Rect pageCandidateRect = null;
                pageCandidateRects.add(pageCandidateRect);
            }
        }
    }

    @Override
    public void updateColumnGapResource(final int backgroundResource) {
        setBackgroundResource(backgroundResource);
    }

    @Override
    public int getCssColumnGap() {
        return cssColumnGap;
    }

    @Override
    public String getPagingJSObject() {
        return null;
    }

    /**
     * Non-vertical chapters get paged-x overflow and a column count per spread. For example, a 5
     * px gap on single pages gives "-webkit-column-gap: 5px" and "-webkit-page-columns: 1".
     * Vertical-text chapters get an empty body rule.
     */
    @Override
    public String getPagingCSS() {
        StringBuilder css = new StringBuilder();

        css.append("body {\n");
        if(!isVerticalTextChapter){
            css.append(" overflow-y: -webkit-paged-x !important;\n");
            css.append(" -webkit-column-gap: ").append(cssColumnGap).append("px !important;\n");
            css.append(" -webkit-page-columns: ").append(isUseTwoPageSpread?2:1).append(" !important;\n");
        }

        css.append(" }");

        String result = css.toString();
        Log.w("PagingCSS", result);

        return result;
    }

    @Override
    public void gotoFragmentPositionAsynchronous(String fragment, boolean decodeIfNotFound, PageNavigator pageNavigator) {
        // Always asks the navigator to find the element, with true as its second argument; the
        // decodeIfNotFound flag is not used.
        pageNavigator.goToPageWithElement(fragment, true);
    }

    /**
     * Vertical chapters reuse the count from handlePaginationDone. Otherwise the count is derived
     * from the document width, and pageSize is reset as a side effect. Two-page spreads outside
     * HTML chapters keep a count of 1 and leave pageSize as it was.
     */
    @Override
    public int computePageCount(boolean isHtmlChapter) {
        int pageCount;

        if(isVerticalTextChapter){
            pageCount = this.pageCount;
        } else {
            String TAG = getClass().getSimpleName();
            pageCount = 1;

            if (!isUseTwoPageSpread || isHtmlChapter) {
                pageSize = initialPageSize;
                int documentWidth = docWidth != 0 ? docWidth : pageWidth;
                // Adding one gap lets the document width plus trailing gap split into whole steps
                // of page width plus gap. For example, pageWidth 400, gap 5 and docWidth 1215 give
                // 1220, and 1220 / 405 = 3 spreads.
                int adjustedDocWidth = documentWidth + cssColumnGap;
                int spreadCount = adjustedDocWidth / (pageWidth + cssColumnGap);
                if (spreadCount > 0) {
                    // Find the nearest spread count that divides the document width evenly
                    int extraPageSpreads = 0;
                    // Tries the estimate, then +1, -1, +2, -2 and so on. Offsets stay below
                    // spreadCount, so the divisor never reaches 0. Continuing the example, 1220 %
                    // 3 = 2, so 4 is tried, which divides evenly and gives 4 spreads.
                    while (adjustedDocWidth % (spreadCount + extraPageSpreads) != 0) {
                        if (extraPageSpreads <= 0) {
                            extraPageSpreads = -1 * extraPageSpreads + 1;
                        } else if (spreadCount == extraPageSpreads) {
                            Log.w(TAG, "computePageCount - not divisible, extraSpreads: " + spreadCount);
                            extraPageSpreads = 0;
                            break;
                        } else {
                            extraPageSpreads = -1 * extraPageSpreads;
                        }
                    }
                    spreadCount += extraPageSpreads;
                } else {
                    Log.w(TAG, "computePageCount - spreadCount: " + spreadCount);
                    spreadCount = 1;
                }
                // Width of one column without its gap; in the example, 1220 / 4 - 5 = 300, so
                // pageSize becomes 305 for single pages.
                int spreadWidth = adjustedDocWidth / spreadCount - cssColumnGap;
                if (isUseTwoPageSpread) {
                    pageSize = (cssColumnGap + spreadWidth) * 2;
                    // In two-page mode an odd column count is rounded down, so a trailing single
                    // column is not counted as a spread.
                    if (spreadCount % 2 == 1) {
                        spreadCount--;
                    }
                    pageCount = spreadCount / 2;
                } else {
                    pageCount = spreadCount;
                    pageSize = cssColumnGap + spreadWidth;
                }
            }
            Log.w(TAG, "------------------------------------------------------");
            Log.w(TAG, "computePageCount - useTwoPageSpread: " + isUseTwoPageSpread);
            Log.w(TAG, "computePageCount - webview.getZoomScale(): " + getZoomScale());
            Log.w(TAG, "computePageCount - getDocumentRect().height(): " + docHeight + " getDocumentRect().width(): " + docWidth);
            Log.w(TAG, "computePageCount - cssColumnGap: " + cssColumnGap);
            Log.w(TAG, "computePageCount - PageCount: " + pageCount);
            Log.w(TAG, "------------------------------------------------------");
        }
        return pageCount;
    }

    @Override
    public double getContentProgress(boolean rightToLeftProgression, int left, int top) {
        double progress;
        if (rightToLeftProgression) {
            return 0.0;
        }
        // Fraction of the document width that lies before the given left edge; docWidth must be
        // non-zero, as it is after layout.
        progress = (double) left / docWidth;
        return progress;
    }

    @Override
    public Rect getPageRect(int pageNumber, boolean leftSide) {
        // The leftSide flag is not used: page n always spans pageSize * n to pageSize * (n + 1).
        // For example, pageSize 437 puts page 2 at 874 to 1311, with height docHeight, which is 0
        // before layout.
        int docHeight = this.docHeight;
        int left = pageSize * pageNumber;
        int right = left + pageSize;
        return new Rect(left, 0, right, docHeight);
    }

    @Override
    public int getPageForPoint(boolean rightToLeft, int pageCount, int x, int y) {
        // Negative coordinates and single-page chapters both resolve to page 0.
        int pageNum = 0;

        if (x >= 0 && y >= 0) {
            if (pageCount > 1) {
                if (rightToLeft) {
                    if ((endSpaceAdded) || (pageCount == 1)) {
                        // Right-to-left pages count back from the document's right edge. Without
                        // an end space, one pageWidth is added first. The result is then clamped
                        // to the valid range.
                        pageNum = (docWidth - x) / pageSize;
                    } else {
                        pageNum = (docWidth + pageWidth - x) / pageSize;
                    }

                    if (pageNum < 0) {
                        pageNum = 0;
                        Log.w("ChromeEpubContentView", "getPageForPoint: calculated page is less than 0! left: " + x + " top: " + y + " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
                    }

                    if (pageNum >= pageCount) {
                        pageNum = pageCount - 1;
                        Log.w("ChromeEpubContentView", "getPageForPoint: calculated page is too large! left: " + x + " top: " + y + " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
                    }

                    //Double check if the calculated page rect exactly contains the x,y rect that was supplied in case one of the heuristics was wrong
                    Rect pageRect = pageRects.get(pageNum);
                    // The snapshot rectangles start at 0 while the point is measured from the
                    // document edge, so x is shifted by docWidth before the test. Only pages after
                    // the estimate are searched.
                    if (!pageRect.contains(x - docWidth, y)) {
                        for (int i = pageNum + 1; i < pageCount; i++) {
                            pageRect = pageRects.get(i);
                            if (pageRect.contains(x - docWidth, y)) {
                                pageNum = i;
                                break;
                            }
                        }
                    }
                } else {
                    // Left-to-right is a straight division: x 900 with pageSize 437 gives page 2.
                    pageNum = x / pageSize;
                }
            }
        } else {
            Log.w("ChromeEpubContentView", "getPageForPoint: left: " + x + " top: " + y + " can not be less than 0.");
        }

        return pageNum;
    }

    private double getPageOffset(int pageNumber, boolean rightToLeftProgression) {
        // Right-to-left mirrors the page index against computePageCount(true). That call also
        // recomputes pageSize from the document width before it is used below.
        pageNumber = rightToLeftProgression ? computePageCount(true) - pageNumber - 1 : pageNumber;
        return pageSize * pageNumber;
    }

    /**
     * Returns the horizontal scroll offset in device pixels for a page; the vertical offset is
     * always 0.
     */
    @Override
    public Point getPageLocation(int pageNumber, int pageCount, boolean isLeftToRight) {
        final int logicalPageNumber;
        final float webViewDensity = getResources().getDisplayMetrics().density;
        int pageLocation;

        Log.i("ChromeEpubContentView", "------------------------------------------------------");

        if(isVerticalTextChapter){
            // Vertical-text pages are placed from the document's right edge, using how far the
            // page's right side falls short of pageWidth.
            int pageOffset = this.pageWidth - getPageRect(pageNumber, false).right;
            if (!layoutUpdated && pageCount > 1) {
                pageLocation = (int) ((docWidth + this.pageWidth - pageOffset) * webViewDensity);
            } else {
                pageLocation = (int) ((docWidth - pageOffset) * webViewDensity);
            }
            Log.i("ChromeEpubContentView", "docWidth: " + docWidth);
            Log.i("ChromeEpubContentView", "pageWidth: " + this.pageWidth);
        } else {
            // Right-to-left order is mirrored first. For example, page 0 of 5 becomes logical page
            // 4, and with pageSize 437 and density 2.5 it lands at round(437 * 4 * 2.5) = 4370.
            logicalPageNumber = isLeftToRight ? pageNumber : pageCount - pageNumber - 1;
            pageLocation = Math.round(pageSize * logicalPageNumber * webViewDensity);
            Log.i("ChromeEpubContentView", "pageNum: " + logicalPageNumber);
            Log.i("ChromeEpubContentView", "pageSize: " + pageSize);
        }
        Log.i("ChromeEpubContentView", "currentPageNumber: " + pageNumber);
        Log.i("ChromeEpubContentView", "pageCount: " + pageCount);
        Log.i("ChromeEpubContentView", "density: " + webViewDensity);
        Log.i("ChromeEpubContentView", "getZoomScale: " + getZoomScale());
        Log.i("ChromeEpubContentView", "x: " + pageLocation);
        Log.i("ChromeEpubContentView", "------------------------------------------------------");
        return new Point(pageLocation, 0);

    }

    /**
     * Converts the view's pixel size to CSS pixels. For example, 1080 px at density 2.5 gives a
     * single page 432 wide with a 5 px gap, so the page size is 437. In two-page mode with
     * dpCssColumnGap 40, (1080 - 40) / 2 = 520 px gives a 208-wide page, a gap of 432 - 416 = 16,
     * and a page size of (208 + 16) * 2 = 448.
     */
    @Override
    public void setupPaging(boolean isVerticalTextChapter, boolean isUseTwoPageSpread, int dpCssColumnGap) {
        this.isUseTwoPageSpread = isUseTwoPageSpread;
        this.isVerticalTextChapter = isVerticalTextChapter;
        int pageWidth;

        final int webviewWidth = getWidth();
        final int webviewHeight = getHeight();
        final float webviewDensity = getResources().getDisplayMetrics().density;
        final int dpWidth = (int) (webviewWidth / webviewDensity);
        final int dpHeight = (int) (webviewHeight / webviewDensity);

        pageHeight = dpHeight;

        if (isUseTwoPageSpread){
            final int cssConverter = (webviewWidth-dpCssColumnGap)/2;
            pageWidth = (int) (cssConverter  / webviewDensity);
            cssColumnGap = dpWidth - (pageWidth * 2);
            initialPageSize = (pageWidth + cssColumnGap) * 2;
        } else {
            pageWidth = dpWidth;
            cssColumnGap = 5;
            initialPageSize = (pageWidth + cssColumnGap);
        }
        this.pageWidth = pageWidth;
        pageSize = initialPageSize;
    }

    /**
     * Inverse of getContentCoordinates. For example, x 500 on page 1 with pageSize 437 and scale
     * 2.5 gives (500 - 437) * 2.5 = 157.5, which rounds to 158.
     */
    @Override
    public Point getViewCoordinates(int x, int y, boolean rightToLeftProgression, int pageNumber, boolean isUndoPhysicalRotation) {
        // Fractional content coordinates -> Integer view coordinates
        double xc = x;
        double yc = y;

        double pageOffset = getPageOffset(pageNumber, rightToLeftProgression);
        // Translate by content origin relative to viewport
        xc -= pageOffset;
        // Scale linearly to view coordinates
        xc *= getZoomScale();
        yc *= getZoomScale();

        return new Point((int) Math.round(xc), (int) Math.round(yc));
    }

    @Override
    public Rect getContentRect(boolean rightToLeftProgression, int pageNumber) {
        Rect result;
        Point topLeft = getContentCoordinates(0, 0, rightToLeftProgression, pageNumber, true).first;
        int width = getWidth();
        int height = getHeight();
        // Max with 0 keeps the corner at 0 when the view has not been measured yet, instead of
        // mapping -1.
        Point bottomRight = getContentCoordinates(Math.max(width - 1, 0), Math.max(height - 1, 0),
                rightToLeftProgression, pageNumber, true).first;
        result = new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
        return result;
    }

    /**
     * Divides by the zoom scale and adds the page offset. For example, 158 / 2.5 + 437 = 500.2,
     * which rounds to 500. The returned flag is always false, and useContentOrigin is not read.
     */
    public Pair<Point, Boolean> getContentCoordinates(int x, int y, boolean rightToLeftProgression,
                                                      int pageNumber, boolean useContentOrigin) {
        Point coordinates;

        // Integer view coordinates -> Fractional content coordinates

        // Scale linearly from view coordinates
        double xc = x / getZoomScale();
        double yc = y / getZoomScale();

        double pageOffset = getPageOffset(pageNumber, rightToLeftProgression);
        xc += pageOffset;

        coordinates = new Point((int) Math.round(xc), (int) Math.round(yc));

        return new Pair<>(coordinates, false);
    }

    @Override
    public String getLinkHrefAtPoint(Point where, int touchSpreadRadius) {
        return null;
    }

    /**
     * Scrolls to the given position and locks the view there.
     */
    @Override
    public void safeScrollTo(int x, int y) {
        allowScroll = true;

        try {
            // allowScroll is already true here, so onScrollChanged, which scrollTo may trigger,
            // accepts the move instead of reverting it.
            if (currentScrollPositionX != x || currentScrollPositionY != y) {
                scrollTo(x, y);
            }
            // The lock is moved even when scrollTo was skipped, so later reverts target this
            // position.
            currentScrollX = x;
            currentScrollY = y;
        } finally {
            // Reset in finally, so an exception from scrollTo cannot leave the view free to
            // scroll.
            allowScroll = false;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // While text is being selected, or whenever the scroll did not come from safeScrollTo, any
        // drift from the locked position is pushed back. The delegate is still told about the
        // attempted move.
        if ((isInSelectMode() || !allowScroll) && (l != currentScrollX || t != currentScrollY)) {
            scrollTo(currentScrollX, currentScrollY);
        }
        if (delegate != null) {
            delegate.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void lockAtCurrentScroll() {
        // Makes wherever the WebView is now the position that onScrollChanged will defend.
        currentScrollX = getScrollX();
        currentScrollY = getScrollY();
    }

    @Override
    public void setCurrentPageIndex(int pageIndex){
        currentPageIndex = pageIndex;
    }

    @Override
    public void onStartLoadingChapter() {
        resetLayoutState();
    }

    @Override
    public int getLoadingDelay() {
        return 250;
    }

    @Override
    public TextSelectionPopupController createTextSelectionPopupController() {
        return new TextSelectionPopupController();
    }

    @Override
    public void initSelectionCallbacks(TextSelectionPopupController controller) {
    }

    @Override
    public boolean canUseElementOffsets() {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip applies only when no debug overlay is enabled, so with overlays on, every page
        // stays visible around its outline.
        if (!Application.getAppComponent().debugPrefs().showPageRectangles() && !Application.getAppComponent().debugPrefs().showPageCandidateRectangles() && !Application.getAppComponent().debugPrefs().showTextImgRectangles()) {
            if (isVerticalTextChapter && !pageRects.isEmpty() && pageRects.size() > currentPageIndex && pageCount != 1) {
                float scale = getZoomScale();

                Rect currentPageRect = pageRects.get(currentPageIndex);

                // Page rectangles are shifted by docWidth and scaled by zoom. The canvas then
                // shows only the current vertical-text page, and its neighbours are cut off.
                pageClipRect.left = (docWidth + currentPageRect.left) * scale;
                pageClipRect.top = (currentPageRect.top) * scale;
                pageClipRect.right = (docWidth + currentPageRect.right) * scale;
                pageClipRect.bottom = (currentPageRect.bottom) * scale;
                canvas.clipRect(pageClipRect);
            }
        }

        // The delegate draws before the web content, so its output sits beneath the page.
        if (delegate != null) {
            delegate.onDraw(canvas);
        }

        super.onDraw(canvas);

        if (Application.getAppComponent().debugPrefs().showPageRectangles()) {
            if (isVerticalTextChapter && !pageRects.isEmpty()) {
                Log.w("ChromeLayoutDone", "page index: " + currentPageIndex + " page count: " + pageCount);
                Log.w("ChromeLayoutDone", "canvas width: " + canvas.getWidth() + " height: " + canvas.getHeight());

                float scale = getZoomScale();

                for (int i = 0; i < pageCount; i++) {
                    Paint p = new Paint();
                    p.setStyle(Paint.Style.STROKE);
                    p.setStrokeWidth(2);

                    if (currentPageIndex == i) {
                        p.setColor(Color.argb(255, 0, 255, 0));
                    } else {
                        p.setColor(Color.argb(255, 255, 0, 0));
                    }

                    Rect pageRect = pageRects.get(i);
                    // A single-page chapter is outlined as the whole view instead of a shifted
                    // page rectangle.
                    if (pageCount == 1) {
                        pageClipRect.left = 0;
                        pageClipRect.top = 0;
                        pageClipRect.right = getWidth();
                        pageClipRect.bottom = getHeight();
                    } else {
                        pageClipRect.left = (docWidth + pageRect.left) * scale;
                        pageClipRect.top = (pageRect.top) * scale;
                        pageClipRect.right = (docWidth + pageRect.right) * scale;
                        pageClipRect.bottom = pageRect.bottom * scale;
                    }
                    canvas.drawRect(pageClipRect, p);
                }
            }
        }

        if (Application.getAppComponent().debugPrefs().showPageCandidateRectangles()) {
            if (isVerticalTextChapter && !pageCandidateRects.isEmpty()) {
                float scale = getZoomScale();

                Paint p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(2);
                p.setColor(Color.argb(255, 0, 255, 255));

                for (int i = 0; i < pageCandidateCount; i++) {
                    Rect candidateRect = pageCandidateRects.get(i);

                    pageCandidateRect.left = (docWidth + candidateRect.left) * scale;
                    pageCandidateRect.top = (candidateRect.top) * scale;
                    pageCandidateRect.right = (docWidth + candidateRect.right) * scale;
                    pageCandidateRect.bottom = candidateRect.bottom * scale;
                    canvas.drawRect(pageCandidateRect, p);
                }
            }
        }

        if (Application.getAppComponent().debugPrefs().showTextImgRectangles()) {
            if (isVerticalTextChapter && !textImgRects.isEmpty()) {
                float scale = getZoomScale();

                Paint p = new Paint();
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(1);
                p.setColor(Color.argb(255, 0, 0, 255));

                for (int i = 0; i < textImgRectCount; i++) {
                    Rect imgRect = textImgRects.get(i);

                    textImgRect.left = (docWidth + imgRect.left) * scale;
                    textImgRect.top = (imgRect.top) * scale;
                    textImgRect.right = (docWidth + imgRect.right) * scale;
                    textImgRect.bottom = imgRect.bottom * scale;
                    canvas.drawRect(textImgRect, p);
                }
            }
        }
    }

    @Override
    public void setClient(ContentViewClient client) {
        clientDelegate = client;
        setWebViewClient(new WebViewClientAdapter());
    }

    protected final ContentViewClient getClient() {
        return clientDelegate;
    }

    /** Override to customize page finished events for subclasses. */
    protected void handlePageFinished(String url) {
    }

    @Override
    public void evaluateJavascript(final String javaScript) {
        // Posted, so callers on any thread can use it. The script runs on the UI thread and its
        // result is discarded.
        post(() -> evaluateJavascript(javaScript, null));
    }

    @Override
    public String getVersionNumber() {
        String webViewVersionNumber = null;
        try {
            // Looks up a static getVersionNumber method on WebSettings by reflection; on any
            // failure the error is logged and null is returned.
            Method getVersionNumber = WebSettings.class.getMethod("getVersionNumber", (Class) null);
            webViewVersionNumber = (String) getVersionNumber.invoke(WebSettings.class, new Object[]{null});
        } catch (Exception e) {
            Log.e(ChromeContentView.class.getName(), "getVersionNumber failed", e);
        }
        return webViewVersionNumber;
    }

    private class WebViewClientAdapter extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            handlePageFinished(url);

            if (clientDelegate != null) {
                clientDelegate.onPageFinished(EmulatorContentWebView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (clientDelegate != null) {
                clientDelegate.onLoadResource(EmulatorContentWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (clientDelegate != null) {
                clientDelegate.onReceivedError(EmulatorContentWebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no client attached, every navigation is cancelled, so the WebView stays on the
            // loaded chapter.
            return clientDelegate != null ? clientDelegate.shouldOverrideUrlLoading(EmulatorContentWebView.this, url) : true;
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            // Keeps getZoomScale in step with pinch zoom, so the coordinate conversions use the
            // scale on screen.
            scale = newScale;
            notifyScaleChange();
        }

        /**
         * Maps a lower-case extension to its image MIME type, or null for anything not listed.
         */
        private String getMimeTypeFromExtension(final String extensionValue) {
            HashMap<String, String> mapMimeType = new HashMap<>();

            mapMimeType.put("svg", "image/svg+xml");
            mapMimeType.put("gif", "image/gif");
            mapMimeType.put("png", "image/png");
            mapMimeType.put("jpg", "image/jpeg");
            mapMimeType.put("jpeg", "image/jpeg");
            mapMimeType.put("pjpeg", "image/pjpeg");

            return mapMimeType.get(extensionValue);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = null;
            Integer periodOffset;
            String extension;

            // The extension is whatever follows the last '.'. For example, ".../img/Cover.PNG"
            // gives "png", while a URL with a query after the extension does not match and loads
            // normally.
            periodOffset = url.lastIndexOf('.');
            extension = url.substring(periodOffset + 1);
            // facilitate compare regardless of case and case of file extension
            extension = extension.toLowerCase();
            if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png") || extension.equals("gif") || extension.equals("svg")) {
                // Only URLs that resolve to a book item are served here; returning null lets the
                // WebView fetch everything else itself.
                EPubItem epubItem = ContentManager.INSTANCE.epubItemFromURL(url);
                if (epubItem != null) {
                    byte[] fileData = getBytesFromMemoryCache(epubItem.getFullPath());

                    if (fileData == null) {

                        // Attempt to decrypt
                        if (epubItem.getDecryptKey() == null) {
                            fileData = Application.getAppComponent().epubUtil().getFileBytes(epubItem.getFullPath());
                        } else {
                            fileData = Application.getAppComponent().epubUtil().getDecryptedFileBytes(epubItem.getFullPath(), epubItem.getDecryptKey());
                        }

                        if (fileData != null) {
                            addBytesToMemoryCache(epubItem.getFullPath(), fileData);
                        } else {
                            // A failed read returns null, which hands the request back to the
                            // WebView's normal loading.
                            return response;
                        }
                    }

                    InputStream inputStream = new ByteArrayInputStream(fileData);
                    String mimeType = getMimeTypeFromExtension(extension);

                    // The encoding is null because the bytes are image data, not text.
                    response = new WebResourceResponse(mimeType, null, inputStream);
                } else {
                    Log.d("shouldInterceptRequest[PATH]", url + " can not be found.");
                }
            }
            return response;
        }
    }

    /**
     * Logs console messages and reports when loading has completed.
     */
    protected class WebChromeClientAdapter extends WebChromeClient {
        @Override
        public void onConsoleMessage(final String message, final int lineNumber, final String sourceID) {
            // Formats as "message at source:line" and logs at error level whatever the console
            // message's own level.
            String logMessage = String.format(Locale.US,"%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", logMessage);
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            this.onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
            // Returning true marks the message as handled.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Pagination is finalized only when a delegate is attached. The page count is fixed at
            // 1, and the client is told directly here, besides the post that handlePaginationDone
            // makes when the count changes.
            if (newProgress == 100 && delegate != null) {
                delegate.onProgressComplete();
                handlePaginationDone(1); //need to count out the page count eventually. Until it can be counted 1 is good enough.
                clientDelegate.onPageLoaded(EmulatorContentWebView.this);
            }
        }
    }

}
