package com.mirivio.android.authenticator;

import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;

import com.mirivio.android.Application;

/**
 * Opened by AppLoading on a LaunchAuthentication request, with the AccountManager response in its
 * intent: makes sure the signed-in user has the app's account and answers the response with it;
 * without a signed-in user it opens the app so the user can sign in.
 */
public class AuthenticatorActivity extends AccountAuthenticatorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountHelper.addAccount(Application.getAppComponent().userProvider().getUser());
        if (AccountHelper.doesKoboAccountExist()) {
            Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, Authenticator.getAccountType(this));
            setAccountAuthenticatorResult(result);
        } else {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        }
        finish();
    }
}
