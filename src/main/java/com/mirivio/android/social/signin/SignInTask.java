/*
 * Shared sign-in flow for a social provider. doTask first fills mAccountEmail through
 * getAccountEmail, then obtainApiAuthResponse sends the token through sendAuthToken and stores the
 * reply. onPostExecute follows that reply to a redirect URL, to a conflict dialog, or to
 * handleSuccessfulLogin, which opens a session in a further task. With no reply it shows a
 * prepared error dialog or calls onError. Subclasses supply the provider name, token lifetime,
 * email source and analytics, and set the mBuildErrorDialog and mErrorDialog flags this class
 * reads.
 */
package com.mirivio.android.social.signin;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.LoginType;
import com.mirivio.android.content.User;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.responses.SocialAuthResponse;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.web.URIFactory;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Provider;

public abstract class SignInTask extends StatelessAsyncTask {
    static final String TAG = "SignInTask";

    @Inject AuthenticationHandler mAuthenticationHandler;
    @Inject UserTracking mUserTracking;
    @Inject URIFactory mUriFactory;

    /**
     * Held weakly so the task does not keep the activity alive; every use checks for null and
     * skips the UI work if the activity is gone.
     */
    final WeakReference<SocialSignInActivity> mContextRef;
    final String mAuthToken;
    String mAccountEmail;
    boolean mBuildErrorDialog;
    /**
     * Builds a Dialog lazily; when set, it wins over mBuildErrorDialog in onPostExecute.
     */
    Provider mErrorDialog;
    private SocialAuthResponse mAuthResponse;

    SignInTask(String accessToken, SocialSignInActivity context) {
        // Fills the @Inject fields before anything else uses them.
        Application.getAppComponent().inject(this);
        mAuthToken = accessToken;
        mContextRef = new WeakReference<>(context);
    }

    @Override
    public void doTask() {
        getAccountEmail();
        obtainApiAuthResponse();
    }

    void sendAuthToken(String accessToken) {
        if (!isCancelled()) {
            // The provider name and needsLongTermToken are passed along with the token; when the
            // task is cancelled, mAuthResponse stays null.
            mAuthResponse = mAuthenticationHandler.sendAuthenticationToken(accessToken, getProvider(), needsLongTermToken());
        }
    }

    private void handleConflictResponse(Runnable redirectAction) {
        String identityProviderId = mAuthResponse.getIdentityProviderId();
        // The id is upper-cased before lookup, so "google" and "GOOGLE" find the same entry. The
        // name falls back to the one the API gave, then to an empty string, which selects the
        // message without a provider name.
        String existingAccountName = identityProviderId != null ? (String) SocialSignInActivity.IDENTITY_PROVIDER_NAMES.get(identityProviderId.toUpperCase()) : null;
        if (existingAccountName == null) {
            existingAccountName = mAuthResponse.getIdentityProviderName();  // Default to given name from API
        }
        if (existingAccountName == null) {
            existingAccountName = ""; // Default to empty string
        }
        sendSignInAccountCollisionEvent(existingAccountName);
        SocialSignInActivity context = mContextRef.get();
        if (context != null) {
            String message;
            if (TextUtils.isEmpty(existingAccountName)) {
                message = context.getString(R.string.google_sign_in_conflict_error_message_no_provider);
            } else {
                message = context.getString(R.string.google_sign_in_conflict_error_message_with_provider, existingAccountName);
            }

            // The sign-in button runs redirectAction to load the redirect URL; the cancel handler
            // and the last handler both finish the activity.
            DialogFactory.getTwoButtonDialog(
                    getAccountCollisionDialogTitle(context),
                    message,
                    context.getString(R.string.sign_in_all_caps),
                    context.getString(R.string.cancel),
                    redirectAction,
                    () -> context.finish(),
                    dialog -> context.finish()).show(context);
        }
    }

    private void handleSuccessfulLogin() {
        new AsyncResultTask<Boolean>() {
            @Override
            protected Boolean createResult() {
                String userId = mAuthResponse.getUserId();
                String userKey = mAuthResponse.getUserKey();
                // Login needs a non-empty user id, user key and email; if any is missing the
                // result is false and onError runs.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userKey) && !TextUtils.isEmpty(mAccountEmail)) {
                    // LoginType.valueOf throws IllegalArgumentException unless getProvider returns
                    // the exact name of a LoginType constant, so "Google" and "Facebook" must
                    // match those constant names.
                    User user = new User(userId, userKey, mAccountEmail, false, LoginType.valueOf(getProvider()).toString());
                    SessionManager.getInstance().login(user, LoginType.valueOf(getProvider()));
                    mUserTracking.trackLogin(userId);
                    SettingsProvider.BooleanPrefs.SETTING_BLOCK_TASTE_PROFILE.put(false);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean result) {
                SocialSignInActivity context = mContextRef.get();
                if (context != null) {
                    if (result != null && result) {
                        // The result is set before finish so the caller receives RESULT_OK with
                        // the original intent; onSuccess runs after the activity has finished.
                        context.setResult(Activity.RESULT_OK, context.getIntent());
                        context.finish();
                        SignInTask.this.onSuccess(context);
                    } else {
                        SignInTask.this.onError(context);
                    }
                }
            }
        }.submit();
    }

    void handleNullAuthResponse() {
        // Subclasses call this right after sendAuthToken so that a missing reply becomes the
        // onError path in onPostExecute.
        if (mAuthResponse == null) {
            mBuildErrorDialog = true;
            sendSignInError();
        }
    }

    @Override
    protected void onPostExecute() {
        if (mAuthResponse != null) {
            // A redirect URL takes priority over login. When there is a conflict, the user must
            // confirm in the dialog before the redirect runs.
            if (!TextUtils.isEmpty(mAuthResponse.getRedirectUrl())) {
                Runnable redirectAction = () -> {
                    SocialSignInActivity context = mContextRef.get();
                    if (context != null) {
                        context.loadUrl(mUriFactory.appendUserAuthenticateAndCreateParamsToURL(mAuthResponse.getRedirectUrl()));
                    }
                };
                if (mAuthResponse.hasConflict()) {
                    handleConflictResponse(redirectAction);
                } else {
                    redirectAction.run();
                }
            } else {
                handleSuccessfulLogin();
            }
        } else {
            // With no reply, a prepared dialog is shown first; otherwise onError runs only if an
            // error was flagged, and with neither set nothing is shown.
            Dialog errorDialog = mErrorDialog == null ? null : (Dialog) mErrorDialog.get();
            if (errorDialog != null) {
                errorDialog.setCancelable(true);
                SocialSignInActivity context = mContextRef.get();
                if (context != null) {
                    UIHelper.INSTANCE.showDialogOnUIThread(context, errorDialog);
                }
            } else if (mBuildErrorDialog) {
                SocialSignInActivity context = mContextRef.get();
                if (context != null) {
                    onError(context);
                }
            }
        }
    }

    abstract String getProvider();

    abstract boolean needsLongTermToken();

    abstract String getAccountCollisionDialogTitle(SocialSignInActivity activity);

    abstract void getAccountEmail();

    abstract void obtainApiAuthResponse();

    abstract void sendSignInAccountCollisionEvent(String existingAccountName);

    abstract void sendSignInError();

    void onError(SocialSignInActivity activity) {
        // Default error UI; FacebookSignInTask replaces it when no email was obtained.
        DialogFactory.showGoogleSignInGeneralErrorDialog(activity);
    }

    /**
     * Called after a successful login has finished the activity; empty by default.
     */
    void onSuccess(SocialSignInActivity activity) {}
}
