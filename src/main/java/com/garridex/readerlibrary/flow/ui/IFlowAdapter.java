package com.garridex.readerlibrary.flow.ui;

import android.widget.Adapter;

/**
 * Extends the Android {@link Adapter} interface and adds the ability to determine an item's column bias.
 */
public interface IFlowAdapter extends Adapter, RecyclerListener {
    /**
     * Value for getColumnBias when an item has no column preference.
     */
    public static final int NO_COLUMN_BIAS = -1;
    int getColumnBias(int position);
}
