package com.mirivio.android.screens;

import android.graphics.Color;
import android.os.Bundle;

/**
 * Base of the screens built on AppCompat's support action bar (a Toolbar each screen sets with
 * setSupportActionBar) rather than the framework one. Screens that draw their own backdrop behind
 * the status bar ask for a see-through status bar.
 */
public class AppCompatKoboActivity extends KoboActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldOverrideStatusBarColor()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Whether the screen's own background replaces the theme's status bar colour. */
    protected boolean shouldOverrideStatusBarColor() {
        return false;
    }
}
