/*
 * Hosts web store pages in a WebView that adds itself to a container view, covers loading with an
 * overlay and progress bar, and chooses the request headers for each URL. Each explicit load goes
 * through the loadUrl override: it sets cookies, may hand the URL to the deep-link navigator, then
 * builds headers asynchronously and loads the page in the subscriber. The headers are a Rakuten
 * store header, none when isBolAnonymous holds, or auth plus Kobo headers. LoadingWebViewClient
 * intercepts navigations and sends errors to a WebViewErrorDelegate it builds on first use.
 * Together with LoadingWebChromeClient it drives the overlay through showLoadingOverlay,
 * hideLoadingOverlay and setProgress.
 */
package com.mirivio.android.web;

import android.accounts.AuthenticatorException;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewListener;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.ProgressIndicatorBar;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Must be created on the UI thread with a container view that holds both the webview container and
 * the overlay ids; the controller supplies the activity, zoom support and page lifecycle
 * callbacks.
 */
public class LoadingWebView extends WebView {

    /**
     * Filled by Application.getAppComponent().inject in the constructor, so none of these may be
     * read before that call.
     */
    @Inject URIParser mURIParser;
    @Inject Navigation mNavigation;
    @Inject WebStoreHelper mWebStoreHelper;
    @Inject IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject IRakutenAuthenticatorDelegate mRakutenAuthenticatorDelegate;
    @Inject UserProvider userProvider;
    @Inject KoboDeepLinkNavigator koboDeepLinkNavigator;
    @Inject GetAuthHeaderUseCase getAuthHeaderUseCase;
    @Inject GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase;

    private final View mainContainer;
    private final RelativeLayout overlayContainer;
    private final ProgressIndicatorBar progressBar;

    private final LoadingWebViewController loadingWebViewController;
    /**
     * Kept as a field so handleRakutenHeaderError can send header failures down the same error
     * path as WebView errors.
     */
    private final LoadingWebViewClient mLoadingWebViewClient = new LoadingWebViewClient();
    /**
     * Built with hideLoadingOverlay as its callback; onPageFinished asks it to check for header
     * redirection, and findNearestNonEmptyPage asks it which history URLs to skip.
     */
    private final WebViewRedirectionHandler mRedirectionHandler;

    /**
     * Guards the delayed hide: hideLoadingOverlay sets it and queues OverlayContainerHider, and
     * showLoadingOverlay clears it, so a page that starts within the 300 ms delay keeps the
     * overlay visible.
     */
    private boolean pendingHideOverlay;
    /** Set when the current page's load reports an error; cleared when the next page starts. */
    private boolean receivedError;

    public LoadingWebView(LoadingWebViewController loadingWebViewController, @NonNull View mainContainer) {
        super(mainContainer.getContext());
        // Injection runs first because mWebStoreHelper is used further down.
        Application.getAppComponent().inject(this);

        this.mainContainer = mainContainer;
        this.loadingWebViewController = loadingWebViewController;

        RelativeLayout.LayoutParams wvLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(wvLayoutParam);

        ViewGroup rl = mainContainer.findViewById(R.id.loading_web_view_webview_container);

        overlayContainer = mainContainer.findViewById(R.id.loading_web_view_overlay);
        progressBar = overlayContainer.findViewById(R.id.loading_web_view_progress_bar);

        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mRedirectionHandler = new WebViewRedirectionHandler(this, this::hideLoadingOverlay);

        getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        getSettings().setJavaScriptEnabled(true);

        // Display zoom controls are always off; pinch and built-in zoom follow the controller.
        boolean zoomEnabled = loadingWebViewController.isZoomSupported();
        getSettings().setDisplayZoomControls(false);
        getSettings().setSupportZoom(zoomEnabled);
        getSettings().setBuiltInZoomControls(zoomEnabled);

        getSettings().setDomStorageEnabled(true);
        getSettings().setSaveFormData(false);
        getSettings().setSavePassword(false);

        // Third-party cookies are accepted for this view, which CookieManager takes as its
        // argument.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        setWebChromeClient(new LoadingWebChromeClient());
        setWebViewClient(mLoadingWebViewClient);

        mWebStoreHelper.addKoboUserAgentParameters(this);

        // The view adds itself to the container here, so callers must not add it to a parent
        // again.
        rl.addView(this);

        // This static setting applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void loadUrl(final String url) {
        // A null URL is dropped silently, so a null result URL from shouldOverrideUrlLoading loads
        // nothing.
        if (url == null) {
            return;
        }

        UIHelper.INSTANCE.hideKeyboard(this);
        // Posting queues the overlay change on the UI thread; it runs after this call returns.
        post(this::showLoadingOverlay);

        Log.d(getClass().getName(), "Loading URL: " + url);
        mWebStoreHelper.setCookies(url);

        // A URL taken by the deep-link navigator never reaches the WebView, though cookies are
        // already set and the overlay show is already queued.
        if (koboDeepLinkNavigator.isHandledByDeepLink(url, loadingWebViewController.getActivity())) {
            return;
        }

        // If the header Single fails, the error action runs and the page is not loaded at all.
        populateHeaders(url)
            .compose(RxHelper.asyncToUiSingle())
            .subscribe(headers -> {
                loadingWebViewController.onPreUrlLoad(url);

                // The two-argument loadUrl is WebView's own overload, not this override, so it
                // does not recurse; an empty map falls back to the plain super call.
                if (!headers.isEmpty()) {
                    loadUrl(url, headers);
                } else {
                    super.loadUrl(url);
                }
            }, RxHelper.errorAction(LoadingWebView.class.getSimpleName(), "Unable to load url"));
    }

