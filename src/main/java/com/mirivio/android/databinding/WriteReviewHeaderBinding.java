/*
 * Binds the review header layout, a LinearLayout root holding a text view and a
 * RatingBarWithFeedback, to typed fields. bind checks the text view first and the rating widget
 * second, so when both are absent the error names the text view's id. The root is cast to
 * LinearLayout, so bind must be given that layout's root view.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.RatingBarWithFeedback;

public final class WriteReviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rateCta;

  @NonNull
  public final RatingBarWithFeedback rateReviewRatingsWidget;

  private WriteReviewHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView rateCta,
      @NonNull RatingBarWithFeedback rateReviewRatingsWidget) {
    this.rootView = rootView;
    this.rateCta = rateCta;
    this.rateReviewRatingsWidget = rateReviewRatingsWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteReviewHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rate_cta;
      TextView rateCta = ViewBindings.findChildViewById(rootView, id);
      if (rateCta == null) {
        break missingId;
      }

      id = R.id.rate_review_ratings_widget;
      // findChildViewById is generic and its result is typed by this variable, so a view with this
      // id that is not a RatingBarWithFeedback fails with a ClassCastException rather than the
      // missing-view error.
      RatingBarWithFeedback rateReviewRatingsWidget = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewRatingsWidget == null) {
        break missingId;
      }

      return new WriteReviewHeaderBinding((LinearLayout) rootView, rateCta, rateReviewRatingsWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
