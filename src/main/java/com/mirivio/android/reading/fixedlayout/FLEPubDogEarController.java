/*
 * Tracks dog-ear tap areas in the top corners of a fixed-layout page and mirrors dog-ear state
 * into the web view by loading prebuilt JavaScript URLs. updateHitArea must run before any tap can
 * hit, because both rectangles stay null until then. handleTapAction maps a web view tap to
 * content coordinates, picks the left or right page of the current spread, and toggles it through
 * the parent class, zooming out first if needed. addDogear and removeDogear send the animated show
 * or hide script before the parent's bookkeeping runs. showDogearIfExists and
 * doRefreshDogearOnResume redraw the stored state from dogearPageMap without animation.
 */
package com.mirivio.android.reading.fixedlayout;

import android.graphics.Point;
import android.graphics.Rect;

import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.util.JavaScriptHelper;

public class FLEPubDogEarController extends AbstractFLEPubDogEarController {

    /**
     * Each script is built once, when the class loads. The NO_ANIMATION variants redraw state that
     * already exists, while the animated ones in the next block answer a user toggle.
     */
    private static final String JAVASCRIPT_SHOW_LEFT_EAR_NO_ANIMATION = JavaScriptHelper.INSTANCE.encode("SHOW_LEFT_EAR_NO_ANIMATION", "getKoboInternal().showLeftEarNoAnimation()");
    private static final String JAVASCRIPT_SHOW_RIGHT_EAR_NO_ANIMATION = JavaScriptHelper.INSTANCE.encode("SHOW_RIGHT_EAR_NO_ANIMATION", "getKoboInternal().showRightEarNoAnimation()");

    private static final String JAVASCRIPT_SHOW_LEFT_EAR = JavaScriptHelper.INSTANCE.encode("SHOW_LEFT_EAR", "getKoboInternal().showLeftEar()");
    private static final String JAVASCRIPT_SHOW_RIGHT_EAR = JavaScriptHelper.INSTANCE.encode("SHOW_RIGHT_EAR", "getKoboInternal().showRightEar()");

    private static final String JAVASCRIPT_HIDE_LEFT_EAR = JavaScriptHelper.INSTANCE.encode("HIDE_LEFT_EAR", "getKoboInternal().hideLeftEar()");
    private static final String JAVASCRIPT_HIDE_RIGHT_EAR = JavaScriptHelper.INSTANCE.encode("HIDE_RIGHT_EAR", "getKoboInternal().hideRightEar()");
    private static final String JAVASCRIPT_HIDE_BOTH_EARS_NO_ANIMATION = JavaScriptHelper.INSTANCE.encode("HIDE_BOTH_EARS_NO_ANIMATION", "getKoboInternal().hideBothEarsNoAnimation()");

    private FLEPubWebViewController viewController;

    /**
     * Both corners are in content coordinates, not web view coordinates, and stay null until
     * updateHitArea runs, so taps miss until then.
     */
    private Rect leftDogearRect;
    private Rect rightDogearRect;

    public FLEPubDogEarController(FLEPubViewer viewer, FLEPubWebViewController viewController) {
        super(viewer);
        this.viewController = viewController;
    }

    /**
     * The left square sits at the content origin and the right square sits flush with the content
     * width. For example, size 80 and width 1000 give left (0,0,80,80) and right (920,0,1000,80).
     * Call this again whenever the dog-ear size or the content width changes.
     */
    public void updateHitArea() {
        int dogearUISize = viewController.getDogearSize();
        int viewportWidth = viewController.getViewportMetrics().getContentWidth();

        leftDogearRect = new Rect(0, 0, dogearUISize, dogearUISize);
        rightDogearRect = new Rect(viewportWidth - dogearUISize, 0, viewportWidth, dogearUISize);
    }

