package com.mirivio.android.di;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityModule {

    /**
     * The system's accessibility manager, which the audio focus listener asks whether a screen reader is on.
     */
    public AccessibilityManager providesAccessibilityManager(Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
