/*
 * Base flow tile that carries one data item, its position index and the adapter that made it.
 * Tiles of this kind sort by index and report the PULSE type.
 */
package com.mirivio.android.btb.common;

import android.widget.Adapter;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;

public abstract class BtbTile<T, A extends Adapter> implements FlowTile {
    protected final T data;
    protected final int index;
    protected final A adapter;

    public BtbTile(T data, int index, A adapter) {
        this.data = data;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public int compareTo(FlowTile another) {
        BtbTile other = (BtbTile) another;
        // Sorts ascending by index: indexes 2 and 5 give -3, so 2 comes first. The other tile must
        // be a BtbTile, or the cast throws ClassCastException.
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

    public T getData() {
        return data;
    }
    public A getAdapter(){
        return adapter;
    }

    public int getIndex(){
        return index;
    }



}
