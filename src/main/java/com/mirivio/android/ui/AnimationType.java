package com.mirivio.android.ui;

/**
 * Whether an animation shows or hides its view.
 */
public enum AnimationType {
    SHOW,
    HIDE
}
