/*
 * Image tile view that adds a colored band, taken from the tile, to its layout.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;

public class LoginPromptTileView extends TileViewWithImage {
    private View mColorBand;

    public LoginPromptTileView(Context context) {
        this(context, null);
    }

    public LoginPromptTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mColorBand = findViewById(R.id.flow_color_band);
    }

    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);

        // Reapplied on each bind so a recycled view shows this tile's color; the band view must
        // exist in the inflated layout.
        mColorBand.setBackgroundColor(tile.getColorBand());
    }
}
