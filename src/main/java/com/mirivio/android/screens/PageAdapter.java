package com.mirivio.android.screens;

/**
 * An adapter that lays its items out in shelves; the shelf list tells it what fits.
 */
public interface PageAdapter {
    void setItemsPerRow(int itemsPerRow);

    void setRowCount(int rowCount);

    void setColumnCount(int columnCount);

    void setSidePadding(int sidePadding);
}