    public boolean hasReceivedError() {
        return receivedError;
    }

    public void setLoadingOverlayBackgroundColor(int color) {
        overlayContainer.setBackgroundColor(color);
    }

    /**
     * Returns true when it moved through history and consumed the press. Returns false so the
     * activity handles it when the controller opts out or no usable page lies behind the current
     * one.
     */
    public boolean onBackPressedFromActivity() {
        if (loadingWebViewController.implementsBackBrowserBehaviour()) {
            Integer nonEmptyPageOffset = findNearestNonEmptyPage();
            if (nonEmptyPageOffset != null) {
                goBackOrForward(nonEmptyPageOffset);
                return true;
            }
        }
        return false;
    }

    /**
     * getRakutenHeader is called before the anonymous check, so the delegate is asked for its
     * header even when the result is discarded. A non-null Rakuten Single is returned as is;
     * otherwise an immediate map is built.
     */
    private Single<Map<String, String>> populateHeaders(String url) {
        Single<Map<String, String>> rakutenHeader = getRakutenHeader(url);

        if (isBolAnonymous()) {
            return Single.fromCallable(this::getEmptyHeaders);
        }

        if (rakutenHeader == null) {
            Map<String, String> headers = new HashMap<>();
            headers.putAll(getAuthHeader());
            // Kobo headers are put after the auth header, so an Authorization key among them
            // replaces the token.
            headers.putAll(getKoboHeadersHashMapUseCase.invoke());
            rakutenHeader = Single.just(headers);
        }

        return rakutenHeader;
    }

    private Map<String, String> getEmptyHeaders() {
        return new HashMap<>();
    }

