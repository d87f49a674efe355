/*
 * Binds one author Stack to a flow tile at a given index for AuthorsFlowAdapter, and builds an
 * AuthorTileView to draw it.
 */
package com.mirivio.android.btb.authors;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.btb.common.BtbTile;
import com.mirivio.android.content.Stack;

public class AuthorTile extends BtbTile<Stack, AuthorsFlowAdapter> {

    public AuthorTile(Stack data, int index, AuthorsFlowAdapter adapter) {
        super(data, index, adapter);
    }

    @Override
    public AbstractTileView generateView(Context parent, ViewGroup parentView) {
        return new AuthorTileView(parent);
    }

    @Override
    public String getDataId() {
        return null;
    }

    @Override
    public long getDateStamp() {
        return 0;
    }

}
