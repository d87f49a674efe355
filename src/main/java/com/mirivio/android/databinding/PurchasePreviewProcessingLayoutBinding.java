/*
 * Binds an already inflated layout rooted in a LinearLayout. There is no inflate method, so
 * callers supply the view to bind. bind resolves five ids in order, wraps the first one, an
 * included layout, in a FullScreenSpinnerBinding, and builds the instance only when every id is
 * found. On the first missing id it throws with that id's resource name; the root is what getRoot
 * returns.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class PurchasePreviewProcessingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view: bind wraps the view found at confirming_loading_state with
   * FullScreenSpinnerBinding.bind.
   */
  @NonNull
  public final FullScreenSpinnerBinding confirmingLoadingState;

  @NonNull
  public final LinearLayout confirmingOrderLayout;

  @NonNull
  public final TextView confirmingOrderText;

  @NonNull
  public final ImageView gpbInterstitialAnimation;

  @NonNull
  public final LinearLayout gpbInterstitialLayout;

  private PurchasePreviewProcessingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FullScreenSpinnerBinding confirmingLoadingState,
      @NonNull LinearLayout confirmingOrderLayout, @NonNull TextView confirmingOrderText,
      @NonNull ImageView gpbInterstitialAnimation, @NonNull LinearLayout gpbInterstitialLayout) {
    this.rootView = rootView;
    this.confirmingLoadingState = confirmingLoadingState;
    this.confirmingOrderLayout = confirmingOrderLayout;
    this.confirmingOrderText = confirmingOrderText;
    this.gpbInterstitialAnimation = gpbInterstitialAnimation;
    this.gpbInterstitialLayout = gpbInterstitialLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePreviewProcessingLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.confirming_loading_state;
      View confirmingLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (confirmingLoadingState == null) {
        break missingId;
      }
      // This runs as soon as the include is found, before confirming_order_layout and the later
      // ids are checked, so the nested bind is called even if a later lookup then fails.
      FullScreenSpinnerBinding binding_confirmingLoadingState = FullScreenSpinnerBinding.bind(confirmingLoadingState);

      id = R.id.confirming_order_layout;
      LinearLayout confirmingOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmingOrderLayout == null) {
        break missingId;
      }

      id = R.id.confirming_order_text;
      TextView confirmingOrderText = ViewBindings.findChildViewById(rootView, id);
      if (confirmingOrderText == null) {
        break missingId;
      }

      id = R.id.gpb_interstitial_animation;
      ImageView gpbInterstitialAnimation = ViewBindings.findChildViewById(rootView, id);
      if (gpbInterstitialAnimation == null) {
        break missingId;
      }

      id = R.id.gpb_interstitial_layout;
      LinearLayout gpbInterstitialLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpbInterstitialLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException here after all five lookups pass.
      return new PurchasePreviewProcessingLayoutBinding((LinearLayout) rootView,
          binding_confirmingLoadingState, confirmingOrderLayout, confirmingOrderText,
          gpbInterstitialAnimation, gpbInterstitialLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
