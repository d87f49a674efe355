package com.mirivio.android.ui;

/**
 * What the reader did to bring up the reading overlay.
 */
public enum InteractionType {
    TAP,
    ACTION_KEY,
    EXIT_IMMERSIVE_MODE,
    INFORMATION_DISPLAY
}
