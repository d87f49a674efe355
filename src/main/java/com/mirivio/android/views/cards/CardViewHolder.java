/*
 * Holds direct references to the subviews of one card layout so that populators can fill them
 * without looking them up again on each bind. The constructor resolves each field once by resource
 * id from the inflated item view. findViewById returns null for an id the layout lacks, so
 * different card layouts can share this holder, and the populators in this package test the fields
 * they use for null before writing to them.
 */
package com.mirivio.android.views.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.coverview.CoverItemViewInterface;

/**
 * One holder is created per inflated card view and reused by RecyclerView as the view is rebound
 * to different items.
 */
public class CardViewHolder extends GenericViewHolder {

    /**
     * Typed as an interface, so the view found under cover_item_view must implement
     * CoverItemViewInterface or the cast in the constructor fails.
     */
    public CoverItemViewInterface mCoverItemView;
    public TextView mTitleTextView;
    public TextView mSubtitleTextView;
    public TextView mAuthorTextView;
    public TextView mNarratorTextView;
    public TextView mOverDriveText;
    public TextView mItemCount;
    public TextView mReadingStatusText;
    public TextView mContentSourceText;
    public View mOptionMenuButton;
    public TextView mAuthorNameIcon;
    public TextView mMarkAsFinished;
    public TextView mBuy;
    public View mBuyContainer;
    public TextView mStrikethroughPrice;
    public ImageView mCoverBackground;
    public View mContentRatingContainer;
    public ImageView mContentRating;
    public ImageView mRemoveItem;
    public TextView mNumRatings;
    public TextView mDownloadInfo;
    public ImageView mCoverImage;
    public TextView mDownloadStatus;
    public FrameLayout mCardView;
    public View mCoverContainer;
    public ImageView mAudiobookBadge;
    public TextView mSeriesTextView;
    public ImageView mBookSelector;
    public ProgressButton mProgressButton;

    /**
     * Each cast below throws ClassCastException if the layout puts a different view type under
     * that id; a missing id only yields null.
     */
    public CardViewHolder(View view) {
        super(view);

        mCoverItemView = (CoverItemViewInterface) view.findViewById(R.id.cover_item_view);
        mTitleTextView = (TextView) view.findViewById(R.id.title_text);
        mSubtitleTextView = (TextView) view.findViewById(R.id.subtitle_text);
        mAuthorTextView = (TextView) view.findViewById(R.id.author_text);
        mNarratorTextView = (TextView) view.findViewById(R.id.narrator_text);
        mOverDriveText = (TextView) view.findViewById(R.id.over_drive_text);
        mItemCount = (TextView) view.findViewById(R.id.item_count);
        mReadingStatusText = (TextView) view.findViewById(R.id.reading_status_text);
        mContentSourceText = (TextView) view.findViewById(R.id.content_source_text);
        // Kept as a plain View with no cast, so the options button may be any view type in the
        // layout.
        mOptionMenuButton = view.findViewById(R.id.card_options_menu_button);
        mAuthorNameIcon = (TextView) view.findViewById(R.id.author_name_icon);
        mMarkAsFinished = (TextView) view.findViewById(R.id.mark_as_finished);
        mBuy = (TextView) view.findViewById(R.id.buy);
        mBuyContainer = view.findViewById(R.id.buy_container);
        mStrikethroughPrice = (TextView) view.findViewById(R.id.strikethrough_price);
        mCoverBackground = (ImageView) view.findViewById(R.id.cover_background);
        mContentRatingContainer = view.findViewById(R.id.content_rating_container);
        mContentRating = (ImageView) view.findViewById(R.id.content_rating);
        // Bound to the remove_recommendation id, so this field is null in layouts without that
        // control.
        mRemoveItem = (ImageView) view.findViewById(R.id.remove_recommendation);
        mNumRatings = (TextView) view.findViewById(R.id.content_num_ratings);
        mDownloadInfo = (TextView) view.findViewById(R.id.download_info);
        mCoverImage = (ImageView) view.findViewById(R.id.cover);
        mDownloadStatus = (TextView) view.findViewById(R.id.download_status);
        // The card root is looked up by id rather than taken from the view argument, so it must be
        // a FrameLayout carrying library_book_card_view.
        mCardView = (FrameLayout) view.findViewById(R.id.library_book_card_view);
        mCoverContainer = view.findViewById(R.id.cover_container);
        mAudiobookBadge = (ImageView) view.findViewById(R.id.audiobook_badge);
        mSeriesTextView = (TextView) view.findViewById(R.id.series_text);
        // Bound to the custom_shelf_add id.
        mBookSelector = (ImageView) view.findViewById(R.id.custom_shelf_add);
        // Must be the ProgressButton type from the reader library for the cast to succeed.
        mProgressButton = (ProgressButton) view.findViewById(R.id.download_progress_button);
    }
}
