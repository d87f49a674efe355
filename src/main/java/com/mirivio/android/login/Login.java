/*
 * Web-based sign-in screen: reads a numeric link code from the launching intent, records
 * analytics, then loads the matching page in the inherited web view. webLogin picks the toolbar
 * title and fetches the page URL off the main thread. The screen closes when loading reports
 * finished or go-back, when onFinishLogin delivers a user, or when a request-99 result returns
 * with a signed-in user.
 */
package com.mirivio.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.authenticator.LoginListener;
import com.mirivio.android.content.User;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.web.KoboEventResult;

import io.reactivex.Single;

public class Login extends WebActivity implements LoginListener {

    /**
     * Numeric page code from the LINK_TO_LAUNCH extra; it drives the page-view event, the toolbar
     * title and the URL request.
     */
    private int linkToGoTo;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null){
            // The launching intent is echoed back as an OK result up front; only the exception
            // path in webLogin replaces it with RESULT_CANCELED.
            this.setResult(RESULT_OK,intent);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getInt yields 0 when the extra is missing; that also counts as no valid link
                // below.
                linkToGoTo = extras.getInt("LINK_TO_LAUNCH");
                // Tracked only once, because the fresh-installation flag is cleared after the
                // first intent carrying is_anonymous.
                if (SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION.get() && intent.hasExtra("is_anonymous")) {
                    boolean isAnonymous = extras.getBoolean("is_anonymous");
                    mAnalytics.trackFreshInstallationNotificationOpened(isAnonymous);
                    ga4Analytics.trackFreshInstallationNotificationOpened(isAnonymous);
                    SettingsProvider.BooleanPrefs.SETTINGS_FRESH_INSTALLATION.put(false);
                }
            }
            // No valid link requested: default to sign-in with a clean cookie state
            if (linkToGoTo <= 0) {
                linkToGoTo = 1;
                CookieManager.getInstance().removeAllCookie();
            }
        } else {
            // With no intent, linkToGoTo keeps its default of 0, so no page view is tracked and
            // webLogin leaves the title empty.
            setResult(RESULT_OK);
        }

        // Only codes 1, 2 and 27 emit a page view, each to both analytics trackers.
        if (linkToGoTo == 1) {
            mAnalytics.trackPageView(AnalyticsPageView.SIGN_IN);
            ga4Analytics.trackPageView(AnalyticsPageView.SIGN_IN);
        } else if (linkToGoTo == 2) {
            mAnalytics.trackPageView(AnalyticsPageView.CREATE_ACCOUNT);
            ga4Analytics.trackPageView(AnalyticsPageView.CREATE_ACCOUNT);
        } else if (linkToGoTo == 27) {
            mAnalytics.trackPageView(AnalyticsPageView.FNAC_FTE_ORANGE_ACTIVATION);
            ga4Analytics.trackPageView(AnalyticsPageView.FNAC_FTE_ORANGE_ACTIVATION);
        }
        webLogin();
    }

    @Override
    public void onLoadingComplete(KoboEventResult koboEventResult) {
        // A null result is ignored; either a finished or a go-back result closes the screen.
        if (koboEventResult != null && (koboEventResult.getFinished() || koboEventResult.isGoBack())) {
            finish();
        }
    }

    private void webLogin() {
        try {
            String title = "";
            // Codes not listed keep the empty title; 29, 36 and 37 reuse the sign-in header.
            switch (linkToGoTo) {
                case 1:
                case 29:
                case 36:
                case 37:
                    title = getString(R.string.sign_in_header);
                    break;
                case 2:
                    title = getString(R.string.create_account);
                    break;
                case 27:
                    title = getString(R.string.orange_inclusion_activate_offer_title);
                    break;
                case 3:
                    title = getString(R.string.password_reset_event);
                    break;
                case 34:
                    title = getString(R.string.sign_in_more_options);
                    break;
            }
            // The URL is looked up on a background thread and delivered on the UI thread; an empty
            // URL shows the connection error dialog instead of loading a page.
            Single.fromCallable(() -> Application.getAppComponent().webStoreHelper().getLoginCreatePasswordLinkURL(linkToGoTo))
                    .compose(RxHelper.asyncToUiSingle())
                    .subscribe(url -> {
                        if (TextUtils.isEmpty(url)) {
                            DialogFactory.getConnectionErrorDialog(Login.this, null, true).show(this);
                        } else {
                            mLoadingWebView.loadUrl(url);
                        }
                    }, RxHelper.errorAction(Login.class.getSimpleName(), "Error fetching login url"));
            if (hasToolbar()) {
                getSupportActionBar().setTitle(title);
            }
        } catch (Exception e) {
            Log.e(getClass().toString(), "", e);
            setResult(RESULT_CANCELED);
            DialogFactory.getConnectionErrorDialog(Login.this, null, true).show(this);
        }

    }

    @Override
    public void onFinishLogin(User u) {
        this.user = u;
        finish();
    }

    protected boolean allowTrackballEvents() {
        return true;
    }

    @Override
    public boolean isZoomSupported() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only an OK result for request 99 is handled, and the screen stays open unless the user
        // provider now holds a non-anonymous user.
        if(requestCode == 99 && resultCode==RESULT_OK){
            // Close once the launched sign-in flow has left a signed-in user
            User user = Application.getAppComponent().userProvider().getUser();
            if(user != null && !user.isAnonymous()) {
                Application.getAppComponent().activitiesManager().broadcastScreenRefreshFromRemote();
                finish();
            }
        }
    }

    @Override
    public boolean doHomeButtonAction() {
        // Hides the keyboard when the web view exists, then delegates to back navigation and
        // reports the action as handled.
        if(mLoadingWebView != null) {
            UIHelper.INSTANCE.hideKeyboard(mLoadingWebView);
        }
        onBackPressed();
        return true;
    }

    @Override
    public String getTrackingPageName() {
        return "/Login";
    }
}
