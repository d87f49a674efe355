package com.mirivio.android.screens;

import com.mirivio.android.R;

/**
 * The window background behind the library's shelves: none, or a drawable.
 */
public enum ShelfBackground {
    PLAIN(0),
    WOOD(R.drawable.bg_brown_rakuten);

    private final int drawableResource;

    ShelfBackground(int drawableResource) {
        this.drawableResource = drawableResource;
    }

    public boolean isPlain() {
        return drawableResource == 0;
    }

    public int getDrawableResource() {
        return drawableResource;
    }
}
