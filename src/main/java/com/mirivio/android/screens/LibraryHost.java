package com.mirivio.android.screens;

/**
 * What a library screen offers the views and dialogs it holds.
 */
public interface LibraryHost {
    /** True while a load or a sync is running. */
    boolean isSignedIn();

    String getTrackingUrl();

    void applyFilter(String filter);
}
