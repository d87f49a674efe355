// Stand-in for the ACCESS NetFront Life Browser webkit (not served): only the members this app calls.
package com.access_company.android.nflifebrowser.webkit;

public class WebViewClient {
    public void onPageFinished(WebView view, String url) {}
    public void onLoadResource(WebView view, String url) {}
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
    public boolean shouldOverrideUrlLoading(WebView view, String url) { return false; }
}
