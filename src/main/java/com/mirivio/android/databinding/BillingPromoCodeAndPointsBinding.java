/*
 * Gives typed access to the layout R.layout.billing_promo_code_and_points, whose root is a
 * ConstraintLayout holding a description TextView and a Toolbar. inflate builds the view tree and
 * passes its root to bind. bind finds both children by id and either returns a binding or throws,
 * naming the first view it could not find.
 */
package com.mirivio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mirivio.android.R;

public final class BillingPromoCodeAndPointsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionId;

  @NonNull
  public final Toolbar promeRewardsToolbar;

  private BillingPromoCodeAndPointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionId, @NonNull Toolbar promeRewardsToolbar) {
    this.rootView = rootView;
    this.descriptionId = descriptionId;
    this.promeRewardsToolbar = promeRewardsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingPromoCodeAndPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still passing parent lets parent supply layout
    // params without adding the view. Adding is then done explicitly below. A true flag with a
    // null parent fails at addView, so attaching needs a real parent.
    View root = inflater.inflate(R.layout.billing_promo_code_and_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been attached, so a failed lookup leaves the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static BillingPromoCodeAndPointsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // The two lookups run in order: if both are absent, only description_id is reported.
    missingId: {
      id = R.id.description_id;
      TextView descriptionId = ViewBindings.findChildViewById(rootView, id);
      if (descriptionId == null) {
        break missingId;
      }

      id = R.id.prome_rewards_toolbar;
      Toolbar promeRewardsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (promeRewardsToolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found; a root of another
      // class throws ClassCastException here.
      return new BillingPromoCodeAndPointsBinding((ConstraintLayout) rootView, descriptionId,
          promeRewardsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
