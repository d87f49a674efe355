package com.mirivio.android.reading.common;

import android.view.View;

/**
 * Fills a toast view with the text for a page, when a component asks for it.
 */
public interface ToastDelegate {
    void onComponentNeedsToastUpdate(Object component, View toastView, PageReference pageReference);
}
