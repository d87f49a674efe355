/*
 * Flow tile of type STAT that carries a volume id and builds a BookStatsView for it with the flow
 * tile background; that view reads the id back through getVolumeId when its model is set.
 */
package com.mirivio.android.btb.overview;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.R;

public class StatsFlowTile implements FlowTile {

    private final String volumeId;

    public StatsFlowTile(String volumeId) {
        this.volumeId = volumeId;
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.STAT;
    }

    public String getVolumeId() {
        return volumeId;
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup parent) {
        BookStatsView tileView = new BookStatsView(context, null);
        tileView.setBackground(context.getResources().getDrawable(R.drawable.arl__flow_tile_background));
        return tileView;
    }

    @Override
    public int compareTo(FlowTile another) {
        // Returns -1 for any argument, so this tile always compares as less than the other one.
        return -1;
    }

    @Override
    public int getColumnBias() {
        return 0;
    }

}
