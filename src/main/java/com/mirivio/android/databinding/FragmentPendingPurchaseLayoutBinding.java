/*
 * Holds typed references to the six views of the pending purchase screen: toolbar, icon, headline,
 * description, browse button and a wrapper layout, all under a ConstraintLayout root. inflate
 * builds the layout detached, optionally adds it to the parent, and passes the new root to bind.
 * bind checks the ids in a fixed order. It either returns a binding holding all six views or
 * throws with the resource name of the first one missing, so a returned binding has no null field.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FragmentPendingPurchaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button pendingBrowseBtn;

  @NonNull
  public final TextView pendingDescriptionText;

  @NonNull
  public final TextView pendingHeadlineText;

  @NonNull
  public final ImageView pendingIconImageview;

  @NonNull
  public final Toolbar pendingPurchaseToolbar;

  @NonNull
  public final ConstraintLayout postPurchaseWrapper;

  private FragmentPendingPurchaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button pendingBrowseBtn, @NonNull TextView pendingDescriptionText,
      @NonNull TextView pendingHeadlineText, @NonNull ImageView pendingIconImageview,
      @NonNull Toolbar pendingPurchaseToolbar, @NonNull ConstraintLayout postPurchaseWrapper) {
    this.rootView = rootView;
    this.pendingBrowseBtn = pendingBrowseBtn;
    this.pendingDescriptionText = pendingDescriptionText;
    this.pendingHeadlineText = pendingHeadlineText;
    this.pendingIconImageview = pendingIconImageview;
    this.pendingPurchaseToolbar = pendingPurchaseToolbar;
    this.postPurchaseWrapper = postPurchaseWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching but still lets a non-null parent supply
    // layout params for the root; the addView below does the actual attaching.
    View root = inflater.inflate(R.layout.fragment_pending_purchase_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, since addView is called on it directly;
      // with false, a null parent is fine.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingPurchaseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id a failure reports: if the browse button exists
      // but the description is missing, the block exits with id = R.id.pending_description_text,
      // and the last four ids are never looked up.
      id = R.id.pending_browse_btn;
      Button pendingBrowseBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingBrowseBtn == null) {
        break missingId;
      }

      id = R.id.pending_description_text;
      TextView pendingDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (pendingDescriptionText == null) {
        break missingId;
      }

      id = R.id.pending_headline_text;
      TextView pendingHeadlineText = ViewBindings.findChildViewById(rootView, id);
      if (pendingHeadlineText == null) {
        break missingId;
      }

      id = R.id.pending_icon_imageview;
      ImageView pendingIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (pendingIconImageview == null) {
        break missingId;
      }

      id = R.id.pending_purchase_toolbar;
      Toolbar pendingPurchaseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pendingPurchaseToolbar == null) {
        break missingId;
      }

      id = R.id.post_purchase_wrapper;
      // The lookup returns whatever view type holds this id; a non-ConstraintLayout there fails
      // with ClassCastException at this assignment rather than with the missing-view message.
      ConstraintLayout postPurchaseWrapper = ViewBindings.findChildViewById(rootView, id);
      if (postPurchaseWrapper == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout, even when all six children were found.
      return new FragmentPendingPurchaseLayoutBinding((ConstraintLayout) rootView, pendingBrowseBtn,
          pendingDescriptionText, pendingHeadlineText, pendingIconImageview, pendingPurchaseToolbar,
          postPurchaseWrapper);
    }
    // Only a break reaches this point, so id is the first missing one in the order above, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
