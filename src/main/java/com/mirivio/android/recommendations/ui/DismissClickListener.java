package com.mirivio.android.recommendations.ui;

import android.view.View;

/**
 * Click listener of the see-more view's dismiss button: runs the action the view was given.
 */
class DismissClickListener implements View.OnClickListener {
    private final Runnable onClickListener;

    DismissClickListener(View view, Runnable onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        onClickListener.run();
    }
}
