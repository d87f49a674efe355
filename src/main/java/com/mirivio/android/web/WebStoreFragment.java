/*
 * Hosts the store web page inside a LoadingWebView. On first start it loads the store home URL.
 * Incoming intents are handled in one of two ways: once the first page has finished and the web
 * store flag is on, they become JavaScript commands; otherwise they become URL loads. Receivers
 * registered in onStart and removed in onStop route logout and local JavaScript requests into the
 * same path. Pending async work lives in mContainerDisposable, which onDestroy disposes, and the
 * resetWebView and startIndex state decide when history is cleared and where back presses stop.
 */
package com.mirivio.android.web;

import android.app.Activity;
import android.app.Fragment;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewListener;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.javascript.WebStoreJavaScriptInterface;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.rx.RxHelper;
import com.splunk.rum.SplunkRum;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;

public class WebStoreFragment extends MainNavFragment implements LoadingWebViewController , SlideOutFragmentInterface, PurchasePreviewListener {

    /**
     * Actions the local JS handler receiver listens for. The credentials action is the same one
     * sendRequestCredentialsBroadcast sends, so a finished page load can reach this fragment's own
     * receiver while it is started.
     */
    private static final IntentFilter REQUEST_CREDENTIALS_FILTER = new IntentFilter("com.mirivio.android.WEB_STORE_REQUEST_CREDENTIALS");
    private static final IntentFilter SEND_SYNC_STATUS_FILTER = new IntentFilter("com.mirivio.android.SUBMIT_SYNC_STATUS_WEB_STORE");
    private static final IntentFilter GET_WEBSTORE_VERSION_FILTER = new IntentFilter("com.mirivio.android.GET_WEBSTORE_VERSION");

    /**
     * Inflated only on the first onCreateView and returned unchanged afterwards, so the web view
     * and its page survive view recreation.
     */
    private View mLayout;
    protected LoadingWebView mLoadingWebView;
    /**
     * Set by the first onPageFinished and never cleared here. It gates JavaScript command
     * evaluation and stops onStart from loading the home URL again.
     */
    private boolean isInitialUrlLoaded;
    /**
     * When true, the next onPageFinished clears the back history and resets this flag, so back
     * can't reach pages from before a home load.
     */
    private boolean resetWebView;
    /**
     * History index recorded when an intent arrives, or -1 when unset. onBackPressed reports
     * unhandled once the web view is back at this index; it is reset in onStop and before each
     * evaluated command.
     */
    private int startIndex = -1;

    @Inject
    IRakutenMiscDelegate mRakutenMiscDelegate;
    @Inject
    WebStoreJavaScriptCommandCreator mJavaScriptCommandCreator;
    @Inject
    WebStoreJavaScriptInterfaceFactory mWebStoreJavaScriptInterfaceFactory;
    @Inject
    WebStoreJavascriptReturnHandler mWebStoreJavascriptReturnHandler;
    @Inject
    WebStoreHelper mWebStoreHelper;
    @Inject
    Navigation mNavigation;
    @Inject
    UserProvider mUserProvider;
    @Inject
    DeviceFactory mDeviceFactory;

    /**
     * Holds only the latest URL-from-intent lookup, so setting a new one disposes the previous
     * lookup and a stale result can't load over a newer one. It is also inside
     * mContainerDisposable, so onDestroy disposes it.
     */
    private final SerialDisposable mHandleIntentDisposable = new SerialDisposable();
    private final CompositeDisposable mContainerDisposable = new CompositeDisposable(mHandleIntentDisposable);
    /**
     * Set by onNewIntent so onStart won't load the home URL over the intent's page; cleared when a
     * page finishes.
     */
    private boolean isLoadingFromIntent;

