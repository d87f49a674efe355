/*
 * Starts social sign-in for an activity and handles the result of the accounts permission request,
 * code 1. checkPermissionsAndLogin stores the request code and return URL, then login launches
 * sign-in. With a content id it starts the intent from the navigation helper, for a result when a
 * request code is set. Without one it calls launchSocialSignInActivity. The activity must forward
 * onRequestPermissionsResult here. A grant signs in with Google. A refusal shows a rationale
 * dialog whose confirm button retries, or a manual-enable dialog when no rationale is to be shown.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.social.signin.SocialSignInActivity;

public class LoginPermissionsDelegate {
    private final Activity mActivity;
    private final String mContentId;
    private final Intent mExtras;
    private String mReturnUrl;
    /**
     * -1 means no request code, so the content-id path calls startActivity instead of
     * startActivityForResult.
     */
    private int mRequestCode = -1;

    public LoginPermissionsDelegate(Activity activity, String contentId, Intent extras) {
        this.mActivity = activity;
        this.mContentId = contentId;
        this.mExtras = extras;
    }

    public void checkPermissionsAndLogin(SocialSignInActivity.SignInProvider provider, int requestCode) {
        // Passing null replaces any return URL stored by an earlier call.
        checkPermissionsAndLogin(provider, requestCode, null);
    }

    public void checkPermissionsAndLogin(SocialSignInActivity.SignInProvider provider, int requestCode, String returnUrl) {
        mRequestCode = requestCode;
        mReturnUrl = returnUrl;
        login(provider);
    }

    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1 is the request code of the accounts permission request
        if (requestCode == 1) {
            PermissionsHelper permissionsHelper = PermissionsHelper.INSTANCE;
            if (permissionsHelper.grantedAccountsPermission(permissions, grantResults)) {
                // A grant always continues with the Google provider, whatever provider started the
                // flow.
                login(SocialSignInActivity.SignInProvider.GOOGLE);
            } else if (permissionsHelper.shouldShowAccountsPermissionRationale(mActivity)) {
                showPermissionRationaleDialog();
            } else {
                String message = StringUtil.INSTANCE.getStringWithAppName(R.string.get_accounts_permission_rationale_google);
                permissionsHelper.showEnablePermissionManuallyDialog(mActivity, message);
            }
            // true tells the caller the result was handled here; other request codes return false
            // and are left to the caller.
            return true;
        }

        return false;
    }

    private void showPermissionRationaleDialog() {
        String message = StringUtil.INSTANCE.getStringWithAppName(R.string.get_accounts_permission_rationale_google);
        DialogFactory.getTwoButtonDialog(null,
                message,
                mActivity.getString(R.string.permission_dialog_allow_access),
                mActivity.getString(R.string.cancel_camelcase),
                () -> checkPermissionsAndLogin(SocialSignInActivity.SignInProvider.GOOGLE, mRequestCode, mReturnUrl),
                null,
                false).show(mActivity);
    }

    private void login(SocialSignInActivity.SignInProvider provider) {
        if (mContentId != null) {
            Intent intent = Application.getAppComponent()
                    .navigationHelper()
                    .createSocialSignInActivityIntent(
                            mActivity,
                            mContentId,
                            provider,
                            mExtras
                    );
            if (mRequestCode != -1) {
                mActivity.startActivityForResult(intent, mRequestCode);
            } else {
                mActivity.startActivity(intent);
            }
        } else {
            // Without a content id the extras are not passed on, while the request code goes
            // through even when it is -1.
            Application.getAppComponent().navigationHelper().launchSocialSignInActivity(mActivity, provider, mRequestCode, mReturnUrl);
        }
    }
}
