/*
 * Draws one key term as a vertical card showing either a thumbnail or a shortened description with
 * a coloured line, never both. The adapter hands it an image loader through setImageLoader, then a
 * KeyTermTile through setModel, which forwards the term, its position and a character limit to a
 * private setModel that picks the layout. The image key is kept in a field so that a late
 * asynchronous image result can be checked against what the view shows now.
 */
package com.mirivio.android.btb.keyterms;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garridex.readerlibrary.R;
import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.views.AbstractTileView;
import com.garridex.readerlibrary.util.CachingImageLoader;
import com.mirivio.android.btb.BTBContentProvider;
import com.mirivio.android.content.KeyTerm;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.StringUtil;

public class KeyTermTileView extends AbstractTileView {
    private CachingImageLoader loader;
    private ImageView thumbnailView;    
    private TextView titleTextView;
    private TextView descriptionTextView;
    private View line;
    private String imageKey;
    
    public KeyTermTileView(Context context) {
        // Passing WRAP_CONTENT as the maximum thumbnail height lets the thumbnail size itself to
        // the loaded bitmap.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    
    public KeyTermTileView(Context context, int maxThumbnailHeight) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        
        // The tile width comes from a dimension resource, while its height follows the content.
        MarginLayoutParams lp = new MarginLayoutParams(context.getResources()
                .getDimensionPixelSize(2131492988),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        
        setBackgroundResource(R.drawable.arl__flow_tile_background);
        
        inflate(context, 2130968641, this);
        
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        ViewGroup.LayoutParams layoutParams = thumbnailView.getLayoutParams();
        // The thumbnail height is forced to the caller's value, either a pixel size or a layout
        // constant such as WRAP_CONTENT.
        layoutParams.height = maxThumbnailHeight;
        thumbnailView.setLayoutParams(layoutParams);
        titleTextView = (TextView) findViewById(R.id.title);
        descriptionTextView = (TextView) findViewById(R.id.description);
        line = findViewById(R.id.line);
    }

    @Override
    public void setImageLoader(CachingImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void setModel(FlowTile tile) {
        // Only KeyTermTile models are accepted; any other tile type fails this cast.
        KeyTermTile keyTermTile = (KeyTermTile) tile; 
        KeyTerm data = keyTermTile.getData();

        // Maximum number of description characters shown in a tile without a thumbnail.
        final int maxCharsInHorizontalTileDescription = 190;
        setModel(data, keyTermTile.getIndex(), maxCharsInHorizontalTileDescription);
    }

    private void setModel(KeyTerm data, int index, int maxCharsInDescription) {
        titleTextView.setText(data.getTitle());
        imageKey = BTBContentProvider.getInstance().getImageKey(data.getImageID());
        // Clearing the old drawable first keeps a reused view from showing the previous term's
        // image while the new one loads.
        thumbnailView.setImageDrawable(null);
        if (!TextUtils.isEmpty(imageKey)) {
            // The loader must already have been set through setImageLoader before a term with an
            // image key reaches this call.
            loader.getImage(imageKey, new CachingImageLoader.Callback() {
                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    // Ignore results for an image key this view no longer shows
                    if (imageKey != null && imageKey.equals(key)) {
                        thumbnailView.setImageBitmap(bitmap);        
                    }
                }
            });
            setThumbnailVisibility(true);
        }
        else {
            String description = data.getDescription();
            // A null description becomes empty text; otherwise it goes through ellipsizeToLastWord
            // with the limit, which is 190 when called from the public setModel.
            if (description == null) {
                description = "";
            }
            else {
                description = StringUtil.INSTANCE.ellipsizeToLastWord(data.getDescription(), maxCharsInDescription);
            }
            descriptionTextView.setText(description);
            setThumbnailVisibility(false);
            // The line colour follows the tile's position, which the adapter numbers from 1.
            line.setBackgroundResource(UIHelper.INSTANCE.indexToColorResID(index));
        }
    }
    
    private void setThumbnailVisibility(boolean isVisible) {
        thumbnailView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        descriptionTextView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        line.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}
