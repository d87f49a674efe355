/*
 * Wraps an already-inflated layout whose root is a ConstraintLayout and exposes its nine required
 * child views as final fields. The only entry point is the static bind method. It looks each child
 * up by ID in a fixed order, stops at the first one that is missing and throws with that ID's
 * resource name; otherwise it hands all ten views to the private constructor. There is no inflate
 * method here, so callers must inflate the layout themselves, or take the view from an enclosing
 * layout, before calling bind.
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

public final class PurchaseReviewContentDetailsBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coverContainer;

  @NonNull
  public final ConstraintLayout descriptionContainer;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final ImageView purchaseReviewBookCover;

  @NonNull
  public final TextView purchaseReviewBookDescription;

  @NonNull
  public final TextView purchaseReviewBookPrice;

  @NonNull
  public final TextView purchaseReviewBookTitle;

  @NonNull
  public final ImageView purchaseReviewVipLabel;

  /**
   * Reached only from bind, so every argument has already passed its null check; each field is
   * final and set exactly once here.
   */
  private PurchaseReviewContentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coverContainer, @NonNull ConstraintLayout descriptionContainer,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout priceContainer,
      @NonNull ImageView purchaseReviewBookCover,
      @NonNull TextView purchaseReviewBookDescription, @NonNull TextView purchaseReviewBookPrice,
      @NonNull TextView purchaseReviewBookTitle, @NonNull ImageView purchaseReviewVipLabel) {
    this.rootView = rootView;
    this.coverContainer = coverContainer;
    this.descriptionContainer = descriptionContainer;
    this.mainLayout = mainLayout;
    this.priceContainer = priceContainer;
    this.purchaseReviewBookCover = purchaseReviewBookCover;
    this.purchaseReviewBookDescription = purchaseReviewBookDescription;
    this.purchaseReviewBookPrice = purchaseReviewBookPrice;
    this.purchaseReviewBookTitle = purchaseReviewBookTitle;
    this.purchaseReviewVipLabel = purchaseReviewVipLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseReviewContentDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup just failed, and the message below can name it.
    int id;
    // The labeled block is the early-exit path: each break skips the return and falls through to
    // the throw, so the constructor only ever receives a fully resolved set of views.
    missingId: {
      id = R.id.cover_container;
      ConstraintLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      // Lookups run one at a time in this order. If cover_container is found but
      // description_container is not, id equals R.id.description_container at the break, that ID
      // is the one reported, and no later view is searched.
      id = R.id.description_container;
      ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.price_container;
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_cover;
      ImageView purchaseReviewBookCover = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookCover == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_description;
      TextView purchaseReviewBookDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookDescription == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_price;
      TextView purchaseReviewBookPrice = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookPrice == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_title;
      TextView purchaseReviewBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookTitle == null) {
        break missingId;
      }

      id = R.id.purchase_review_vip_label;
      ImageView purchaseReviewVipLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewVipLabel == null) {
        break missingId;
      }

      // The cast assumes the view passed in is itself a ConstraintLayout; any other root type
      // fails here with ClassCastException even when every child was found.
      return new PurchaseReviewContentDetailsBinding((ConstraintLayout) rootView, coverContainer,
          descriptionContainer, mainLayout, priceContainer, purchaseReviewBookCover, purchaseReviewBookDescription, purchaseReviewBookPrice, purchaseReviewBookTitle, purchaseReviewVipLabel);
    }
    // getResourceName gives the full "package:type/entry" form. For example, it gives
    // "com.mirivio.android:id/cover_container" when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException carrying the resource name; nothing is
    // returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
