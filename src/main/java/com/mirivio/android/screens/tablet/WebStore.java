/*
 * Shows the web store in a loading web view and chooses the URL from how the activity was started.
 * A search intent is saved to search history and turned into a store search URL. An intent with
 * data loads that URI. Any other intent resolves a URL through an AsyncResultTask. An empty URL
 * falls back to the store home. The resetWebView flag connects the loaders to onPageFinished: the
 * next finished page clears the back history, then clears the flag. A receiver registered in
 * onCreate and unregistered in onDestroy returns to home on logout.
 */
package com.mirivio.android.screens.tablet;

import com.mirivio.android.Application;
import android.app.ActionBar;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.IntentHelper;
import com.mirivio.android.providers.SearchHistoryProvider;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.screens.nav.ActionBarController;
import com.mirivio.android.screens.nav.ActionBarListNavController;
import com.mirivio.android.screens.nav.ListNavItem;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.web.KoboEventResult;
import com.mirivio.android.web.WebStorePrefs;

public class WebStore extends WebActivity {

    /**
     * Set by loadWebstoreHome, by a ClearWebStoreHistory launch or by the logout receiver. It is
     * consumed by the next onPageFinished.
     */
    private boolean resetWebView = false;

    /**
     * Listens on the logout action filter. It flags a reset and reloads home, so the history
     * afterwards starts at the home page.
     */
    private BroadcastReceiver webstoreClearHistory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setResetWebView(true);
            loadWebstoreHome();
        }
    };

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        return new WebStoreOptionsMenuDelegate(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window animation resource of 0 turns window animations off for this activity.
        // Subclasses return false to keep them.
        if (disableWindowAnimations()) {
            getWindow().setWindowAnimations(0);
        }

        registerReceiver(webstoreClearHistory, SessionManager.LOGOUT_ACTION_FILTER);

        final Intent intent = getIntent();
        handleIntent(intent);

        // Counted only on a fresh creation, not when the activity is restored from saved state.
        if (savedInstanceState == null) {
            Application.getAppComponent().userTracking().trackStoreAccessed();
        }

    }

    private void handleIntent(final Intent intent) {
        final String action = intent.getAction();

        if (Intent.ACTION_SEARCH.equals(action)) {
            String query = intent.getStringExtra(SearchManager.QUERY); 
            
            // The query is stored with the current date before the URL is built. The search URL
            // takes the query, with its two extra arguments left null.
            SearchHistoryProvider.getInstance().addToSearchHistory(query, DateUtil.getStandardDate());

            String url = Application.getAppComponent().webStoreHelper().getSearchURL(query, null, null);
            handleLoadUrl(url);
        } else {
            if (intent.getData() != null) {
                handleLoadUrl(intent.getData().toString());
            } else {
                // The URL is computed in createResult and loaded in onPostExecute. A null or empty
                // result ends up loading home through handleLoadUrl.
                new AsyncResultTask<String>() {
                    @Override
                    protected String createResult() {
                        return Application.getAppComponent().webStoreHelper()
                                .getUrlFromIntent(intent);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        handleLoadUrl(result);
                        super.onPostExecute(result);
                    }
                }.submit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    protected boolean disableWindowAnimations() {
        return true;
    }

    /**
     * A non-empty URL loads directly. If the launching intent carries ClearWebStoreHistory=true,
     * the reset flag is set first, so history older than this page is dropped once it finishes. A
     * null or empty URL loads home instead.
     */
    public void handleLoadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (getIntent().getBooleanExtra("ClearWebStoreHistory", false)) {
                resetWebView = true;
            }

            mLoadingWebView.loadUrl(url);
        } else {
            loadWebstoreHome();
        }
    }

    @Override
    protected ActionBarController initActionBarController(ActionBar actionBar) {
        return new ActionBarListNavController(this, actionBar, ListNavItem.STORE);
    }

    public void loadWebstoreHome() {
        // With the flag set, the history is cleared once home finishes loading, which leaves home
        // as the only entry.
        resetWebView = true;
        mLoadingWebView.setLoadingOverlayBackgroundColor(UIFactory.getColor(R.color.bg_white));
        mLoadingWebView.loadUrl(Application.getAppComponent().webStoreHelper().getHomeURL());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(webstoreClearHistory);
    }

    /***
     * on back pressed handles the back press and checks to see where the webview should go
     */

    @Override
    public void onBackPressed() {
        // The web view gets the first chance to handle back. The activity's own back handling runs
        // only when the web view returns false.
        if (!mLoadingWebView.onBackPressedFromActivity()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // A null result is ignored. A result can request both actions: home starts loading, and
        // navigation to the home library follows.
        if (result != null) {
            if (result.isGoHome()) {
                loadWebstoreHome();
            }
            
            if (result.getFinished()) {
                Application.getAppComponent().navigationHelper().goToHomeLibrary(this);
            }
        }
    }


    public void setResetWebView(boolean reset) {
        resetWebView = reset;
    }

    /** The web view's page-finished callback, which LoadingWebView hands to its controller. */
    @Override
    public void onPageFinished(WebView v, String url) {
        super.onPageFinished(v, url);
        // The store counts as loaded only when the finished page had no error.
        if (!mLoadingWebView.hasReceivedError()) {
            WebStorePrefs.getInstance().setHasLoadedStore(true);
        }
        // Clearing after the page finishes keeps only the current page in history. Resetting the
        // flag lets later pages build history again.
        if (resetWebView) {
            mLoadingWebView.clearHistory();
            resetWebView = false;
        }
    }

    /**
     * With an app_data bundle, the bundle's TrackingURL (empty if missing) gets "/Search"
     * appended. For example, "/Home" becomes "/Home/Search", and a missing value gives "/Search".
     * Without the bundle, the value is looked up with IntentHelper.findInHierarchy, defaulting to
     * "".
     */
    public String getTrackingPrefix() {		
        String tp = "";
        final Bundle bundle = getIntent().getBundleExtra("app_data");
        if (bundle != null) {
            tp = bundle.getString("TrackingURL");
            if (TextUtils.isEmpty(tp))
                tp = "";
            tp += "/Search";
        } else {
            tp = IntentHelper.INSTANCE.findInHierarchy(this, "TrackingURL", "", false);
        }
        return tp;
    }

    @Override
    public String getTrackingPageName() {
        return "/Store";
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
