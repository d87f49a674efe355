/*
 * Wraps an already inflated LinearLayout root and its four required children, which bind looks up
 * by id and passes to the private constructor. There is no inflate method, so the caller must
 * supply the inflated view to bind. A missing child stops bind at the first failed lookup and
 * throws with that view's resource name.
 */
package com.mirivio.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class NoShopFteContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noShopFteContainer;

  @NonNull
  public final ImageView noShopFteDismiss;

  @NonNull
  public final TextView tvNoShopFteBody;

  @NonNull
  public final TextView tvNoShopFteHeader;

  private NoShopFteContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout noShopFteContainer, @NonNull ImageView noShopFteDismiss,
      @NonNull TextView tvNoShopFteBody, @NonNull TextView tvNoShopFteHeader) {
    this.rootView = rootView;
    this.noShopFteContainer = noShopFteContainer;
    this.noShopFteDismiss = noShopFteDismiss;
    this.tvNoShopFteBody = tvNoShopFteBody;
    this.tvNoShopFteHeader = tvNoShopFteHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoShopFteContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order container, dismiss, body, header, so when several are absent the
    // earliest one in that order is named in the exception.
    missingId: {
      id = R.id.no_shop_fte_container;
      RelativeLayout noShopFteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noShopFteContainer == null) {
        break missingId;
      }

      id = R.id.no_shop_fte_dismiss;
      ImageView noShopFteDismiss = ViewBindings.findChildViewById(rootView, id);
      if (noShopFteDismiss == null) {
        break missingId;
      }

      id = R.id.tv_no_shop_fte_body;
      TextView tvNoShopFteBody = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShopFteBody == null) {
        break missingId;
      }

      id = R.id.tv_no_shop_fte_header;
      TextView tvNoShopFteHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShopFteHeader == null) {
        break missingId;
      }

      // The root itself is never looked up, only cast, so a root that is not a LinearLayout fails
      // here with ClassCastException rather than with the missing-view message.
      return new NoShopFteContainerBinding((LinearLayout) rootView, noShopFteContainer,
          noShopFteDismiss, tvNoShopFteBody, tvNoShopFteHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
