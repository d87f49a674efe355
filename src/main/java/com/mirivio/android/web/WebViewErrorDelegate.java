/*
 * Shows an error layout over a web view when a page fails, with a try-again button. The layout is
 * inflated from a view stub the first time it is needed, and the result is cached in errorView and
 * tryButton. onError routes authentication errors through an authentication dialog: success loads
 * the description string in the web view, and failure shows the error view. All other errors show
 * the error view directly. The try-again action can be supplied by the caller; by default it goes
 * back when possible and otherwise reloads the failed url.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

public class WebViewErrorDelegate {
    public interface WebViewTryAgainClickListener {
        void tryAgain(WebView webView, String url);
    }

    private final WebView webview;
    private final Activity activity;
    private final WebViewTryAgainClickListener tryAgainClickListener;
    private final IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate =
            Application.getAppComponent().rakutenAuthenticatorDelegate();
    private View errorView;
    private View tryButton;

    /**
     * Package-private constructor so callers in this package can supply their own try-again
     * action, as the survey screen does.
     */
    WebViewErrorDelegate(WebView webview, Activity activity, WebViewTryAgainClickListener tryAgainClickListener) {
        this.webview = webview;
        this.activity = activity;
        this.tryAgainClickListener = tryAgainClickListener;
    }

    public WebViewErrorDelegate(WebView webview, Activity activity) {
        this(webview, activity, (webview1, url) -> {
            // By default, try again goes back if possible, otherwise reloads the failed url
                if (webview1.canGoBack()) {
                    webview1.goBack();
                } else {
                    webview1.loadUrl(url);
                }
        });
    }

    private View getErrorView() {
        // returning local field if set, lazy initialize it otherwise
        if (errorView == null && activity != null) {
            // The stub is found only before it has been inflated; afterwards this lookup returns
            // null, and the inflated layout is found by its own id.
            View view = activity.findViewById(R.id.error_layout_stub);
            if (view != null) {
                ((ViewStub) view).inflate();
            }

            errorView = activity.findViewById(R.id.webview_error_layout);
            tryButton = activity.findViewById(R.id.native_store_error_button);
        }

        return errorView;
    }

    public void setErrorViewVisibility(boolean visibility) {
        errorView = getErrorView();

        if (errorView != null) {
            errorView.setVisibility((visibility ? View.VISIBLE : View.GONE));
        }
    }

    public void onError(int errorCode, String description) {
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                mRakutenAuthenticatorDelegate.showAuthenticationDialog(activity, () -> {
                    webview.loadUrl(description);
                }, () -> {
                    // Authentication failed, so go ahead and show the error page.
                    showErrorView(description);
                });
                break;
            default:
                showErrorView(description);
                break;
        }
    }

    private void showErrorView(final String url) {
        // Loads a blank page first, replacing the failed page behind the error layout.
        webview.loadUrl("about:blank");
        errorView = getErrorView();
        if (errorView != null){
            errorView.setVisibility(View.VISIBLE);
            if (tryButton != null) {
                // Without a url there is nothing to retry, so the button is hidden.
                tryButton.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
            }

            if (!TextUtils.isEmpty(url) && tryButton != null) {
                // Each call sets a new listener, so the button retries the most recently failed
                // url and then hides the error layout.
                tryButton.setOnClickListener(view -> {
                    tryAgainClickListener.tryAgain(webview, url);
                    errorView.setVisibility(View.GONE);
                });
            }
        }
    }
}