    /**
     * On the logout action this removes the JS bridge, marks history for clearing and loads the
     * home URL.
     */
    private final BroadcastReceiver webStoreClearHistory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLoadingWebView.removeJavascriptInterface("");
            resetWebView();
            loadWebOriginUrl();
        }
    };

    /**
     * Unlike handleIntent, a false result here leads to no URL fallback, so a broadcast arriving
     * before the first page finishes is dropped.
     */
    private final BroadcastReceiver webStoreJSHandlerBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleJavaScriptCommandIfPossible(intent);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs in onAttach, before onCreateView reads mDeviceFactory and the other
        // injected fields.
        Application.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mLayout == null) {
            mLayout = inflater.inflate(R.layout.loading_web_view, null, true);
            mLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            mLoadingWebView = new LoadingWebView(this, mLayout);

            // Darkening is allowed only when all three hold: the WebView supports the feature, the
            // device wants the dark theme, and the API level is Q or higher.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING) && mDeviceFactory.shouldUseDarkTheme() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(mLoadingWebView.getSettings(), true);
            }
            // The same flag is checked again before evaluating commands and before sending
            // credentials requests, so with the flag off no bridge or command traffic exists.
            if (mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
                WebStoreJavaScriptInterface javaScriptInterface = mWebStoreJavaScriptInterfaceFactory
                        .create(getActivity(), LocalBroadcastManager.getInstance(requireActivity()));
                mLoadingWebView.addJavascriptInterface(javaScriptInterface, "");
            }

            SplunkRum.getInstance().integrateWithBrowserRum(mLoadingWebView);
        }

        return mLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending command evaluations and URL lookups so their callbacks don't touch the
        // web view after destruction.
        RxHelper.unsubscribe(mContainerDisposable);
    }

    @Override
    public void onStop() {
        Broadcasts.unregisterBroadcastReceivers(getActivity(), webStoreClearHistory);
        Broadcasts.unregisterLocalBroadcastReceivers(getActivity(), webStoreJSHandlerBroadcastReceiver);
        super.onStop();
        // Clears the back stop so a later start doesn't reuse a history index recorded before the
        // stop.
        startIndex = -1;
    }

    public void handleIntent(Intent intent) {
        // A store-top reload request wins over every other extra and skips both JavaScript and URL
        // handling.
        if (intent.getBooleanExtra("ReloadStoreTop", false)) {
            loadWebOriginUrl();
            return;
        }
        // A search from the menu item keeps the earlier back stop, while other intents pin the
        // current index. For example, with index 3 recorded, back presses stop once history
        // returns to 3.
        if (!intent.getBooleanExtra("FromSearchMenuItem", false) && mLoadingWebView != null) {
            startIndex = mLoadingWebView.copyBackForwardList().getCurrentIndex();
        }
        // A JavaScript command is tried first, and URL loading runs only when no command can be
        // evaluated.
        if (!handleJavaScriptCommandIfPossible(intent)) {
            internalHandleIntent(intent);
        }
    }

    @Override
    public AnalyticsPageView getScreenName() { return AnalyticsPageView.STORE_HOME; }

    /**
     * Allow the store to handle the back button if possible
     */
    @Override
    public boolean onBackPressed() {
        if (mLoadingWebView == null) {
            return false;
        }
        // If the web view reports it handled the back press, the result becomes false when history
        // now sits at startIndex. For example, with startIndex 2, going from 3 back to 2 returns
        // false and the activity handles back; with -1, every handled back returns true.
        boolean result = mLoadingWebView.onBackPressedFromActivity();
        if (result) {
            WebBackForwardList history = mLoadingWebView.copyBackForwardList();
            result = startIndex != history.getCurrentIndex();
        }
        return result;
    }

    @Override
    public String getTitle() { return Application.getContext().getString(R.string.homepage_dropdown_store); }

    @Override
    public void onStart() {
        Broadcasts.registerBroadcastReceiver(getActivity(), webStoreClearHistory, false, SessionManager.LOGOUT_ACTION_FILTER);
        Broadcasts.registerLocalBroadcastReceiver(getActivity(), webStoreJSHandlerBroadcastReceiver, SEND_SYNC_STATUS_FILTER, REQUEST_CREDENTIALS_FILTER, GET_WEBSTORE_VERSION_FILTER);
        super.onStart();
        // Skipped if a page already loaded or an intent is being loaded, so the home URL doesn't
        // replace it.
        if (!isInitialUrlLoaded && !isLoadingFromIntent) {
            loadWebOriginUrl();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Set before handling so an onStart that runs afterwards won't load the home URL.
        isLoadingFromIntent = true;
        handleIntent(intent);
    }

    @Override
    public void onLoadingComplete(KoboEventResult command) {
        // A null result is ignored. The equality checks come before the generic isGoHome,
        // getFinished and isGoBack flags, and the last two run only while the fragment is added,
        // since they use getActivity().
        if (command != null) {
            if (command.equals(KoboEventResult.GO_TO_MAIN_NAV)) {
                mUserProvider.loadProfile(true);
                mNavigation.goToHome(getActivity());
            }
            else if (command.equals(KoboEventResult.GO_TO_AUDIOBOOKS_LIBRARY) || command.equals(KoboEventResult.GO_TO_BOOKS_LIBRARY)) {
                // Resets the store to home, with history cleared on finish, before leaving for the
                // library.
                loadWebStoreHome();
                mNavigation.goToLibrary(getActivity(), command.getContentType());
            }
            else if (command.isGoHome()) {
                loadWebStoreHome();
            } else if (command.getFinished() && isAdded()) {
                mNavigation.goToLibrary(getActivity(), command.getContentType());
            } else if (command.isGoBack() && isAdded()) {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onPreUrlLoad(String url) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Clearing in onPageFinished rather than at load time keeps the just-loaded page and drops
        // only the earlier entries.
        if (resetWebView) {
            mLoadingWebView.clearHistory();
            resetWebView = false;
        }
        isInitialUrlLoaded = true;
        isLoadingFromIntent = false;
        // Runs on every finished page, so credentials are requested again after each navigation
        // when the flag is on.
        sendRequestCredentialsBroadcast();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean shouldExpandSearchItem() {
        return true;
    }

    @Override
    public boolean implementsBackBrowserBehaviour() {
        return true;
    }

    @Override
    public boolean isZoomSupported() {
        return false;
    }

    public void resetWebView() {
       resetWebView = true;
    }

    @Override
    public boolean isScreenTrackingEnabled() { return true; }

    /**
     * Hides all the menu items except Search for the web store
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides every item first, then shows search again if the menu has it, so search is the
        // only visible item.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        MenuItem search = menu.findItem(R.id.search_menu_item);
        if (search != null) {
            search.setVisible(true);
        }
    }

    /**
     * Processes the given {@code intent} as JavaScript command if possible.
     *
     * @return {@code true} if a command was evaluated, {@code false} otherwise.
     */
    public boolean handleJavaScriptCommandIfPossible(Intent intent) {
        // Requires the web view, a finished first page and the web store flag; false lets
        // handleIntent fall back to URL loading.
        if (!canEvaluateJavaScriptCommand()) {
            return false;
        }

        // A null Single means the intent maps to no command, and the method returns false.
        Single<String> jsCommandSingle = mJavaScriptCommandCreator.createFromIntent(intent);

        // Returns true as soon as the subscription is queued, before the command resolves. If the
        // command string is empty, the map yields false, the filter passes it, and the subscriber
        // falls back to internalHandleIntent.
        if (jsCommandSingle != null) {
            mContainerDisposable.add(jsCommandSingle
                    .compose(RxHelper.<String>asyncToUiSingle())
                    .map(jsCommand -> {
                        if (!TextUtils.isEmpty(jsCommand)) {
                            // An evaluated command clears the back stop, so back no longer stops
                            // at the index handleIntent recorded.
                            startIndex = -1;
                            mLoadingWebView.evaluateJavascript(jsCommand, retValue -> mWebStoreJavascriptReturnHandler.evaluate(jsCommand, retValue));
                            return true;
                        }
                        return false;
                    })
                    .filter(result -> !result)
                    .subscribe(result -> internalHandleIntent(intent),
                            RxHelper.errorAction(getClass().getSimpleName(), "Error evaluating javascript")));

            return true;
        }

        return false;
    }

    protected void loadWebOriginUrl() {
        // The flag is set before the load so the home page's onPageFinished clears history.
        resetWebView = true;
        mLoadingWebView.loadUrl(mWebStoreHelper.getHomeURL());
    }

    private void loadWebStoreHome() {
        resetWebView = true;
        mLoadingWebView.loadUrl(mWebStoreHelper.getHomeURL());
    }

    private void internalHandleIntent(Intent intent) {
        // Three sources are checked in order: a search action builds a search URL from the query
        // and optional filter, a data URI is loaded as given, and otherwise the URL is derived
        // asynchronously.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String queryString = intent.getStringExtra(SearchManager.QUERY);
            String queryFilter = intent.getStringExtra("QueryFilter");
            // Add search query string to your recent query suggestions, so it can be shown next time
            SearchHistoryProvider.getInstance().addToSearchHistory(queryString, DateUtil.getStandardDate());
            handleLoadUrl(mWebStoreHelper.getSearchURL(queryString, queryFilter, null));
        } else if (intent.getData() != null) {
            handleLoadUrl(intent.getData().toString());
        } else {
            // On error the home URL is loaded only if no page has loaded yet, so a failed lookup
            // leaves the current page in place.
            mHandleIntentDisposable.set(Single.fromCallable(() -> mWebStoreHelper.getUrlFromIntent(intent))
                    .compose(RxHelper.<String>asyncToUiSingle())
                    .subscribe(
                            this::handleLoadUrl,
                            error -> {
                                Log.e(getClass().getSimpleName(), "Error getting url from intent", error);
                                if (!isInitialUrlLoaded) {
                                    loadWebOriginUrl();
                                }
                            }
                    )
            );
        }
    }

    private void handleLoadUrl(String url) {
        // A null or empty URL falls back to the home URL.
        if (!TextUtils.isEmpty(url)) {
            mLoadingWebView.loadUrl(url);
        } else {
            loadWebOriginUrl();
        }
    }

    private boolean canEvaluateJavaScriptCommand() {
        return mLoadingWebView != null && isInitialUrlLoaded && mRakutenMiscDelegate.isRakutenWebStoreEnabled();
    }

    private void sendRequestCredentialsBroadcast() {
        // Sent through LocalBroadcastManager, where webStoreJSHandlerBroadcastReceiver listens for
        // this action between onStart and onStop.
        if (mRakutenMiscDelegate.isRakutenWebStoreEnabled()) {
            Intent intent = new Intent();
            intent.setAction("com.mirivio.android.WEB_STORE_REQUEST_CREDENTIALS");
            intent.setPackage(getActivity().getPackageName());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public void onPurchasePreviewDismissed() {
        // Reloads the current page once the purchase preview closes.
        mLoadingWebView.reload();
    }

    @Override
    public Fragment getFragment() {
        // The framework-type accessor returns null, while the androidx accessor returns this
        // fragment.
        return null;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        return this;
    }
}
