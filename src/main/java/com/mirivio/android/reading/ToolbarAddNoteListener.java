package com.mirivio.android.reading;

import android.view.View;

/**
 * The selector toolbar's add-note button: opens the note screen on the selection (action 2).
 */
class ToolbarAddNoteListener implements View.OnClickListener {
    private final TextSelectorActivity activity;

    ToolbarAddNoteListener(TextSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webView.reportSelectionAndReturn(2);
    }
}
