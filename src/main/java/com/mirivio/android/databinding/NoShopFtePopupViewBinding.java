/*
 * Gives typed access to the no_shop_fte_popup_view layout. inflate builds the tree and passes the
 * root to bind, and bind can also be called directly on a view inflated elsewhere. bind finds the
 * five required children by id, in declaration order, and builds an instance only if every one is
 * present; otherwise it throws naming the first absent id. The root is cast to LinearLayout and is
 * what getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class NoShopFtePopupViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismissFtePopup;

  @NonNull
  public final Button noShopButton;

  @NonNull
  public final TextView noShopFteBodyText;

  @NonNull
  public final ImageView noShopFteIcon;

  @NonNull
  public final TextView noShopTitleText;

  private NoShopFtePopupViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dismissFtePopup, @NonNull Button noShopButton,
      @NonNull TextView noShopFteBodyText, @NonNull ImageView noShopFteIcon,
      @NonNull TextView noShopTitleText) {
    this.rootView = rootView;
    this.dismissFtePopup = dismissFtePopup;
    this.noShopButton = noShopButton;
    this.noShopFteBodyText = noShopFteBodyText;
    this.noShopFteIcon = noShopFteIcon;
    this.noShopTitleText = noShopTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoShopFtePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to that
    // parent without adding it. Attaching is done separately and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.no_shop_fte_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoShopFtePopupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Because id is reassigned just before each lookup, leaving the block early leaves id equal to
    // the lookup that returned null. After a full pass the block returns and id is never read.
    missingId: {
      id = R.id.dismissFtePopup;
      ImageView dismissFtePopup = ViewBindings.findChildViewById(rootView, id);
      if (dismissFtePopup == null) {
        break missingId;
      }

      id = R.id.noShopButton;
      Button noShopButton = ViewBindings.findChildViewById(rootView, id);
      if (noShopButton == null) {
        break missingId;
      }

      id = R.id.noShopFteBodyText;
      TextView noShopFteBodyText = ViewBindings.findChildViewById(rootView, id);
      if (noShopFteBodyText == null) {
        break missingId;
      }

      id = R.id.noShopFteIcon;
      ImageView noShopFteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noShopFteIcon == null) {
        break missingId;
      }

      id = R.id.noShopTitleText;
      TextView noShopTitleText = ViewBindings.findChildViewById(rootView, id);
      if (noShopTitleText == null) {
        break missingId;
      }

      return new NoShopFtePopupViewBinding((LinearLayout) rootView, dismissFtePopup, noShopButton,
          noShopFteBodyText, noShopFteIcon, noShopTitleText);
    }
    // Runs only after a break and turns the numeric id into its resource name so the message names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
