/*
 * Flow tile for the "more comments" control. It holds the adapter whose state drives its view,
 * plus a weak reference to the last view bound to it, so updateView can refresh that view without
 * keeping it alive.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.views.AbstractTileView;

import java.lang.ref.WeakReference;

public class MoreTile implements FlowTile {

    private WeakReference<MoreTileView> view;
    private final NotesFlowAdapter adapter;


    MoreTile(NotesFlowAdapter adapter) {
        this.adapter = adapter;
    }


    public NotesFlowAdapter getAdapter() {
        return adapter;
    }

    public void setView(MoreTileView view) {
        this.view = new WeakReference<MoreTileView>(view);
    }

    @Override
    public FlowTileType getType() {
        return FlowTileType.MESSAGE;
    }

    @Override
    public int getColumnBias() {
        // Bias is 0 when the adapter holds at most one item, otherwise Integer.MAX_VALUE.
        return (adapter.getCount() <= 1) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup container) {
        return new MoreTileView(context);
    }

    void updateView() {
        if (this.view != null) {
            MoreTileView view = this.view.get();
            if (view != null) {
                view.setModel(this);
            }
        }
    }

    @Override
    public int compareTo(FlowTile another) {
        // Always 1, so this tile ranks after any tile it is compared with.
        return 1;
    }
}
