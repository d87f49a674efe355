/*
 * Facebook version of SignInTask. It reads the account email through a Graph "me" request and
 * sends the SDK's current access token to the authentication handler, asking for a long-term
 * token. It also supplies the Facebook toasts, dialogs and analytics events. On failure it logs
 * out of Facebook, then shows a Facebook error dialog when no email was obtained, or the base
 * dialog otherwise.
 */
package com.mirivio.android.social.signin;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

import org.json.JSONException;

class FacebookSignInTask extends SignInTask {
    FacebookSignInTask(String authToken, SocialSignInActivity context) {
        super(authToken, context);
    }

    @Override
    String getProvider() {
        return "Facebook";
    }

    @Override
    void onSuccess(SocialSignInActivity context) {
        UIHelper.INSTANCE.showMessageToastOnUIThread(context, R.string.facebook_login_successful, 0);
    }

    @Override
    void getAccountEmail() {
        // executeAsync returns at once, so mAccountEmail is set only when this callback runs. A
        // null jsonObject leaves it unset, and a reply without an "email" field is reported as a
        // sign-in error.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (jsonObject, response) -> {
                    if (jsonObject != null) {
                        try {
                            mAccountEmail = jsonObject.getString("email");
                        } catch (JSONException e) {
                            Log.e(FacebookSignInTask.class.getSimpleName(), "error getting email from account");
                            e.printStackTrace();
                            sendSignInError();
                        }
                    }
                }
        );

        // Asking only for the email field limits the Graph reply to the one value the callback
        // reads.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    void obtainApiAuthResponse() {
        // Uses the SDK's current token rather than mAuthToken. handleNullAuthResponse must follow
        // so that an empty reply sets the error flag that onPostExecute checks.
        sendAuthToken(AccessToken.getCurrentAccessToken().getToken());
        handleNullAuthResponse();
    }

    @Override
    boolean needsLongTermToken() {
        return true;
    }

    @Override
    void onError(SocialSignInActivity context) {
        // Clears the Facebook session before any error dialog is shown.
        LoginManager.getInstance().logOut();
        // An empty email selects the Facebook-specific dialog; with an email, the general dialog
        // from SignInTask is shown.
        if (StringUtil.isEmpty(mAccountEmail)) {
            DialogFactory.getErrorDialog(context,
                    context.getResources().getString(R.string.facebook_login_error), true).show(context);
        } else {
            super.onError(context);
        }
    }

    @Override
    void sendSignInAccountCollisionEvent(String existingAccountName) {
        // An empty provider name is reported as "unknown" to both analytics back ends.
        Application.getAppComponent().analytics().trackFTEFacebookSignInAccountCollision(TextUtils.isEmpty(existingAccountName) ? "unknown" : existingAccountName);
        Application.getAppComponent().ga4analytics().trackFTEFacebookSignInAccountCollision(TextUtils.isEmpty(existingAccountName) ? "unknown" : existingAccountName);
    }

    @Override
    void sendSignInError() {
        // A cancelled task sends no error event.
        if (!isCancelled()) {
            Application.getAppComponent().analytics().trackFteFacebookSignInError();
            Application.getAppComponent().ga4analytics().trackFteFacebookSignInError();
        }
    }

    @Override
    String getAccountCollisionDialogTitle(SocialSignInActivity activity) {
        return activity.getString(R.string.facebook_sign_in_conflict_error_title);
    }
}
