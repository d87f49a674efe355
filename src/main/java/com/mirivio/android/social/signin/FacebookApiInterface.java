/*
 * Starts Facebook sign-in and passes its result to one of two back ends, chosen on each call by
 * mDeviceFactory.shouldUseOAuth(). One is an OAuth use case fed the current Facebook access token.
 * The other is a FacebookSignInTask, which is kept so cancelSignIn can stop it. connect opens the
 * Facebook login, while prepareClient and setUserEmail do nothing for this provider.
 */
package com.mirivio.android.social.signin;

import android.os.AsyncTask;

import com.facebook.AccessToken;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.social.facebook.FacebookHelper;

class FacebookApiInterface implements SocialApiInterface {
    private final SocialSignInActivity mContext;
    private SignInTask mFacebookSignInTask;
    private final DoOAuthFacebookSignInUseCase mDoOAuthFacebookSignInUseCase;
    private final DeviceFactory mDeviceFactory;

    FacebookApiInterface(SocialSignInActivity context, DoOAuthFacebookSignInUseCase doOAuthFacebookSignInUseCase, DeviceFactory deviceFactory) {
        mContext = context;
        mDoOAuthFacebookSignInUseCase = doOAuthFacebookSignInUseCase;
        mDeviceFactory = deviceFactory;
    }

    @Override
    public void connect() {
        // Any existing Facebook session is logged out first, so the login that follows starts with
        // no current session.
        if (FacebookHelper.isLoggedIntoFacebook()) {
            FacebookHelper.logout(mContext, false, true);
        }
        FacebookHelper.login(mContext, null, null);
    }

    @Override
    public void prepareClient() {

    }

    @Override
    public void setUserEmail(String email) {

    }

    @Override
    public void signIn(String code) {
        if (mDeviceFactory.shouldUseOAuth()) {
            try {
                // With no current Facebook token, getCurrentAccessToken returns null; the
                // resulting NullPointerException is caught and only logged, so the use case is not
                // invoked.
                mDoOAuthFacebookSignInUseCase.invoke(AccessToken.getCurrentAccessToken().getToken());
            } catch (NullPointerException e) {
                Log.nonFatal(e.getMessage());
            }
        } else {
            // On this path the task keeps the code it is given, but its own obtainApiAuthResponse
            // sends the SDK's current token instead.
            mFacebookSignInTask = new FacebookSignInTask(code, mContext);
            mFacebookSignInTask.submit();
        }
    }

    @Override
    public void cancelSignIn() {
        // Cancels only a task that exists and has not finished; with no task this does nothing.
        if (mFacebookSignInTask != null && mFacebookSignInTask.getStatus() != AsyncTask.Status.FINISHED) {
            mFacebookSignInTask.cancel(true);
        }
    }
}
