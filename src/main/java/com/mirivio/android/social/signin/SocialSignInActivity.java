/*
 * Runs a Google or Facebook sign-in inside a transparent web screen, chosen by the provider passed
 * in the starting intent. onCreate reads the extras, injects dependencies, sends a page view and
 * calls init, which builds a SocialApiInterface and connects it once the network is available.
 * Results come back through onActivityResult, through Facebook broadcasts handled by a receiver,
 * and through LoginListener callbacks, and they end in signIn on the client or in loading a return
 * URL. mSignInResolutionCheckIntentInProgress keeps more than one Play Services resolution from
 * being started at once.
 */
package com.mirivio.android.social.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.authenticator.LoginListener;
import com.mirivio.android.content.User;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;
import com.mirivio.android.screens.WebActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.web.KoboEventResult;

import java.util.HashMap;

import javax.inject.Inject;

public class SocialSignInActivity extends WebActivity
        implements GoogleApiClient.OnConnectionFailedListener, LoginListener {

    public enum SignInProvider {
        GOOGLE,
        FACEBOOK,
    }

    private static final String TAG = SocialSignInActivity.class.getSimpleName();

    /**
     * Maps identifier strings to display names; the keys mix upper and lower case, so a lookup
     * only matches the exact case stored, and two different keys map to the same name.
     */
    static final HashMap IDENTITY_PROVIDER_NAMES = new HashMap();
    static {
        IDENTITY_PROVIDER_NAMES.put("00000000-0000-0000-0000-000000000001", "Northwind Books");
        IDENTITY_PROVIDER_NAMES.put("00000000-0000-0000-0000-000000000002", "Facebook");
        IDENTITY_PROVIDER_NAMES.put("F4541C7F-36EC-49F8-9F8D-20DFAFDEB177", "Google");
        IDENTITY_PROVIDER_NAMES.put("B566D896-7C04-483C-8AFB-26C174D9CEE0", "Harbor Market");
        IDENTITY_PROVIDER_NAMES.put("EAB266A1-6469-41F5-8CD5-8B4D565F2501", "Harbor Market");
        IDENTITY_PROVIDER_NAMES.put("E6637668-B74B-4AD3-B1D3-57CC1AC86466", "Yahoo");
        IDENTITY_PROVIDER_NAMES.put("C99AC71A-FD24-4ADE-BB4D-6B494CD9F744", "Pagefield");
        IDENTITY_PROVIDER_NAMES.put("CAA4641D-05DE-40EF-845D-77991E7EA144", "Birch & Lane");
        IDENTITY_PROVIDER_NAMES.put("ABD22BAA-026C-4EF1-AC23-8114D705C0E2", "Tidewater Books");
        IDENTITY_PROVIDER_NAMES.put("A917E1CE-B86D-43B0-999E-86EBE6809376", "Livraria Aurora");
        IDENTITY_PROVIDER_NAMES.put("82A6DA27-6DD0-4941-85EB-AD38590548CB", "Libreria Corvo");
        IDENTITY_PROVIDER_NAMES.put("787551C7-B8D0-4CFF-83AB-CFD2B76C84F0", "leafshop.example");
        IDENTITY_PROVIDER_NAMES.put("913D7DCF-B823-4EBA-8A80-E8D1BC21BD20", "Maple Media");
        IDENTITY_PROVIDER_NAMES.put("6018CD33-53C4-40E7-9AA0-F5A8599F56ED", "Maple Media Portugal");
        IDENTITY_PROVIDER_NAMES.put("E24F2800-9A4E-481E-92CD-6DD3729EBA40", "Quillstone");
        IDENTITY_PROVIDER_NAMES.put("5791bef5-c7d2-43b0-9d69-fcfe89ee38e5", "Everyday Goods");
        IDENTITY_PROVIDER_NAMES.put("128BBCB2-D1E4-464B-8494-5E35C79CD71B", "Readhaven");
    }

    /**
     * Request codes that onActivityResult uses to tell apart the results of the resolution intent,
     * the credential confirmation and the Google sign-in intent.
     */
    private final static int REQUEST_CODE_SIGN_IN_RESOLUTION = 179;
    private final static int REQUEST_CODE_CONFIRM_CREDENTIALS = 184;
    private final static int REQUEST_CODE_GOOGLE_SIGN_IN = 10250;

    @Inject DoOAuthFacebookSignInUseCase mDoOAuthFacebookSignInUseCase;
    @Inject DoOAuthGoogleSignInUseCase mDoOAuthGoogleSignInUseCase;
    @Inject DeviceFactory mDeviceFactory;

    private SocialApiInterface mApiClient;
    private SignInProvider mProvider;
    private boolean mSignInResolutionCheckIntentInProgress;
    private String mReturnUrl;
    private BroadcastReceiver mFacebookCallbacksReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen starts transparent, with no action bar and the web view hidden; loadUrl
        // reverses this only when a page actually has to be shown.
        getSupportActionBar().hide();
        root.setBackgroundColor(Color.TRANSPARENT);
        mLoadingWebView.setBackgroundColor(Color.TRANSPARENT);
        mLoadingWebView.setVisibility(View.GONE);

        mProvider = (SignInProvider) getIntent().getSerializableExtra("EXTRA_SIGN_IN_PROVIDER");
        // The return URL is optional; when it is null, a Google result goes to the client instead
        // of being written into a page URL.
        mReturnUrl = (String) getIntent().getSerializableExtra("EXTRA_RETURN_URL");

        // Injection has to come before init, because init passes the injected use cases and device
        // factory to the client factory.
        Application.getAppComponent().inject(this);

        sendPageView();
        init();
    }

    private void sendPageView() {
        // Both analytics trackers get the same page view; a null provider sends none.
        if (mProvider == SignInProvider.GOOGLE) {
            mAnalytics.trackPageView(AnalyticsPageView.FTE_GoogleSignIn);
            ga4Analytics.trackPageView(AnalyticsPageView.FTE_GoogleSignIn);
        } else if (mProvider == SignInProvider.FACEBOOK) {
            mAnalytics.trackPageView(AnalyticsPageView.FTE_FACEBOOK_SIGN_IN);
            ga4Analytics.trackPageView(AnalyticsPageView.FTE_FACEBOOK_SIGN_IN);
        }
    }

    private void init() {
        if (!Application.getAppComponent().liveContentRepository().isConnected()) {
            // Offline, the retry dialog either calls init again, which checks the connection
            // again, or finishes the activity.
            DialogFactory.getRetryDialog(this, this::init, this::finish).show(this);

        } else {
            if (mProvider == SignInProvider.FACEBOOK) {
                // The receiver is registered before the client connects, so a Facebook login
                // result broadcast during connect is not missed.
                setupFacebookCallbackReceiver();
            }
            mApiClient = SocialApiInterfaceFactory.createSocialApiInterface(this,
                    mProvider,
                    mDoOAuthFacebookSignInUseCase,
                    mDoOAuthGoogleSignInUseCase,
                    mDeviceFactory);
            // prepareClient comes before connect on each new client.
            mApiClient.prepareClient();
            mApiClient.connect();
        }
    }

    private void setupFacebookCallbackReceiver() {
        IntentFilter[] intentFilters = new IntentFilter[1];
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful");
        intentFilter.addAction("com.mirivio.android.social.facebook.FacebookHelper.loginFailed");
        intentFilters[0] = intentFilter;

        mFacebookCallbacksReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.mirivio.android.social.facebook.FacebookHelper.loginSuccessful")) {
                    onFacebookConnected();

                } else if (action.equals("com.mirivio.android.social.facebook.FacebookHelper.loginFailed")) {
                    // A failed Facebook login passes a null result, which resolveSignInError
                    // ignores, so nothing is retried or shown.
                    onConnectionFailed(null);
                }
            }
        };
        registerBroadcastReceiver(mFacebookCallbacksReceiver, intentFilters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceivers(mFacebookCallbacksReceiver);
    }

    private void onFacebookConnected() {
        Log.d(TAG, "Connected");
        if (mApiClient != null) {
            // A Facebook sign-in needs no token from here, so signIn gets null.
            mApiClient.signIn(null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e(TAG, "Connection failed");

        // While a resolution intent is open, further connection failures are dropped until
        // onActivityResult clears the flag.
        if (!mSignInResolutionCheckIntentInProgress) {
            resolveSignInError(connectionResult);
        }
    }

    private void resolveSignInError(ConnectionResult connectionResult) {
        if (connectionResult != null) {
            if (connectionResult.hasResolution()) {
                try {
                    mSignInResolutionCheckIntentInProgress = true;
                    startIntentSenderForResult(connectionResult.getResolution().getIntentSender(),
                            REQUEST_CODE_SIGN_IN_RESOLUTION, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution cannot be started, the flag is cleared and connect is
                    // called again, so a later failure can try to resolve once more.
                    mSignInResolutionCheckIntentInProgress = false;
                    if (mApiClient != null) {
                        mApiClient.connect();
                    }
                }
            } else {
                int errorCode = connectionResult.getErrorCode();
                // With no resolution, Play Services offers an error dialog under the same request
                // code; when it returns null, nothing is shown and the activity stays open.
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
                        this, REQUEST_CODE_SIGN_IN_RESOLUTION);

                if (dialog != null) {
                    dialog.setCancelable(true);
                    UIHelper.INSTANCE.showDialogOnUIThread(this, dialog);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled resolution or credential confirmation finishes the activity; a successful
        // one reconnects or signs in.
        if (requestCode == REQUEST_CODE_SIGN_IN_RESOLUTION) {
            if (resultCode == RESULT_OK) {
                mSignInResolutionCheckIntentInProgress = false;
                if (mApiClient != null) {
                    mApiClient.connect();
                }
            } else {
                finish();
            }

        } else if (requestCode == REQUEST_CODE_CONFIRM_CREDENTIALS) {
            if (resultCode == RESULT_OK) {
                // The auth token from the confirmation result is passed to signIn as the id;
                // missing data gives null.
                String id = data != null ? data.getStringExtra(AccountManager.KEY_AUTHTOKEN) : null;
                if (mApiClient != null) {
                    mApiClient.signIn(id);
                }
            } else {
                finish();
            }

        } else if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            safeHandleGoogleSignInResult(data);

        } else if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() &&
                resultCode == Activity.RESULT_CANCELED) {
            finish();

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void safeHandleGoogleSignInResult(Intent data) {
        Task<GoogleSignInAccount> task;
        // getSignedInAccountFromIntent gives a task; a failed sign-in only surfaces when
        // handleGoogleSignInResult reads the result, where the ApiException is caught and logged
        // and the activity stays open.
        task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            handleGoogleSignInResult(task);

        } catch (ApiException e) {
            Log.e(TAG, "Error parsing google sign in result");
        }
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask)
            throws ApiException {
        // getResult throws ApiException if the task failed.
        GoogleSignInAccount account = completedTask.getResult(ApiException.class);
        if (mReturnUrl != null) {
            // The server auth code is written into the return URL's code parameter and the page is
            // loaded in the web view instead of going through the client.
            String url = fillQueryValue(mReturnUrl, "code", account.getServerAuthCode());
            loadUrl(url);

        } else {
            if (mApiClient != null) {
                mApiClient.setUserEmail(account.getEmail());
                mApiClient.signIn(account.getServerAuthCode());
            }
        }
    }

    // Inserts the value right after the last "name=" in the url
    private String fillQueryValue(String url, String name, String value) {
        // For example, "a?code=&s=1" with value "XYZ": lastIndexOf gives 2, plus 4 plus 1 gives 7,
        // so the result is "a?code=XYZ&s=1". Any text already after "code=" is kept behind the
        // inserted value, and if the name is not found, lastIndexOf returns -1 and the value goes
        // in at offset name.length().
        int index = url.lastIndexOf(name + "=") + name.length() + 1;
        return url.substring(0, index) + value + url.substring(index, url.length());
    }

    @Override
    public void onLoadingComplete(KoboEventResult koboEventResult) {
        // The activity closes when the web flow reports that it finished or asks to go back.
        if (koboEventResult != null && (koboEventResult.getFinished() || koboEventResult.isGoBack())) {
            finish();
        }
    }

    @Override
    public void onFinishLogin(User user) {
        // The starting intent is returned unchanged as the result data, together with RESULT_OK.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public String getTrackingPageName() {
        // Page views for this screen are sent by sendPageView.
        return null;
    }

    public LoginType getLoginType() {
        // A switch on a null mProvider throws NullPointerException before the default branch is
        // reached.
        switch (this.mProvider) {
            case GOOGLE:
                return LoginType.Google;

            case FACEBOOK:
                return LoginType.Facebook;

            default:
                throw new IllegalStateException("Unsupported type of SignInProvider");
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean doHomeButtonAction() {
        if (mLoadingWebView != null) {
            UIHelper.INSTANCE.hideKeyboard(mLoadingWebView);
        }
        // The client is told to cancel before the screen goes away, both here and in
        // onBackPressed.
        if (mApiClient != null) {
            mApiClient.cancelSignIn();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mApiClient != null) {
            mApiClient.cancelSignIn();
        }
        super.onBackPressed();
    }

    void loadUrl(String url) {
        // These steps reverse the transparent setup from onCreate so the loaded page is visible
        // with a titled action bar.
        root.setBackgroundColor(Color.WHITE);
        getSupportActionBar().show();
        mLoadingWebView.setVisibility(View.VISIBLE);
        mLoadingWebView.loadUrl(url);
        getSupportActionBar().setTitle(R.string.sign_in);
    }

}
