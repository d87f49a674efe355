/*
 * Base WebView for fixed-layout EPUB pages: it enables scripts, turns off zoom and scrollbars, and
 * attaches a chrome client that logs console output, storage-quota and script-timeout events. Load
 * calls are wrapped so that a NullPointerException after destroy() is swallowed, while one on a
 * live view still propagates. When loading reaches 100 percent, the chrome client calls
 * progressComplete(), which subclasses override to react to a finished page.
 */
package com.mirivio.android.reading.fixedlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.access_company.android.nflifebrowser.webkit.ConsoleMessage;
import com.access_company.android.nflifebrowser.webkit.WebChromeClient;
import com.access_company.android.nflifebrowser.webkit.WebSettings;
import com.access_company.android.nflifebrowser.webkit.WebStorage;
import com.access_company.android.nflifebrowser.webkit.WebView;
import com.garridex.readerlibrary.util.Log;

import java.util.Locale;

public abstract class AbstractAccessEPubWebView extends WebView {
    /**
     * Set by destroy() and read by checkIfDestroyed() to decide whether a NullPointerException
     * from a load call is ignored; nothing here resets it.
     */
    protected boolean destroyed;

    public AbstractAccessEPubWebView(Context context) {
        this(context, null);
    }

    public AbstractAccessEPubWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize the WebSettings
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setLightTouchEnabled(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseScrollFilter(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMinFlingTime(0);
        
        setScrollBarStyle(0);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        
        // Set WebChromeClient
        setWebChromeClient(new AccessEPubWebChromeClient(this));   
    }

    @Override
    public void destroy() {
        // The flag is set before the superclass tears the view down, so a load call that fails
        // during or after teardown is already treated as expected.
        destroyed = true;
        super.destroy();
    }
    
    @Override
    public void loadUrl(String url) {
        // A load on a destroyed view can throw NullPointerException; checkIfDestroyed rethrows it
        // unless destroy() has run.
        try {
            super.loadUrl(url);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        try {
            // Same guard as loadUrl, for content loaded from a string.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } catch (NullPointerException e) {
            checkIfDestroyed(e);
        }
    }

    private void checkIfDestroyed(NullPointerException e) {
        // If destroyed, we just ignore the exception.
        // Otherwise, we re-throw it.
        if (!destroyed)
            throw e;
    }
    
    /**
     * Does nothing here; the chrome client calls it each time a load reports 100 percent, so it
     * can run once per completed load.
     */
    protected void progressComplete(){
        
    }
    
    /**
     * A WebChromeClient class for AbstractAccessEPubWebView.
     * 
     */
    private class AccessEPubWebChromeClient extends WebChromeClient {
        /**
         * WebView that uses this client.
         */
        private AbstractAccessEPubWebView webview;
        
        /**
         * Keeps the view so log lines can name it and progressComplete() can be called on it; the
         * outer constructor passes itself.
         */
        public AccessEPubWebChromeClient(AbstractAccessEPubWebView webview) {
            this.webview = webview;
        }
        
        @Override
        public void onConsoleMessage(String message, int lineNumber,
                String sourceID) {
            // Formats as message, source and line, for example "x is undefined at page.html:12";
            // Locale.US keeps the line number in plain digits.
            String logMessage = String.format(Locale.US, "%s at %s:%d", message, sourceID, lineNumber);
            Log.e("onConsoleMessage()", logMessage);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            String message = consoleMessage.message();
            int lineNumber = consoleMessage.lineNumber();
            String sourceID = consoleMessage.sourceId();
            onConsoleMessage (message, lineNumber, sourceID);
            // Returning true marks the message as handled after it has been logged through the
            // three-argument overload.
            return true;
        }
        
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                long currentQuota, long estimatedSize, long totalUsedQuota,
                WebStorage.QuotaUpdater quotaUpdater) {
            Log.e("onExceededDatabaseQuota()", "in " + this.webview.toString() + " " + url + "\t" + databaseIdentifier + "\t" + String.valueOf(currentQuota));
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, quotaUpdater);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.d("onProgressChanged()", String.valueOf(newProgress) + "% in " + this.webview.toString());
            super.onProgressChanged(view, newProgress);
            // Only a full 100 triggers the hook, and only after the superclass call has run.
            if (newProgress == 100) {
                webview.progressComplete();
            }
        }
        
        @Override
        public boolean onJsTimeout() {
            Log.e("onJsTimeout()", "in " + this.webview.toString());
            return super.onJsTimeout();
        }
        
    }

}
