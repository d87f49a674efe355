/*
 * Binds the ten views of the post-purchase confirmation screen under a ConstraintLayout root:
 * toolbar, checkmark icon, user name, confirmation email with its bullet and container, an order
 * info block, an earn-points container, a wrapper, and a button. inflate builds the layout without
 * attaching it, adds it to parent only when asked, and then calls bind on the new root. bind looks
 * up each id in turn and stops at the first one that is missing. So either every field is set or a
 * NullPointerException names that id.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class FragmentPostPurchaseLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGoToMyBooks;

  @NonNull
  public final TextView bulletEmail;

  @NonNull
  public final ConstraintLayout containerEmail;

  @NonNull
  public final LinearLayout earnPointsContainer;

  @NonNull
  public final ImageView ivCheckmark;

  @NonNull
  public final ConstraintLayout orderInfoContainer;

  @NonNull
  public final Toolbar postPurchaseToolbar;

  @NonNull
  public final ConstraintLayout postPurchaseWrapper;

  @NonNull
  public final TextView tvConfirmationEmail;

  @NonNull
  public final TextView tvUserName;

  private FragmentPostPurchaseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGoToMyBooks, @NonNull TextView bulletEmail,
      @NonNull ConstraintLayout containerEmail, @NonNull LinearLayout earnPointsContainer,
      @NonNull ImageView ivCheckmark, @NonNull ConstraintLayout orderInfoContainer,
      @NonNull Toolbar postPurchaseToolbar, @NonNull ConstraintLayout postPurchaseWrapper,
      @NonNull TextView tvConfirmationEmail, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnGoToMyBooks = btnGoToMyBooks;
    this.bulletEmail = bulletEmail;
    this.containerEmail = containerEmail;
    this.earnPointsContainer = earnPointsContainer;
    this.ivCheckmark = ivCheckmark;
    this.orderInfoContainer = orderInfoContainer;
    this.postPurchaseToolbar = postPurchaseToolbar;
    this.postPurchaseWrapper = postPurchaseWrapper;
    this.tvConfirmationEmail = tvConfirmationEmail;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostPurchaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while a non-null parent still provides layout
    // params; attaching happens only in the branch below.
    View root = inflater.inflate(R.layout.fragment_post_purchase_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; addView on a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostPurchaseLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure; for example, a layout
      // lacking container_email reports that id, even if tv_user_name is also absent.
      id = R.id.btn_go_to_my_books;
      Button btnGoToMyBooks = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToMyBooks == null) {
        break missingId;
      }

      id = R.id.bullet_email;
      TextView bulletEmail = ViewBindings.findChildViewById(rootView, id);
      if (bulletEmail == null) {
        break missingId;
      }

      id = R.id.container_email;
      ConstraintLayout containerEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerEmail == null) {
        break missingId;
      }

      // The id name is used as it stands; only its presence under the root and its LinearLayout
      // type are checked.
      id = R.id.earnPointsContainer;
      LinearLayout earnPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (earnPointsContainer == null) {
        break missingId;
      }

      id = R.id.iv_checkmark;
      ImageView ivCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.order_info_container;
      ConstraintLayout orderInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoContainer == null) {
        break missingId;
      }

      id = R.id.post_purchase_toolbar;
      Toolbar postPurchaseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (postPurchaseToolbar == null) {
        break missingId;
      }

      // The same id name appears in the pending purchase binding, but each lookup only searches
      // under the root passed to this bind.
      id = R.id.post_purchase_wrapper;
      ConstraintLayout postPurchaseWrapper = ViewBindings.findChildViewById(rootView, id);
      if (postPurchaseWrapper == null) {
        break missingId;
      }

      id = R.id.tv_confirmation_email;
      TextView tvConfirmationEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationEmail == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root cast then throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPostPurchaseLayoutBinding((ConstraintLayout) rootView, btnGoToMyBooks,
          bulletEmail, containerEmail, earnPointsContainer, ivCheckmark, orderInfoContainer,
          postPurchaseToolbar, postPurchaseWrapper, tvConfirmationEmail, tvUserName);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // into the full "package:id/entry" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
