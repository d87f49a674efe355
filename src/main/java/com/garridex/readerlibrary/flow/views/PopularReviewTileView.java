/*
 * Shows a popular-review tile: header, title, author and quote text plus a star rating, on top of
 * the base tile's text fields and single image. A device check done once in the constructor drives
 * two choices: on at-most-normal HDPI devices the image is skipped and the rating bar gets the
 * smaller horizontal padding. When the tile has no image key, the default book cover drawable is
 * shown instead of hiding the image. Child views are looked up in onFinishInflate, so setData only
 * works after inflation.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.util.DeviceUtil;
import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;

public class PopularReviewTileView extends TileViewWithImage {

    private TextView mHeaderText;
    private TextView mAuthorText;
    private TextView mTitleText;
    private TextView mQuote;
    private SimpleRatingBar mRating;
    /**
     * Set in the constructor, which runs before onFinishInflate, so both the padding choice and
     * shouldShowImage read the same value.
     */
    private boolean mIsAtMostNormalHDPI;

    public PopularReviewTileView(Context context) {
        this(context, null);
    }

    public PopularReviewTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This drawable serves twice: as the placeholder for the parent's image load and as the
        // fallback in onImageKeyEmpty.
        setDefaultDrawable(context.getResources().getDrawable(R.drawable.ic_book_cover_default));
        mIsAtMostNormalHDPI = DeviceUtil.isAtMostNormalHDPI(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mHeaderText = (TextView) findViewById(R.id.text_tile_popular_browse_details_header);
        mTitleText = (TextView) findViewById(R.id.text_tile_popular_browse_details_title);
        mAuthorText = (TextView) findViewById(R.id.text_tile_popular_browse_details_author);
        mRating = (SimpleRatingBar) findViewById(R.id.trailing_rating_controller_with_text);
        mQuote = (TextView) findViewById(R.id.text_tile_review_quote);

        int padding = getResources().getDimensionPixelSize(mIsAtMostNormalHDPI ? R.dimen.most_popular_rating_bar_padding_small : R.dimen.most_popular_rating_bar_padding);
        // Only left and right padding change; the existing top and bottom padding are passed back
        // unchanged.
        mRating.setPadding(padding, mRating.getPaddingTop(), padding, mRating.getPaddingBottom());
    }

    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);

        setTextField(mHeaderText, tile.getHeaderText());
        setTextField(mTitleText, tile.getTitleText());
        setTextField(mAuthorText, tile.getAuthorText());
        setTextField(mQuote, tile.getQuoteText());
        // The rating is always applied and the bar is never hidden here, unlike RatingTileView.
        mRating.setRating(tile.getRating());
    }

    @Override
    protected boolean shouldShowImage() {
        // When this returns false, the parent's setData skips the image block entirely, so mImage
        // keeps whatever visibility the layout gave it.
        return !mIsAtMostNormalHDPI;
    }

    @Override
    protected void onImageKeyEmpty() {
        // Replaces the parent's clear-and-hide behaviour: the image stays visible and shows the
        // default cover.
        mImage.setImageDrawable(getDefaultDrawable());
    }
}
