/*
 * Gives typed access to the layout R.layout.billing_pruchase_error_states, whose root is a
 * ConstraintLayout holding a button, an image, a title and a description. Both inflate overloads
 * build the view tree and end in bind. bind looks up the four children by id in a fixed order and
 * builds the binding, or throws NullPointerException naming the first missing view.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class BillingPruchaseErrorStatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button purchaseErrorStateBtn;

  @NonNull
  public final TextView purchaseErrorStateDescription;

  @NonNull
  public final ImageView purchaseErrorStateImage;

  @NonNull
  public final TextView purchaseErrorStateTitle;

  private BillingPruchaseErrorStatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button purchaseErrorStateBtn, @NonNull TextView purchaseErrorStateDescription,
      @NonNull ImageView purchaseErrorStateImage, @NonNull TextView purchaseErrorStateTitle) {
    this.rootView = rootView;
    this.purchaseErrorStateBtn = purchaseErrorStateBtn;
    this.purchaseErrorStateDescription = purchaseErrorStateDescription;
    this.purchaseErrorStateImage = purchaseErrorStateImage;
    this.purchaseErrorStateTitle = purchaseErrorStateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: with a null parent the root gets no layout params from any container,
   * and nothing is attached.
   */
  @NonNull
  public static BillingPruchaseErrorStatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingPruchaseErrorStatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and, if asked, adds the root afterwards. parent must be non-null
    // when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.billing_pruchase_error_states, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup failures surface here after the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static BillingPruchaseErrorStatesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The order of lookups decides which id is reported. For example, if
    // purchase_error_state_image and purchase_error_state_title are both absent, the message names
    // only the image.
    missingId: {
      id = R.id.purchase_error_state_btn;
      // Each typed local assumes that the view under the id has that class; a mismatch throws
      // ClassCastException rather than the missing-view error.
      Button purchaseErrorStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseErrorStateBtn == null) {
        break missingId;
      }

      id = R.id.purchase_error_state_description;
      TextView purchaseErrorStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseErrorStateDescription == null) {
        break missingId;
      }

      id = R.id.purchase_error_state_image;
      ImageView purchaseErrorStateImage = ViewBindings.findChildViewById(rootView, id);
      if (purchaseErrorStateImage == null) {
        break missingId;
      }

      id = R.id.purchase_error_state_title;
      TextView purchaseErrorStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchaseErrorStateTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to pass; this is checked only
      // after all four lookups succeed.
      return new BillingPruchaseErrorStatesBinding((ConstraintLayout) rootView,
          purchaseErrorStateBtn, purchaseErrorStateDescription, purchaseErrorStateImage,
          purchaseErrorStateTitle);
    }
    // The id still holds the failed lookup's value, because each step assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
