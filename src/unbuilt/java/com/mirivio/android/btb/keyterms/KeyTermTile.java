/*
 * Wraps one KeyTerm as a flow tile for KeyTermsFlowAdapter, keeping the 1-based position the
 * adapter gives it, and creates a KeyTermTileView to draw it; it reports no data id and a zero
 * date stamp.
 */
package com.mirivio.android.btb.keyterms;

import android.content.Context;
import android.view.ViewGroup;

import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.mirivio.android.btb.common.BtbTile;
import com.mirivio.android.content.KeyTerm;

public class KeyTermTile extends BtbTile<KeyTerm, KeyTermsFlowAdapter> {
    public KeyTermTile(KeyTerm data, int index, KeyTermsFlowAdapter adapter) {
        super(data, index, adapter);
    }

    @Override
    public String getDataId() {
        return null;
    }

    @Override
    public long getDateStamp() {
        return 0;
    }
    
    @Override
    public AbstractTileView generateView(Context context, ViewGroup parent) {
        return new KeyTermTileView(context);
    }
}
