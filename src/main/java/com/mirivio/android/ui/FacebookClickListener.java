package com.mirivio.android.ui;

import android.view.View;

import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.util.LoginPermissionsDelegate;

/**
 * Click listener of FacebookLoginButton: starts the Facebook sign-in from the activity the button
 * was set up with. The second constructor argument is unused.
 */
final class FacebookClickListener implements View.OnClickListener {
    private final FacebookLoginButton button;

    FacebookClickListener(FacebookLoginButton button, byte unused) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // -1: no result is awaited, as the button has no result handler.
        new LoginPermissionsDelegate(button.activity, null, null)
                .checkPermissionsAndLogin(SocialSignInActivity.SignInProvider.FACEBOOK, -1);
    }
}
