/*
 * Logs web view events at debug level: page starts and finishes, resource loads, errors, redirect
 * loops, form resubmission, SSL errors and HTTP auth requests. Every message is gated by the
 * show-webstore-logs preference, and that preference is read again on each callback, so a settings
 * change applies to the next event. The callbacks that take a decision always call the
 * WebViewClient default after logging, whether or not anything was logged. Logging therefore does
 * not change how they end.
 */
package com.mirivio.android.screens.tablet;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.providers.SettingsProvider;

public class LoggingWebViewClient extends WebViewClient {

    /**
     * One tag for every message, so all of these web view callbacks can be filtered together in
     * the log.
     */
    private static final String SHARED_TAG = "LoggingWebViewClient";

    /**
     * Not cached, because the singleton is queried on every call.
     */
    private boolean shouldLog() {
        return SettingsProvider.getInstance().getShowWebstoreLogsPreference();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (shouldLog()) {
            Log.d(SHARED_TAG, "onPageStarted, URL: " + url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (shouldLog()) {
            Log.d(SHARED_TAG, "onPageFinished, URL: " + url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (shouldLog()) {
            Log.d(SHARED_TAG, "onLoadResource, URL: " + url);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (shouldLog()) {
            // The message describes the default: the superclass call cancels the request.
            Log.d(SHARED_TAG, "onTooManyRedirects, Default behaviour: cancelling request.");
        }
        super.onTooManyRedirects(view, cancelMsg, continueMsg);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (shouldLog()) {
            // Codes that match no case keep this fallback. For example, ERROR_TIMEOUT (-8) logs as
            // "ERROR_TIMEOUT", while any code missing from the list logs as "UNKNOWN_ERROR_CODE".
            String readableErrorCode = "UNKNOWN_ERROR_CODE";
            // Each case assigns its own name and breaks, so no label falls through into the next.
            switch (errorCode) {
                case WebViewClient.ERROR_AUTHENTICATION:
                    readableErrorCode = "ERROR_AUTHENTICATION";
                    break;
                case WebViewClient.ERROR_BAD_URL:
                    readableErrorCode = "ERROR_BAD_URL";
                    break;
                case WebViewClient.ERROR_CONNECT:
                    readableErrorCode = "ERROR_CONNECT";
                    break;
                case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                    readableErrorCode = "ERROR_FAILED_SSL_HANDSHAKE";
                    break;
                case WebViewClient.ERROR_FILE:
                    readableErrorCode = "ERROR_FILE";
                    break;
                case WebViewClient.ERROR_FILE_NOT_FOUND:
                    readableErrorCode = "ERROR_FILE_NOT_FOUND";
                    break;
                case WebViewClient.ERROR_HOST_LOOKUP:
                    readableErrorCode = "ERROR_HOST_LOOKUP";
                    break;
                case WebViewClient.ERROR_IO:
                    readableErrorCode = "ERROR_IO";
                    break;
                case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    readableErrorCode = "ERROR_PROXY_AUTHENTICATION";
                    break;
                case WebViewClient.ERROR_REDIRECT_LOOP:
                    readableErrorCode = "ERROR_REDIRECT_LOOP";
                    break;
                case WebViewClient.ERROR_TIMEOUT:
                    readableErrorCode = "ERROR_TIMEOUT";
                    break;
                case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                    readableErrorCode = "ERROR_TOO_MANY_REQUESTS";
                    break;
                case WebViewClient.ERROR_UNKNOWN:
                    readableErrorCode = "ERROR_UNKNOWN";
                    break;
                case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                    readableErrorCode = "ERROR_UNSUPPORTED_AUTH_SCHEME";
                    break;
                case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                    readableErrorCode = "ERROR_UNSUPPORTED_SCHEME";
                    break;
            }
            // Code, description and URL go on three separate lines. A null description or URL
            // prints as the text "null" through string concatenation.
            Log.d(SHARED_TAG, "onReceivedError, Error Code: " + readableErrorCode);
            Log.d(SHARED_TAG, "onReceivedError, Description: " + description);
            Log.d(SHARED_TAG, "onReceivedError, Failing URL: " + failingUrl);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (shouldLog()) {
            Log.d(SHARED_TAG, "onFormResubmission, Default behaviour: don't resend data.");
        }
        // The superclass call keeps the default, which is not to resend the form data.
        super.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (shouldLog()) {
            Log.d(SHARED_TAG, "onReceivedSslError, Default behaviour: cancel load.");
        }
        // The superclass call cancels the load, so this client never proceeds past a certificate
        // error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (shouldLog()) {
            // Host and realm come straight from the request. The base call that follows cancels
            // the auth request, as WebViewClient does by default.
            Log.d(SHARED_TAG, "onReceivedHttpAuthRequest, Host: " + host + ", Realm: " + realm);
        }
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

}
