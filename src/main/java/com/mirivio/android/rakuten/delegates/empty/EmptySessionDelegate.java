/*
 * Implements the session delegate with four empty callbacks, so startup, login, logout and
 * clearing local data cause no extra work here.
 */
package com.mirivio.android.rakuten.delegates.empty;

import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;

public final class EmptySessionDelegate implements IRakutenSessionDelegate {
    @Override
    public void onStartupSuccess() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void clearLocalData() {

    }
}
