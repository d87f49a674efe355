/*
 * Creates and owns the one FLEPubWebView for the fixed-layout viewer. It adds the view to the
 * container, registers script bridges named util, device and Epub3, and keeps the view hidden
 * until content loads. To load a spread, it zooms out fully, pushes the viewport metrics, and then
 * either loads the skeleton page or resolves one or two chapter paths and passes them to the web
 * view from a task's post-execute step. The skeleton's page-finished client marks the skeleton
 * loaded, sends dog-ear sizes and repeats the spread load that started it. The controller also
 * maps screen touches to content coordinates, positions a touch marker, and tears the view down in
 * destroy, after which queued loads are dropped.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.helpers.PerformanceMetricsType;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;
import com.mirivio.android.reading.common.AbstractWebViewController;
import com.mirivio.android.reading.contentview.ContentViewClient;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.ui.BaseAnimationListener;
import com.mirivio.android.util.JavaScriptHelper;

public class FLEPubWebViewController extends AbstractWebViewController {
    /**
     * Assigned in initializeInputListener. The constructor installs it as the view's touch
     * listener.
     */
    private FLEPubWebViewInputListener inputListener;

    private FLEPubViewer viewer;
    private FLEPubWebView webview;

    private ViewGroup webviewContainer;
    private ImageView touchMarker;
    private Display display;
    private boolean displayedDisableHardwareAccelerationDialog = false;
    private FLEPubJavaScriptCallback tapHandlerJavaScriptCallback;

    /**
     * Set by destroy and checked in the queued spread load, so work submitted before teardown
     * never reaches a destroyed view.
     */
    private boolean isDestroyed;

    /**
     * -1 means no spread. It is set by loadChapterContent and reset by a configuration change.
     */
    private int currentSpreadNum = -1;

    public FLEPubWebViewController(FLEPubViewer viewer, ViewGroup epubWebViewContainer) {
        super(viewer);
        WindowManager windowMgr = (WindowManager) viewer.getSystemService(Context.WINDOW_SERVICE);
        display = windowMgr.getDefaultDisplay();
        this.viewer = viewer;
        this.webviewContainer = (ViewGroup) epubWebViewContainer.findViewById(R.id.flePubContainer);
        spinner = epubWebViewContainer.findViewById(R.id.fle_pub_webview_spinner);
        webview = new FLEPubWebView(viewer, viewer.getDataManager().getLibraryItem());
        // initialize has to come before the bridges and touch listener are attached, because the
        // web view's touch and load callbacks depend on the detector and on this controller.
        webview.initialize(gestureScanner, this);
        webview.getContentView().addJavascriptInterface(new FLEPubUtilJavascriptCallbacks(viewer), "util");
        webview.getContentView().addJavascriptInterface(new FLEPubReadingJavaScriptCallbacks(viewer, webview), "device");
        tapHandlerJavaScriptCallback = new FLEPubJavaScriptCallback(viewer, webview);
        webview.getContentView().addJavascriptInterface(tapHandlerJavaScriptCallback, "Epub3");
        webview.getView().setOnTouchListener(inputListener);
        // Starts invisible. The web view makes itself visible once onProgressComplete reports full
        // load.
        webview.getView().setVisibility(View.INVISIBLE);
        touchMarker = (ImageView) epubWebViewContainer.findViewById(R.id.fle_pub_webview_touch_marker);
        webview.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inserted at index 0, so the web view sits beneath the container's other children, such
        // as the touch marker.
        webviewContainer.addView(webview.getView(), 0);
    }

    @Override
    public FLEPubWebViewInputListener getInputListener() {
        return inputListener;
    }

    public void loadChapterContent(final int spreadNum, ViewportMetrics metrics) {
        viewer.onStartChapterLoading();
        // The dimensions and content load only happen after the zoom-out finishes.
        // currentSpreadNum, however, is updated right away, before that callback runs.
        webview.getContentView().zoomOutCompletely(() -> {
            webview.updateDimensions(metrics);
            loadContents(webview, spreadNum);
        });
        currentSpreadNum = spreadNum;
    }

    @Override
    protected AbstractEPubViewerInputListener initializeInputListener(AbstractEPubViewer viewer) {
        inputListener = new FLEPubWebViewInputListener(viewer, this);
        return inputListener;
    }

    public void setConsumeInput(boolean consumeInput) {
        inputListener.setConsumeInput(consumeInput);
    }

    public void clearHighlights() {
        if (webview != null) {
            webview.clearHighlights();
        }
    }

    public void highlight(String value, boolean enabled) {
        if (webview != null) {
            webview.highlight(value, enabled);
        }
    }

    public void pauseEmbeddedAudio() {
        if (webview != null) {
            webview.pauseEmbeddedAudio();
        }
    }

    /**
     * The field is nulled first, so the null-guarded methods above ignore calls during and after
     * teardown. The view is removed from the container before it is disconnected and destroyed.
     */
    public void destroy() {
        isDestroyed = true;
        if (webview != null) {
            FLEPubWebView destroyedWebView = webview;
            webview = null;
            webviewContainer.removeView(destroyedWebView.getView());
            destroyedWebView.getContentView().disconnect();
            destroyedWebView.getContentView().destroy();
        }
    }

    private void loadSkeletonPage(FLEPubWebView webview, int spreadNum) {
        // Returns without doing anything if the skeleton is already loaded. Otherwise the client
        // set below triggers loadContents for spreadNum once the skeleton finishes.
        if (webview == null || webview.isSkeletonPageLoaded()) {
            return;
        }
        webview.getContentView().setClient(new FLEPubWebViewClient(webview, spreadNum, spreadNum));
        String skeleton = getSkeletonHtml(webview);
        webview.getContentView().loadDataWithBaseURL(ContentManager.INSTANCE.baseURL(), skeleton, "application/xhtml+xml", "UTF-8", null);
    }

    /**
     * This string is used twice: it fills the skeleton's viewport placeholder and it is the last
     * argument of every updateDimensions script call.
     */
    String getDeviceViewportParams() {
        return ", minimum-scale=0.001";
    }

    private String getSkeletonHtml(FLEPubWebView webview) {
        // The metrics must already be set. loadChapterContent makes sure of this by calling
        // updateDimensions before loadContents.
        ViewportMetrics metrics = webview.getMetrics();
        // Tokens that appear once use replaceFirst, and tokens that repeat in the template use
        // replaceAll. For a single-page skeleton, IFRAME_WIDTH_RIGHT becomes "0".
        String skeleton = Application.getAppComponent().fileUtil().loadAssetFileAsString("resources/xhtml/fixed-layout-viewer.xhtml", 7048)
                .replaceFirst("IFRAME_MARGIN_VERTICAL", Integer.toString(metrics.verticalMargin))
                .replaceAll("IFRAME_MARGIN_HORIZONTAL", Integer.toString(metrics.horizontalMargin))
                .replaceFirst("TOTAL_CONTENT_WIDTH", Integer.toString(metrics.getTotalWidth()))
                .replaceFirst("TOTAL_CONTENT_HEIGHT", Integer.toString(metrics.getTotalHeight()))
                .replaceFirst("VIEWPORT_PARAMS", getDeviceViewportParams())
                .replaceFirst("IFRAME_CONTAINER_WIDTH", Integer.toString(metrics.getContentWidth()))
                .replaceFirst("IFRAME_CONTAINER_HEIGHT", Integer.toString(metrics.frameViewportHeight))
                .replaceAll("IFRAME_WIDTH_LEFT", Integer.toString(metrics.frameViewportWidth))
                // The right iframe gets a width only for a double-page skeleton, otherwise 0.
                .replaceAll("IFRAME_WIDTH_RIGHT", Integer.toString(webview.isDoublePageSkeleton() ? metrics.frameViewportWidth : 0))
                .replaceAll("IFRAME_HEIGHT", Integer.toString(metrics.frameViewportHeight));
        ContentManager contentManager = ContentManager.INSTANCE;
        // replaceAll treats the replacement as a regex replacement string, so any '$' or '\' in
        // these URLs would be read as group syntax.
        skeleton = skeleton.replaceAll("BLANK_ASSET_URL", contentManager.getEmptyFrameURL());
        skeleton = skeleton.replaceAll("ASSET_DIR_URL", contentManager.getAssetURLPrefix());
        return skeleton;
    }

    private void loadContents(FLEPubWebView webview, int spreadNum) {
        if (webview != null) {
            if (!webview.isSkeletonPageLoaded()) {
                loadSkeletonPage(webview, spreadNum);
            } else {
                String leftChapterPath = null;
                String rightChapterPath = null;
                // A double-page skeleton resolves left and right paths per spread. A single page
                // uses the center path and leaves right null, and that null later selects a
                // single-page load.
                if (webview.isDoublePageSkeleton()) {
                    leftChapterPath = viewer.getChapterPath(spreadNum, false);
                    rightChapterPath = viewer.getChapterPath(spreadNum, true);
                } else {
                    leftChapterPath = viewer.getCenterChapterPath(spreadNum);
                }
                loadSpreadWithMimeType(webview, spreadNum, leftChapterPath, rightChapterPath);
            }
        }
        // Both timers are ended on every call, including when the web view is null or only the
        // skeleton was requested.
        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.BOOK_LOAD);
        Application.getAppComponent().performanceMetricsHelper().endTimer(PerformanceMetricsType.TURN_PAGE);
    }

    private void loadSpreadWithMimeType(FLEPubWebView webview, int spreadNum, String leftChapterPath, String rightChapterPath) {
        // With both paths null, the method returns before startLoadingContent, so isContentLoaded
        // keeps its previous value.
        if (leftChapterPath == null && rightChapterPath == null) {
            Log.e(getClass().getSimpleName(), "Cannot load chapter because chapter paths are null");
            return;
        }
        webview.startLoadingContent();
        // doTask is empty, so the load itself happens in onPostExecute. It uses the webview passed
        // in rather than the field, and it is skipped once destroy has run.
        new StatelessAsyncTask() {
            @Override
            protected void doTask() {}

            @Override
            protected void onPostExecute() {
                if (!isDestroyed) {
                    if (rightChapterPath == null)
                        webview.loadSinglePageSpread(leftChapterPath, spreadNum);
                    else
                        webview.loadTwoPageSpread(leftChapterPath, rightChapterPath, spreadNum);
                }
            }
        }.submit();
    }

    public int getScrollX() {
        return getActiveWebView().getView().getScrollX();
    }

    public int getScrollY() {
        return getActiveWebView().getView().getScrollY();
    }

    public float getScale() {
        return getActiveWebView().getContentView().getZoomScale();
    }

    /**
     * Always returns null.
     */
    public String getLink(final int x, final int y) {
        return null;
    }

    public Point getContentCoordinates(final int x, final int y) {
        FLEPubWebView wv = getActiveWebView();
        // Returns null when there is no web view or no metrics yet, meaning updateDimensions has
        // not run.
        if (wv == null) {
            return null;
        }
        ViewportMetrics metrics = wv.getMetrics();
        if (metrics == null) {
            return null;
        }

        // Undoes scroll and zoom, then subtracts the page margin. For example, x=100, scrollX=50,
        // scale 2 and horizontal margin 20 give (150/2)-20 = 55.
        final int contentX = (int)((x + getScrollX()) / getScale()) - metrics.horizontalMargin;
        final int contentY = (int)((y + getScrollY()) / getScale()) - metrics.verticalMargin;

        return new Point(contentX, contentY);
    }

    /**
     * The input listener's metrics are always recomputed. The current spread is reset to -1 only
     * when the flag says the configuration actually changed.
     */
    void onConfigurationChanged(boolean isConfigurationChanged) {
        inputListener.setMetricsAndOverlayDisplayArea();
        if (isConfigurationChanged) {
            currentSpreadNum = -1;
        }
    }

    public void clearTouchMarker() {
        // Fades the marker out over 150 ms and hides it when the fade ends, so it stays gone after
        // the animation.
        AlphaAnimation fadeAnim = new AlphaAnimation(1, 0);
        fadeAnim.setDuration(150);
        fadeAnim.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                touchMarker.setVisibility(View.INVISIBLE);
            }
        });
        touchMarker.startAnimation(fadeAnim);
    }


    public void showTouchMarker(float x, float y) {
        // Cancels any fade in progress before the marker is repositioned and shown.
        touchMarker.clearAnimation();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) touchMarker.getLayoutParams();
        // The margins centre the marker on (x, y). For a 40 px marker at x=200 in a 1080 px view,
        // leftMargin is 180 and rightMargin is 1080-(40+180) = 860.
        lp.leftMargin = (int) (x) - touchMarker.getWidth() / 2;
        lp.rightMargin = webview.getView().getWidth() - (touchMarker.getWidth() + lp.leftMargin);
        lp.topMargin = ((int) y) - touchMarker.getHeight() / 2;
        lp.bottomMargin = webview.getView().getHeight() - (touchMarker.getHeight() + lp.topMargin);
        touchMarker.setLayoutParams(lp);
        touchMarker.setVisibility(View.VISIBLE);
    }

    public void setDoublePageSkeleton(boolean isDoublePageSkeleton) {
        webview.setDoublePageSkeleton(isDoublePageSkeleton);
    }

    void resumeUpdatePicture() {
        webview.getContentView().resumeUpdatePicture();
    }

    public FLEPubWebView getActiveWebView() {
        return webview;
    }

    void updateDogEarScale(FLEPubWebView webview) {
        // The scale sent is the fit-to-view minimum zoom that the web view computes from its view
        // and content sizes.
        webview.getContentView().loadUrl(JavaScriptHelper.INSTANCE.encode("updateDogEarScale", "getKoboInternal().setBothDogEarsScale(" + webview.calculateMinZoomScaleOverride() + ")"));
    }

    public ViewportMetrics getViewportMetrics() {
        return getActiveWebView().getMetrics();
    }

    /**
     *  Computes and returns virtual dogear dimensions (in pixels) for the current display density
     */
    public int getDogearSize() {
        int dogearWidth = viewer.getResources().getDimensionPixelSize(R.dimen.flepub_dogear_hit_area);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Scale the display-pixel hit area to content pixels.
        ViewportMetrics viewportMetrics = getViewportMetrics();
        int contentWidth = viewportMetrics.getContentWidth();
        // Multiplying before dividing keeps integer precision. For a 48 px hit area, 1536 content
        // width and a 1080 px screen, the result is 73728/1080 = 68. The viewport metrics must
        // already be set.
        return dogearWidth * contentWidth / screenWidth;
    }

    public boolean toggleZoom(int x, int y) {
        return getActiveWebView().getContentView().toggleZoom(x, y);
    }

    public void cleanupBitmaps() {
        webview.cleanupBitmaps();
    }

    public FLEPubJavaScriptCallback getTapHandlerJavaScriptCallback() {
        return tapHandlerJavaScriptCallback;
    }

    private class FLEPubWebViewClient implements ContentViewClient {
        private FLEPubWebView webview;
        /**
         * The spread to load once the skeleton page has finished loading.
         */
        private int loadSpreadNum;

        public FLEPubWebViewClient(FLEPubWebView webview, int newSpreadNum, int loadSpreadNum) {
            this.webview = webview;
            this.loadSpreadNum = loadSpreadNum;
        }

        @Override
        public void onPageFinished(String url) {
            // Only the first finish after the skeleton load acts here. The flag is set before
            // loadContents, so that call takes the chapter branch instead of loading the skeleton
            // again.
            if (!webview.isSkeletonPageLoaded()) {
                webview.setSkeletonPageLoaded(true);
                int dogearSize = getDogearSize();
                // Dog-ear sizes are sent to the page before any chapter is requested.
                webview.getContentView().loadUrl(JavaScriptHelper.INSTANCE.encodeArgs("FLEPubWebViewClient#onPageFinished", "getKoboInternal().setDogearSizes(%d)", dogearSize));
                loadContents(webview, loadSpreadNum);
            }
        }
    }
}
