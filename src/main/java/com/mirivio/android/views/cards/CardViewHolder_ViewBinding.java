/*
 * Binds a CardViewHolder's view fields to children of a source view, and clears them again on
 * unbind. The constructor looks up each id in the source hierarchy and assigns the result straight
 * to a field of the holder, so the holder must expose these fields to this package. unbind later
 * nulls every one of those fields and drops the holder reference. Every lookup here is optional,
 * so a card layout that lacks some of these ids still binds and leaves those fields null. Code
 * using the holder must null-check any field before use.
 */
package com.mirivio.android.views.cards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garridex.readerlibrary.view.ProgressButton;
import com.mirivio.android.R;
import com.mirivio.android.views.coverview.CoverItemViewInterface;

/**
 * The class is not final and unbind is marked CallSuper, so a subclass may extend this binding but
 * its unbind must call through to this one.
 */
public class CardViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. It is set in the constructor and nulled by unbind, which
   * treats null as the already-unbound marker.
   */
  private CardViewHolder target;

  @UiThread
  public CardViewHolder_ViewBinding(CardViewHolder target, View source) {
    this.target = target;

    // findOptionalViewAsType yields null when the id is absent from source. It throws an exception
    // naming the quoted field when the view exists but is not of the requested class.
    target.mCoverItemView = Utils.findOptionalViewAsType(source, R.id.cover_item_view, "field 'mCoverItemView'", CoverItemViewInterface.class);
    target.mTitleTextView = Utils.findOptionalViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'mSubtitleTextView'", TextView.class);
    target.mAuthorTextView = Utils.findOptionalViewAsType(source, R.id.author_name, "field 'mAuthorTextView'", TextView.class);
    target.mNarratorTextView = Utils.findOptionalViewAsType(source, R.id.narrator_name, "field 'mNarratorTextView'", TextView.class);
    target.mOverDriveText = Utils.findOptionalViewAsType(source, R.id.overdrive_text, "field 'mOverDriveText'", TextView.class);
    target.mItemCount = Utils.findOptionalViewAsType(source, R.id.item_count, "field 'mItemCount'", TextView.class);
    target.mReadingStatusText = Utils.findOptionalViewAsType(source, R.id.reading_status, "field 'mReadingStatusText'", TextView.class);
    target.mContentSourceText = Utils.findOptionalViewAsType(source, R.id.content_source, "field 'mContentSourceText'", TextView.class);
    // Plain findViewById, like the optional lookups, leaves the field null when this layout has no
    // such id.
    target.mOptionMenuButton = source.findViewById(R.id.context_menu);
    target.mAuthorNameIcon = Utils.findOptionalViewAsType(source, R.id.author_name_icon, "field 'mAuthorNameIcon'", TextView.class);
    target.mMarkAsFinished = Utils.findOptionalViewAsType(source, R.id.mark_as_finished, "field 'mMarkAsFinished'", TextView.class);
    target.mBuy = Utils.findOptionalViewAsType(source, R.id.buy, "field 'mBuy'", TextView.class);
    target.mBuyContainer = source.findViewById(R.id.buy_button_container);
    target.mStrikethroughPrice = Utils.findOptionalViewAsType(source, R.id.strikethrough_price, "field 'mStrikethroughPrice'", TextView.class);
    target.mCoverBackground = Utils.findOptionalViewAsType(source, R.id.cover_background, "field 'mCoverBackground'", ImageView.class);
    target.mContentRatingContainer = source.findViewById(R.id.content_rating_container);
    target.mContentRating = Utils.findOptionalViewAsType(source, R.id.content_rating, "field 'mContentRating'", ImageView.class);
    target.mRemoveItem = Utils.findOptionalViewAsType(source, R.id.remove, "field 'mRemoveItem'", ImageView.class);
    target.mNumRatings = Utils.findOptionalViewAsType(source, R.id.num_ratings, "field 'mNumRatings'", TextView.class);
    target.mDownloadInfo = Utils.findOptionalViewAsType(source, R.id.download_info, "field 'mDownloadInfo'", TextView.class);
    target.mCoverImage = Utils.findOptionalViewAsType(source, R.id.cover_image, "field 'mCoverImage'", ImageView.class);
    target.mDownloadStatus = Utils.findOptionalViewAsType(source, R.id.download_status, "field 'mDownloadStatus'", TextView.class);
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", FrameLayout.class);
    target.mCoverContainer = source.findViewById(R.id.cover_container);
    target.mAudiobookBadge = Utils.findOptionalViewAsType(source, R.id.audiobook_badge, "field 'mAudiobookBadge'", ImageView.class);
    target.mSeriesTextView = Utils.findOptionalViewAsType(source, R.id.book_series, "field 'mSeriesTextView'", TextView.class);
    target.mBookSelector = Utils.findOptionalViewAsType(source, R.id.book_selector, "field 'mBookSelector'", ImageView.class);
    target.mProgressButton = Utils.findOptionalViewAsType(source, R.id.progress_button, "field 'mProgressButton'", ProgressButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardViewHolder target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer keeps the holder
    // reachable and any later unbind hits the check above.
    this.target = null;

    // Nulling each field releases the holder's references to the views, so the holder no longer
    // keeps the view hierarchy reachable. Any use of these fields after unbind finds null.
    target.mCoverItemView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mAuthorTextView = null;
    target.mNarratorTextView = null;
    target.mOverDriveText = null;
    target.mItemCount = null;
    target.mReadingStatusText = null;
    target.mContentSourceText = null;
    target.mOptionMenuButton = null;
    target.mAuthorNameIcon = null;
    target.mMarkAsFinished = null;
    target.mBuy = null;
    target.mBuyContainer = null;
    target.mStrikethroughPrice = null;
    target.mCoverBackground = null;
    target.mContentRatingContainer = null;
    target.mContentRating = null;
    target.mRemoveItem = null;
    target.mNumRatings = null;
    target.mDownloadInfo = null;
    target.mCoverImage = null;
    target.mDownloadStatus = null;
    target.mCardView = null;
    target.mCoverContainer = null;
    target.mAudiobookBadge = null;
    target.mSeriesTextView = null;
    target.mBookSelector = null;
    target.mProgressButton = null;
  }
}
