/*
 * Binds a BaseFlowTile's main, sub, extra and date text to TextViews that are found after
 * inflation, any of which a layout may omit. Subclasses add views by overriding onFinishInflate
 * and setData, calling super first so these fields and mTile are set before their own work.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.flow.model.FlowTile;

import org.chromium.ui.R;

public class TileView extends AbstractTileView {
    protected TextView mMainText;
    protected TextView mSubText;
    protected TextView mExtraText;
    protected TextView mDateText;
    /**
     * Last bound tile, returned by getModel; null until setData runs.
     */
    protected BaseFlowTile mTile;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMainText = (TextView) findViewById(R.id.main_text);
        mSubText = (TextView) findViewById(R.id.sub_text);
        mExtraText = (TextView) findViewById(com.mirivio.android.R.id.extra_text);
        mDateText = (TextView) findViewById(com.mirivio.android.R.id.date_text);
    }

    @Override
    public void setModel(FlowTile tile) {
        // Other FlowTile types and null fail the instanceof check and are ignored, so the view
        // keeps its previous content and model.
        if (tile instanceof BaseFlowTile) {
            setData((BaseFlowTile) tile);
        }
    }

    @Override
    public FlowTile getModel() {
        return mTile;
    }

    public void setData(BaseFlowTile tile) {
        mTile = tile;
        setTextField(mMainText, tile.getMainText());
        setTextField(mSubText, tile.getSubText());
        setTextField(mExtraText, tile.getExtraText());
        setTextField(mDateText, tile.getDateText());
    }

    /**
     * A missing view is skipped, so layouts can leave any field out. Null or empty text hides the
     * view with GONE: "" is hidden and "Today" is shown.
     */
    protected void setTextField(TextView textField, String text) {
        if (textField != null) {
            textField.setText(text);
            textField.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
