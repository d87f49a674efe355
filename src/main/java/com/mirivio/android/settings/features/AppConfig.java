package com.mirivio.android.settings.features;

/**
 * Layout choices of the recommendations page for this build: the current shelf layout (not the
 * legacy one with the pulse shelf), and touches go on to the shelves and covers.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static boolean isLegacyShelfLayout() {
        return false;
    }

    public static boolean isTouchInterceptEnabled() {
        return false;
    }
}
