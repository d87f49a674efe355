/*
 * Binds a small header layout holding a ratings-count text and a SimpleRatingBar under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind resolves both ids in
 * order and throws a NullPointerException naming the first one that is absent.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garridex.readerlibrary.view.SimpleRatingBar;
import com.mirivio.android.R;

public final class AllReviewsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerNumRatingsText;

  @NonNull
  public final SimpleRatingBar headerRatingBar;

  private AllReviewsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerNumRatingsText, @NonNull SimpleRatingBar headerRatingBar) {
    this.rootView = rootView;
    this.headerNumRatingsText = headerNumRatingsText;
    this.headerRatingBar = headerRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, with parent used only for layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.all_reviews_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllReviewsHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its ID is reported in the exception.
    int id;
    missingId: {
      id = R.id.header_num_ratings_text;
      TextView headerNumRatingsText = ViewBindings.findChildViewById(rootView, id);
      if (headerNumRatingsText == null) {
        break missingId;
      }

      id = R.id.header_rating_bar;
      // Assigning the generic lookup to SimpleRatingBar casts it. A different view class under
      // this id throws ClassCastException instead of reaching the missing-id report.
      SimpleRatingBar headerRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (headerRatingBar == null) {
        break missingId;
      }

      // Reached only if both lookups succeed. The cast throws ClassCastException when the root is
      // not a LinearLayout.
      return new AllReviewsHeaderBinding((LinearLayout) rootView, headerNumRatingsText,
          headerRatingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
