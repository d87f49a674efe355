/*
 * Implements ReflowableContentView with no behaviour: every void method ignores its arguments, and
 * every value-returning method returns 0, false or null. It keeps no state, so repeated calls
 * always give the same answers and no call affects another. Callers receive no view, no page
 * geometry, no selection text and no version string, and no Runnable or navigator passed in is
 * ever invoked.
 */
package com.mirivio.android.reading.contentview;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;

public class NoOpReflowableContentView implements ReflowableContentView {
    @Override
    public void setTextZoom(int textZoom) {

    }

    @Override
    public void postAfterPendingInternalMessages(Runnable runnable) {
    }

    @Override
    public int computePageCount(boolean useViewResources) {
        // Reports zero pages, so paging code sees an empty document.
        return 0;
    }

    @Override
    public double getContentProgress(boolean isRTL, int numPages, int currentPageNumber) {
        return 0;
    }

    @Override
    public Rect getPageRect(int pageNumber, boolean pageApproved) {
        // Null rather than an empty Rect; the same holds for the other Rect and Point getters
        // below.
        return null;
    }

    @Override
    public int getPageForPoint(boolean isRTL, int numPages, int x, int y) {
        return 0;
    }

    @Override
    public Point getViewCoordinates(int scrollYPos, int numPages, boolean isRtl, int currentPageOverride, boolean includeAnnotations) {
        return null;
    }

    @Override
    public Rect getContentRect(boolean isRTL, int pageIndex) {
        return null;
    }

    @Override
    public void gotoFragmentPositionAsynchronous(final String fragmentOrPrecedingElementId, final boolean tryDecodingIfNotFound, final PageNavigator pageNavigator) {

    }

    @Override
    public Point getPageLocation(int pageNumber, int numPages, boolean leftToRight) {
        return null;
    }

    @Override
    public TextSelectionPopupController createTextSelectionPopupController() {
        // No popup controller is created; initSelectionCallbacks below accepts any value,
        // including this null.
        return null;
    }

    @Override
    public void initSelectionCallbacks(TextSelectionPopupController textSelectionPopupController) {

    }

    @Override
    public int getCssColumnGap() {
        return 0;
    }

    @Override
    public int getPageWidth() {
        return 0;
    }

    @Override
    public int getPageHeight() {
        return 0;
    }

    @Override
    public void setupPaging(boolean forTwoPageView, boolean verticalText, int columnGap) {

    }

    @Override
    public void setSelectionStateListener(SelectionStateListener selectionStateListener) {

    }

    @Override
    public ContentSelection getContentSelection() {
        return null;
    }

    @Override
    public String getContentSelectionText() {
        return null;
    }

    @Override
    public void resetPageReadyState(boolean inDoubleSidedMode) {

    }

    @Override
    public void selectionDone() {

    }

    @Override
    public void setSelectionHighlightColor(int color) {

    }

    @Override
    public boolean isInSelectMode() {
        // Never in selection mode, matching the null selection and selection text above.
        return false;
    }

    @Override
    public boolean canUseElementOffsets() {
        return false;
    }

    @Override
    public String getPagingJSObject() {
        return null;
    }

    @Override
    public String getPagingCSS() {
        return null;
    }

    @Override
    public boolean useDefaultTouchForTextSelectionOnly() {
        return false;
    }

    @Override
    public void updateColumnGapResource(int columnGap) {

    }

    @Override
    public void safeScrollTo(int vertical, int horizontal) {

    }

    @Override
    public void lockAtCurrentScroll() {

    }

    @Override
    public void onStartLoadingChapter() {

    }

    @Override
    public void setCurrentPageIndex(int newPageIndex) {

    }

    @Override
    public View getView() {
        // There is no Android View to attach or measure.
        return null;
    }

    @Override
    public void loadUrl(String url) {

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

    }

    @Override
    public void addJavascriptInterface(Object testing, String userAgent) {

    }

    @Override
    public boolean setCurrentFontSet(String fontSet) {
        // Reports the font set as not applied.
        return false;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public float getZoomScale() {
        // Returns a scale of 0, not 1, while isZoomedIn reports false.
        return 0;
    }

    @Override
    public boolean isZoomedIn() {
        return false;
    }

    @Override
    public boolean zoomOutCompletely(Runnable callback) {
        return false;
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void setClient(ContentViewClient client) {

    }

    @Override
    public String getLinkHrefAtPoint(Point point, int slop) {
        return null;
    }

    @Override
    public boolean toggleZoom(float x, float y) {
        return false;
    }

    @Override
    public void setFLEPubSettings() {

    }

    @Override
    public void resumeUpdatePicture() {

    }

    @Override
    public void resetScale() {

    }

    @Override
    public boolean defaultTouchEvent(MotionEvent currentEvent) {
        // Touch events are reported as not consumed.
        return false;
    }

    @Override
    public boolean needCancelEventToAlignGestures() {
        return false;
    }

    @Override
    public int getLoadingDelay() {
        // No loading delay is requested.
        return 0;
    }

    @Override
    public void evaluateJavascript(String command) {

    }

    @Override
    public String getVersionNumber() {
        return null;
    }
}
