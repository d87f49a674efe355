package com.mirivio.android.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Web view client of the slide-out web screens: reports page starts, finishes and errors to the
 * screen's LoadableWebView (which shows its spinner and error view) and lets the screen's
 * KoboEventCallback, when there is one, take over a URL before the web view loads it.
 */
public class KoboEventWebClient extends LoggingWebViewClient {

    private final LoadableWebView mLoadableWebView;
    private final KoboEventCallback mKoboEventCallback;

    /**
     * The activity, the inline flag and the tracking page name are taken in the form the screens
     * pass them; this client's work needs only the loadable view and the callback.
     */
    public KoboEventWebClient(Activity activity, LoadableWebView loadableWebView, KoboEventCallback koboEventCallback,
                              boolean inline, String trackingPageName) {
        mLoadableWebView = loadableWebView;
        mKoboEventCallback = koboEventCallback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mLoadableWebView.setIsLoading(true);
        mLoadableWebView.onPageStartedLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mLoadableWebView.setIsLoading(false);
        mLoadableWebView.onPageFinishedLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mLoadableWebView.setIsLoading(false);
        mLoadableWebView.onReceivedError(errorCode, description);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mKoboEventCallback != null && mKoboEventCallback.shouldOverrideUrlLoading(view, url);
    }
}
