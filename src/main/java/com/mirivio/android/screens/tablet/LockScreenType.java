package com.mirivio.android.screens.tablet;

/**
 * The kinds of device lock screen.
 */
public enum LockScreenType {
    PASSWORD,
    PIN,
    PATTERN
}
