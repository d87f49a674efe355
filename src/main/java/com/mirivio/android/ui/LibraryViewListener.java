package com.mirivio.android.ui;

/**
 * Told when the library path shown changes.
 */
public interface LibraryViewListener {
    void onPathChanged(String newPath);
}
