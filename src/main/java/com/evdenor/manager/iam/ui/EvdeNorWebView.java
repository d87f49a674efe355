package com.evdenor.manager.iam.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Web view of the in-app message fragments (part of the push SDK the tree lacks, written from its
 * callers): it reports page loading, load errors, taps on links and window insets to the one
 * registered listener. A tapped link is not opened; the listener hears its url.
 */
public class EvdeNorWebView extends WebView {

    public interface EvdeNorWebViewEventListener {
        void onReceivedError(int errorCode, String message, String url);

        void onPageLoadStarted(String url, Bitmap favicon);

        void onPageLoadFinished(WebView view, String url);

        void onPageLoadProgressChanged(int progress);

        void onItemClick(String message);

        void onApplyWindowInsets(View v, WindowInsetsCompat insets);
    }

    private EvdeNorWebViewEventListener mListener;

    @SuppressLint("SetJavaScriptEnabled")
    public EvdeNorWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (mListener != null) {
                    mListener.onPageLoadStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) {
                    mListener.onPageLoadFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (mListener != null && request.isForMainFrame()) {
                    mListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (mListener != null) {
                    mListener.onItemClick(request.getUrl().toString());
                }
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mListener != null) {
                    mListener.onPageLoadProgressChanged(newProgress);
                }
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            if (mListener != null) {
                mListener.onApplyWindowInsets(v, insets);
            }
            return insets;
        });
    }

    public void registerEvdeNorWebViewEventListener(EvdeNorWebViewEventListener listener) {
        mListener = listener;
    }
}