    @SuppressLint("CheckResult")
    private Single<Map<String, String>> getRakutenHeader(String url) {
        // All three must hold: the URL matches Patterns.WEB_URL, its host equals the store host,
        // and the delegate returned a Single. Otherwise null makes populateHeaders fall back to
        // auth and Kobo headers.
        boolean isWebURL = Patterns.WEB_URL.matcher(url).matches();
        Single<Pair<String, String>> singleRakutenHeader = mRakutenAuthenticatorDelegate.getWebStoreHeader();

        if (isWebURL && isRakutenWebStoreUrl(url) && singleRakutenHeader != null) {
            // Each emitted pair becomes a one-entry map, key first and value second. observeOn
            // puts errors on the main thread, where doOnError reports them as a WebView error
            // before they reach loadUrl's error action.
            return singleRakutenHeader
                    .map((Function<Pair<String, String>, Map<String, String>>) result -> {
                        Map<String, String> headers = new HashMap<>(1);
                        headers.put(result.first, result.second);
                        return headers;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> handleRakutenHeaderError(url, throwable));
        }

        return null;
    }

    private boolean isRakutenWebStoreUrl(String url) {
        // Hosts are compared with String.equals, so they must match exactly; a www-prefixed host
        // does not match a bare one, and a URL without a host gives false.
        String storeUrl = Uri.parse(mRakutenMiscDelegate.getRakutenWebStoreUrl()).getHost();
        String currentUrl = Uri.parse(url).getHost();
        return storeUrl != null && currentUrl != null && storeUrl.equals(currentUrl);
    }

    private void handleRakutenHeaderError(String url, Throwable e) {
        // Only an AuthenticatorException wrapped as the cause maps to ERROR_AUTHENTICATION; a bare
        // AuthenticatorException or any other throwable becomes ERROR_UNKNOWN.
        if (e.getCause() instanceof AuthenticatorException) {
            mLoadingWebViewClient.onReceivedError(this, WebViewClient.ERROR_AUTHENTICATION, e.getMessage(), url);
        } else {
            mLoadingWebViewClient.onReceivedError(this, WebViewClient.ERROR_UNKNOWN, e.getMessage(), url);
        }
    }

    private Map<String, String> getAuthHeader() {
        String token = getAuthHeaderUseCase.invoke();
        Map<String, String> headers = new HashMap<>();

        // TextUtils.isEmpty also covers null, so a missing token yields an empty map, not an
        // Authorization header with no value.
        if (!TextUtils.isEmpty(token)) {
            headers.put("Authorization", token);
        }

        return headers;
    }

    /**
     * Return a delta that can be passed to goBackOrForward.
     */
    private @Nullable Integer findNearestNonEmptyPage() {
        // Walks backward from one step behind the current entry, as far as canGoBackOrForward
        // allows, skipping blank pages, the error title and redirection URLs. Example: entries A,
        // about:blank, a redirection URL, current at index 3; delta -1 and -2 are skipped, so -3
        // is returned and goBackOrForward(-3) lands on A. Null means no entry behind qualifies.
        WebBackForwardList historyList = copyBackForwardList();
        int delta = -1;
        while(canGoBackOrForward(delta)) {
            WebHistoryItem historyItem = historyList.getItemAtIndex(historyList.getCurrentIndex() + delta);
            String url = historyItem.getUrl();
            String title = historyItem.getTitle();
            if (!url.equals("about:blank")
                    && !title.equals("WebPage not available")
                    && !mRedirectionHandler.isRedirectionUrl(url)) {
                return delta;
            }

            --delta;
        }
        return null;
    }

    private void showLoadingOverlay() {
        // Clearing the flag cancels any OverlayContainerHider already queued, because it checks
        // the flag when it runs.
        pendingHideOverlay = false;

        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    private void hideLoadingOverlay() {
        pendingHideOverlay = true;
        // The delayed hide holds the view only through a weak reference, so it does not by itself
        // keep a discarded view reachable.
        overlayContainer.postDelayed(new OverlayContainerHider(this), 300);
    }

    private void setProgress(float progress) {
        float fromProgress = progressBar.getProgress();
        // The second argument is true only when progress rises, so the reset to 0 at a page start,
        // or any drop, passes false.
        progressBar.setProgress(progress, progress > fromProgress);

        // A progress of 0 hides the bar and any positive value shows it; WebView progress 45
        // arrives as 0.45 and keeps the bar visible.
        final boolean isProgressVisible = progress > 0;
        progressBar.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
    }

    private boolean isBolAnonymous() {
        // Both must hold; only anonymous users of the BOL build get requests without headers.
        return Application.IS_BOL_APP && userProvider.isAnonymousUser();
    }

    /**
     * Static, so it does not hold the outer instance; it hides the overlay only if the view still
     * exists and no show has happened since the hide was queued.
     */
    private static class OverlayContainerHider implements Runnable {
        private final WeakReference<LoadingWebView> webViewWeakRef;

        private OverlayContainerHider(LoadingWebView webView) {
            this.webViewWeakRef = new WeakReference<>(webView);
        }

        @Override
        public void run() {
            LoadingWebView webView = webViewWeakRef.get();
            if (webView != null && webView.pendingHideOverlay) {
                webView.overlayContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Inner class, so it reaches the enclosing view's overlay, controller and error flag. Each
     * lifecycle callback calls LoggingWebViewClient's version before it notifies the controller.
     */
    @SuppressLint("NewApi")
    public class LoadingWebViewClient extends LoggingWebViewClient {
        /**
         * Built on the first error and reused for all later ones.
         */
        private WebViewErrorDelegate webviewErrorDelegate;

        @Override
        public void onPageFinished(WebView view, final String url) {
            // Posted, so the redirection check runs on the UI thread after this callback returns.
            post(() -> mRedirectionHandler.checkHeaderRedirection(url));

            super.onPageFinished(view, url);
            loadingWebViewController.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            post(() -> showLoadingOverlay());
            // Reset here so hasReceivedError reflects only the page now loading.
            receivedError = false;
            super.onPageStarted(view, url, favicon);
            loadingWebViewController.onPageStarted(view, url, favicon);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // super only logs; Crashlytics then gets the numeric code, and handleError marks the
            // page failed.
            super.onReceivedError(view, errorCode, description, failingUrl);

            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("E/Webstore: ErrorCode: " + errorCode);

            handleError(errorCode, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // super cancels the load and may offer the WebView update dialog; the error is then
            // reported as a failed SSL handshake on the error's URL.
            super.onReceivedSslError(view, handler, error);

            final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("E/Webstore: " + error.toString());

            handleError(WebViewClient.ERROR_FAILED_SSL_HANDSHAKE, error.getUrl());
        }

        private void handleError(int errorCode, String failingUrl) {
            receivedError = true;
            if (webviewErrorDelegate == null) {
                webviewErrorDelegate = new WebViewErrorDelegate(LoadingWebView.this, loadingWebViewController.getActivity(), WebView::loadUrl);
            }

            webviewErrorDelegate.onError(errorCode, failingUrl);
        }

        @SuppressWarnings("deprecation")
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link by itself. The event is
            // checked in order: purchase preview, generic event, IGNORE, the base class, the
            // Facebook connect path, then completion, an external URL, or a reload through
            // loadUrl.
            KoboEventResult result = mURIParser.processKoboEvent(url, loadingWebViewController);
            if (result == KoboEventResult.GO_TO_PURCHASE_PREVIEW) {
                // A missing contentID query parameter gives null here.
                String contentId = Uri.parse(url).getQueryParameter("contentID");

                // The controller gets purchase preview callbacks only if it implements the
                // listener; otherwise null is passed.
                PurchasePreviewListener purchasePreviewListener = loadingWebViewController instanceof PurchasePreviewListener ? (PurchasePreviewListener) loadingWebViewController : null;

                // The activity must be a KoboActivity, or this cast throws ClassCastException.
                mNavigation.launchPurchasePreview((KoboActivity) loadingWebViewController.getActivity(), contentId, purchasePreviewListener);
                return true;
            } else if (result.isGenericEvent()) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    loadingWebViewController.getActivity().startActivity(intent);
                } catch (RuntimeException e) {
                    Log.e(getClass().getName(), "No activity registered for the URL: " + url, e);
                }
                return true;
            }
            else if (result == KoboEventResult.IGNORE) {
                return true;
            }
            // LoggingWebViewClient does not override this method, so the call reaches
            // WebViewClient's default, which returns false.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            else if (shouldOverrideFacebookURI(Uri.parse(url))){
                // getContext is cast to Activity, so the container must come from an activity
                // context.
                mNavigation.launchSocialSignInActivity((Activity) getContext(), SocialSignInActivity.SignInProvider.FACEBOOK, 99);
                return true;
            }
            if (result.getFinished() || result.isGoHome() || result.isGoBack()) {
                loadingWebViewController.onLoadingComplete(result);
            }
            else if (result.isLaunchExternalURL()) {
                if (!TextUtils.isEmpty(result.getResultEventURL())) {
                    mNavigation.launchInBrowser(getContext(),result.getResultEventURL());
                }
            }
            else {
                // Any other result reloads through this class's loadUrl, so the target gets
                // cookies, headers and the overlay.
                loadUrl(result.getResultEventURL());
            }
            return true;
        }

        private boolean shouldOverrideFacebookURI(Uri uri) {
            // The path end is matched case-insensitively; the query string plays no part.
            return uri.getPath() != null && uri.getPath().toLowerCase().endsWith("auth/facebook/connect");
        }

    }

    private class LoadingWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView reports 0 to 100; dividing by 100f gives the 0 to 1 range setProgress uses,
            // and the update is posted to the UI thread.
            post(() -> setProgress(newProgress / 100f));
            super.onProgressChanged(view, newProgress);
        }
    }
}
