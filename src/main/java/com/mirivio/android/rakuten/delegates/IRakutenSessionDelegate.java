package com.mirivio.android.rakuten.delegates;

/**
 * Japanese-store hooks into the user session.
 */
public interface IRakutenSessionDelegate {
    void onStartupSuccess();

    void onLogin();

    void onLogout();

    void clearLocalData();
}
