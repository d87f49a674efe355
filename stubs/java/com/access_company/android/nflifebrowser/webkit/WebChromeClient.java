// Stand-in for the ACCESS NetFront Life Browser webkit (not served): only the members this app calls.
package com.access_company.android.nflifebrowser.webkit;

/**
 * Every callback here is empty except the quota one, which keeps the current quota unchanged.
 */
public class WebChromeClient {
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {}
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) { return false; }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(currentQuota);
    }

    public void onProgressChanged(WebView view, int newProgress) {}
    public boolean onJsTimeout() { return true; }
    public void onSelectionStart(WebView view) {}
    public void onSelectionMove(WebView view) {}
    public void onSelectionDone(WebView view) {}
    public void onSelectionCanceled(WebView view) {}
}
