/*
 * Binds the personal review section of item details to an existing view tree. There is no inflate
 * method, so the caller passes an already built root to bind. Four child views are required and
 * two are optional, and the optional ones are stored as null when absent. Code reading
 * itemDetailsMyRatingRatedIndicator or itemDetailsTitlesContainer must therefore check for null.
 * The root is not cast and is kept as a plain View.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.ui.RatingBarWithFeedback;

public final class ItemDetailsMyReviewSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RatingBarWithFeedback itemDetailsMyRatingBar;

  @Nullable
  public final TextView itemDetailsMyRatingRatedIndicator;

  @NonNull
  public final TextView itemDetailsMyRatingTitle;

  @Nullable
  public final FrameLayout itemDetailsTitlesContainer;

  @NonNull
  public final TextView itemDetailsWriteReviewButton;

  @NonNull
  public final FrameLayout itemDetailsWriteReviewButtonContainer;

  private ItemDetailsMyReviewSectionBinding(@NonNull View rootView,
      @NonNull RatingBarWithFeedback itemDetailsMyRatingBar,
      @Nullable TextView itemDetailsMyRatingRatedIndicator,
      @NonNull TextView itemDetailsMyRatingTitle,
      @Nullable FrameLayout itemDetailsTitlesContainer,
      @NonNull TextView itemDetailsWriteReviewButton,
      @NonNull FrameLayout itemDetailsWriteReviewButtonContainer) {
    this.rootView = rootView;
    this.itemDetailsMyRatingBar = itemDetailsMyRatingBar;
    this.itemDetailsMyRatingRatedIndicator = itemDetailsMyRatingRatedIndicator;
    this.itemDetailsMyRatingTitle = itemDetailsMyRatingTitle;
    this.itemDetailsTitlesContainer = itemDetailsTitlesContainer;
    this.itemDetailsWriteReviewButton = itemDetailsWriteReviewButton;
    this.itemDetailsWriteReviewButtonContainer = itemDetailsWriteReviewButtonContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailsMyReviewSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_details_my_rating_bar;
      RatingBarWithFeedback itemDetailsMyRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMyRatingBar == null) {
        break missingId;
      }

      // Optional: absent in some layout variants
      TextView itemDetailsMyRatingRatedIndicator = ViewBindings.findChildViewById(rootView,
          R.id.item_details_my_rating_rated_indicator);

      // The optional lookup above does not assign id, so a missing indicator neither triggers the
      // error path nor changes the ID that would be reported.
      id = R.id.item_details_my_rating_title;
      TextView itemDetailsMyRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsMyRatingTitle == null) {
        break missingId;
      }

      // Optional: absent in some layout variants
      FrameLayout itemDetailsTitlesContainer = ViewBindings.findChildViewById(rootView,
          R.id.item_details_titles_container);

      // Only the four required IDs decide whether bind throws. It throws at the first one missing,
      // in the order rating bar, title, write-review button, button container.
      id = R.id.item_details_write_review_button;
      TextView itemDetailsWriteReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsWriteReviewButton == null) {
        break missingId;
      }

      id = R.id.item_details_write_review_button_container;
      FrameLayout itemDetailsWriteReviewButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailsWriteReviewButtonContainer == null) {
        break missingId;
      }

      // rootView is stored uncast, so getRoot returns it as a View, and the optional fields
      // receive whatever their lookups returned, possibly null.
      return new ItemDetailsMyReviewSectionBinding(rootView, itemDetailsMyRatingBar,
          itemDetailsMyRatingRatedIndicator, itemDetailsMyRatingTitle,
          itemDetailsTitlesContainer, itemDetailsWriteReviewButton,
          itemDetailsWriteReviewButtonContainer);
    }
    // This line is reached only through a break, when id holds the required ID whose lookup
    // returned null. getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
