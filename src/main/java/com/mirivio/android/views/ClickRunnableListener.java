package com.mirivio.android.views;

import android.view.View;

/**
 * Click listener of PulseAnimatedIndicator.setOnClickRunnable: a click on the indicator runs the
 * given runnable.
 */
final class ClickRunnableListener implements View.OnClickListener {
    private final PulseAnimatedIndicator indicator;
    private final Runnable runnable;

    ClickRunnableListener(PulseAnimatedIndicator indicator, Runnable runnable) {
        this.indicator = indicator;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        if (runnable != null && v == indicator) {
            runnable.run();
        }
    }
}
