/*
 * Image tile whose footer opens an activity described by the tile's intent uri. setData parses the
 * uri and either makes the footer container start that intent or removes its click handler when
 * the uri does not parse.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.util.Log;

public class PocketTileView extends TileViewWithImage {
    private Intent mFooterClickIntent;
    private LinearLayout mExpandedContainer;

    public PocketTileView(Context context) {
        this(context, null);
    }

    public PocketTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mExpandedContainer  = (LinearLayout)findViewById(R.id.book_tile_footer_container);
    }


    @Override
    public void setData(final BaseFlowTile tile) {
        super.setData(tile);

        final String footerClickIntentUri = tile.getFooterClickIntentUri();
        // Any exception while parsing is logged and leaves the intent null.
        try {
            mFooterClickIntent = Intent.parseUri(footerClickIntentUri, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            mFooterClickIntent = null;
            Log.e(getClass().getName(), "Could not parse the footer click intent uri", e);
        }

        // The listener reads the field at click time; clearing it when the intent is null keeps
        // startActivity from being handed a null intent.
        if (mFooterClickIntent != null) {
            mExpandedContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(mFooterClickIntent);
                }
            });
        } else {
            mExpandedContainer.setOnClickListener(null);
        }
    }
}
