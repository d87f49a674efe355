/*
 * Tile for one Comment in the notes flow, ordered by its index through BtbTile; each generateView
 * call builds a fresh NotesTileView.
 */
package com.mirivio.android.btb.notes;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.btb.common.BtbTile;
import com.mirivio.android.content.Comment;

public class NoteTile extends BtbTile {

    NoteTile(Comment data, int index, NotesFlowAdapter adapter) {
        super(data, index, adapter);
    }

    @Override
    public AbstractTileView generateView(Context context, ViewGroup container) {
        return new NotesTileView(context);
    }

}
