/*
 * Base WebViewClient for the web store that writes a debug line for each page, resource, redirect,
 * error, form resubmission, SSL and HTTP auth callback while SETTINGS_SHOW_WEBSTORE_LOGS is on.
 * Apart from logging, the only method with behaviour of its own is onReceivedSslError: it always
 * starts the WebView version check and cancels the load, whatever the setting. The other methods
 * either call WebViewClient's default or do nothing beyond logging. Subclasses keep the logging by
 * calling through super.
 */
package com.mirivio.android.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.settings.SettingsProvider;

/**
 * Utility {@link WebViewClient} that logs what Android calls, given the
 * webstore logs setting is enabled.
 * */
public abstract class LoggingWebViewClient extends WebViewClient {

    /**
     * The setting is read on every callback, not cached here, so a change takes effect on the next
     * event.
     */
    private boolean shouldLog() {
        return SettingsProvider.BooleanPrefs.SETTINGS_SHOW_WEBSTORE_LOGS.get();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onPageStarted, URL: " + url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onPageFinished, URL: " + url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onLoadResource, URL: " + url);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onTooManyRedirects, Default behaviour: cancelling request.");
        }
        // WebViewClient's default cancels the request, as the log line says.
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (shouldLog()) {
            String errorString;
            // Maps the WebViewClient error constants to names for the log. A code with no case
            // prints UNKNOWN_ERROR_CODE, which is distinct from the name printed for
            // ERROR_UNKNOWN.
            switch (errorCode) {
                case ERROR_AUTHENTICATION:
                    errorString = "ERROR_AUTHENTICATION";
                    break;
                case ERROR_BAD_URL:
                    errorString = "ERROR_BAD_URL";
                    break;
                case ERROR_CONNECT:
                    errorString = "ERROR_CONNECT";
                    break;
                case ERROR_FAILED_SSL_HANDSHAKE:
                    errorString = "ERROR_FAILED_SSL_HANDSHAKE";
                    break;
                case ERROR_FILE:
                    errorString = "ERROR_FILE";
                    break;
                case ERROR_FILE_NOT_FOUND:
                    errorString = "ERROR_FILE_NOT_FOUND";
                    break;
                case ERROR_HOST_LOOKUP:
                    errorString = "ERROR_HOST_LOOKUP";
                    break;
                case ERROR_IO:
                    errorString = "ERROR_IO";
                    break;
                case ERROR_PROXY_AUTHENTICATION:
                    errorString = "ERROR_PROXY_AUTHENTICATION";
                    break;
                case ERROR_REDIRECT_LOOP:
                    errorString = "ERROR_REDIRECT_LOOP";
                    break;
                case ERROR_TIMEOUT:
                    errorString = "ERROR_TIMEOUT";
                    break;
                case ERROR_UNKNOWN:
                    errorString = "ERROR_UNKNOWN";
                    break;
                case ERROR_UNSUPPORTED_AUTH_SCHEME:
                    errorString = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                    break;
                case ERROR_UNSUPPORTED_SCHEME:
                    errorString = "ERROR_UNSUPPORTED_SCHEME";
                    break;

                case ERROR_TOO_MANY_REQUESTS:
                    errorString = "ERROR_TOO_MANY_REQUESTS";
                    break;
                default:
                    errorString = "UNKNOWN_ERROR_CODE";
            }

            Log.d("LoggingWebViewClient", "onReceivedError, Error Code: " + errorString);
            Log.d("LoggingWebViewClient", "onReceivedError, Description: " + description);
            Log.d("LoggingWebViewClient", "onReceivedError, Failing URL: " + failingUrl);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onFormResubmission, Default behaviour: don't resend data.");
        }

        // WebViewClient's default leaves the form data unsent.
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (shouldLog()) {
            Log.d(
                    "LoggingWebViewClient",
                    "onReceivedSslError, Default behaviour: cancel load and attempt to show dialog to update system web view"
            );
        }

        // Runs whether logging is on or not, and the load is cancelled every time, so no page with
        // a certificate error is shown through this client.
        new SystemWebViewUpdater().showUpdateAppsDialogIfNeeded(view.getContext());
        handler.cancel();
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (shouldLog()) {
            Log.d("LoggingWebViewClient", "onReceivedHttpAuthRequest, Host: " + host + ", Realm: " + realm);
        }
        // The request is left to WebViewClient's default handling.
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

}
