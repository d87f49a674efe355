/*
 * Binds the layout for the user's own review screen, whose root is a FrameLayout. inflate builds
 * the layout without attaching it, adds it to the parent if asked, and then calls bind. bind finds
 * four required children and turns two of them, the header and the toolbar shadow, into nested
 * bindings. A missing id makes bind throw rather than return a partial binding.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.ItemDetailReviewView;

public final class ReviewMyReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyReviewHeaderBinding myReviewHeaderLayout;

  @NonNull
  public final ImageView reviewBackgroundCover;

  @NonNull
  public final ItemDetailReviewView reviewContainer;

  @NonNull
  public final ShadowViewBinding toolbarShadow;

  private ReviewMyReviewBinding(@NonNull FrameLayout rootView,
      @NonNull MyReviewHeaderBinding myReviewHeaderLayout,
      @NonNull ImageView reviewBackgroundCover,
      @NonNull ItemDetailReviewView reviewContainer, @NonNull ShadowViewBinding toolbarShadow) {
    this.rootView = rootView;
    this.myReviewHeaderLayout = myReviewHeaderLayout;
    this.reviewBackgroundCover = reviewBackgroundCover;
    this.reviewContainer = reviewContainer;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewMyReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent can resolve the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewMyReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout's own root rather
    // than parent, while parent still lets the inflater build matching layout params. Attaching is
    // then done by hand with addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.review_my_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewMyReviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends the block.
    int id;
    missingId: {
      id = R.id.my_review_header_layout;
      // Kept as a plain View because MyReviewHeaderBinding.bind receives it to build the nested
      // binding.
      View myReviewHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (myReviewHeaderLayout == null) {
        break missingId;
      }
      MyReviewHeaderBinding binding_myReviewHeaderLayout = MyReviewHeaderBinding.bind(myReviewHeaderLayout);

      id = R.id.review_background_cover;
      ImageView reviewBackgroundCover = ViewBindings.findChildViewById(rootView, id);
      if (reviewBackgroundCover == null) {
        break missingId;
      }

      id = R.id.review_container;
      ItemDetailReviewView reviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }
      ShadowViewBinding binding_toolbarShadow = ShadowViewBinding.bind(toolbarShadow);

      // The cast requires the given root to be a FrameLayout; any other view type throws
      // ClassCastException here, after all lookups have already succeeded.
      return new ReviewMyReviewBinding((FrameLayout) rootView, binding_myReviewHeaderLayout,
          reviewBackgroundCover, reviewContainer, binding_toolbarShadow);
    }
    // Converts the unresolved id to its resource name, so the exception names the layout entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
