/*
 * Lets page JavaScript fetch the web view's last recorded dimensions string, with any leading
 * "javascript:" prefix removed.
 */
package com.mirivio.android.reading.fixedlayout;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.mirivio.android.reading.AbstractEPubJavaScriptCallback;

public class FLEPubJavaScriptCallback extends AbstractEPubJavaScriptCallback<FLEPubViewer> {

    private final FLEPubWebView webview;

    public FLEPubJavaScriptCallback(final FLEPubViewer viewer, final FLEPubWebView webview) {
        super(viewer);
        this.webview = webview;
    }

    @Override
    public FLEPubWebViewController getWebviewController() {
        return viewer.getWebviewController();
    }

    /**
     * A null or empty value returns "". For example, "javascript:resize()" becomes "resize()", and
     * a string without the prefix is returned unchanged.
     */
    @JavascriptInterface
    public String lastUpdateDimensions() {
        final String result = webview.getLastUpdateDimensions();

        if (!TextUtils.isEmpty(result)) {
            if (result.startsWith("javascript:")) {
                return result.substring("javascript:".length());
            }
            return result;
        }
        return "";
    }
}
