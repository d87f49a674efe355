package com.garridex.readerlibrary.flow.model;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.AbstractTileView;

/**
 * One tile of a flow: its type, the view that shows it and its place in the sort order. Tiles that
 * stand for stored tile data (BaseFlowTile) also carry the data's type, id, date stamp and the
 * intent a tap opens; the other tiles have none of these.
 */
public interface FlowTile extends Comparable<FlowTile>, MultiSelectable {

    FlowTileType getType();

    AbstractTileView generateView(Context context, ViewGroup parent);

    int getColumnBias();

    default Intent getIntent() {
        return null;
    }

    default int getIntentType() {
        return 0;
    }

    default int getDataType() {
        return 0;
    }

    default String getDataId() {
        return null;
    }

    default long getDateStamp() {
        return 0;
    }

    default int getSortClass() {
        return 0;
    }

    @Override
    default boolean isSelectable() {
        return false;
    }
}
