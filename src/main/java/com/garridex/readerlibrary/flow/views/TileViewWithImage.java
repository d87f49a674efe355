/*
 * Adds one image to the base tile. It is loaded asynchronously from the tile's image key through
 * the app's image provider. Subclasses steer it through two hooks: shouldShowImage decides whether
 * the image is touched at all, and onImageKeyEmpty decides what happens without a key. A subclass
 * may also supply a default drawable, which is used as the load placeholder.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.facebook.R;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.mirivio.android.Application;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;
import io.reactivex.internal.functions.Functions;
import com.mirivio.android.util.images.ImageConfig;

public class TileViewWithImage extends TileView {
    /**
     * Null unless a subclass calls setDefaultDrawable; in that case the load is started with a
     * null placeholder.
     */
    private Drawable mDefaultDrawable;
    /**
     * Package-private so subclasses in this package, such as PopularReviewTileView, can set its
     * drawable directly.
     */
    ImageView mImage;

    public TileViewWithImage(Context context) {
        this(context, null);
    }

    public TileViewWithImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
       super.onFinishInflate();
       mImage = (ImageView) findViewById(R.id.image);
    }

    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);
        // When this returns false, neither the visibility nor the content of the image view is
        // changed.
        if (shouldShowImage()) {
            mImage.setVisibility(View.VISIBLE);
            String imgKey = tile.getImageKey();
            // TextUtils.isEmpty treats both null and "" as empty, and either one routes to
            // onImageKeyEmpty.
            if (!TextUtils.isEmpty(imgKey)) {
                ImageConfig imageConfig = Cache.getImageConfigFromCacheKey(imgKey);
                // The loaded result is ignored; failures are logged under this class's name.
                Application.getAppComponent().imageProvider()
                        .start(imageConfig.getImageRequestURL())
                        .placeholder(mDefaultDrawable)
                        .load(mImage, ImageHelper.INSTANCE.getImageSavePath(imageConfig))
                        .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TileViewWithImage.class.getSimpleName(), "Error loading image"));
            } else {
                onImageKeyEmpty();
            }
        }
    }

    protected boolean shouldShowImage() {
        return true;
    }

    protected void onImageKeyEmpty() {
        // Resource id 0 clears the drawable, so an image from a previously bound tile is not left
        // behind.
        mImage.setImageResource(0);
        mImage.setVisibility(View.GONE);
    }

    Drawable getDefaultDrawable() {
        return mDefaultDrawable;
    }

    void setDefaultDrawable(Drawable default_drawable) {
        mDefaultDrawable = default_drawable;
    }
}
