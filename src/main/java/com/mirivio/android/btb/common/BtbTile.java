package com.mirivio.android.btb.common;

import android.widget.Adapter;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;

/**
 * Base for tiles that wrap one data item at a fixed index of an adapter.
 */
public abstract class BtbTile implements FlowTile {
    protected final Object data;
    protected final int index;
    protected final Adapter adapter;

    public BtbTile(Object data, int index, Adapter adapter) {
        this.data = data;
        this.index = index;
        this.adapter = adapter;
    }

    /**
     * Orders tiles by ascending adapter index; the other tile must be a BtbTile or the cast
     * throws.
     */
    @Override
    public int compareTo(FlowTile another) {
        BtbTile other = (BtbTile) another;
        return this.index - other.index;
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.PULSE;
    }

    @Override
    public int getColumnBias() {
        return -1;
    }

    public Object getData() {
        return data;
    }
    public Adapter getAdapter(){
        return adapter;
    }

    public int getIndex(){
        return index;
    }



}
