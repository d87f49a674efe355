/*
 * Shows a pulse tile: author and quote text over the base tile fields, plus two images fetched
 * from cache keys. The load for image key 2 runs first, and flatMap starts the load for image key
 * 1 only after the first load emits. Both loads target the avatar view. Success values are
 * discarded and errors go to RxHelper's error action, tagged with the class name.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.Cache;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.rx.RxHelper;
import io.reactivex.internal.functions.Functions;
import com.mirivio.android.util.images.ImageConfig;

public class PulseTileView extends TileView {

    private TextView mAuthorText;
    private TextView mQuote;
    /**
     * Package-private, unlike the other fields, so same-package code can reach it.
     */
    ImageView mAvatar;

    public PulseTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAuthorText = (TextView) findViewById(R.id.text_tile_popular_browse_details_author);
        mQuote = (TextView) findViewById(R.id.text_tile_review_quote);
        mAvatar = (ImageView) findViewById(R.id.image_avatar);
    }

    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);

        setTextField(mAuthorText, tile.getAuthorText());
        setTextField(mQuote, tile.getQuoteText());

        // Both keys are converted without an empty-key check, unlike TileViewWithImage.
        ImageConfig coverConfig = Cache.getImageConfigFromCacheKey(tile.getImageKey2());
        ImageConfig avatarConfig = Cache.getImageConfigFromCacheKey(tile.getImageKey1());
        ImageProvider provider = Application.getAppComponent().imageProvider();
        // If the first load errors, flatMap never runs, so the second request is never started and
        // the error goes straight to the error action.
        provider.start(coverConfig.getImageRequestURL())
                .load(mAvatar, ImageHelper.INSTANCE.getImageSavePath(coverConfig))
                .flatMap(ignore ->
                        provider.start(avatarConfig.getImageRequestURL())
                                .load(mAvatar, ImageHelper.INSTANCE.getImageSavePath(avatarConfig)))
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(PulseTileView.class.getSimpleName(), "Error loading image"));
    }
}
