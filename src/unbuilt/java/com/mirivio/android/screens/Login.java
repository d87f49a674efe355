/*
 * Shows the login, create-account or another linked page in a web view, chosen by the
 * LINK_TO_LAUNCH extra. The page URL is fetched asynchronously from webStoreHelper and loaded into
 * mLoadingWebView. The activity finishes when the web page reports it is finished or going back,
 * when onFinishLogin is called, or when request 99 returns OK with a non-anonymous user.
 */
package com.mirivio.android.screens;

import com.mirivio.android.Application;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.AnalyticsConstants;
import com.mirivio.android.authenticator.LoginListener;
import com.mirivio.android.content.User;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.RxHelper;
import com.mirivio.android.web.KoboEventResult;

import rx.Single;

public class Login extends WebActivity implements LoginListener{
    User user;
    private int linkToGoTo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // You can start the Login activity with the flag to go directly to the create account
        // screen, so check for that flag here.
        Intent intent = getIntent();

        if(intent != null) {
            // Returns the launching intent with RESULT_OK up front; the error path in webLogin
            // overwrites this with RESULT_CANCELED.
            setResult(RESULT_OK, intent);

            Bundle extras = intent.getExtras();
            if(extras != null) {
                // 1: login link, 2: create account link
                linkToGoTo = extras.getInt("LINK_TO_LAUNCH");
            }

            // No link given, default to login.
            if(linkToGoTo <= 0) {
                linkToGoTo = 1;

                // Remove the cookies to give users a clean start when they try to login.
                CookieManager cookieManager = CookieManager.getInstance() ;
                // Cookies are cleared only in the default case; an explicit link such as 2 keeps
                // existing cookies.
                cookieManager.removeAllCookie();
            }
        } else {
            setResult(Activity.RESULT_OK);
        }

        // Only links 1 and 2 record a page view; 3 records none.
        if(linkToGoTo == 1) {
            Analytics.trackPageView(AnalyticsConstants.AnalyticPageView.SIGN_IN);
        }else if(linkToGoTo == 2) {
            Analytics.trackPageView(AnalyticsConstants.AnalyticPageView.CREATE_ACCOUNT);
        }

        webLogin();
    }

    public boolean isZoomSupported() {
        return true;
    }
    /**
     * @return Trackball event should be allow
     */
    protected boolean allowTrackballEvents() {
        return true;
    }
    /**
     * @return has toolbar
     */
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public void onLoadingComplete(KoboEventResult result) {
        // A null result is ignored, so only an explicit finished or go-back event closes the
        // screen.
        if(result != null && (result.getFinished() || result.isGoBack())) {
            finish();
        }
    }

    /***
     * Logs the user in using a web.
     */
    private void webLogin() {
        try {
            // Links other than 1 to 3 leave the title empty.
            String headerText = "";
            if (linkToGoTo == 1) {
                headerText = getString(R.string.login);
            }else if (linkToGoTo == 2) {
                headerText = getString(R.string.create_account);
            }else if (linkToGoTo == 3) {
                headerText = getString(R.string.vig_login_link_label);
            }
            // The URL lookup reads linkToGoTo when it runs; RxHelper's transformer delivers the
            // result to the subscriber. An empty URL shows the connection error dialog, and errors
            // are logged through errorAction.
            Single.fromCallable(() -> Application.getAppComponent().webStoreHelper().getLoginCreatePasswordLinkURL(linkToGoTo))
                    .compose(RxHelper.getAsyncToUiSingleTransformer())
                    .subscribe(url -> {
                        if(TextUtils.isEmpty(url)){
                            DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
                        }else{
                            mLoadingWebView.loadUrl(url);
                        }
                        }, RxHelper.errorAction(Login.class.getSimpleName(), "Error fetching login url"));
            // The title is set immediately, before the URL arrives.
            if(hasToolbar()) {
                getSupportActionBar().setTitle(headerText);
            }
        } catch (Exception e) {
            // This catch sees only exceptions thrown synchronously here, not errors from the
            // asynchronous lookup.
            Log.e(this.getClass().toString(), "", e);
            setResult(Activity.RESULT_CANCELED);
            DialogFactory.getConnectionErrorDialog(this, null, true).show(this);
        }
    }

    //LoginListener Interface
    @Override
    public void onFinishLogin(User user) {
        this.user = user;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 99 is handled; any other code, a non-OK result, or a null or anonymous
        // user leaves the screen open.
        if(requestCode == 99) {
            if(resultCode == RESULT_OK) {

                User user = Application.getAppComponent().userProvider().getUser();
                if (user != null && !user.isAnonymous()) {
                    // login successful
                    Application.getAppComponent().activitiesManager().broadcastScreenRefreshFromRemote();
                    finish();
                }
            }
        }

    }

    @Override
    public boolean doHomeButtonAction() {
        // Hides the keyboard when the web view exists, then handles Home as Back and reports it as
        // consumed.
        if (mLoadingWebView != null) {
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
