package com.mirivio.android.reading;

import android.app.Activity;
import android.view.View;

/**
 * The selector toolbar's close button: leaves the selector without a result.
 */
class ToolbarCloseListener implements View.OnClickListener {
    private final TextSelectorActivity activity;

    ToolbarCloseListener(TextSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
