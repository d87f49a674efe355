package com.mirivio.android.authenticator;

import android.content.Context;

/**
 * Names the account type under which AccountHelper keeps the app's AccountManager accounts: the
 * app's own package name, so the type is unique to this app.
 */
public class Authenticator {
    public static String getAccountType(Context context) {
        return context.getPackageName();
    }
}
