/*
 * Google version of SignInTask. The email comes from the constructor, and the token given at
 * construction is sent to the authentication handler without asking for a long-term token. The
 * token is then cleared from Google's token cache. Play Services failures become a deferred error
 * dialog, and recoverable auth failures launch their resolution intent, instead of the generic
 * error.
 */
package com.mirivio.android.social.signin;

import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;

class GoogleSignInTask extends SignInTask {
    private String email;

    GoogleSignInTask(String authToken, String email, SocialSignInActivity context) {
        super(authToken, context);
        this.email = email;
    }

    @Override
    void obtainApiAuthResponse() {
        SocialSignInActivity activity = mContextRef.get();
        try {
            // When the task is cancelled or the activity is gone, nothing is sent and no error
            // flag is set, so onPostExecute shows nothing.
            if (!isCancelled() && activity != null) {
                sendAuthToken(mAuthToken);
                // This runs after sendAuthToken, so if clearing throws, mAuthResponse is already
                // set and onPostExecute acts on that reply, not on the error state.
                GoogleAuthUtil.clearToken(activity, mAuthToken);
                handleNullAuthResponse();
            }
        } catch (GooglePlayServicesAvailabilityException playEx) {
            Log.e(TAG, "", playEx);
            // The dialog is only built later, when onPostExecute calls get on this provider; that
            // takes precedence over mBuildErrorDialog.
            mErrorDialog = () -> GoogleApiAvailability.getInstance().getErrorDialog(
                    activity,
                    playEx.getConnectionStatusCode(),
                    184);
        } catch (UserRecoverableAuthException userAuthEx) {
            Log.e(TAG, "", userAuthEx);
            // The user resolves the problem in the launched screen; no error dialog is flagged for
            // this case.
            activity.startActivityForResult(
                    userAuthEx.getIntent(),
                    184);
        } catch (Exception e) {
            Log.e(TAG, "Unable to get access token", e);
            // With no reply stored, this flag makes onPostExecute call onError.
            mBuildErrorDialog = true;
        }
    }

    @Override
    String getProvider() {
        return "Google";
    }

    @Override
    void getAccountEmail() {
        mAccountEmail = email;
    }

    @Override
    void sendSignInAccountCollisionEvent(String existingAccountName) {
        Application.getAppComponent().analytics().trackFTEGoogleSignInAccountCollision(TextUtils.isEmpty(existingAccountName) ? "unknown" : existingAccountName);
        Application.getAppComponent().ga4analytics().trackFTEGoogleSignInAccountCollision(TextUtils.isEmpty(existingAccountName) ? "unknown" : existingAccountName);
    }

    @Override
    void sendSignInError() {
        if (!isCancelled()) {
            Application.getAppComponent().analytics().trackGoogleSignInError();
            Application.getAppComponent().ga4analytics().trackGoogleSignInError();
        }
    }

    @Override
    String getAccountCollisionDialogTitle(SocialSignInActivity activity) {
        return activity.getString(R.string.google_sign_in_conflict_error_title);
    }

    @Override
    boolean needsLongTermToken() {
        return false;
    }
}
