package com.mirivio.android.views;

/**
 * Loads PulseAnimatedIndicator's pulse frames off the main thread (started on the first press);
 * once they are loaded and the indicator is still pressed, it shows the last frame, as a press
 * does when the frames are already loaded.
 */
final class FrameLoader implements Runnable {
    private final PulseAnimatedIndicator indicator;

    FrameLoader(PulseAnimatedIndicator indicator) {
        this.indicator = indicator;
        new Thread(this, "PulseFrameLoader").start();
    }

    @Override
    public void run() {
        indicator.loadFrames();
        indicator.post(() -> {
            if (indicator.isPressed()) {
                indicator.setImageDrawable(indicator.frames[indicator.frames.length - 1]);
            }
        });
    }
}
