/*
 * Contract for whoever owns a loading web view. It covers page start, finish and completion
 * callbacks, a hook before each URL loads, and queries for the hosting activity, back-navigation
 * behaviour and zoom support.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.graphics.Bitmap;

import android.webkit.WebView;

public interface LoadingWebViewController {
    void onPageStarted(WebView view, String url, Bitmap favicon);
    void onPageFinished(WebView view, String url);
    void onLoadingComplete(KoboEventResult result);
    void onPreUrlLoad(String url);
    Activity getActivity();
    boolean implementsBackBrowserBehaviour();
    boolean isZoomSupported();
}
