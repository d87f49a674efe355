/*
 * Bridges "device" JavaScript callbacks to the viewer. The chapters-loaded event is moved onto the
 * UI thread, and chapter-change events are ignored.
 */
package com.mirivio.android.reading.fixedlayout;

import android.webkit.JavascriptInterface;

import com.mirivio.android.web.IJavaScriptCallback;

class FLEPubReadingJavaScriptCallbacks implements IJavaScriptCallback {

    private FLEPubViewer viewer;
    private FLEPubWebView webview;

    public static final String INTERFACE_NAME = "device";

    FLEPubReadingJavaScriptCallbacks(FLEPubViewer viewer, FLEPubWebView webview) {
        this.viewer = viewer;
        this.webview = webview;
    }

    /**
     * JavaScript interface methods are not called on the UI thread, so the work is handed to the
     * viewer's UI thread.
     */
    @JavascriptInterface
    public void chaptersLoaded(final boolean hasMultimedia, final String leftResolution, final String rightResolution) {
        viewer.runOnUiThread(() -> runChaptersLoaded(hasMultimedia, leftResolution, rightResolution));
    }

    /**
     * Dog-ears are redrawn right away. The multimedia flag and the viewer's load notification are
     * posted to the view's queue, and the flag is set before onChapterLoaded runs.
     */
    private void runChaptersLoaded(final boolean hasMultimedia, final String leftResolution, final String rightResolution) {
        viewer.updateDogEarsOnChapterLoaded(webview);
        webview.getView().post(() -> {
            webview.setHasMultimedia(hasMultimedia);
            viewer.onChapterLoaded(hasMultimedia);
        });
    }

    @JavascriptInterface
    public void onChapterChanged(final int chapterNumber) {
        // Do nothing
    }
}
