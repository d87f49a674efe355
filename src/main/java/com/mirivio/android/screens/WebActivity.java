/*
 * Base screen that hosts a LoadingWebView inside an app-compat layout. The subclass chooses
 * through hasToolbar whether the web view sits under a toolbar or fills the screen. onCreate
 * builds the layout and may enable algorithmic darkening. Pause, resume and back presses are
 * forwarded to the web view, which gets the first chance to handle back before the activity does.
 */
package com.mirivio.android.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.mirivio.android.R;
import com.mirivio.android.web.KoboEventResult;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.web.LoadingWebViewController;

abstract public class WebActivity extends AppCompatKoboActivity implements LoadingWebViewController, DefaultHardwareBackBtnHandler {

	protected LoadingWebView mLoadingWebView;
	protected View webView;
	protected ViewGroup root;

	@Override
    @SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		int currentapiVersion = Build.VERSION.SDK_INT;
		WebView ignore = new WebView(this);
		super.onCreate(savedInstanceState);

        // The web view layout is inflated first and wrapped by LoadingWebView, which receives this
        // activity.
        webView = this.getLayoutInflater().inflate(R.layout.loading_web_view_activity, null, true);
        mLoadingWebView = new LoadingWebView(this, webView);
		root = (ViewGroup) this.getLayoutInflater().inflate(R.layout.appcompat_web_activity,null);
		setContentView(root);

		ViewGroup contentContainer = (ViewGroup) root.findViewById(R.id.content_container);
		Toolbar toolbar = (Toolbar) findViewById(R.id.web_activity_toolbar);

		// Darkening is allowed only when the WebView supports it, the device wants a dark theme
		// and the OS is Android 10 (API 29) or later.
		if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)
				&&  mDeviceFactory.shouldUseDarkTheme()
				&&  currentapiVersion >= Build.VERSION_CODES.Q) {
			WebSettingsCompat.setAlgorithmicDarkeningAllowed(mLoadingWebView.getSettings(), true);
		}

		if (hasToolbar()) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			contentContainer.addView(webView);

			getSupportActionBar().setElevation(getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
			getSupportActionBar().setHomeActionContentDescription(com.mirivio.android.R.string.close);
		}else{
			// Without a toolbar, the content container and toolbar are hidden and the web view is
			// added straight to the root.
			contentContainer.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			root.addView(webView);
		}
	}

	@Override
	public void onLoadingComplete(KoboEventResult result) {
	}

	@Override
	public void onPreUrlLoad(String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}
    
	@Override
	public void onPageFinished(WebView view, String url) {
		// Clearing history when the page is blank or has no URL keeps that entry out of back
		// navigation.
		if (view.getUrl() == null || view.getUrl().equals("about:blank"))
			view.clearHistory();
	}

	@Override
	public boolean implementsBackBrowserBehaviour() { 
		return true;
	}

	@Override
	public void onBackPressed() {
		// The web view handles back first; the activity goes back only when there is no web view
		// or the web view declines.
		if (mLoadingWebView == null || !mLoadingWebView.onBackPressedFromActivity()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Assumes onCreate ran, since mLoadingWebView is set only there.
		mLoadingWebView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLoadingWebView.onResume();
	}

	@Override
	public boolean isZoomSupported() {
		return false;
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	protected abstract boolean hasToolbar();

	@Override
	public void invokeDefaultOnBackPressed() {
		// Finishes directly, without giving the web view a chance to handle back.
		finish();
	}

}
