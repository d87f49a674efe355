package com.mirivio.android.di;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Provides the system accessibility service from the application context.
 */
public final class AccessibilityModule {

    public final AccessibilityManager providesAccessibilityManager(Context context) {
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