    /**
     * Returns true only when the tap landed in a corner that maps to a page of the current spread
     * and a toggle was started. A null content point or null rectangles make it return false.
     */
    public boolean handleTapAction(int xWebViewCoordinate, int yWebViewCoordinate) {
        Point contentLoc = viewController.getContentCoordinates(xWebViewCoordinate, yWebViewCoordinate);

        // Both flags can be true when the squares overlap on narrow content. The left branch then
        // wins only if the left page applies.
        boolean applyToLeft = contentLoc != null && leftDogearRect != null && leftDogearRect.contains(contentLoc.x, contentLoc.y);
        boolean applyToRight = contentLoc != null && rightDogearRect != null && rightDogearRect.contains(contentLoc.x, contentLoc.y);

        if (contentLoc != null && (applyToLeft || applyToRight)) {
            // Holding the viewer's lock keeps the spread, its number and the layout flag
            // consistent with each other while the page is resolved.
            synchronized (viewer) {
                PageSpread currentSpread = viewer.getCurrentSpread();
                int spreadNumber = viewer.getCurrentSpreadNumber();
                boolean isDoublePageSkeleton = viewer.isDoublePageSkeleton();

                // A left-corner tap counts only on a double-page layout whose spread has a left
                // page. On a single-page layout, only the right corner toggles a page, and
                // left-corner taps fall through to return false.
                if (applyToLeft && isDoublePageSkeleton && currentSpread.hasLeft()) {
                    int leftPage = viewer.convertSpreadNumberToChapterNumber(spreadNumber, false);
                    handleDogEarTouch(leftPage, false);

                } else if (applyToRight && (!isDoublePageSkeleton || currentSpread.hasRight())) {
                    int rightPage = viewer.convertSpreadNumberToChapterNumber(spreadNumber, true);
                    handleDogEarTouch(rightPage, true);

                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Both ears are hidden first so ears from a previous spread never linger. An invalid spread
     * number leaves both hidden.
     */
    public void showDogearIfExists(FLEPubWebView webview) {
        webview.getContentView().loadUrl(JAVASCRIPT_HIDE_BOTH_EARS_NO_ANIMATION);
        int spreadNumber = webview.getCurrentSpreadNum();
        if (!viewer.isValidSpreadNumber(spreadNumber)) {
            return;
        }
        if (viewer.isDoublePageSkeleton(spreadNumber)) {
            // dogearPageMap is keyed by chapter number, so each half of the spread is converted
            // and looked up on its own.
            Dogear leftdogear = dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNumber, false));
            if (leftdogear != null) {
                webview.getContentView().loadUrl(JAVASCRIPT_SHOW_LEFT_EAR_NO_ANIMATION);
            }

            Dogear rightDogear = dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNumber, true));
            if (rightDogear != null) {
                webview.getContentView().loadUrl(JAVASCRIPT_SHOW_RIGHT_EAR_NO_ANIMATION);
            }
        } else {
            // Not a double page spread: only the right one is displayed.
            Dogear rightDogear = dogearPageMap.get(viewer.getFirstChapterNumber(spreadNumber));
            if (rightDogear != null) {
                webview.getContentView().loadUrl(JAVASCRIPT_SHOW_RIGHT_EAR_NO_ANIMATION);
            }
        }
    }

    /**
     * The animated show script goes to whichever web view is active now, before the parent records
     * the dog-ear.
     */
    @Override
    protected void addDogear(int spineIndex, boolean markRight) {
        viewController.getActiveWebView().getContentView().loadUrl(markRight ? JAVASCRIPT_SHOW_RIGHT_EAR : JAVASCRIPT_SHOW_LEFT_EAR);
        super.addDogear(spineIndex, markRight);
    }

    @Override
    protected void removeDogear(Dogear dogEar, boolean markRight) {
        viewController.getActiveWebView().getContentView().loadUrl(markRight ? JAVASCRIPT_HIDE_RIGHT_EAR : JAVASCRIPT_HIDE_LEFT_EAR);
        super.removeDogear(dogEar, markRight);
    }

    /**
     * When the content is zoomed in, the toggle runs only in the zoom-out completion callback.
     * Otherwise it runs at once.
     */
    private void handleDogEarTouch(final int pageIndex, final boolean isRight) {
        if (viewController.getActiveWebView().getContentView().isZoomedIn()) {
            viewController.getActiveWebView().getContentView().zoomOutCompletely(() -> toggleDogear(pageIndex, isRight));
        } else {
            toggleDogear(pageIndex, isRight);
        }
    }

    /**
     * Rebuilds the active web view's ears from stored state, with no animation.
     */
    @Override
    protected void doRefreshDogearOnResume() {
        viewController.getActiveWebView().getContentView().loadUrl(JAVASCRIPT_HIDE_BOTH_EARS_NO_ANIMATION);
        showDogearIfExists(viewController.getActiveWebView());
    }
}
