/*
 * Shows a rating tile: an optional rating bar, plus the tile's extra text placed either in a
 * prompt view or in a quote view, never both. The rating-bar padding follows the same device check
 * as the popular-review tile.
 */
package com.garridex.readerlibrary.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.util.DeviceUtil;
import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;

public class RatingTileView extends TileView {
    private SimpleRatingBar mRating;
    private TextView mPrompt;
    private TextView mQuote;
    private boolean mIsAtMostNormalHDPI;

    public RatingTileView(Context context) {
        this(context, null);
    }

    public RatingTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsAtMostNormalHDPI = DeviceUtil.isAtMostNormalHDPI(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRating = (SimpleRatingBar) findViewById(R.id.trailing_rating_controller_with_text);
        mPrompt = (TextView) findViewById(R.id.rating_prompt);
        mQuote = (TextView) findViewById(R.id.text_tile_review_quote);
        int padding = getResources().getDimensionPixelSize(mIsAtMostNormalHDPI ? R.dimen.most_popular_rating_bar_padding_small : R.dimen.most_popular_rating_bar_padding);
        mRating.setPadding(padding, mRating.getPaddingTop(), padding, mRating.getPaddingBottom());
    }

    @Override
    public void setData(BaseFlowTile tile) {
        super.setData(tile);
        // GONE removes the bar from layout entirely rather than leaving blank space.
        mRating.setVisibility(tile.getShowRating() ? View.VISIBLE : View.GONE);
        mRating.setRating(tile.getRating());
        // Example: with showQuote true and extra text "Great read", the prompt gets null and is
        // hidden by setTextField, and the quote shows "Great read"; with showQuote false the roles
        // swap.
        String extraPrompt = tile.getShowQuote() ? null : tile.getExtraText();
        String extraQuote = tile.getShowQuote() ? tile.getExtraText() : null;
        setTextField(mPrompt, extraPrompt);
        setTextField(mQuote, extraQuote);
    }
}
