package com.mirivio.android.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.mirivio.android.util.Action0;

import java.util.Collection;
import java.util.HashSet;

/**
 * Helper class to detect if the webview loaded a url which will redirect and give that url to the caller.
 */
class WebViewRedirectionHandler implements IJavaScriptCallback {
    /**
     * Holds every URL whose head declared a refresh redirect. Entries are never removed, so a URL
     * stays flagged for the life of this handler.
     */
    private final Collection mRedirectionLinks = new HashSet<>();
    private final WebView mWebView;
    private final Action0 mPostProcessingAction;

    WebViewRedirectionHandler(WebView webView, Action0 postProcessingAction) {
        mWebView = webView;
        mPostProcessingAction = postProcessingAction;
        // The script injected by checkHeaderRedirection calls back through this exact name.
        mWebView.addJavascriptInterface(this, "WebViewRedirectionHandler");
    }

    /**
     * Called from page JavaScript on a web view background thread, not the main thread. The
     * post-processing action runs on that same thread.
     */
    @JavascriptInterface
    public void checkHtmlHead(String documentHead, String url) {
        // check if the header contains a key that indicates a redirection
        if (documentHead.toUpperCase().contains("HTTP-EQUIV=\"REFRESH\"")) {
            // Upper-casing lets the marker match in any letter case. The URL is recorded only on a
            // match, but the action below runs either way.
            mRedirectionLinks.add(url);
        }
        if (mPostProcessingAction != null) {
            mPostProcessingAction.call();
        }
    }

    void checkHeaderRedirection(final String url) {
        // escape the url so it stays inside the single-quoted javascript string
        String escapedUrl = url == null ? null : url.replace("\\", "\\\\").replace("'", "\\'");
        // inject javascript that calls checkHtmlHead
        mWebView.loadUrl("javascript:window.WebViewRedirectionHandler.checkHtmlHead('<head>'+document.getElementsByTagName('head')[0].innerHTML+'</head>', '"+escapedUrl+"');");
    }

    /**
     * Only URLs reported through checkHtmlHead count, compared by exact string.
     */
    boolean isRedirectionUrl(String url) {
        return mRedirectionLinks.contains(url);
    }
}
