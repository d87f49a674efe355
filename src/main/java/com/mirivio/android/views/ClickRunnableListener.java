package com.mirivio.android.views;

import android.view.View;

/**
 * Click listener of PulseAnimatedIndicator.setOnClickRunnable: a click on the indicator runs the
 * given runnable.
 */
final class ClickRunnableListener implements View.OnClickListener {
    private final Runnable runnable;

    ClickRunnableListener(PulseAnimatedIndicator indicator, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
