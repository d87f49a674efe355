/*
 * Implements the navigation delegate with a single method that does nothing, so calling
 * showSsoMigrationFteIfNeeded never shows anything.
 */
package com.mirivio.android.rakuten.delegates.empty;

import android.app.Activity;

import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;

public final class EmptyNavigationDelegate implements IRakutenNavigationDelegate {
    @Override
    public void showSsoMigrationFteIfNeeded(Activity targetActivity) {

    }
}
