package com.mirivio.android.web;

import android.webkit.WebView;

/**
 * Receives a web view's page start and finish, load errors with a code and description, and
 * changes to its loading flag.
 */
public interface LoadableWebView {
	public void onPageStartedLoading(WebView view, String url);
	public void onPageFinishedLoading(WebView view, String url);
	public void onReceivedError(int errorCode, String description);
	public void setIsLoading(boolean isLoading);
}
