package com.mirivio.android.session;

/**
 * What the normal home page shows under its carousels: tiles to the app's own pages, or tiles
 * to store lists.
 */
public enum HomeLayout {
    NAV_TILES,
    STORE_TILES
}
