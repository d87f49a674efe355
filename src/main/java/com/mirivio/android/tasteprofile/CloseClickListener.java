/*
 * Finishes the given activity when the view it is attached to is clicked. It keeps no other state
 * and does nothing else.
 */
package com.mirivio.android.tasteprofile;

import android.app.Activity;
import android.view.View;

/** Closes the activation offer screen. */
final class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
