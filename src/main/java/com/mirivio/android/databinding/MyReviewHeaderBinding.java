/*
 * Binds the header of a user's review to an existing view tree; there is no inflate method. Three
 * text views are required and two views are optional and may be null. The header container field
 * refers to the root itself rather than to a looked-up child. bind resolves the views in order and
 * throws on the first missing required ID.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.EllipsisTextView;

public final class MyReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @Nullable
  public final LinearLayout headerFieldsContainer;

  @NonNull
  public final TextView reviewAuthorText;

  @Nullable
  public final ImageView reviewFocusedCover;

  @NonNull
  public final View reviewHeaderContainer;

  @NonNull
  public final EllipsisTextView reviewSeriesText;

  @NonNull
  public final TextView reviewTitleText;

  private MyReviewHeaderBinding(@NonNull View rootView,
      @Nullable LinearLayout headerFieldsContainer, @NonNull TextView reviewAuthorText,
      @Nullable ImageView reviewFocusedCover, @NonNull View reviewHeaderContainer,
      @NonNull EllipsisTextView reviewSeriesText, @NonNull TextView reviewTitleText) {
    this.rootView = rootView;
    this.headerFieldsContainer = headerFieldsContainer;
    this.reviewAuthorText = reviewAuthorText;
    this.reviewFocusedCover = reviewFocusedCover;
    this.reviewHeaderContainer = reviewHeaderContainer;
    this.reviewSeriesText = reviewSeriesText;
    this.reviewTitleText = reviewTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MyReviewHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The optional lookup at the top runs before id is first set, and its failure does not break.
    // id is therefore always assigned before any break can reach the error path.
    missingId: {
      // Optional: absent in some layout variants
      LinearLayout headerFieldsContainer = ViewBindings.findChildViewById(rootView,
          R.id.header_fields_container);

      id = R.id.review_author_text;
      TextView reviewAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (reviewAuthorText == null) {
        break missingId;
      }

      // Optional: absent in some layout variants
      ImageView reviewFocusedCover = ViewBindings.findChildViewById(rootView,
          R.id.review_focused_cover);

      id = R.id.review_series_text;
      EllipsisTextView reviewSeriesText = ViewBindings.findChildViewById(rootView, id);
      if (reviewSeriesText == null) {
        break missingId;
      }

      id = R.id.review_title_text;
      TextView reviewTitleText = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitleText == null) {
        break missingId;
      }

      // reviewHeaderContainer is filled with rootView itself, so it and getRoot return the same
      // view, and changing it, such as its visibility, affects the whole header.
      return new MyReviewHeaderBinding(rootView, headerFieldsContainer, reviewAuthorText,
          reviewFocusedCover, rootView, reviewSeriesText, reviewTitleText);
    }
    // Here id is review_author_text, review_series_text or review_title_text, whichever lookup
    // failed first. The optional IDs never reach this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
