/*
 * A vertical, centered layout whose content comes from a tile layout named by an XML attribute. It
 * shows a title and a TileGridLayout of image slots. setGridImages fills the slots from a bitmap
 * list and shows a default empty-state image when no slot got a bitmap. The click and long-click
 * listeners are attached to the grid, not to this whole view.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirivio.android.R;
import com.mirivio.android.ui.TileGridLayout;
import com.mirivio.android.util.Helper;

import java.util.List;

public class TileView extends LinearLayout {

    private TextView titleView;
    private TileGridLayout tileGrid;
    private ImageView emptyState;

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TileView);
        // Index 1: tile layout, index 0: tile title
        int tileResourceId = a.getResourceId(1, 0);
        String tileTitle = a.getString(0);
        a.recycle();
        // A missing tile layout attribute reads as 0 and is rejected, because every view lookup
        // below needs the inflated layout.
        if (tileResourceId == 0) {
            throw new IllegalArgumentException("must define a tile layout");
        }

        inflate(getContext(), tileResourceId, this);

        tileGrid = (TileGridLayout)findViewById(R.id.tile);
        titleView = (TextView)findViewById(org.chromium.content.R.id.title);
        emptyState = (ImageView) findViewById(R.id.empty_tile_default);
        titleView.setText(tileTitle);
    }

    /**
     * Sets the listener called when the tile grid is clicked.
     */
    public void setActionButtonOnClickListener(View.OnClickListener clickListener) {
        tileGrid.setOnClickListener(clickListener);
    }

    /**
     * Sets the listener called when the tile grid is long clicked.
     */
    public void setActionButtonOnLongClickListener(View.OnLongClickListener clickListener) {
        tileGrid.setOnLongClickListener(clickListener);
    }

    public void setGridImages(List<Bitmap> images) {
        boolean noImagesFound = true;
        ImageView iv;
        Bitmap bm;
        // The bitmap index is the child index, so skipped children still use up a position in the
        // list. With children [image, shadow, image] and bitmaps [a, b, c], a and c are shown and
        // b is unused. Children past the end of the list get null and are hidden.
        for (int i = 0; i < tileGrid.getChildCount(); ++i) {
            if (i < images.size()) {
                bm = images.get(i);
            } else {
                bm = null;
            }

            View view = tileGrid.getChildAt(i);
            // Non-image children and the empty-state and shadow views are left untouched.
            if (!(view instanceof ImageView)
                    || view.getId() == R.id.empty_tile_default
                    || view.getId() == R.id.second_image_shadow) {
                continue;
            }
            if (bm != null) {
                // Show the image
                iv = (ImageView) view;
                iv.setImageBitmap(bm);
                iv.setVisibility(View.VISIBLE);
                noImagesFound = false;
            } else {
                // Set to hide
                iv = (ImageView) view;
                // INVISIBLE keeps the slot's space, so the grid layout does not shift.
                iv.setVisibility(View.INVISIBLE);
            }
        }

        // Show no-image state
        if (noImagesFound) {
            Helper.setViewVisibility(emptyState, View.VISIBLE);
        } else {
            Helper.setViewVisibility(emptyState, View.INVISIBLE);
        }
    }
}
