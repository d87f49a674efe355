/*
 * Shows a tile with up to three cover images in a row, taken from the tile's image keys 1 to 3,
 * beside the base text fields.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.mirivio.android.R;

public class TripleCoverLayout extends TileView {
    
    private TripleImageView mCovers;

    public TripleCoverLayout(Context context) {
        this(context, null);
    }

    public TripleCoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCovers = (TripleImageView) findViewById(R.id.triple_image);
    }
    
    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);
        // Exactly three arguments are always passed, so TripleImageView starts one load per key
        // and keeps all three views visible.
        mCovers.loadImages(tile.getImageKey1(), tile.getImageKey2(), tile.getImageKey3());
    }

}
