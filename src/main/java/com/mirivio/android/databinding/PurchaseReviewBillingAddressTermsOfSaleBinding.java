/*
 * Binds a ConstraintLayout holding two TextViews, a billing address and a terms-of-sale text, from
 * an already inflated view, since no inflate method exists. bind finds the billing address first,
 * then the terms text, and throws naming whichever is missing first.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewBillingAddressTermsOfSaleBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView purchaseReviewBillingAddress;
   @NonNull
   public final TextView purchaseReviewTermsOfSales;

   private PurchaseReviewBillingAddressTermsOfSaleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView purchaseReviewBillingAddress, @NonNull TextView purchaseReviewTermsOfSales) {
      this.rootView = rootView;
      this.purchaseReviewBillingAddress = purchaseReviewBillingAddress;
      this.purchaseReviewTermsOfSales = purchaseReviewTermsOfSales;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PurchaseReviewBillingAddressTermsOfSaleBinding bind(@NonNull View rootView) {
      // id is updated before each lookup so the failure message below identifies the view that was
      // absent. If both are missing, only purchase_review_billing_address is reported, because the
      // first failed check ends the search.
      int id = R.id.purchase_review_billing_address;
      TextView purchaseReviewBillingAddress = (TextView)ViewBindings.findChildViewById(rootView, R.id.purchase_review_billing_address);
      if (purchaseReviewBillingAddress != null) {
         id = R.id.purchase_review_terms_of_sales;
         TextView purchaseReviewTermsOfSales = (TextView)ViewBindings.findChildViewById(rootView, R.id.purchase_review_terms_of_sales);
         if (purchaseReviewTermsOfSales != null) {
            // The root must be a ConstraintLayout or this cast throws.
            return new PurchaseReviewBillingAddressTermsOfSaleBinding((ConstraintLayout)rootView, purchaseReviewBillingAddress, purchaseReviewTermsOfSales);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
