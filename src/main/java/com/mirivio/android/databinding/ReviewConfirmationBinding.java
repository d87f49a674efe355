/*
 * Inflates or binds the review_confirmation layout: a LinearLayout root with two button-like
 * TextViews, a header, an empty-state frame, an AutoSpanGridView and an included shadow view. bind
 * looks up each child in order and throws on the first missing ID. The included shadow is found as
 * a plain View and then wrapped with ShadowViewBinding.bind. Its field therefore holds a nested
 * binding rather than the view, and the view itself is reached through that binding's getRoot.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.views.recycler.AutoSpanGridView;

public final class ReviewConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fbShareButton;

  @NonNull
  public final AutoSpanGridView gridView;

  @NonNull
  public final TextView myReviewButton;

  @NonNull
  public final TextView reviewConfirmationMoreTitlesHeader;

  @NonNull
  public final FrameLayout reviewRecommendationsEmptyState;

  /**
   * This is a nested binding for the included layout, built in bind from the view found under
   * toolbar_shadow.
   */
  @NonNull
  public final ShadowViewBinding toolbarShadow;

  private ReviewConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fbShareButton, @NonNull AutoSpanGridView gridView,
      @NonNull TextView myReviewButton, @NonNull TextView reviewConfirmationMoreTitlesHeader,
      @NonNull FrameLayout reviewRecommendationsEmptyState,
      @NonNull ShadowViewBinding toolbarShadow) {
    this.rootView = rootView;
    this.fbShareButton = fbShareButton;
    this.gridView = gridView;
    this.myReviewButton = myReviewButton;
    this.reviewConfirmationMoreTitlesHeader = reviewConfirmationMoreTitlesHeader;
    this.reviewRecommendationsEmptyState = reviewRecommendationsEmptyState;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView call is what actually attaches
    // the root.
    View root = inflater.inflate(R.layout.review_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fb_share_button;
      TextView fbShareButton = ViewBindings.findChildViewById(rootView, id);
      if (fbShareButton == null) {
        break missingId;
      }

      id = R.id.grid_view;
      AutoSpanGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.my_review_button;
      TextView myReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (myReviewButton == null) {
        break missingId;
      }

      id = R.id.review_confirmation_more_titles_header;
      TextView reviewConfirmationMoreTitlesHeader = ViewBindings.findChildViewById(rootView, id);
      if (reviewConfirmationMoreTitlesHeader == null) {
        break missingId;
      }

      // If the first four lookups succeed and this one fails, the break leaves id at
      // R.id.review_recommendations_empty_state, and the toolbar shadow lookup is never tried.
      id = R.id.review_recommendations_empty_state;
      FrameLayout reviewRecommendationsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (reviewRecommendationsEmptyState == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      // Typed as View because this include root is handed to the nested binding rather than stored
      // directly.
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }
      // Runs only after the include root has been found; the views inside it are resolved by
      // ShadowViewBinding, not by this method.
      ShadowViewBinding binding_toolbarShadow = ShadowViewBinding.bind(toolbarShadow);

      // The root must be a LinearLayout for this cast to succeed.
      return new ReviewConfirmationBinding((LinearLayout) rootView, fbShareButton, gridView,
          myReviewButton, reviewConfirmationMoreTitlesHeader, reviewRecommendationsEmptyState,
          binding_toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
