/*
 * Flow tile for a filter menu. Subclasses supply the menu items, the selected position and the
 * selection callback, and each generateView call builds a fresh FilterMenuTileView for the tile.
 */
package com.mirivio.android.btb.common;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;

public abstract class FilterMenuTile implements FlowTile{

    @Override
    public FlowTileType getType() {
        return FlowTileType.FILTER;
    }

    @Override
    public int getColumnBias() {
        return Integer.MAX_VALUE;
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup container){
        return new FilterMenuTileView(context);
    }


    protected abstract String[] getMenuItems();
    protected abstract int getSelectedMenu();
    protected abstract void onMenuSelected(int selection);

    @Override
    public int compareTo(FlowTile another) {
        // Always -1, so this tile ranks before any tile it is compared with.
        return -1;
    }
}
