/*
 * Binds a ConstraintLayout-rooted layout with an image, two text views and an inner
 * ConstraintLayout to typed fields. bind finds each of the four children beneath the given root in
 * order. It then either builds the binding with all four or throws a NullPointerException naming
 * the first ID it could not find. getRoot returns that same root.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewFirstTimeBuyingBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buyBookImgId;

  @NonNull
  public final TextView fteDescription;

  @NonNull
  public final TextView fteTitle;

  @NonNull
  public final ConstraintLayout mainLayout;

  private PurchaseReviewFirstTimeBuyingBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buyBookImgId, @NonNull TextView fteDescription,
      @NonNull TextView fteTitle, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.buyBookImgId = buyBookImgId;
    this.fteDescription = fteDescription;
    this.fteTitle = fteTitle;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseReviewFirstTimeBuyingBookBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress, which the error message uses after a break.
    int id;
    // The order matters for reporting: if buy_book_img_id is not found, the later three IDs are
    // never looked up and only buy_book_img_id is named.
    missingId: {
      id = R.id.buy_book_img_id;
      ImageView buyBookImgId = ViewBindings.findChildViewById(rootView, id);
      if (buyBookImgId == null) {
        break missingId;
      }

      id = R.id.fte_description;
      TextView fteDescription = ViewBindings.findChildViewById(rootView, id);
      if (fteDescription == null) {
        break missingId;
      }

      id = R.id.fte_title;
      TextView fteTitle = ViewBindings.findChildViewById(rootView, id);
      if (fteTitle == null) {
        break missingId;
      }

      id = R.id.main_layout;
      // findChildViewById searches only the root's descendants, so main_layout must be a view
      // inside the root and cannot be the root itself.
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children have been found.
      return new PurchaseReviewFirstTimeBuyingBookBinding((ConstraintLayout) rootView, buyBookImgId,
          fteDescription, fteTitle, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
