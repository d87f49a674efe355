/*
 * Binds the view fields of a CardViewHolder to child views found in a source, then clears them
 * again. bind looks up each field by a fixed id through ButterKnife's Finder and casts the result
 * to the field's type, while unbind sets the same twenty fields back to null. bind must run before
 * the holder reads these fields, and after unbind they all stay null until bind runs again.
 */
package com.mirivio.android.views.cards;

import android.view.View;

import butterknife.ButterKnife;

// DO NOT MANUALLY EDIT GENERATED CODE
public class CardViewHolder$$ViewBinder<T extends CardViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findOptionalView, so an id that is absent from the source leaves its field
   * null instead of throwing. This lets layouts that lack some of these views still bind. If a
   * view is found but has the wrong type, castView fails with an error naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, 2131886542, null);
    // The id and the field description are passed again only so that a failed cast can report
    // them.
    target.mCoverItemView = finder.castView(view, 2131886542, "field 'mCoverItemView'");
    view = finder.findOptionalView(source, 2131886357, null);
    target.mTitleTextView = finder.castView(view, 2131886357, "field 'mTitleTextView'");
    view = finder.findOptionalView(source, 2131886762, null);
    target.mSubtitleTextView = finder.castView(view, 2131886762, "field 'mSubtitleTextView'");
    view = finder.findOptionalView(source, 2131886355, null);
    target.mAuthorTextView = finder.castView(view, 2131886355, "field 'mAuthorTextView'");
    view = finder.findOptionalView(source, 2131886539, null);
    target.mOverDriveText = finder.castView(view, 2131886539, "field 'mOverDriveText'");
    view = finder.findOptionalView(source, 2131886761, null);
    target.mItemCount = finder.castView(view, 2131886761, "field 'mItemCount'");
    view = finder.findOptionalView(source, 2131886532, null);
    target.mProgressTextView = finder.castView(view, 2131886532, "field 'mProgressTextView'");
    view = finder.findOptionalView(source, 2131886541, null);
    // The value is assigned without castView because this field takes a plain View, so no type
    // check is needed. The same holds for mBuyContainer, mDivider and mCoverContainer.
    target.mOptionMenuButton = view;
    view = finder.findOptionalView(source, 2131886760, null);
    target.mAuthorNameIcon = finder.castView(view, 2131886760, "field 'mAuthorNameIcon'");
    view = finder.findOptionalView(source, 2131886765, null);
    target.mMarkAsFinished = finder.castView(view, 2131886765, "field 'mMarkAsFinished'");
    view = finder.findOptionalView(source, 2131886764, null);
    target.mDateFinished = finder.castView(view, 2131886764, "field 'mDateFinished'");
    view = finder.findOptionalView(source, 2131886763, null);
    target.mPreviewTextView = finder.castView(view, 2131886763, "field 'mPreviewTextView'");
    view = finder.findOptionalView(source, 2131886536, null);
    target.mBuy = finder.castView(view, 2131886536, "field 'mBuy'");
    view = finder.findOptionalView(source, 2131886535, null);
    target.mBuyContainer = view;
    view = finder.findOptionalView(source, 2131886537, null);
    target.mStrikethroughPrice = finder.castView(view, 2131886537, "field 'mStrikethroughPrice'");
    view = finder.findOptionalView(source, 2131886534, null);
    target.mHoursToGoTextView = finder.castView(view, 2131886534, "field 'mHoursToGoTextView'");
    view = finder.findOptionalView(source, 2131886533, null);
    target.mDivider = view;
    view = finder.findOptionalView(source, 2131886540, null);
    target.mCoverBackground = finder.castView(view, 2131886540, "field 'mCoverBackground'");
    view = finder.findOptionalView(source, 2131886399, null);
    target.mCoverContainer = view;
    view = finder.findOptionalView(source, 2131886766, null);
    // This is the last binding. The order of lookups does not matter, because each field depends
    // only on its own id.
    target.mSeriesTextView = finder.castView(view, 2131886766, "field 'mSeriesTextView'");
  }

  /**
   * Nulls the same twenty fields that bind sets, so the holder no longer keeps references to the
   * views of its former source. Code that reads these fields after this call must expect null.
   */
  @Override public void unbind(T target) {
    target.mCoverItemView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mAuthorTextView = null;
    target.mOverDriveText = null;
    target.mItemCount = null;
    target.mProgressTextView = null;
    target.mOptionMenuButton = null;
    target.mAuthorNameIcon = null;
    target.mMarkAsFinished = null;
    target.mDateFinished = null;
    target.mPreviewTextView = null;
    target.mBuy = null;
    target.mBuyContainer = null;
    target.mStrikethroughPrice = null;
    target.mHoursToGoTextView = null;
    target.mDivider = null;
    target.mCoverBackground = null;
    target.mCoverContainer = null;
    target.mSeriesTextView = null;
  }
}
