/*
 * Binds the dismiss button, container and body text of a RecommendationsNoShopFteView, and
 * releases them on unbind. The class is final, so no other binding can extend it. It attaches no
 * listeners, so unbind has only fields to clear.
 */
package com.mirivio.android.recommendations.noshopfterecommendation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class RecommendationsNoShopFteView_ViewBinding implements Unbinder {
  private RecommendationsNoShopFteView target;

  @UiThread
  public RecommendationsNoShopFteView_ViewBinding(RecommendationsNoShopFteView target, View source) {
    this.target = target;

    target.dismissButton = Utils.findRequiredViewAsType(source, 2131362893, "field 'dismissButton'", ImageView.class);
    target.viewContainer = Utils.findRequiredViewAsType(source, 2131362892, "field 'viewContainer'", RelativeLayout.class);
    target.bodyText = Utils.findRequiredViewAsType(source, 2131363562, "field 'bodyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationsNoShopFteView target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissButton = null;
    target.viewContainer = null;
    target.bodyText = null;
  }
}
