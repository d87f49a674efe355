package com.mirivio.android.ui;

/**
 * Told when a show or hide animation starts and ends; isAppearing is true for the showing one.
 */
public interface AppearingAnimationHandler {
    void handleAppearingAnimationStart(boolean isAppearing);

    void handleAppearingAnimationEnd(boolean isAppearing);
}
