/*
 * Binds an email sign-up checkbox section: a ConstraintLayout root containing a checkbox, its
 * container and description, a divider, a sign-up label and a final-price terms text. The view
 * must already exist, since only bind is offered. bind resolves the six children in declaration
 * order, each lookup nested inside the previous success. It returns only when all six are present
 * and otherwise throws for the first one missing.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewEmailSignupCheckboxBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final CheckBox checkboxButton;
   /**
    * checkboxContainer is a separate ConstraintLayout found by id beneath the root, and the cast
    * requires that view to be a ConstraintLayout.
    */
   @NonNull
   public final ConstraintLayout checkboxContainer;
   @NonNull
   public final TextView checkboxDescription;
   /**
    * Typed as a plain View, so the divider can be any view class.
    */
   @NonNull
   public final View emailDivider;
   @NonNull
   public final TextView emailSignup;
   @NonNull
   public final TextView termsAndConditionsFinalPriceEmailSignup;

   private PurchaseReviewEmailSignupCheckboxBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkboxButton, @NonNull ConstraintLayout checkboxContainer, @NonNull TextView checkboxDescription, @NonNull View emailDivider, @NonNull TextView emailSignup, @NonNull TextView termsAndConditionsFinalPriceEmailSignup) {
      this.rootView = rootView;
      this.checkboxButton = checkboxButton;
      this.checkboxContainer = checkboxContainer;
      this.checkboxDescription = checkboxDescription;
      this.emailDivider = emailDivider;
      this.emailSignup = emailSignup;
      this.termsAndConditionsFinalPriceEmailSignup = termsAndConditionsFinalPriceEmailSignup;
   }

   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PurchaseReviewEmailSignupCheckboxBinding bind(@NonNull View rootView) {
      // The id chain runs checkbox_button, checkbox_container, checkbox_description,
      // email_divider, email_signup, then the terms text. If the first three are found and
      // email_divider is not, id stops at email_divider and the exception reports it.
      int id = R.id.checkbox_button;
      CheckBox checkboxButton = (CheckBox)ViewBindings.findChildViewById(rootView, R.id.checkbox_button);
      if (checkboxButton != null) {
         id = R.id.checkbox_container;
         ConstraintLayout checkboxContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.checkbox_container);
         if (checkboxContainer != null) {
            id = R.id.checkbox_description;
            TextView checkboxDescription = (TextView)ViewBindings.findChildViewById(rootView, R.id.checkbox_description);
            if (checkboxDescription != null) {
               id = R.id.email_divider;
               View emailDivider = ViewBindings.findChildViewById(rootView, R.id.email_divider);
               if (emailDivider != null) {
                  id = R.id.email_signup;
                  TextView emailSignup = (TextView)ViewBindings.findChildViewById(rootView, R.id.email_signup);
                  if (emailSignup != null) {
                     id = R.id.terms_and_conditions_final_price_email_signup;
                     TextView termsAndConditionsFinalPriceEmailSignup = (TextView)ViewBindings.findChildViewById(rootView, R.id.terms_and_conditions_final_price_email_signup);
                     if (termsAndConditionsFinalPriceEmailSignup != null) {
                        return new PurchaseReviewEmailSignupCheckboxBinding((ConstraintLayout)rootView, checkboxButton, checkboxContainer, checkboxDescription, emailDivider, emailSignup, termsAndConditionsFinalPriceEmailSignup);
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName converts the int id into a
      // readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
