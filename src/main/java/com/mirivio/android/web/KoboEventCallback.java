/*
 * Single-method callback that decides, for each URL, whether a WebView navigation is overridden.
 */
package com.mirivio.android.web;

import android.webkit.WebView;

public interface KoboEventCallback {
	public boolean shouldOverrideUrlLoading(WebView view, String url);
}
