package com.mirivio.android.reading;

import android.view.View;

/**
 * The selector toolbar's highlight button: returns the selection as a highlight (action 1).
 */
class ToolbarHighlightListener implements View.OnClickListener {
    private final TextSelectorActivity activity;

    ToolbarHighlightListener(TextSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reportSelectionAndReturn(1);
    }
}
