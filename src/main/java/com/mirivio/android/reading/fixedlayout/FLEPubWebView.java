/*
 * Hosts a FixedLayoutContentView as its delegate and records the state the fixed-layout viewer
 * needs: view size, viewport metrics, load flags and which spread and chapters are showing. The
 * controller must call initialize before any touch or load callback arrives. A skeleton page is
 * loaded first. After that, each spread is shown by running a script call inside that page with
 * one or two chapter URLs. updateDimensions caches the metrics and forwards them to the page
 * script. The view stays invisible until onProgressComplete reports that the content is fully
 * loaded, and touches go to a gesture observer, a gesture detector and the view's default
 * handling.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.contentview.ContentView;
import com.mirivio.android.reading.contentview.ContentViewDelegate;
import com.mirivio.android.reading.contentview.FixedLayoutContentView;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.JavaScriptHelper;

import org.json.JSONObject;

public class FLEPubWebView implements ContentViewDelegate {
    private final FixedLayoutContentView contentView;

    private GestureDetector gestureScanner;
    private FLEPubWebViewController controller;
    private GestureObserver gestureObserver;

    /**
     * Set by the controller's page-finished client once the skeleton page loads. While it is
     * false, spread requests load the skeleton instead of chapters.
     */
    private boolean isSkeletonPageLoaded;
    /**
     * Cleared by startLoadingContent before each spread load and set by onProgressComplete. It
     * gates setVisibleIfNecessary.
     */
    private boolean isContentLoaded;
    /**
     * A one-shot action. onSizeChanged runs it on the next size change and then drops it.
     */
    private Runnable onSizeChangedAction;
    private Bitmap snapshot;

    private ViewportMetrics metrics;
    private int contentWidth;
    private int contentHeight;
    private boolean hasMultimedia;
    /**
     * Holds the exact script string that the last updateDimensions call sent, so callers can read
     * it back.
     */
    private String lastUpdateDimensions;

    /**
     * These come from the last onSizeChanged and stay 0 before the first one.
     * calculateMinZoomScaleOverride divides them by the content size.
     */
    private int viewWidth, viewHeight;
    private boolean isDoublePageSkeleton = false;
    /**
     * Checks visibility again when it runs, because it is posted and the view may already have
     * been made visible by then.
     */
    private Runnable visibleRunnable = () -> {
        if (getView().getVisibility() == View.INVISIBLE)
            getView().setVisibility(View.VISIBLE);
    };

    /**
     * The content view gets this object as its delegate here, but gestureScanner and controller
     * stay null until initialize is called.
     */
    public FLEPubWebView(Context context, LibraryItem bookMetaData) {
        isSkeletonPageLoaded = false;
        contentView = new FixedLayoutContentView(context, this, bookMetaData);
        gestureObserver = new GestureObserver(context);
    }

    public ContentView getContentView() {
        return contentView;
    }

    /**
     * Always reports the long click as handled.
     */
    @Override
    public boolean onLongClick() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
    }

    public View getView() {
        return contentView;
    }

    /**
     * Must run before touches or loads: onTouchEvent uses gestureScanner, and
     * onLoadDataWithBaseURL and updateDimensions use controller.
     */
    public void initialize(GestureDetector gestureScanner, FLEPubWebViewController controller) {
        this.gestureScanner = gestureScanner;
        this.controller = controller;
    }

    /**
     * Copies the content size into fields so that updateDimensions can compare the old width and
     * the zoom calculation can use the size.
     */
    private void updateMetrics(ViewportMetrics metrics) {
        this.metrics = metrics;
        this.contentWidth  = metrics.getContentWidth();
        this.contentHeight = metrics.getContentHeight();
    }

    public void pauseEmbeddedAudio(){
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("pauseEmbeddedAudio", "getKoboInternal().stopAudio()"));
    }

    public void highlight(String id, boolean enabled) {
        // JSONObject.quote wraps the id in double quotes and escapes it, so it forms a valid
        // script string literal. The boolean becomes the literal true or false.
        contentView.evaluateJavascript(JavaScriptHelper.INSTANCE.encode("highlight", "getKoboInternal().highlight(" + JSONObject.quote(id) + ", " + enabled + ")"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches all three handlers in this order, and returning true always consumes
        // it.
        gestureObserver.observe(event);
        gestureScanner.onTouchEvent(event);
        contentView.defaultTouchEvent(event);
        return true;
    }

    /**
     * -1 means no spread has been requested yet. It is reset whenever a new document is loaded
     * into the view.
     */
    private int currentSpreadNum = -1;
    private ChapterPaths currentChapterPaths = new ChapterPaths();

    @Override
    public void onLoadDataWithBaseURL(String baseUrl, String dataToLoad, String mimeType, String encoding, String historyUrl) {
        // A newly loaded document replaces any frames already shown, so the spread and chapter
        // tracking is cleared before the spinner is hidden.
        currentSpreadNum = -1;
        currentChapterPaths = new ChapterPaths();
        controller.hideSpinner();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        this.viewWidth  = w;
        this.viewHeight = h;
        // The action is cleared after it runs, so each setOnSizeChangedAction fires at most once.
        if (onSizeChangedAction != null) {
            onSizeChangedAction.run();
            onSizeChangedAction = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public void setOnSizeChangedAction(Runnable onSizeChangedAction) {
        this.onSizeChangedAction = onSizeChangedAction;
    }

    public boolean hasOnSizeChangedAction() {
        return onSizeChangedAction != null;
    }

    public void startLoadingContent() {
        isContentLoaded = false;
    }

    protected void loadTwoPageSpread(String absoluteLeftChapterPath, String absoluteRightChapterPath, int spreadNum) {
        currentSpreadNum = spreadNum;
        currentChapterPaths = new ChapterPaths(absoluteLeftChapterPath, absoluteRightChapterPath);
        // The URLs are escaped for single quotes because they go inside single-quoted script
        // literals. The boolean argument is true for the left frame and false for the right one.
        String leftChapterURL = ContentManager.INSTANCE.chapterPathToURL(absoluteLeftChapterPath, true).replace("'", "\\'");
        String rightChapterURL = ContentManager.INSTANCE.chapterPathToURL(absoluteRightChapterPath, false).replace("'", "\\'");
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("loadTwoPageSpread", "getKoboInternal().loadNextChapters('" + leftChapterURL + "','" + rightChapterURL + "'," + contentView.getLoadingDelay() + ")"));
    }

    protected void loadSinglePageSpread(String absoluteChapterPath, int spreadNum) {
        currentSpreadNum = spreadNum;
        currentChapterPaths = new ChapterPaths(absoluteChapterPath);
        String chapterURL = ContentManager.INSTANCE.chapterPathToURL(absoluteChapterPath, true).replace("'", "\\'");
        // In single-page mode the second frame still gets a URL, built from an empty chapter path,
        // so the script call always receives two URLs.
        String emptyFrameURL = ContentManager.INSTANCE.chapterPathToURL("", false).replace("'", "\\'");
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("loadSinglePageSpread", "getKoboInternal().loadNextChapters('" + chapterURL + "','" + emptyFrameURL + "'," + contentView.getLoadingDelay() + ")"));
    }

    /**
     * A left and right chapter path pair, where right is null for a single page. equals uses
     * TextUtils.equals, so two null paths count as equal.
     */
    private class ChapterPaths {
        private String left;
        private String right;

        ChapterPaths() {
            this(null, null);
        }

        ChapterPaths(String leftChapterPath) {
            this(leftChapterPath, null);
        }

        ChapterPaths(String leftChapterPathToLoad, String rightChapterPathToLoad) {
            this.left = leftChapterPathToLoad;
            this.right = rightChapterPathToLoad;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj instanceof ChapterPaths) {
                ChapterPaths cp = (ChapterPaths)obj;
                return TextUtils.equals(left, cp.left) && TextUtils.equals(right, cp.right);
            }
            return false;
        }

        @Override
        public String toString() {
            // Shows only the last path segment of each side. For example, "OEBPS/p1.xhtml" with a
            // null right gives "[ p1.xhtml | null ]".
            String leftPath = left == null ? "null" : left;
            String rightPath = right == null ? "null" : right;
            String[] leftSplit = leftPath.split("/");
            String leftChapter = leftSplit[leftSplit.length - 1];
            String[] rightSplit = rightPath.split("/");
            String rightChapter = rightSplit[rightSplit.length - 1];
            return "[ " + leftChapter + " | " + rightChapter + " ]";
        }
    }

    /**
     * Returns the smaller of the width and height ratios, so the whole page fits. For a 1080x1920
     * view and 1536x2048 content, this is min(0.703, 0.9375) = 0.703.
     */
    public float calculateMinZoomScaleOverride() {
        float hZoomScale = (float) viewWidth / contentWidth;
        float vZoomScale = (float) viewHeight / contentHeight;
        return Math.min(hZoomScale, vZoomScale);
    }

    private void setNewZoomScale() {
        try {
            contentView.resetScale();
        } catch (NullPointerException e) {
            Log.w(this.toString(), "cannot set new zoom scale", e);
        }
    }

    public void clearHighlights() {
        contentView.loadUrl(JavaScriptHelper.INSTANCE.encode("clearHighlights", "getKoboInternal().clearHighlights()"));
    }

    @Override
    public void onProgressComplete() {
        Log.d(this.toString(), "Content is 100% loaded.");
        isContentLoaded = true;
        // Resume updating the content view image before changing the zoom scale.
        contentView.resumeUpdatePicture();
        setNewZoomScale();
        // This runs last, after isContentLoaded is set, because setVisibleIfNecessary needs that
        // flag.
        setVisibleIfNecessary();
    }

    public boolean isContentLoaded() {
        return isContentLoaded;
    }

    public void setHasMultimedia(boolean hasMultimedia ){
        this.hasMultimedia = hasMultimedia;
    }

    public void updateDimensions(ViewportMetrics metrics) {
        // Reset the zoom scale only if the content width has not changed.
        if (contentWidth == metrics.getContentWidth()) {
            setNewZoomScale();
        }
        // The width check above must come before this line, since updateMetrics overwrites the
        // width being compared. On the first call, the old width is still 0.
        updateMetrics(metrics);
        contentView.resumeUpdatePicture();
        // Ten arguments are sent. The second one is the right frame width, which matches the left
        // frame for a double-page skeleton and is 0 otherwise, the same rule the skeleton HTML
        // uses.
        contentView.loadUrl(lastUpdateDimensions = JavaScriptHelper.INSTANCE.encodeArgs("updateDimensions", "getKoboInternal().updateDimensions(%d,%d,%d,%d,%d,%d,%d,%d,%d,'%s')", new Object[]{
                metrics.frameViewportWidth,
                isDoublePageSkeleton() ? metrics.frameViewportWidth : 0,
                metrics.frameViewportHeight,
                metrics.getTotalWidth(),
                metrics.getTotalHeight(),
                metrics.horizontalMargin,
                metrics.verticalMargin,
                metrics.getContentWidth(),
                metrics.getContentHeight(),
                controller.getDeviceViewportParams()
        }));
    }

    public String getLastUpdateDimensions() {
        return this.lastUpdateDimensions;
    }

    private void setVisibleIfNecessary() {
        // The change is posted to the view's message queue instead of made directly, and it
        // happens only once loading has finished.
        if (getView().getVisibility() == View.INVISIBLE && isContentLoaded())
            getView().post(visibleRunnable);
    }

    public int getCurrentSpreadNum() {
        return this.currentSpreadNum;
    }

    ViewportMetrics getMetrics() {
        return this.metrics;
    }

    boolean isDoublePageSkeleton() {
        return this.isDoublePageSkeleton;
    }

    void setDoublePageSkeleton(boolean isDoublePageSkeleton) {
        this.isDoublePageSkeleton = isDoublePageSkeleton;
    }

    boolean isSkeletonPageLoaded() {
        return isSkeletonPageLoaded;
    }

    void setSkeletonPageLoaded(boolean isSkeletonPageLoaded) {
        this.isSkeletonPageLoaded = isSkeletonPageLoaded;
    }

    public void cleanupBitmaps() {
        // Recycles the snapshot bitmap if one is held.
        if (snapshot != null)
            snapshot.recycle();
    }

    @Override
    public String toString() {
        // This string also serves as the log tag inside this class.
        return contentView.toString();
    }
}
