/*
 * Draws an author tile as a vertical column with a thumbnail, a title and a shortened description.
 * setModel fills these from the tile's Stack, and the thumbnail comes from the CachingImageLoader
 * given through setImageLoader.
 */
package com.mirivio.android.btb.authors;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.content.Stack;
import com.mirivio.android.util.StringUtil;

public class AuthorTileView extends AbstractTileView {
    private CachingImageLoader loader;
    private ImageView thumbnailView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    /**
     * Remembers which image this view expects, so a late callback for an earlier tile can be
     * ignored.
     */
    private String imageKey;
    /**
     * Read from resources when the field initializer runs, after the super constructor has
     * finished.
     */
    private final int DESC_MAX_CHAR_LIMIT = getResources().getInteger(R.integer.btb_author_desc_max_length);

    public AuthorTileView(Context context) {
        this(context, null);
    }

    public AuthorTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.arl__flow_tile_background);
        View.inflate(context, R.layout.author_tile, this);
        thumbnailView = (ImageView)findViewById(R.id.tile_image);
        titleTextView = (TextView)findViewById(R.id.tile_title);
        descriptionTextView = (TextView)findViewById(R.id.tile_author_description);
    }

    @Override
    public void setImageLoader(CachingImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void setModel(FlowTile tile) {
        AuthorTile model = (AuthorTile)tile;
        Stack authorStack = model.getData();
        titleTextView.setText(authorStack.getTitle());

        imageKey = BTBContentProvider.getInstance().getImageKey(authorStack.getImageId());
        boolean hasThumbnail = !TextUtils.isEmpty(imageKey);
        // Clears any bitmap from the previous tile before the new one arrives.
        thumbnailView.setImageDrawable(null);
        if (hasThumbnail) {
            // The loader must be set before setModel is called with a tile that has an image key.
            loader.getImage(imageKey, new CachingImageLoader.Callback() {
                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    // A reused view may have been bound to another author before the bitmap
                    // arrived, and then the bitmap is dropped.
                    if (imageKey != null && imageKey.equals(key)) {
                        thumbnailView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        else {
            thumbnailView.setImageResource(R.drawable.generic_author_image);
        }

        // Cuts the description to at most DESC_MAX_CHAR_LIMIT characters, ending on a word
        // boundary.
        String descriptionEllipsized = StringUtil.INSTANCE.ellipsizeToLastWord(authorStack.getDescription(), DESC_MAX_CHAR_LIMIT);
        descriptionTextView.setText(descriptionEllipsized);
    }
}
