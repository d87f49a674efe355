/*
 * Wraps an already-inflated layout whose root is a ConstraintLayout and exposes its five required
 * children as typed final fields. The static bind method is the only way to build an instance. It
 * looks up each child beneath the given root in a fixed order and passes all of them to the
 * private constructor once every one is found. If a lookup fails, bind stops at that child and
 * throws instead. getRoot hands back the same root view that bind received.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchaseReviewEmailSignupDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkboxDescription;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final TextView emailSignup;

  @NonNull
  public final TextView termsAndConditionsFinalPriceEmailSignup;

  @NonNull
  public final TextView unsubscribeDescription;

  private PurchaseReviewEmailSignupDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkboxDescription, @NonNull View emailDivider,
      @NonNull TextView emailSignup, @NonNull TextView termsAndConditionsFinalPriceEmailSignup,
      @NonNull TextView unsubscribeDescription) {
    this.rootView = rootView;
    this.checkboxDescription = checkboxDescription;
    this.emailDivider = emailDivider;
    this.emailSignup = emailSignup;
    this.termsAndConditionsFinalPriceEmailSignup = termsAndConditionsFinalPriceEmailSignup;
    this.unsubscribeDescription = unsubscribeDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseReviewEmailSignupDescriptionBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Any null lookup breaks out of this labeled block, and the return inside it runs only when
    // all five lookups succeed. Lookups run in field order, so if email_signup and
    // unsubscribe_description are both absent, the error names only email_signup.
    missingId: {
      id = R.id.checkbox_description;
      // If rootView is not a ViewGroup, findChildViewById returns null for every ID, so this first
      // lookup fails and checkbox_description is the ID reported.
      TextView checkboxDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDescription == null) {
        break missingId;
      }

      id = R.id.email_divider;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.email_signup;
      TextView emailSignup = ViewBindings.findChildViewById(rootView, id);
      if (emailSignup == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_final_price_email_signup;
      TextView termsAndConditionsFinalPriceEmailSignup = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsFinalPriceEmailSignup == null) {
        break missingId;
      }

      id = R.id.unsubscribe_description;
      TextView unsubscribeDescription = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeDescription == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type fails here with a
      // ClassCastException, after every child has been found.
      return new PurchaseReviewEmailSignupDescriptionBinding((ConstraintLayout) rootView,
          checkboxDescription, emailDivider, emailSignup, termsAndConditionsFinalPriceEmailSignup,
          unsubscribeDescription);
    }
    // Turns the numeric ID left over from the failed lookup into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
