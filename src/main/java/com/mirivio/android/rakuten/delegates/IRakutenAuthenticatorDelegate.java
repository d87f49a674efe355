package com.mirivio.android.rakuten.delegates;

import android.app.Activity;
import android.net.Uri;

import androidx.core.util.Pair;

import io.reactivex.Single;

/**
 * Japanese-store sign-in and web store authentication.
 */
public interface IRakutenAuthenticatorDelegate {
    /** @return true when the event URI was handled here */
    boolean processKoboEvent(Uri uri, Activity targetActivity);

    void showAuthenticationDialog(Activity targetActivity, Runnable onClickedAction, Runnable onCanceledAction);

    Single<String> getWebStoreToken();

    Single<Pair<String, String>> getWebStoreHeader();
}
