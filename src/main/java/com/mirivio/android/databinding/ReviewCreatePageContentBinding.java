/*
 * Inflates or binds the review_create_page_content layout, a LinearLayout root holding a
 * ScrollView and three included layouts. For each include, bind finds the include's root view by
 * ID and immediately binds it with that layout's own binding class. As a result, the public fields
 * for the body, divider and header are nested bindings. Lookups run in a fixed order, and the
 * first missing ID here ends binding with an exception. A failure inside
 * ReviewCreatePageBodyBinding.bind also propagates out of this method.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class ReviewCreatePageContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding, so its views are reached as
   * reviewCreatePageBodyLayout.rateReviewBody and so on.
   */
  @NonNull
  public final ReviewCreatePageBodyBinding reviewCreatePageBodyLayout;

  @NonNull
  public final ScrollView reviewCreatePageContentScroll;

  @NonNull
  public final ReviewHolderDividerBinding reviewHolderDividerLayout;

  @NonNull
  public final WriteReviewHeaderBinding writeReviewHeaderLayout;

  private ReviewCreatePageContentBinding(@NonNull LinearLayout rootView,
      @NonNull ReviewCreatePageBodyBinding reviewCreatePageBodyLayout,
      @NonNull ScrollView reviewCreatePageContentScroll,
      @NonNull ReviewHolderDividerBinding reviewHolderDividerLayout,
      @NonNull WriteReviewHeaderBinding writeReviewHeaderLayout) {
    this.rootView = rootView;
    this.reviewCreatePageBodyLayout = reviewCreatePageBodyLayout;
    this.reviewCreatePageContentScroll = reviewCreatePageContentScroll;
    this.reviewHolderDividerLayout = reviewHolderDividerLayout;
    this.writeReviewHeaderLayout = writeReviewHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewCreatePageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewCreatePageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachment happens below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.review_create_page_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewCreatePageContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.review_create_page_body_layout;
      View reviewCreatePageBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewCreatePageBodyLayout == null) {
        break missingId;
      }
      // The nested bind runs before the scroll view is looked up. A missing field inside the body
      // layout therefore throws first, naming that inner ID rather than any later outer one.
      ReviewCreatePageBodyBinding binding_reviewCreatePageBodyLayout = ReviewCreatePageBodyBinding.bind(reviewCreatePageBodyLayout);

      // If the body binds but review_create_page_content_scroll is missing, id equals that scroll
      // ID at the break, and the divider and header are never looked up.
      id = R.id.review_create_page_content_scroll;
      ScrollView reviewCreatePageContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (reviewCreatePageContentScroll == null) {
        break missingId;
      }

      id = R.id.review_holder_divider_layout;
      View reviewHolderDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewHolderDividerLayout == null) {
        break missingId;
      }
      // The checks for the divider's own children happen in ReviewHolderDividerBinding; this
      // method only makes sure the include root was found.
      ReviewHolderDividerBinding binding_reviewHolderDividerLayout = ReviewHolderDividerBinding.bind(reviewHolderDividerLayout);

      id = R.id.write_review_header_layout;
      View writeReviewHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewHeaderLayout == null) {
        break missingId;
      }
      WriteReviewHeaderBinding binding_writeReviewHeaderLayout = WriteReviewHeaderBinding.bind(writeReviewHeaderLayout);

      // The root must be a LinearLayout for this cast to succeed.
      return new ReviewCreatePageContentBinding((LinearLayout) rootView,
          binding_reviewCreatePageBodyLayout, reviewCreatePageContentScroll,
          binding_reviewHolderDividerLayout, binding_writeReviewHeaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
