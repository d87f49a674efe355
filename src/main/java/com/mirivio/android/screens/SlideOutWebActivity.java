/*
 * Slide-out screen that hosts a WebView. After super.onCreate inflates the layout, onCreate finds
 * the spinner and the web view, attaches an event client that calls back into this activity,
 * enables JavaScript, adds user-agent parameters and creates the error delegate. Page hooks do
 * nothing by default, errors go to the delegate, and pause, resume and destroy are forwarded to
 * the web view.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.web.KoboEventCallback;
import com.mirivio.android.web.KoboEventWebClient;
import com.mirivio.android.web.LoadableWebView;
import com.mirivio.android.web.WebViewErrorDelegate;

public abstract class SlideOutWebActivity extends SlideOutActivity implements LoadableWebView, KoboEventCallback {

    protected WebView webview;
    protected WebViewErrorDelegate webviewErrorDelegate;
    private View loadingSpinner;
    private KoboEventWebClient webViewClient;

    @Override
    public void setIsLoading(final boolean isLoading) {
        // Posting to the UI thread lets the loading state be set from any thread. A layout without
        // a spinner is ignored.
        runOnUiThread(() -> {
            if (loadingSpinner != null) {
                loadingSpinner.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingSpinner = findViewById(R.id.loading_spinner);
        webViewClient = new KoboEventWebClient(this, this, this, false, getTrackingPageName());
        webview = (WebView) findViewById(R.id.web_view);

        webview.setWebViewClient(webViewClient);
        webview.getSettings().setJavaScriptEnabled(true);

        Application.getAppComponent().webStoreHelper().addKoboUserAgentParameters(webview);

        // onReceivedError forwards to this delegate, so subclasses should start loading only after
        // super.onCreate returns.
        webviewErrorDelegate = new WebViewErrorDelegate(webview, this);

    }

    protected void setTitleText(String title) {

        setupTitle(title);
    }

    @Override
    public void onPageStartedLoading(WebView view, String url) {

    }

    @Override
    public void onPageFinishedLoading(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onReceivedError(int errorCode, String description) {
        webviewErrorDelegate.onError(errorCode, description);
    }

    @Override
    protected void onPause(){
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        webview.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The page is replaced with empty content before destroy, and the web view must not be
        // used afterwards.
        webview.loadData("", "text/html", "utf-8");
        webview.destroy();
    }
}
