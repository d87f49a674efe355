/*
 * WebView base for book content that sets up the JavaScript reading environment and logs what the
 * page reports. The constructor applies fixed settings and installs a chrome client that logs
 * JavaScript console messages, database-quota requests, progress and script timeouts. The
 * destroyed flag, set by destroy(), decides the fate of a NullPointerException thrown by loadUrl
 * or loadDataWithBaseURL. After destroy() it is swallowed, before destroy() it is rethrown.
 */
package com.mirivio.android.reading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.garridex.readerlibrary.util.Log;

/**
 * Abstract WebView that holds the configuration to set up the Javascript environment.
 */
public abstract class AbstractEPubWebView extends WebView {

  /**
   * Each log line includes the owning view's toString(), so output from several reader views can
   * be told apart.
   */
  private class EPubWebChromeClient extends WebChromeClient {
    private WebView webview;
    
    public EPubWebChromeClient(WebView webview) {
        this.webview = webview;
    }
    
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        String text = String.format("%s at %s:%d", message, sourceID, lineNumber);
        String tag="onConsoleMessage()";
        Log.e(tag, text);
    }
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The ConsoleMessage overload delegates to the three-argument form so both paths log the
        // same way; returning true tells WebView the message is handled.
        onConsoleMessage (consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
        return true;
    }
    
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            
            Log.e("onExceededDatabaseQuota()", "in " + webview.toString() + " "+url + "\t" + databaseIdentifier + "\t" + currentQuota);

        // After logging, super is still called, so the default quota handling applies unchanged.
        super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            
            Log.d("onProgressChanged()", String.valueOf(newProgress) + "% " + "in " + webview.toString());
        super.onProgressChanged(view, newProgress);
        }
    
        @Override
        public boolean onJsTimeout() {
            
            Log.e("onJsTimeout()","in " + webview.toString());
        // Only logs; whether the script is stopped is left to the default answer.
        return super.onJsTimeout();
    }
    }
  
  /**
   * Set only by destroy(); protected so subclasses can check whether the view has been torn down.
   */
  protected boolean destroyed;
  
    public AbstractEPubWebView(Context context) {
        this(context, null);
    }
    
    /**
     * Instantiates a new AbstractEpubWebView
     * @param context
     * @param attrs
     */
    public AbstractEPubWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //setup required components
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(false);
        webSettings.setLightTouchEnabled(true);
        // Wide viewport and both zoom settings are off, so content is laid out at the view's own
        // width and cannot be zoomed.
        webSettings.setUseWideViewPort(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setWebChromeClient(new EPubWebChromeClient(this));
    }

  @Override
  public void destroy() {
    // The flag is set before super.destroy(), so a NullPointerException raised during teardown is
    // already treated as after-destroy.
    destroyed = true;
    super.destroy();
  }

  @Override
  /**
   * Suppress NullPointerExceptions thrown while loading after the view is destroyed
   */
  public void loadUrl(String url) {
    try {
      super.loadUrl(url);
    }
    catch (NullPointerException e) {
      checkIfDestroyed(e);
    }
  }

  @Override
  /**
   * Suppress NullPointerExceptions thrown while loading after the view is destroyed
   */
  public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    try {
      super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    catch (NullPointerException e) {
      checkIfDestroyed(e);
    }
  }

  /**
   * A NullPointerException before destroy() is rethrown, so only failures on a torn-down view are
   * hidden.
   */
  private void checkIfDestroyed(NullPointerException e) {
    // only suppress the exception once the view has been destroyed
    if (!destroyed) {
      throw e;
    }
  }
}
