/*
 * Binds a ConstraintLayout-rooted layout to typed final fields for its eight required children,
 * which include a nested ConstraintLayout container, a CheckBox and several TextViews. bind
 * searches under the supplied root for each child ID in a fixed order. The private constructor
 * receives the views only once all eight are found. If any lookup comes back null, bind throws a
 * NullPointerException naming that one ID, so a partly filled binding is never returned. getRoot
 * returns the root passed to bind.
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

public final class PurchaseReviewEuImplictEmailSignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout checkboxContainer;

  @NonNull
  public final TextView checkboxDescription;

  @NonNull
  public final TextView checkboxDescriptionMore;

  @NonNull
  public final CheckBox checkboxOptOut;

  @NonNull
  public final TextView emailDescription;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final TextView emailSignup;

  @NonNull
  public final TextView termsAndConditionsFinalPriceEmailSignup;

  private PurchaseReviewEuImplictEmailSignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkboxContainer, @NonNull TextView checkboxDescription,
      @NonNull TextView checkboxDescriptionMore, @NonNull CheckBox checkboxOptOut,
      @NonNull TextView emailDescription, @NonNull View emailDivider,
      @NonNull TextView emailSignup, @NonNull TextView termsAndConditionsFinalPriceEmailSignup) {
    this.rootView = rootView;
    this.checkboxContainer = checkboxContainer;
    this.checkboxDescription = checkboxDescription;
    this.checkboxDescriptionMore = checkboxDescriptionMore;
    this.checkboxOptOut = checkboxOptOut;
    this.emailDescription = emailDescription;
    this.emailDivider = emailDivider;
    this.emailSignup = emailSignup;
    this.termsAndConditionsFinalPriceEmailSignup = termsAndConditionsFinalPriceEmailSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseReviewEuImplictEmailSignupBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once control leaves the labeled block it holds exactly the
    // ID that was not found.
    int id;
    // A null from any lookup breaks straight to the throw below and skips the remaining lookups.
    // If checkbox_opt_out is absent, the first three lookups succeed, id is left at
    // checkbox_opt_out, and that is the name reported.
    missingId: {
      id = R.id.checkbox_container;
      // findChildViewById is generic, so a view with this ID that is not a ConstraintLayout fails
      // with a ClassCastException at this assignment rather than yielding null.
      ConstraintLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.checkbox_description;
      TextView checkboxDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDescription == null) {
        break missingId;
      }

      id = R.id.checkbox_description_more;
      TextView checkboxDescriptionMore = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDescriptionMore == null) {
        break missingId;
      }

      id = R.id.checkbox_opt_out;
      // The same typed lookup as above applies here: the view found under checkbox_opt_out must be
      // a CheckBox, or this assignment throws.
      CheckBox checkboxOptOut = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOptOut == null) {
        break missingId;
      }

      id = R.id.email_description;
      TextView emailDescription = ViewBindings.findChildViewById(rootView, id);
      if (emailDescription == null) {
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

      // Reached only when all eight lookups found a view, and the root itself must be a
      // ConstraintLayout for this cast to succeed.
      return new PurchaseReviewEuImplictEmailSignupBinding((ConstraintLayout) rootView,
          checkboxContainer, checkboxDescription, checkboxDescriptionMore, checkboxOptOut,
          emailDescription, emailDivider, emailSignup, termsAndConditionsFinalPriceEmailSignup);
    }
    // getResourceName converts the numeric ID into its full resource name, so the exception
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
