package com.mirivio.android.reading;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Once the selector's chapter has loaded, asks the page script to split its body into words.
 */
class SelectorWebViewClient extends WebViewClient {
    private final TextSelectorActivity activity;

    SelectorWebViewClient(TextSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!activity.isFinishing()) {
            view.loadUrl("javascript:preprocessBody()");
        }
    }
}
