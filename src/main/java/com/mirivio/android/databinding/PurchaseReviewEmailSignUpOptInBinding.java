/*
 * Binds an email sign-up opt-in layout, inflated elsewhere, whose ConstraintLayout root holds two
 * TextViews. bind looks up each one by id in order, and either returns a binding with both set or
 * throws naming the missing one.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewEmailSignUpOptInBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Bound to the purchase_review_billing_address id, the same id name that the billing-address
    * and terms-of-sale binding uses.
    */
   @NonNull
   public final TextView purchaseReviewBillingAddress;
   @NonNull
   public final TextView termsAndConditionsTextId;

   private PurchaseReviewEmailSignUpOptInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView purchaseReviewBillingAddress, @NonNull TextView termsAndConditionsTextId) {
      this.rootView = rootView;
      this.purchaseReviewBillingAddress = purchaseReviewBillingAddress;
      this.termsAndConditionsTextId = termsAndConditionsTextId;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PurchaseReviewEmailSignUpOptInBinding bind(@NonNull View rootView) {
      // If the billing address view is found but terms_and_conditions_text_id is not, id ends as
      // terms_and_conditions_text_id and the exception names it.
      int id = R.id.purchase_review_billing_address;
      TextView purchaseReviewBillingAddress = (TextView)ViewBindings.findChildViewById(rootView, R.id.purchase_review_billing_address);
      if (purchaseReviewBillingAddress != null) {
         id = R.id.terms_and_conditions_text_id;
         TextView termsAndConditionsTextId = (TextView)ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions_text_id);
         if (termsAndConditionsTextId != null) {
            return new PurchaseReviewEmailSignUpOptInBinding((ConstraintLayout)rootView, purchaseReviewBillingAddress, termsAndConditionsTextId);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
