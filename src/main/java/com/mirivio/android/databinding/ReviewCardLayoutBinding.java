/*
 * Binds the review_card_layout layout, a CardView root holding one ItemDetailReviewView found
 * under the ID review_view. Both inflate overloads create the view and call bind, which either
 * returns the binding or throws naming the missing ID.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.ItemDetailReviewView;

public final class ReviewCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ItemDetailReviewView reviewView;

  private ReviewCardLayoutBinding(@NonNull CardView rootView,
      @NonNull ItemDetailReviewView reviewView) {
    this.rootView = rootView;
    this.reviewView = reviewView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view. addView below does that only when
    // asked, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.review_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.review_view;
      // This is the only lookup, so the only ID the error message can name is review_view.
      ItemDetailReviewView reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new ReviewCardLayoutBinding((CardView) rootView, reviewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
