/*
 * Drives a reflowable EPUB chapter inside a web view. It builds an HTML page from an asset
 * template, fills in injected settings and a one-item manifest, loads it, and then pages through
 * the columns that the page's script reports back. A load runs in stages.
 * loadChapterByRelativePath stores the target page and anchor and may let the ExtraLoadHandler
 * fetch data first; then loadChapterPathRelative loads the template. Next, onPageFinished sets
 * two-page columns and the script calls onChapterLoaded with the layout. Finally
 * onChapterSetupFinished leads to onPostChapterLoaded, which replays the stored target through
 * goToPage. Page numbers are zero-based column indexes kept below pageCount, stepping by two in a
 * two-page spread.
 */
package com.mirivio.android.reading.epub3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.KoboException;
import com.mirivio.android.R;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.content.Volume;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.CSSOverride;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.common.ChapterLoadHelper;
import com.mirivio.android.reading.common.WritingMode;
import com.mirivio.android.reading.contentview.ContentSelection;
import com.mirivio.android.reading.contentview.ContentViewClient;
import com.mirivio.android.reading.contentview.ContentViewDelegate;
import com.mirivio.android.reading.contentview.PageNavigator;
import com.mirivio.android.reading.contentview.ReflowableContentView;
import com.mirivio.android.reading.contentview.SelectionStateListener;
import com.mirivio.android.reading.epub3.textselection.HighlightIndexer;
import com.mirivio.android.reading.epub3.textselection.SelectionAnchor;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.reading.fixedlayout.GestureObserver;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.FontSpec;
import com.mirivio.android.util.JavaScriptHelper;
import com.mirivio.android.util.PageNumber;
import com.mirivio.android.util.issue.BookmarkIssueLoggerKt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EPub3WebViewController extends AbstractWebViewController implements PageNavigator {

    /**
     * Passed on to each text selection popup controller created by
     * createTextSelectionPopupController.
     */
    private final boolean isDemoMode;
    /**
     * Pixel sizes read once from dimension resources in the constructor. The gap is both the
     * two-page column gap given to setupPaging and a lower bound for side padding in right-to-left
     * Japanese books.
     */
    private final int WEBVIEW_CENTER_GAP_WIDTH;
    private final int WEBVIEW_TOP_OFFSET;
    private final int WEBVIEW_BOTTOM_OFFSET;
    private final int WEBVIEW_NOTCH_EXTRA_OFFSET;
    private final int WEBVIEW_SIDE_MARGIN;

    private static final String TAG = "EPub3WebViewController";

    /**
     * Created in the constructor and set to null by destroy, so the methods that check it for null
     * ignore callbacks that arrive after destroy.
     */
    ReflowableContentView contentView;
    private ScaleGestureDetector pinchDetector;

    /**
     * Column count of the loaded chapter as reported by onChapterLoaded. It is zero until then,
     * which makes getProgress return NaN for page 0.
     */
    private int pageCount;
    /**
     * Together with pageNum, the target held until the chapter is ready; onPostChapterLoaded
     * passes both to goToPage.
     */
    private String anchor;
    /**
     * Zero-based index of the first visible column; goToPage never stores a negative value here.
     */
    private int currentPageNumber;

    /**
     * Set by destroy; the task callbacks and the chapter load path check it before touching the
     * view.
     */
    boolean isDestroyed;
    final EPub3Viewer viewer;
    //for UR TOC Anchor
    TreeMap tocAnchorsPageMapping;
    private ViewGroup webviewContainer;
    private PageNumber pageNum = PageNumber.FIRST;
    private SaxLiveContentProvider mContentProvider;
    /**
     * Left and right padding of the container, recomputed by onConfigurationChanged with the same
     * rule as the constructor.
     */
    private int webViewLeftRightOffset;
    private ExtraLoadHandler loadHandler;
    /**
     * Both task fields are kept so destroy can cancel whichever tasks were submitted.
     */
    private StatelessAsyncTask onChapterSetupFinishedAsyncTask;
    private StatelessAsyncTask loadChapterAsyncTask;
    /**
     * Maps fragment ids to page indexes for the current chapter. It is filled through indexAnchors
     * and cleared for non-HTML chapters.
     */
    private AnchorIndexer anchorIndexer;
    /**
     * While true, onTouchEvent sends every event to the web view's default handling;
     * onSelectionCanceled resets it to false.
     */
    private boolean customSelectingText = false;
    /**
     * Starts from getDefaultWritingMode and is replaced by the mode the chapter script reports in
     * onChapterLoaded; isVertical and isTextDirectionLeftToRight both read it.
     */
    private WritingMode writingMode = WritingMode.UNDEFINED;
    private Epub3JavaScriptCallback tapHandlerJavaScriptCallback;

    /**
     * The offsets are computed before the container padding is set. The content view gets its
     * delegate, client and selection listener before it is attached. The script bridge is
     * registered under the name Epub3 so page scripts can call back. For a right-to-left Japanese
     * book both sides use the larger of the column gap and the side margin: a gap of 40 and a
     * margin of 24 give 40.
     */
    public EPub3WebViewController(EPub3Viewer viewer, ViewGroup container, boolean isDemoMode, SaxLiveContentProvider mContentProvider) {
        super(viewer);
        this.viewer = viewer;
        this.isDemoMode = isDemoMode;
        this.mContentProvider = mContentProvider;
        WEBVIEW_CENTER_GAP_WIDTH = viewer.getResources().getDimensionPixelSize(R.dimen.reading_view_two_page_column_gap);
        WEBVIEW_TOP_OFFSET = viewer.getResources().getDimensionPixelSize(R.dimen.reading_view_header_height);
        WEBVIEW_BOTTOM_OFFSET = viewer.getResources().getDimensionPixelSize(R.dimen.reading_view_footer_height);
        WEBVIEW_NOTCH_EXTRA_OFFSET = viewer.getResources().getDimensionPixelSize(R.dimen.reading_view_notch_extra_offset);
        WEBVIEW_SIDE_MARGIN = viewer.getResources().getDimensionPixelSize(R.dimen.reading_view_side_margin);
        boolean isRightToLeft = ((Volume) viewer.getContent()).getEPubInfo().getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT;
        if (viewer.isJapanese() && isRightToLeft) {
            webViewLeftRightOffset = Math.max(WEBVIEW_CENTER_GAP_WIDTH, WEBVIEW_SIDE_MARGIN);
        } else {
            webViewLeftRightOffset = WEBVIEW_SIDE_MARGIN;
        }
        this.anchorIndexer = new AnchorIndexer();

        // The native spinner starts hidden; the in-page spinner element is toggled separately by
        // innerShowSpinner and innerHideSpinner.
        spinner = container.findViewById(R.id.chapter_loading_container);
        spinner.setVisibility(View.INVISIBLE);

        contentView = new ReflowableContentView(viewer, new ContentViewDelegateImpl(viewer), isRightToLeft, viewer.getDataManager().getLibraryItem());
        contentView.setClient(new ContentViewClientImpl());
        contentView.setSelectionStateListener(new SelectionStateListenerImpl());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.tapHandlerJavaScriptCallback = new Epub3JavaScriptCallback(viewer);
        contentView.addJavascriptInterface(tapHandlerJavaScriptCallback, "Epub3");
        this.webviewContainer = (ViewGroup) container.findViewById(R.id.ePub3_webview_container);
        this.webviewContainer.setPadding(
            webViewLeftRightOffset,
            WEBVIEW_TOP_OFFSET,
            webViewLeftRightOffset,
            WEBVIEW_BOTTOM_OFFSET);
        this.webviewContainer.addView(this.contentView);
        this.webviewContainer.requestLayout();
        this.pinchDetector = new ScaleGestureDetector(viewer, getInputListener());
        // Touches on the container's padding are forwarded to the content view, and dropped once
        // destroy has nulled it.
        this.webviewContainer.setOnTouchListener((v, event) -> {
            if (contentView != null) {
                return contentView.onTouchEvent(event);
            }
            return false;
        });
        writingMode = getDefaultWritingMode();
    }

    /**
     * Each call builds a new controller from the content view and hands it the demo flag and the
     * viewer.
     */
    public TextSelectionPopupController createTextSelectionPopupController() {
        TextSelectionPopupController textSelectionPopupController = this.contentView.createTextSelectionPopupController();
        textSelectionPopupController.setIsDemoMode(isDemoMode);
        textSelectionPopupController.setViewer(viewer);
        return textSelectionPopupController;
    }

    /**
     * Updates the column gap color for the appearance, then repaints the in-page spinner
     * background to match through setSpinnerTransparent(false).
     */
    public void setAppearance(EpubAppearance epubAppearance) {
        this.contentView.updateColumnGapResource(this.viewer.getBackgroundResourceColorForAppearance(epubAppearance));
        setSpinnerTransparent(false);
    }

    /**
     * Both branches run a script in the page. True hides the spinner element; false leaves its
     * visibility alone and sets its background to the current override background color.
     */
    public void setSpinnerTransparent(boolean transparent) {
        if (transparent) {
            contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("setTransparent", "getKoboInternal().setElementCSS('#koboLoadingSpinner', {'visibility': 'hidden'})"));
        } else {
            contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("changeBG", "getKoboInternal().setElementCSS('#koboLoadingSpinner', {'background-color': '" + CSSOverride.backgroundColor() + "'})"));
        }
    }

    /**
     * A spread is used only when all of these hold: the landscape layout setting equals 1, page
     * progression and text direction agree, the writing mode is not vertical, and the current
     * chapter is neither an image chapter nor an image wrapped in XHTML. A mismatch is
     * right-to-left progression with horizontal text, or left-to-right progression with a
     * non-horizontal mode. A null current chapter item does not block the spread.
     */
    @SuppressWarnings("RedundantIfStatement")
    public boolean isUseTwoPageSpread() {
        boolean isPortrait = Application.getAppComponent().settingsHelper().getReadingSettings().getLandscapeLayoutForOrientation() == 1;
        boolean isRightLeftPreference = (this.viewer.isPageProgressionRightToLeft() && isTextDirectionLeftToRight()) || (!this.viewer.isPageProgressionRightToLeft() && !isTextDirectionLeftToRight());
        final boolean allowTwoPageSpread = isPortrait && !isRightLeftPreference && !isVertical();
        final boolean isNotFixedLayout = ((this.viewer.getCurrentChapterEPubItem() != null) && (this.viewer.getCurrentChapterEPubItem().isImageChapter() || this.viewer.getCurrentChapterEPubItem().isImageWrappedInXhtmlChapter()));
        return allowTwoPageSpread && !isNotFixedLayout;
    }

    public WritingMode getWritingMode() {
        return writingMode;
    }

    /**
     * True only for VERTICAL_RL; UNDEFINED counts as neither vertical nor left to right.
     */
    public boolean isVertical() {
        return (writingMode == WritingMode.VERTICAL_RL);
    }

    public boolean isTextDirectionLeftToRight() {
        return (writingMode == WritingMode.HORIZONTAL_TB);
    }

    /**
     * Cancels both tasks first. It then detaches the content view from the field before destroying
     * it, so callbacks that check the field see null.
     */
    public void destroy() {
        isDestroyed = true;
        if (loadChapterAsyncTask != null) {
            loadChapterAsyncTask.cancel(true);
        }
        if (onChapterSetupFinishedAsyncTask != null) {
            onChapterSetupFinishedAsyncTask.cancel(true);
        }
        if (contentView != null) {
            contentView.disconnect();
            ReflowableContentView tempContentView = contentView;
            contentView = null;
            tempContentView.destroy();
        }
        anchorIndexer.clear();
    }

    public int getCurrentChapterPageCount() {
        return pageCount;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    /**
     * Double division: 0 of 0 pages gives NaN and a positive page over zero pages gives Infinity.
     * logChapterProgressIfNan watches for the NaN case.
     */
    public double getCurrentProgress() {
        return getProgress(this.currentPageNumber);
    }

    public double getProgress(int pageNumber) {
        return pageNumber / ((double) pageCount);
    }

    /**
     * The page is replaced only when the new value differs and is valid, so an invalid PageNumber
     * overwrites the stored one only when none is stored. The anchor is replaced whenever it
     * differs, including by null.
     */
    public void updatePageNumberAndAnchor(PageNumber pageNumber, String anchor) {
        if (this.pageNum == null || (!this.pageNum.equals(pageNumber) && pageNumber.isValid())) {
            this.pageNum = pageNumber;
        }
        if (this.anchor == null || !this.anchor.equals(anchor)) {
            this.anchor = anchor;
        }
    }

    /**
     * Only an EPub3WebViewInputListener is told to adjust; any other listener type is left alone.
     */
    public void updateRect(ViewGroup container) {
        AbstractEPubViewerInputListener listener = inputListener;
        if (listener instanceof EPub3WebViewInputListener) {
            ((EPub3WebViewInputListener) listener).adjustRec(container);
        }
    }

    /**
     * The content view converts the point using the right-to-left vertical flag and the current
     * page. With addOffsets the container's left and top padding are added: (100, 50) with padding
     * 24 and 60 becomes (124, 110).
     */
    public Point getViewCoordinates(int coordX, int coordY, boolean checkAdjustedCoordinates, boolean addOffsets) {
        Point rawCoords = this.contentView.getViewCoordinates(coordX, coordY,isVertical() && viewer.isPageProgressionRightToLeft(),currentPageNumber, checkAdjustedCoordinates);
        if (addOffsets) {
            rawCoords.offset(getWebviewLeftOffset(), getWebviewTopOffset());
        }
        return rawCoords;
    }

    public Rect getContentRect() {
        return this.contentView.getContentRect(isVertical() && viewer.isPageProgressionRightToLeft(), currentPageNumber);
    }

    @SuppressWarnings("deprecation")
    public void getTagIdFromCurrentPage() {
        // Asks the page script for the element at the page's starting corner: top-right for
        // vertical-rl text, whose columns run from the right, and top-left otherwise. The answer
        // arrives later through the script bridge, not as a return value.
        Rect rect = contentView.getPageRect(currentPageNumber, true);
        if (isVertical()) {
            contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.getTagIdFromOffset(rect.right, rect.top, true));
        } else {
            contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.getTagIdFromOffset(rect.left, rect.top, false));
        }
    }

    /**
     * Returns the nearest TOC anchor at or before the current page through floorEntry. With
     * entries for pages 0 and 5, page 7 gives the page-5 anchor and page 3 the page-0 anchor. It
     * returns null when there is no mapping or every mapped page comes after the current one.
     */
    public String getChapterTocAnchorIdFromCurrentPage() {
        if (tocAnchorsPageMapping == null) {
            return null;
        }
        Map.Entry<Integer, Anchor> toc = tocAnchorsPageMapping.floorEntry(currentPageNumber);
        return toc == null ? null : toc.getValue().getValue();
    }

    /**
     * Tries four routes in order: the local anchor index, then the URL-decoded id when isEncoded
     * (so "part%201" can match "part 1"), then a script search for a non-empty id, and last the
     * given page number. The index routes jump at once; the script search reports back later
     * through this PageNavigator.
     */
    public void gotoFragmentPosition(String fragmentId, int pageNumber, boolean isEncoded) {
        int page = anchorIndexer.getPage(fragmentId);
        if (page == -1 && isEncoded) {
            try {
                String decodedFragmentId = URLDecoder.decode(fragmentId, "UTF-8");
                page = anchorIndexer.getPage(decodedFragmentId);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "cannot decode fragment", e);
            }
        }
        if (page != -1) {
            goToPage(page, true);
        } else if (!TextUtils.isEmpty(fragmentId)) {
            contentView.gotoFragmentPositionAsynchronous(fragmentId, isEncoded, this);
        } else {
            goToPage(pageNumber, true);
        }
    }

    /**
     * Uses the highlight indexer's stored rectangle when it maps to a page. Otherwise, if allowed,
     * it hands the jump to the page script and returns true before the jump has happened. It
     * returns false only when neither route applies.
     */
    @Override
    public boolean goToPageWithElement(String elementId, boolean allowCallbackToJs) {
        Rect spanRect = viewer.getAnnotationsController().getHighlightIndexer().getLocationForSpanID(elementId);
        if (spanRect != null) {
            int page = this.getPageForPoint(spanRect.left, spanRect.top);
            if (page >= 0) {
                goToPage(page, true);
                return true;
            }
        }
        if (allowCallbackToJs) {
            contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.goToPageWithElement(elementId));
            return true;
        }
        return false;
    }

    /**
     * While a chapter is loading, the request only replaces the stored target, which
     * onPostChapterLoaded replays later. Otherwise it dispatches by writing mode and passes the
     * anchor's indexed page and the page resolved against pageCount to the bookmark logger.
     */
    public void goToPage(final PageNumber pageNumber, final String anchor, boolean updateListeners) {
        if (viewer.isChapterLoadingInProgress())
        {
            // If we have a pending page change, update our page number and anchor that we'd like to change to.
            this.pageNum = pageNumber;
            this.anchor = anchor;
        } else {
            if (isVertical()) {
                goToPageForVerticalBooks(pageNumber, anchor);
            } else {
                goToPageForHorizontalBooks(pageNumber, anchor);
            }

            BookmarkIssueLoggerKt.logLoadingBookmarkPageIfDifferent((Volume) viewer.getContent(), isVertical(), anchorIndexer.getPage(anchor), pageNumber.get(pageCount));
        }
    }

    /**
     * PageNumber.get(pageCount) can resolve to pageCount itself, one past the last index, so it is
     * pulled back to the last column: 12 columns give 11. A non-empty anchor takes precedence, and
     * the page then serves only as the fallback for gotoFragmentPosition.
     */
    private void goToPageForVerticalBooks(final PageNumber pageNumber, final String anchor) {
        int page = pageNumber.get(pageCount);
        if (page == pageCount) {
            page = page - 1;
        }

        // hideSpinner is also called after gotoFragmentPosition, because its script-search path
        // does not pass through goToPage here.
        if (!TextUtils.isEmpty(anchor)) {
            gotoFragmentPosition(anchor, page, true);
            hideSpinner();
        } else if (pageNumber.isValid()) {
            goToPage(page, true);

        } else {
            Log.i(TAG, "OOOOO, go to invalid pageNum: " + pageNumber);
            hideSpinner();
        }
    }

    /**
     * Same flow as the vertical case, except that an end position moves back by two when a spread
     * is shown and the count is even, so the last spread starts on an even index. With 10 columns
     * the result is 8; with 9 columns it is 8 as well, by the single step.
     */
    private void goToPageForHorizontalBooks(final PageNumber pageNumber, final String anchor) {
        int page = pageNumber.get(pageCount);
        if (page == pageCount)
        {
            if (isUseTwoPageSpread() && (pageCount % 2 == 0)) {
                page = page - 2;
            } else {
                page = page - 1;
            }
        }

        if (!TextUtils.isEmpty(anchor)) {
            gotoFragmentPosition(anchor, page, true);
            hideSpinner();
        } else if (pageNumber.isValid()) {
            goToPage(page, true);

        } else {
            Log.i(TAG, "OOOOO, go to invalid pageNum: " + pageNumber);
            hideSpinner();
        }
    }

    /**
     * anchorData goes unchanged to AnchorIndexer, which defines its format.
     */
    public void indexAnchors(String anchorData) {
        anchorIndexer.indexAnchors(anchorData);
    }

    /**
     * The target page and anchor are stored before any loading so onPostChapterLoaded can use
     * them. With no load handler, or when a synchronous load is requested, the page is built right
     * away. Otherwise loadDataForChapter runs in the task first, and onPostExecute loads the page
     * unless the controller was destroyed in between.
     */
    public void loadChapterByRelativePath(String urlPath, PageNumber pageNumber, String anchor, boolean shouldLoadDataSync) {
        this.pageNum = pageNumber;
        this.anchor = anchor;
        if (shouldLoadDataSync || loadHandler == null) {
            loadChapterPathRelative(urlPath);
            return;
        }
        loadChapterAsyncTask = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if (!isCancelled()) {
                    loadHandler.loadDataForChapter();
                }
            }

            @Override
            protected void onPostExecute() {
                if (!isDestroyed) {
                    loadChapterPathRelative(urlPath);
                }
            }
        };
        loadChapterAsyncTask.submit();
    }

    @Override
    public EPub3WebViewInputListener getInputListener() {
        return (EPub3WebViewInputListener) inputListener;
    }

    /**
     * Recomputes the side padding with the constructor's rule and resets all four paddings,
     * replacing any cutout padding from adjustPaddingForCutout. The input listener then recomputes
     * its metrics.
     */
    public void onConfigurationChanged() {
        boolean isRightToLeft = ((Volume) viewer.getContent()).getEPubInfo().getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT;
        if (viewer.isJapanese() && isRightToLeft) {
            webViewLeftRightOffset = Math.max(WEBVIEW_CENTER_GAP_WIDTH, WEBVIEW_SIDE_MARGIN);
        } else {
            webViewLeftRightOffset = WEBVIEW_SIDE_MARGIN;
        }

        webviewContainer.setPadding(webViewLeftRightOffset, WEBVIEW_TOP_OFFSET, webViewLeftRightOffset, WEBVIEW_BOTTOM_OFFSET);
        inputListener.setMetricsAndOverlayDisplayArea();
    }

    /**
     * In a spread, index 1 cannot go back because the previous start would be -1; a single page
     * needs an index above 0.
     */
    public boolean canPageBackward() {
        if (isUseTwoPageSpread()) {
            return currentPageNumber > 1;
        }
        return currentPageNumber > 0;
    }

    public void pageBackward() {
        if (canPageBackward()) {
            goToPage(getPreviousPageNumber(), true);
        }
    }

    /**
     * Compares the next start with pageCount. In a spread at index 8 of 10 the next start is 10,
     * so the result is false; on single pages index 8 gives 9, which is allowed.
     */
    public boolean canPageForward() {
        return getNextPageNumber() < pageCount;
    }

    public void pageForward() {
        if (canPageForward()) {
            goToPage(getNextPageNumber(), true);
        }
    }

    public void setLoadHandler(ExtraLoadHandler extraLoadHandler) {
        loadHandler = extraLoadHandler;
    }

    /**
     * On the first chapter the writing mode returns to the default from the book metadata,
     * dropping any mode reported by an earlier load. The content view then computes paging from
     * the chapter's vertical flag and the spread choice.
     */
    public synchronized void setPageDimensions(boolean isFirstChapterLoaded) {
        if (isFirstChapterLoaded) {
            writingMode = getDefaultWritingMode();
        }

        contentView.setupPaging(isVerticalTextChapter(), isUseTwoPageSpread(), WEBVIEW_CENTER_GAP_WIDTH);

        Log.i(TAG, "------------------------------------------------------");
        Log.i(TAG, "setPageDimensions - webview.getWidth(): " + contentView.getWidth() + " webview.getHeight(): " + contentView.getHeight());
        Log.i(TAG, "setPageDimensions - PageWidth: " + contentView.getPageWidth() + " PageHeight: " + contentView.getPageHeight());
        Log.i(TAG, "setPageDimensions - cssColumnGap: " + contentView.getCssColumnGap());
        Log.i(TAG, "------------------------------------------------------");

    }

    /**
     * Negative indexes clamp to 0, but no upper bound is applied here; pageForward and the
     * end-position rules keep callers inside pageCount. After the scroll, the load and turn timers
     * are stopped, the viewer is told of the change, and the spinner is hidden.
     */
    public void goToPage(int pageNumber, boolean updateListeners) {

        currentPageNumber = Math.max(pageNumber, 0);
        contentView.setCurrentPageIndex(currentPageNumber);

        int x = 0;
        int y = 0;
        // The content view computes the scroll point from index, count and direction; a null
        // result leaves the scroll at the origin.
        Point pageLocation = contentView.getPageLocation(currentPageNumber, pageCount, isTextDirectionLeftToRight());
        if (pageLocation != null) {
            x = pageLocation.x;
            y = pageLocation.y;
        }
        contentView.safeScrollTo(x, y);

        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.BOOK_LOAD);
        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.TURN_CHAPTER);

        pageTurnEndMetrics();

        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.LOAD_CHAPTER);

        Log.i(TAG, "------------------------------------------------------");
        Log.i(TAG, "goToPage - currentPageNumber: " + currentPageNumber);
        Log.i(TAG, "goToPage - scrolling to (x,y) == (" + x + ", " + y + ")");
        Log.i(TAG, "------------------------------------------------------");

        this.viewer.onPageChanged(updateListeners);
        hideSpinner();

    }

    private void pageTurnEndMetrics() {
        PageTransitionType pageTransition = Application.getAppComponent().settingsHelper().getPageTransition();
        Application.getAppComponent().performanceMetricsHelper().endTimerPageTransition(pageTransition);
    }

    /**
     * Steps back by two in a spread and by one otherwise; pageBackward calls it only after
     * canPageBackward, so the result there is never negative.
     */
    private int getPreviousPageNumber() {
        int prevPageNumber = currentPageNumber - 1;
        if (isUseTwoPageSpread()) {
            prevPageNumber = currentPageNumber - 2;
        }
        return prevPageNumber;
    }

    /**
     * Steps forward by two in a spread and by one otherwise; canPageForward compares this value
     * with pageCount.
     */
    private int getNextPageNumber() {
        int nextPageNumber = currentPageNumber + 1;
        if (isUseTwoPageSpread()) {
            nextPageNumber = currentPageNumber + 2;
        }
        return nextPageNumber;
    }

    /**
     * Multiplies by display density: 12 at density 2.0 gives 24.
     */
    private float convertPtToPx(float dimenPt) {
        return dimenPt * this.viewer.getResources().getDisplayMetrics().density;
    }

    /**
     * Builds the full page for one chapter: font settings, a manifest naming this chapter as its
     * only reading-order entry, and a settings object, all written into placeholders of the asset
     * template. The result is loaded with a base URL derived from the chapter's full path. It
     * returns early if destroyed, both at the start and after the template is assembled, because
     * destroy nulls contentView.
     */
    private void loadChapterPathRelative(final String relativeUrlPath) {
        if (isDestroyed) {
            return;
        }

        FontCategory fontCategory = this.viewer.getFontCategory();
        String ddpFontOverride = CSSOverride.getFontFamilyStringForUrSettings(fontCategory, getFontSet());

        int ptFontSizeInPx = (int) convertPtToPx(Application.getAppComponent().settingsHelper().getFontSize(fontCategory));
        // We have a base rem size that the fonts are constructed from.  This is the normal size for a given device.
        int baseFontPt = (int) convertPtToPx(Application.getAppComponent().deviceFactory().getNormalFontSize(fontCategory));
        // Scale relative to the device's normal size, with both values truncated to whole pixels
        // first: a setting of 12 and a normal size of 10 at density 2.0 give 24 / 20 = 1.2. A zero
        // base gives an infinite or NaN float.
        float fontScale = (1.0f * ptFontSizeInPx) / baseFontPt;

        // Page-ready state is reset and the view is told a load is starting before the new page
        // replaces the old one.
        contentView.resetPageReadyState(true);
        contentView.onStartLoadingChapter();

        String cssHighlightPath = Application.getAppComponent().settingsHelper().isNightModeOn() ? ChapterLoadHelper.CSS_ASSET_PATH_HIGHLIGHT_NIGHT : ChapterLoadHelper.CSS_ASSET_PATH_HIGHLIGHT_DAY;

        String readingProgression = viewer.isPageProgressionRightToLeft() ? "rtl" : "ltr";
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("window.manifest =\n");
        stringBuilder.append("{ \"inLanguage\":\"" + ((Volume) this.viewer.getContent()).getLanguage() + "\",\n");
        stringBuilder.append("\"readingProgression\": \"" + readingProgression+ "\",\n");
        stringBuilder.append("\"readingOrder\": [{\n");
        stringBuilder.append("\"url\":\"" + relativeUrlPath + "\",\n");
        stringBuilder.append("\"encodingFormat\": \"" + "text/html" + "\",\n");
        stringBuilder.append("\"name\": \"chapter\",\n");
        stringBuilder.append("\"linear\": true,\n");
        // Non-HTML chapters are marked pre-paginated; HTML chapters leave the layout unset.
        if (this.viewer.getCurrentChapterEPubItem().isHtmlChapter()) {
            stringBuilder.append("}]};\n");
        } else {
            stringBuilder.append("\"renditionLayout\": \"pre-paginated\"\n");
            stringBuilder.append("}]};\n");
        }
        String manifest = stringBuilder.toString();

        AppComponent appComponent = Application.getAppComponent();
        boolean showFrame = appComponent.debugPrefs().urDebugShowFrame();
        boolean enableLog = appComponent.debugPrefs().urEnableLog();

        FontSpec fontFamily = appComponent.settingsHelper().getFontFamily(fontCategory).getFontSpec();
        // Wide spacing for Japanese books, vertical writing and one flagged font spec; normal
        // otherwise.
        String lineHeight = (viewer.isJapanese() || isVertical() || fontFamily.isOpenDyslexic()) ? "wide" : "normal";

        // Settings object read by the page script. singlePageMode is the inverse of the spread
        // choice, and ddpFontOverride supplies its own key-value text between the commas.
        String setting = "{ "
                + "\"fontSizeScale\": " + fontScale + " , "
                + "\"cssPath\":\"" + cssHighlightPath + "\", "
                + ddpFontOverride + ", "
                + "\"singlePageMode\":" + (!isUseTwoPageSpread()) + ", "
                + "\"lineHeight\":\"" + lineHeight + "\", "
                + "\"showFrame\":" + showFrame + ", "
                + "\"enableLog\":" + enableLog
                + "}";

        // ASSET_DIR_URL is replaced at every occurrence; the other placeholders are replaced only
        // at their first occurrence.
        String contentHTML = appComponent.fileUtil().loadAssetFileAsString("resources/xhtml/epub3-viewer-ur.xhtml", 7048)
                .replaceAll("ASSET_DIR_URL", ContentManager.INSTANCE.getAssetURLPrefix())
                .replaceFirst("ASSET_INJECT_JAVASCRIPT", Epub3JavaScriptWrapper.INSTANCE.getScriptTag())
                .replaceFirst("UR_SETTING", setting)
                .replaceFirst("UR_MANIFEST", manifest)
                .replaceFirst("KOBOLOADINGSPINNER", "<koboSpinnerBg id=\"koboLoadingSpinner\" style=\"background-color: " + CSSOverride.backgroundColor() + "\" border=\"0px\" ></koboSpinnerBg>");

        // Checked again because destroy nulls contentView and may have run while the template was
        // being assembled.
        if (isDestroyed) {
            return;
        }
        // A failure thrown by loadDataWithBaseURL archives the book's content and shows the error
        // dialog.
        if (contentHTML != null) {
            String currentChapterPath = this.viewer.getCurrentChapterEPubItem().getFullPath();
            try {
                contentView.loadDataWithBaseURL(getCustomPath(currentChapterPath), contentHTML, "text/html", "UTF-8", null);
            } catch (KoboException e) {
                handleErrorLoadingChapter();
            }
        }
    }

    /**
     * Archives the content by volume id through the content provider, then shows the dialog.
     */
    private void handleErrorLoadingChapter() {
        mContentProvider.archiveContent(((Volume) this.viewer.getContent()).getId());
        viewer.showErrorLoadingChapterDialog();
    }

    /**
     * Each highlight operation in this group is a script call into the page; none of them changes
     * state on the Java side.
     */
    public void deleteHighlight(String spanIds) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.deleteHighlight(spanIds));
    }

    public void changeHighlightCSS(Collection spanIds, Collection color){
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.changeHighlightCSS(spanIds, color));
    }

    /**
     * The selection is passed as start and end node indexes with offsets, together with the
     * content origin's span flag and the highlight color.
     */
    public void highlightSelection(ContentSelection contentSelection, String id, boolean addHighlight, Highlight.HighlightColor colorType) {
        Volume volume = (Volume) this.viewer.getContent();
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.highlightSelection(contentSelection.getStartNodeIndex(), contentSelection.getStartOffset(), contentSelection.getEndNodeIndex(), contentSelection.getEndOffset(), addHighlight, id, volume.getContentOrigin().hasKoboSpans(), colorType));
    }

    public void changeHighlightColor(String spanID, Highlight.HighlightColor colorType) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.changeHighlightColor(spanID, colorType));
    }

    public void selectHighlight(String spanID) {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.selectHighlight(spanID));
    }

    public void deselectHighlight() {
        contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.deselectHighlight());
    }

    /**
     * Rebuilt only when the chapter lists anchors and the indexer has some; otherwise the earlier
     * mapping stays. Anchors not shown in the TOC are skipped, and when two anchors fall on the
     * same page only the later one is kept.
     */
    private void mapTocAnchorsToPages() {
        List<Anchor> anchors = this.viewer.getCurrentChapterEPubItem().getAnchorsList();
        if (anchors != null && !anchors.isEmpty() && anchorIndexer.hasAnchors()) {
            tocAnchorsPageMapping = new TreeMap();
            for (Anchor a : anchors) {
                if (a.getShowInTOC()) {
                    Integer page = anchorIndexer.getPage(a.getValue());
                    tocAnchorsPageMapping.put(page, a);
                }
            }
        }
    }

    /**
     * With a load handler, loadDataOnPostChapterLoad runs in a task and onPostChapterLoaded
     * follows in onPostExecute; without one, onPostChapterLoaded is posted to the UI thread
     * directly.
     */
    public void onChapterSetupFinished() {
        if (this.loadHandler != null) {
            onChapterSetupFinishedAsyncTask = new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    if (!isCancelled()) {
                        loadHandler.loadDataOnPostChapterLoad();
                    }
                }

                @Override
                protected void onPostExecute() {
                    onPostChapterLoaded();
                }
            };
            onChapterSetupFinishedAsyncTask.submit();
            return;
        }
        this.viewer.runOnUiThread(this::onPostChapterLoaded);
    }

    /**
     * Final step of a load. The viewer gets the page count, TOC anchors are mapped to pages, and
     * the stored target is applied. Mapping needs the indexed anchors, and goToPage resolves the
     * target against pageCount.
     */
    private void onPostChapterLoaded() {
        if (!isDestroyed) {
            this.viewer.onChapterLoaded(pageCount);
            mapTocAnchorsToPages();
            goToPage(pageNum, anchor, true);
        }
    }

    /**
     * Runs when the page finishes loading, and acts only for spread layouts of horizontal HTML
     * chapters. Page-ready state is cleared before the column script is sent, and synchronizing on
     * the content view keeps the size reads and the reset together with other code locked on it.
     */
    private synchronized void setColumnDimensions() {

        if (isUseTwoPageSpread() && this.viewer.getCurrentChapterEPubItem().isHtmlChapter()) {

            if (isVerticalTextChapter()) {
                return;
            }

            synchronized (contentView) {

                int pageWidth = contentView.getPageWidth();
                int pageHeight = contentView.getPageHeight();

                Log.i(TAG, "------------------------------------------------------");
                Log.i(TAG, "setMultipleColumns - webview : " + "Width: " + contentView.getWidth() + " Height: " + contentView.getHeight());
                Log.i(TAG, "setMultipleColumns - Settings: " + "PageWidth: " + pageWidth + " PageHeight: " + pageHeight);
                Log.i(TAG, "------------------------------------------------------");

                contentView.resetPageReadyState(false);
                String javaScriptObject = contentView.getPagingJSObject();

                // No script is sent when the content view has no paging object.
                if (!TextUtils.isEmpty(javaScriptObject)) {
                    contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.setMultipleColumnsProperties(javaScriptObject));
                }
            }
        }
    }

    /**
     * Called by the base class; the listener is stored in the inherited field, and
     * getInputListener casts it back.
     */
    @Override
    protected AbstractEPubViewerInputListener initializeInputListener(AbstractEPubViewer viewer) {
        inputListener = new EPub3WebViewInputListener(viewer, this);
        return inputListener;
    }

    private boolean isVerticalTextChapter() {
        return isVertical() && this.viewer.getCurrentChapterEPubItem().isHtmlChapter();
    }

    /**
     * NaN arises only from 0/0, so this logs when both pageCount and currentPageNumber are 0.
     */
    private void logChapterProgressIfNan() {
        if (Double.isNaN(getCurrentProgress())) {
            BookmarkIssueLoggerKt.logPagesCountAndCurrentPageNumber((Volume) this.viewer.getContent(), pageCount, currentPageNumber, contentView.getClass().getSimpleName());
        }
    }

    /**
     * Shows the in-page spinner element and hides the header and footer before the base class
     * shows its own spinner.
     */
    @Override
    public void innerShowSpinner() {
        if (contentView != null) {
            contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("showSpinner", "getKoboInternal().setElementCSS('#koboLoadingSpinner', {'visibility': 'visible'})"));
        }

        if (viewer != null) {
            viewer.updateHeaderFooterVisibility(false);
        }

        super.innerShowSpinner();
    }

    /**
     * A delayed spinner is allowed only while the content view exists.
     */
    @Override
    protected boolean showDelayedSpinner() {
        return contentView != null;
    }

    @Override
    public void innerHideSpinner() {
        if (contentView != null) {
            contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("hideSpinner", "getKoboInternal().setElementCSS('#koboLoadingSpinner', {'visibility': 'hidden'})"));
        }

        if (viewer != null) {
            viewer.updateHeaderFooterVisibility(true);
        }

        super.innerHideSpinner();
    }

    /**
     * Registers this controller as the indexer's navigator.
     */
    private void updateIndexer(BaseIndexer indexer) {
        indexer.setNavigator(this);
    }

    public double getContentProgress(int currentScrollX, int contentWidth) {
        return contentView.getContentProgress(viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT, currentScrollX, contentWidth);
    }

    public void stopTextSelectionMode() {
        contentView.selectionDone();
    }

    public boolean isTextSelectionModeActive() {
        return contentView != null && contentView.isInSelectMode();
    }

    public void invalidate() {
        webviewContainer.invalidate();
    }

    public int getSidePadding() {
        return webViewLeftRightOffset;
    }

    int getWebviewLeftOffset() {
        return webViewLeftRightOffset;
    }

    int getWebviewTopOffset() {
        return WEBVIEW_TOP_OFFSET;
    }

    /**
     * Each side gets the larger of its normal padding and the cutout edge. Left, top and bottom
     * add the notch extra offset inside the max, while right adds it after the max. With a side
     * offset of 24 and an extra of 8, a cutout left of 40 gives 48 and a cutout left of 0 keeps
     * 24.
     */
    void adjustPaddingForCutout(Rect rect) {
        int left = Math.max(webViewLeftRightOffset, rect.left + WEBVIEW_NOTCH_EXTRA_OFFSET);
        int right = Math.max(webViewLeftRightOffset, rect.right);
        int top = Math.max(WEBVIEW_TOP_OFFSET, rect.top + WEBVIEW_NOTCH_EXTRA_OFFSET);
        int bottom = Math.max(WEBVIEW_BOTTOM_OFFSET, rect.bottom + WEBVIEW_NOTCH_EXTRA_OFFSET);

        webviewContainer.setPadding(
            left,
            top,
            right + WEBVIEW_NOTCH_EXTRA_OFFSET,
            bottom);
    }

    public ReflowableContentView getContentView() {
        return contentView;
    }

    /**
     * Vertical right-to-left only for Japanese books with right-to-left page progression;
     * horizontal otherwise.
     */
    private WritingMode getDefaultWritingMode() {
        return (this.viewer.isPageProgressionRightToLeft() && this.viewer.isJapanese()) ? WritingMode.VERTICAL_RL : WritingMode.HORIZONTAL_TB;
    }

    /**
     * Negative Y is clamped to 0 before the lookup; X is passed unchanged.
     */
    @Override
    public int getPageForPoint(int viewX, int viewY) {
        viewY = Math.max(0, viewY);
        return contentView.getPageForPoint(isVertical() && viewer.isPageProgressionRightToLeft(), pageCount, viewX, viewY);
    }

    /**
     * Called with the layout the page script computed. Only the strings horizontal-tb and
     * vertical-rl change the writing mode; any other value keeps the current one. pageCount
     * becomes the column count before paging is updated. HTML chapters wire both indexers and send
     * setup data. Image chapters clear the indexers and send setup with no data. Any other kind
     * skips script setup and finishes through onPostChapterLoaded on the UI thread.
     */
    public void onChapterLoaded(int columnCount, int columnGap, int pageWidth, int pageHeight, int firstPageOffsetLeft, int horizontalPaddingLeft, String writingMode) {
        if (writingMode.equals("horizontal-tb")) {
            this.writingMode = WritingMode.HORIZONTAL_TB;
            this.contentView.setIsVerticalTextChapter(false);
        } else if (writingMode.equals("vertical-rl")) {
            this.writingMode = WritingMode.VERTICAL_RL;
            this.contentView.setIsVerticalTextChapter(true);
        }

        this.pageCount = columnCount;
        this.contentView.updatePaging(columnCount, columnGap, pageWidth, pageHeight, firstPageOffsetLeft, horizontalPaddingLeft);

        HighlightIndexer highlightIndexer = viewer.getAnnotationsController().getHighlightIndexer();

        if (this.viewer.getCurrentChapterEPubItem().isHtmlChapter()) {
            updateIndexer(anchorIndexer);
            updateIndexer(highlightIndexer);

            // The setup data comes from the load handler, so an HTML chapter needs one set through
            // setLoadHandler.
            ExtraLoadHandler.ChapterSetupData data = loadHandler.getDataForChapterSetup();
            contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.setupChapter(data, this.pageCount, contentView.getPageWidth()));
        } else if (this.viewer.getCurrentChapterEPubItem().isImageChapter()) {
            anchorIndexer.clear();
            highlightIndexer.clear();
            contentView.loadUrl(Epub3JavaScriptWrapper.INSTANCE.setupChapter(null, this.pageCount, contentView.getPageWidth()));
        } else {
            viewer.runOnUiThread(() -> {
                anchorIndexer.clear();
                highlightIndexer.clear();
                onPostChapterLoaded();
            });
        }

        // Marks the view ready again after the paging update, following the resets made when
        // loading and when setting columns.
        this.contentView.resetPageReadyState(true);

        logChapterProgressIfNan();
    }

    /**
     * Selection and pagination events from the script bridge are passed unchanged to the content
     * view.
     */
    public void onSelectionStart() {
        contentView.onSelectionStart();
    }

    public void onSelectionChange(int start, int startOffset, int end, int endOffset, String selectedText,
                                  int topLeft, int bottomLeft, int topRight, int bottomRight,
                                  int topW, int topH, int bottomW, int bottomH) {
        contentView.onSelectionChange(start, startOffset, end, endOffset, selectedText,
                topLeft, bottomLeft, topRight, bottomRight,
                topW, topH, bottomW, bottomH);
    }

    public void onSelectionDone() {
        contentView.onSelectionDone();
    }

    public Epub3JavaScriptCallback getTapHandlerJavaScriptCallback() {
        return tapHandlerJavaScriptCallback;
    }

    public void onPaginationDone(String error) {
        contentView.onPaginationDone(error);
    }

    /**
     * Hooks called at three points of a load: loadDataForChapter in a task before the page is
     * built, getDataForChapterSetup when an HTML chapter's layout arrives, and
     * loadDataOnPostChapterLoad in a task after setup finishes.
     */
    public interface ExtraLoadHandler {
        ChapterSetupData getDataForChapterSetup();

        void loadDataForChapter();

        void loadDataOnPostChapterLoad();

        /**
         * Declares no methods; setupChapter receives the object as given.
         */
        interface ChapterSetupData {
        }
    }

    /**
     * Turns content-view selection events into popup controller calls, shifting web view
     * coordinates into container coordinates where needed.
     */
    private class SelectionStateListenerImpl implements SelectionStateListener{

        /**
         * Prints the selection, or the text "null" when there is none.
         */
        private String printSelectionInfo(ContentSelection contentSelection){
            if(contentSelection!=null){
                return contentSelection.print();
            }
            return String.valueOf(contentSelection);
        }

        /**
         * If the overlays are already visible, which the log calls after snap, only the selection
         * is updated. Otherwise the page is locked at its scroll, the selection color is chosen
         * for night or day mode, the popup controller is told on the UI thread, and the content
         * view's selection callbacks are wired to it.
         */
        @Override
        public void onSelectionStart(ReflowableContentView contentView) {
            if(viewer.getTextSelectionPopupController().isSelectionOverlaysVisible()){
                ContentSelection contentSelection = contentView.getContentSelection();
                Log.i(TAG, "onSelectionStart after snap: " + printSelectionInfo(contentSelection));
                viewer.getTextSelectionPopupController().setContentSelection(contentSelection);
            }else{
                ContentSelection contentSelection = contentView.getContentSelection();

                Log.i(TAG, "onSelectionStart: " + printSelectionInfo(contentSelection));

                EPub3WebViewController.this.contentView.lockAtCurrentScroll();

                final boolean isNightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();
                int color = UIFactory.getColor(isNightModeOn ? R.color.text_selector_night_selected_color : R.color.text_selector_day_selected_color);
                EPub3WebViewController.this.contentView.setSelectionHighlightColor(color);

                viewer.runOnUiThread(() -> viewer.getTextSelectionPopupController().onSelectionStart(contentSelection));

                EPub3WebViewController.this.contentView.initSelectionCallbacks(viewer.getTextSelectionPopupController());
            }
        }

        @Override
        public void onSelectionMove(ReflowableContentView contentView) {
            ContentSelection contentSelection = contentView.getContentSelection();

            Log.i(TAG, "onSelectionMove: " + printSelectionInfo(contentSelection));

            viewer.getTextSelectionPopupController().onSelectionMove(contentSelection);
        }

        /**
         * Start and end rectangles arrive in web view coordinates and are shifted by the
         * container's left and top padding; their sizes are kept. With padding 24 and 60, a start
         * at (10, 5) becomes (34, 65).
         */
        @Override
        public void onSelectionAnchorChange(ReflowableContentView contentView,
                                            int startLeft, int startTop, int startWidth, int startHeight,
                                            int endLeft, int endTop, int endWidth, int endHeight)
        {
            int topOffset = getWebviewTopOffset();
            int leftOffset = getWebviewLeftOffset();
            SelectionAnchor selectionAnchor = new SelectionAnchor(startLeft + leftOffset, startTop + topOffset , startWidth, startHeight,
                    endLeft + leftOffset, endTop + topOffset, endWidth, endHeight,
                    true);

            // True on devices whose smallest width is at least 600dp, and also whenever the popup
            // controller still needs init.
            boolean isLayoutWidthGreaterThan600 = Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)
                    || viewer.getTextSelectionPopupController().needInit();

            viewer.runOnUiThread(()->{
                Runnable showPopupsRunnable = ()-> viewer.getTextSelectionPopupController().showPopups(selectionAnchor, isLayoutWidthGreaterThan600, true, contentView.getContentSelectionText());

                // When showPictureQuoteFTE returns false, the popups are shown at once; otherwise
                // the viewer receives the runnable.
                if(!viewer.showPictureQuoteFTE(showPopupsRunnable)){
                    showPopupsRunnable.run();
                }
            });
        }


        /**
         * Clears the custom selection flag at once; the popup cleanup runs later on the UI thread.
         */
        @Override
        public void onSelectionCanceled(ReflowableContentView contentView) {
            Log.i(TAG, "onSelectionCanceled");
            customSelectingText = false;
            viewer.runOnUiThread(()->{
                viewer.getTextSelectionPopupController().onSelectionDone();
                viewer.getTextSelectionPopupController().removeSelectionOverlays();
            });
        }

    }

    /**
     * Handles raw touches for the content view, choosing between the web view's own handling and
     * the reader's gestures; a configuration change reloads the current content.
     */
    private class ContentViewDelegateImpl implements ContentViewDelegate {

        private GestureObserver gestureObserver;

        public ContentViewDelegateImpl(Context context) {
            gestureObserver = new GestureObserver(context);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            viewer.reloadCurrentContent();
        }

        /**
         * The gesture observer is fed unless text-selection-only default touch applies, and in
         * selection mode every event goes to the web view. A scroll, fling or scale seen by the
         * observer sends the web view a cancel built from the last down event, so it drops its
         * gesture; later steps then treat default touch as handled. Next the pinch detector and
         * the inherited gesture scanner see the event, and if the scanner consumes it the web view
         * is cancelled too. The input listener and default handling come last.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean fallbackToDefaultTouch = contentView.useDefaultTouchForTextSelectionOnly();

            if(!fallbackToDefaultTouch){
                gestureObserver.observe(event);
            }

            boolean inSelectMode = contentView.isInSelectMode();
            if (inSelectMode || customSelectingText) {
                contentView.defaultTouchEvent(event);
                return true;
            }

            if ( !fallbackToDefaultTouch && (gestureObserver.isScrollingInProgress() || gestureObserver.isFlingGesture() || gestureObserver.isScaleGesture())) {
                MotionEvent downEvent = gestureObserver.createEventFromLastDown(MotionEvent.ACTION_CANCEL);
                if(downEvent!=null){
                    contentView.defaultTouchEvent(downEvent);
                    // The synthetic cancel event is recycled right after use; the incoming event
                    // is not.
                    downEvent.recycle();
                    fallbackToDefaultTouch = true;
                }
            }

            pinchDetector.onTouchEvent(event);
            if (gestureScanner.onTouchEvent(event)) {
                if (!fallbackToDefaultTouch) {
                    final MotionEvent ev = gestureObserver.createEventFromLastDown(MotionEvent.ACTION_CANCEL);
                    if(ev!=null){
                        contentView.defaultTouchEvent(ev);
                        ev.recycle();
                    }
                }
                return true;
            }

            if (inputListener.onTouch(null, event)) {
                return true;
            }

            // When fallback is set the event is reported as handled without passing it to the web
            // view again.
            return fallbackToDefaultTouch || contentView.defaultTouchEvent(event);
        }

        @Override
        public void onDraw(Canvas canvas) {
        }

        @Override
        public boolean onLongClick() {
            return false;
        }

        @Override
        public void onSizeChanged(int w, int h, int ow, int oh) {

        }

        @Override
        public void onProgressComplete() {

        }

        @Override
        public void onLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl)
        {

        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt)
        {

        }
    }

    /**
     * After the page finishes loading, two-page column properties are applied when the layout
     * needs them.
     */
    private class ContentViewClientImpl implements ContentViewClient {

        @Override
        public void onPageFinished(String url) {
            setColumnDimensions();
        }

    }


}
