/*
 * Finishes the activity given at construction on any click, whichever view was tapped, so the
 * recommendations screen closes.
 */
package com.mirivio.android.recommendations.screens;

import android.app.Activity;
import android.view.View;

/** Closes the recommendations screen. */
final class CloseButtonListener implements View.OnClickListener {

    private final Activity activity;

    CloseButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
