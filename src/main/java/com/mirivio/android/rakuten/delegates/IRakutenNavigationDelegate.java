/*
 * A single navigation hook that a screen runs on the activity it passes in.
 */
package com.mirivio.android.rakuten.delegates;

import android.app.Activity;

/**
 * Japanese-store navigation steps.
 */
public interface IRakutenNavigationDelegate {
    void showSsoMigrationFteIfNeeded(Activity targetActivity);
}
