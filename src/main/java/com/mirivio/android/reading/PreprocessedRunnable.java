package com.mirivio.android.reading;

/**
 * The page script has split the body into words: the selector stops showing its spinner.
 */
class PreprocessedRunnable implements Runnable {
    private final SelectorJSCallbacks callbacks;

    PreprocessedRunnable(SelectorJSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        TextSelectorActivity.hideLoading(callbacks.activity);
    }
}
