/*
 * Implements the authenticator delegate with no behaviour: Kobo URIs are never handled, the dialog
 * call runs neither callback, and both web-store getters return null rather than a Single, so
 * callers must check before subscribing.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;
import android.net.Uri;

import androidx.core.util.Pair;

import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;

import io.reactivex.Single;

public final class EmptyAuthenticatorDelegate implements IRakutenAuthenticatorDelegate {
    @Override
    public boolean processKoboEvent(Uri uri, Activity targetActivity) {
        return false;
    }

    @Override
    public void showAuthenticationDialog(Activity targetActivity, Runnable onClickedAction, Runnable onCanceledAction) {

    }

    @Override
    public Single<String> getWebStoreToken() {
        return null;
    }

    @Override
    public Single<Pair<String, String>> getWebStoreHeader() {
        return null;
    }
}
