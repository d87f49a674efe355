/*
 * Stores the shelf background as the name of its enum constant in the library_settings
 * preferences, and reads back PLAIN when nothing is stored.
 */
package com.mirivio.android.providers;

import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.screens.ShelfBackground;

/**
 * The library screen's stored look: the background behind its shelves.
 */
public class LibrarySettings {
    private static final LibrarySettings INSTANCE = new LibrarySettings();
    private static final String SHELF_BACKGROUND = "ShelfBackground";

    public static LibrarySettings getInstance() {
        return INSTANCE;
    }

    public ShelfBackground getShelfBackground() {
        String name = Application.getContext().getSharedPreferences("library_settings", Context.MODE_PRIVATE)
                .getString(SHELF_BACKGROUND, ShelfBackground.PLAIN.name());
        // valueOf throws an IllegalArgumentException if the stored name is no longer a
        // ShelfBackground constant.
        return ShelfBackground.valueOf(name);
    }

    public void setShelfBackground(ShelfBackground background) {
        // apply writes to disk in the background, but a read that comes next in the same process
        // already sees the new value.
        Application.getContext().getSharedPreferences("library_settings", Context.MODE_PRIVATE)
                .edit().putString(SHELF_BACKGROUND, background.name()).apply();
    }
}
