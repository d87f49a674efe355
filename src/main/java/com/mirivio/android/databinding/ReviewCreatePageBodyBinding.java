/*
 * Binds an already-inflated review form whose root is a LinearLayout. It holds a review body field
 * in a FrameLayout, two character-count labels, name and title inputs each paired with a
 * TextInputLayout, and a submit button. There is no inflate method, so the view comes from
 * elsewhere: ReviewCreatePageContentBinding finds it under review_create_page_body_layout and
 * passes it to bind. bind resolves the nine children in a fixed order and throws on the first ID
 * it cannot find.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirivio.android.R;

public final class ReviewCreatePageBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The body is a plain EditText held in a FrameLayout, unlike the name and title fields, which
   * each sit in a TextInputLayout.
   */
  @NonNull
  public final EditText rateReviewBody;

  @NonNull
  public final FrameLayout rateReviewBodyContainer;

  @NonNull
  public final TextView rateReviewCharCount;

  @NonNull
  public final TextView rateReviewCharMinCount;

  /**
   * The input field and its TextInputLayout wrapper are separate fields, each looked up by its own
   * ID, so a layout change that drops either one makes bind throw.
   */
  @NonNull
  public final TextInputEditText rateReviewName;

  @NonNull
  public final TextInputLayout rateReviewNameContainer;

  @NonNull
  public final TextInputEditText rateReviewTitle;

  @NonNull
  public final TextInputLayout rateReviewTitleContainer;

  @NonNull
  public final Button submitReviewButton;

  /**
   * Reached only from bind, after all nine children have passed their null checks.
   */
  private ReviewCreatePageBodyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText rateReviewBody, @NonNull FrameLayout rateReviewBodyContainer,
      @NonNull TextView rateReviewCharCount, @NonNull TextView rateReviewCharMinCount,
      @NonNull TextInputEditText rateReviewName, @NonNull TextInputLayout rateReviewNameContainer,
      @NonNull TextInputEditText rateReviewTitle,
      @NonNull TextInputLayout rateReviewTitleContainer, @NonNull Button submitReviewButton) {
    this.rootView = rootView;
    this.rateReviewBody = rateReviewBody;
    this.rateReviewBodyContainer = rateReviewBodyContainer;
    this.rateReviewCharCount = rateReviewCharCount;
    this.rateReviewCharMinCount = rateReviewCharMinCount;
    this.rateReviewName = rateReviewName;
    this.rateReviewNameContainer = rateReviewNameContainer;
    this.rateReviewTitle = rateReviewTitle;
    this.rateReviewTitleContainer = rateReviewTitleContainer;
    this.submitReviewButton = submitReviewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewCreatePageBodyBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so the throw below can report which lookup failed.
    int id;
    missingId: {
      id = R.id.rate_review_body;
      EditText rateReviewBody = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewBody == null) {
        break missingId;
      }

      id = R.id.rate_review_body_container;
      FrameLayout rateReviewBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewBodyContainer == null) {
        break missingId;
      }

      id = R.id.rate_review_char_count;
      TextView rateReviewCharCount = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewCharCount == null) {
        break missingId;
      }

      // If rate_review_char_count exists but rate_review_char_min_count does not, bind stops here
      // and reports rate_review_char_min_count; the name, title and button lookups are skipped.
      id = R.id.rate_review_char_min_count;
      TextView rateReviewCharMinCount = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewCharMinCount == null) {
        break missingId;
      }

      id = R.id.rate_review_name;
      TextInputEditText rateReviewName = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewName == null) {
        break missingId;
      }

      id = R.id.rate_review_name_container;
      TextInputLayout rateReviewNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewNameContainer == null) {
        break missingId;
      }

      id = R.id.rate_review_title;
      TextInputEditText rateReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewTitle == null) {
        break missingId;
      }

      id = R.id.rate_review_title_container;
      TextInputLayout rateReviewTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateReviewTitleContainer == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all nine IDs were found.
      id = R.id.submit_review_button;
      Button submitReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (submitReviewButton == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout.
      return new ReviewCreatePageBodyBinding((LinearLayout) rootView, rateReviewBody,
          rateReviewBodyContainer, rateReviewCharCount, rateReviewCharMinCount, rateReviewName,
          rateReviewNameContainer, rateReviewTitle, rateReviewTitleContainer, submitReviewButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // ReviewCreatePageContentBinding calls this bind, so a missing ID here also aborts the binding
    // of that outer layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
