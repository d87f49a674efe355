package com.mirivio.android.ui;

/**
 * A view of a shelf list whose side margins follow the shelf grid.
 */
public interface ShelfItem {
    void setSideMargins(int margin);
}
