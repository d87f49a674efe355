/*
 * Binds a layout made of a toolbar and a FrameLayout container, both required. inflate builds the
 * tree from its layout resource and passes the root to bind, which checks each lookup and throws a
 * NullPointerException naming the first missing view. Only the three-argument inflate exists here,
 * so callers always choose the parent and whether to attach.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class BillingInfoWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar billingInfoToolbar;

  @NonNull
  public final FrameLayout purchaseReviewBillingFragmentContainer;

  private BillingInfoWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar billingInfoToolbar,
      @NonNull FrameLayout purchaseReviewBillingFragmentContainer) {
    this.rootView = rootView;
    this.billingInfoToolbar = billingInfoToolbar;
    this.purchaseReviewBillingFragmentContainer = purchaseReviewBillingFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingInfoWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching, so the call returns the inflated root
    // instead of the parent; addView then attaches it when asked.
    View root = inflater.inflate(R.layout.billing_info_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingInfoWebviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing required one can be reported by name.
    int id;
    // The toolbar is checked first, so if both views are absent the message names the toolbar.
    missingId: {
      id = R.id.billing_info_toolbar;
      Toolbar billingInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (billingInfoToolbar == null) {
        break missingId;
      }

      id = R.id.purchase_review_billing_fragment_container;
      FrameLayout purchaseReviewBillingFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (purchaseReviewBillingFragmentContainer == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast needs a ConstraintLayout root.
      return new BillingInfoWebviewBinding((ConstraintLayout) rootView, billingInfoToolbar,
          purchaseReviewBillingFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
