package com.mirivio.android.reading;

/**
 * Scrolls the selector's page where its script asked, on the UI thread.
 */
class ScrollRunnable implements Runnable {
    private final SelectorJSCallbacks callbacks;
    private final int lowestY;
    private final int highestY;

    ScrollRunnable(SelectorJSCallbacks callbacks, int lowestY, int highestY) {
        this.callbacks = callbacks;
        this.lowestY = lowestY;
        this.highestY = highestY;
    }

    @Override
    public void run() {
        if (callbacks.activity.webView != null) {
            callbacks.activity.webView.scrollToPosition(lowestY, highestY);
        }
    }
}
