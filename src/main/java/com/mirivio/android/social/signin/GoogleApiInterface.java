/*
 * Drives Google sign-in. prepareClient builds a GoogleSignInClient that asks for the email and for
 * a server auth code for the configured client id, and connect launches that client's sign-in
 * screen, so prepareClient must run before connect. signIn passes its code either to the OAuth use
 * case or to a GoogleSignInTask. The task also gets the email stored by setUserEmail, so that
 * email has to be set beforehand.
 */
package com.mirivio.android.social.signin;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.mirivio.android.Application;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;

class GoogleApiInterface implements SocialApiInterface {
    private final SocialSignInActivity mContext;
    /**
     * Null until prepareClient runs; connect dereferences it.
     */
    private GoogleSignInClient mGoogleSignInClient;
    private String email;
    private SignInTask mGoogleSignInTask;
    private final DoOAuthGoogleSignInUseCase mDoOAuthGoogleSignInUseCase;
    private final DeviceFactory mDeviceFactory;

    GoogleApiInterface(SocialSignInActivity context, DoOAuthGoogleSignInUseCase doOAuthGoogleSignInUseCase, DeviceFactory deviceFactory) {
        mContext = context;
        mDoOAuthGoogleSignInUseCase = doOAuthGoogleSignInUseCase;
        mDeviceFactory = deviceFactory;
    }

    @Override
    public void connect() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The sign-in result comes back to the activity's onActivityResult with request code
        // 10250.
        mContext.startActivityForResult(signInIntent, 10250);
    }

    @Override
    public void prepareClient() {
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode(Application.getAppComponent().settingsHelper().getGoogleSignInClientId())
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, googleSignInOptions);
    }

    @Override
    public void setUserEmail(String email) {
        this.email = email;
    }


    @Override
    public void signIn(String code) {
        if (mDeviceFactory.shouldUseOAuth()) {
            // The email stored by setUserEmail is not used on this path.
            mDoOAuthGoogleSignInUseCase.invoke(code);
        } else {
            // The task captures email now, so a later setUserEmail call does not reach this task.
            mGoogleSignInTask = new GoogleSignInTask(code, email, mContext);
            mGoogleSignInTask.submit();
        }
    }

    @Override
    public void cancelSignIn() {
        // Cancels only a task that exists and has not finished; with no task this does nothing.
        if (mGoogleSignInTask != null && mGoogleSignInTask.getStatus() != AsyncTask.Status.FINISHED) {
            mGoogleSignInTask.cancel(true);
        }
    }
}
