/*
 * Gives typed access to the views of a checkout layout whose root is a LinearLayout. The static
 * bind method is the only way to get an instance. It looks up each required descendant by id in a
 * fixed order and wraps three of the found views in their own binding types. It then hands
 * everything to the private constructor. All fields are final and set once, so an instance
 * reflects the view tree as it stood when bind ran. No inflate method is offered here, so callers
 * must inflate the layout themselves and pass its root to bind.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * concrete layout class.
 */
public final class BillingItemCheckoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout btnCheckoutProcessingLayout;

  @NonNull
  public final TextView countryHeading;

  @NonNull
  public final ImageView locationMarker;

  @NonNull
  public final ProgressBar progressBarBtn;

  @NonNull
  public final TextView purchaseReviewBillingAddress;

  @NonNull
  public final ConstraintLayout purchaseReviewBookDetailsContainer;

  /**
   * A binding object rather than a View: its own fields reach the children of the view found under
   * purchase_review_book_details_container_layout.
   */
  @NonNull
  public final PurchaseReviewContentDetailsBinding purchaseReviewBookDetailsContainerLayout;

  @NonNull
  public final TextView purchaseReviewBookSubtotal;

  @NonNull
  public final TextView purchaseReviewBookTotal;

  @NonNull
  public final ConstraintLayout purchaseReviewBuyingBookContainer;

  @NonNull
  public final ConstraintLayout purchaseReviewCartUpdatedContainer;

  @NonNull
  public final TextView purchaseReviewCountry;

  @NonNull
  public final ConstraintLayout purchaseReviewCountryContainer;

  /**
   * Also a nested binding, built from the view found under purchase_review_gpb_interstitial.
   */
  @NonNull
  public final PurchasePreviewProcessingLayoutBinding purchaseReviewGpbInterstitial;

  /**
   * Nested binding built from the view found under purchase_review_loading_state.
   */
  @NonNull
  public final FullScreenSpinnerBinding purchaseReviewLoadingState;

  @NonNull
  public final ConstraintLayout purchaseReviewMainContainer;

  @NonNull
  public final Button purchaseReviewPaymentBtn;

  @NonNull
  public final FrameLayout purchaseReviewPaymentBtnFrame;

  @NonNull
  public final ConstraintLayout purchaseReviewPromoCodeContainer;

  @NonNull
  public final ConstraintLayout purchaseReviewRewardsContainer;

  @NonNull
  public final ConstraintLayout purchaseReviewSubtotalContainer;

  @NonNull
  public final Toolbar purchaseReviewToolbar;

  @NonNull
  public final TextView subtotalTextId;

  @NonNull
  public final LinearLayout taxesContainer;

  @NonNull
  public final ConstraintLayout termsAndConditionsContainerId;

  @NonNull
  public final TextView termsAndConditionsTextId;

  @NonNull
  public final TextView textProcessing;

  @NonNull
  public final TextView totalTextId;

  /**
   * Private, so every instance comes from bind, which has already null-checked each view before
   * passing it in; the constructor itself only stores its arguments.
   */
  private BillingItemCheckoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout btnCheckoutProcessingLayout, @NonNull TextView countryHeading,
      @NonNull ImageView locationMarker, @NonNull ProgressBar progressBarBtn,
      @NonNull TextView purchaseReviewBillingAddress,
      @NonNull ConstraintLayout purchaseReviewBookDetailsContainer,
      @NonNull PurchaseReviewContentDetailsBinding purchaseReviewBookDetailsContainerLayout,
      @NonNull TextView purchaseReviewBookSubtotal, @NonNull TextView purchaseReviewBookTotal,
      @NonNull ConstraintLayout purchaseReviewBuyingBookContainer,
      @NonNull ConstraintLayout purchaseReviewCartUpdatedContainer,
      @NonNull TextView purchaseReviewCountry,
      @NonNull ConstraintLayout purchaseReviewCountryContainer,
      @NonNull PurchasePreviewProcessingLayoutBinding purchaseReviewGpbInterstitial,
      @NonNull FullScreenSpinnerBinding purchaseReviewLoadingState,
      @NonNull ConstraintLayout purchaseReviewMainContainer,
      @NonNull Button purchaseReviewPaymentBtn, @NonNull FrameLayout purchaseReviewPaymentBtnFrame,
      @NonNull ConstraintLayout purchaseReviewPromoCodeContainer,
      @NonNull ConstraintLayout purchaseReviewRewardsContainer,
      @NonNull ConstraintLayout purchaseReviewSubtotalContainer,
      @NonNull Toolbar purchaseReviewToolbar, @NonNull TextView subtotalTextId,
      @NonNull LinearLayout taxesContainer,
      @NonNull ConstraintLayout termsAndConditionsContainerId,
      @NonNull TextView termsAndConditionsTextId, @NonNull TextView textProcessing,
      @NonNull TextView totalTextId) {
    this.rootView = rootView;
    this.btnCheckoutProcessingLayout = btnCheckoutProcessingLayout;
    this.countryHeading = countryHeading;
    this.locationMarker = locationMarker;
    this.progressBarBtn = progressBarBtn;
    this.purchaseReviewBillingAddress = purchaseReviewBillingAddress;
    this.purchaseReviewBookDetailsContainer = purchaseReviewBookDetailsContainer;
    this.purchaseReviewBookDetailsContainerLayout = purchaseReviewBookDetailsContainerLayout;
    this.purchaseReviewBookSubtotal = purchaseReviewBookSubtotal;
    this.purchaseReviewBookTotal = purchaseReviewBookTotal;
    this.purchaseReviewBuyingBookContainer = purchaseReviewBuyingBookContainer;
    this.purchaseReviewCartUpdatedContainer = purchaseReviewCartUpdatedContainer;
    this.purchaseReviewCountry = purchaseReviewCountry;
    this.purchaseReviewCountryContainer = purchaseReviewCountryContainer;
    this.purchaseReviewGpbInterstitial = purchaseReviewGpbInterstitial;
    this.purchaseReviewLoadingState = purchaseReviewLoadingState;
    this.purchaseReviewMainContainer = purchaseReviewMainContainer;
    this.purchaseReviewPaymentBtn = purchaseReviewPaymentBtn;
    this.purchaseReviewPaymentBtnFrame = purchaseReviewPaymentBtnFrame;
    this.purchaseReviewPromoCodeContainer = purchaseReviewPromoCodeContainer;
    this.purchaseReviewRewardsContainer = purchaseReviewRewardsContainer;
    this.purchaseReviewSubtotalContainer = purchaseReviewSubtotalContainer;
    this.purchaseReviewToolbar = purchaseReviewToolbar;
    this.subtotalTextId = subtotalTextId;
    this.taxesContainer = taxesContainer;
    this.termsAndConditionsContainerId = termsAndConditionsContainerId;
    this.termsAndConditionsTextId = termsAndConditionsTextId;
    this.textProcessing = textProcessing;
    this.totalTextId = totalTextId;
  }

  /**
   * Returns the same object that was passed to bind as rootView, now typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be the root of this layout and must be a LinearLayout. The
   * LinearLayout cast runs only after all 28 lookups succeed, so a wrong root type shows up as
   * ClassCastException rather than as the missing-view error.
   */
  @NonNull
  public static BillingItemCheckoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is reassigned before every lookup, so when a lookup breaks out, id still holds the view
    // that was absent. Lookups stop at the first gap: if both country_heading and location_marker
    // are absent, only country_heading is named in the message.
    missingId: {
      id = R.id.btn_checkout_processing_layout;
      // findChildViewById searches the children of rootView, not rootView itself. The typed local
      // assumes the view under this id has that class; a different class fails with
      // ClassCastException at the assignment, not with the missing-view message.
      ConstraintLayout btnCheckoutProcessingLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckoutProcessingLayout == null) {
        break missingId;
      }

      id = R.id.country_heading;
      TextView countryHeading = ViewBindings.findChildViewById(rootView, id);
      if (countryHeading == null) {
        break missingId;
      }

      id = R.id.location_marker;
      ImageView locationMarker = ViewBindings.findChildViewById(rootView, id);
      if (locationMarker == null) {
        break missingId;
      }

      id = R.id.progress_bar_btn;
      ProgressBar progressBarBtn = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBtn == null) {
        break missingId;
      }

      id = R.id.purchase_review_billing_address;
      TextView purchaseReviewBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBillingAddress == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_details_container;
      ConstraintLayout purchaseReviewBookDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookDetailsContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_details_container_layout;
      // Fetched as a plain View because only the nested binding needs its concrete type. The null
      // check must come before the nested bind so that a missing container gets this method's
      // error message.
      View purchaseReviewBookDetailsContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookDetailsContainerLayout == null) {
        break missingId;
      }
      // The nested bind receives the found view as its root, so its own lookups search only inside
      // that subtree.
      PurchaseReviewContentDetailsBinding binding_purchaseReviewBookDetailsContainerLayout = PurchaseReviewContentDetailsBinding.bind(purchaseReviewBookDetailsContainerLayout);

      id = R.id.purchase_review_book_subtotal;
      TextView purchaseReviewBookSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookSubtotal == null) {
        break missingId;
      }

      id = R.id.purchase_review_book_total;
      TextView purchaseReviewBookTotal = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBookTotal == null) {
        break missingId;
      }

      id = R.id.purchase_review_buying_book_container;
      ConstraintLayout purchaseReviewBuyingBookContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBuyingBookContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_cart_updated_container;
      ConstraintLayout purchaseReviewCartUpdatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewCartUpdatedContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_country;
      TextView purchaseReviewCountry = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewCountry == null) {
        break missingId;
      }

      id = R.id.purchase_review_country_container;
      ConstraintLayout purchaseReviewCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewCountryContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_gpb_interstitial;
      // Same pattern as the book-details container: look the view up, null-check it, then wrap it
      // in its own binding.
      View purchaseReviewGpbInterstitial = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewGpbInterstitial == null) {
        break missingId;
      }
      PurchasePreviewProcessingLayoutBinding binding_purchaseReviewGpbInterstitial = PurchasePreviewProcessingLayoutBinding.bind(purchaseReviewGpbInterstitial);

      id = R.id.purchase_review_loading_state;
      View purchaseReviewLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewLoadingState == null) {
        break missingId;
      }
      // Third and last nested binding; every other field is stored as the looked-up view itself.
      FullScreenSpinnerBinding binding_purchaseReviewLoadingState = FullScreenSpinnerBinding.bind(purchaseReviewLoadingState);

      id = R.id.purchase_review_main_container;
      ConstraintLayout purchaseReviewMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewMainContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_payment_btn;
      Button purchaseReviewPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewPaymentBtn == null) {
        break missingId;
      }

      id = R.id.purchase_review_payment_btn_frame;
      FrameLayout purchaseReviewPaymentBtnFrame = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewPaymentBtnFrame == null) {
        break missingId;
      }

      id = R.id.purchase_review_promo_code_container;
      ConstraintLayout purchaseReviewPromoCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewPromoCodeContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_rewards_container;
      ConstraintLayout purchaseReviewRewardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewRewardsContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_subtotal_container;
      ConstraintLayout purchaseReviewSubtotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewSubtotalContainer == null) {
        break missingId;
      }

      id = R.id.purchase_review_toolbar;
      Toolbar purchaseReviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewToolbar == null) {
        break missingId;
      }

      id = R.id.subtotal_text_id;
      TextView subtotalTextId = ViewBindings.findChildViewById(rootView, id);
      if (subtotalTextId == null) {
        break missingId;
      }

      id = R.id.taxes_container;
      LinearLayout taxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxesContainer == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_container_id;
      ConstraintLayout termsAndConditionsContainerId = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsContainerId == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_text_id;
      TextView termsAndConditionsTextId = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsTextId == null) {
        break missingId;
      }

      id = R.id.text_processing;
      TextView textProcessing = ViewBindings.findChildViewById(rootView, id);
      if (textProcessing == null) {
        break missingId;
      }

      id = R.id.total_text_id;
      TextView totalTextId = ViewBindings.findChildViewById(rootView, id);
      if (totalTextId == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument passed here is non-null.
      return new BillingItemCheckoutBinding((LinearLayout) rootView, btnCheckoutProcessingLayout,
          countryHeading, locationMarker, progressBarBtn, purchaseReviewBillingAddress,
          purchaseReviewBookDetailsContainer, binding_purchaseReviewBookDetailsContainerLayout,
          purchaseReviewBookSubtotal, purchaseReviewBookTotal, purchaseReviewBuyingBookContainer,
          purchaseReviewCartUpdatedContainer, purchaseReviewCountry, purchaseReviewCountryContainer,
          binding_purchaseReviewGpbInterstitial, binding_purchaseReviewLoadingState,
          purchaseReviewMainContainer, purchaseReviewPaymentBtn, purchaseReviewPaymentBtnFrame,
          purchaseReviewPromoCodeContainer, purchaseReviewRewardsContainer,
          purchaseReviewSubtotalContainer, purchaseReviewToolbar, subtotalTextId, taxesContainer,
          termsAndConditionsContainerId, termsAndConditionsTextId, textProcessing, totalTextId);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message. It throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception whose message names exactly one view, the first one found missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
