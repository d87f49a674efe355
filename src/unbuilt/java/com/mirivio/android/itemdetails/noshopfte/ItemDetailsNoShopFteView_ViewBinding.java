/*
 * Resolves the dismiss image, body text and wrapper layout of ItemDetailsNoShopFteView by id from
 * a source view and clears them again on unbind.
 */
package com.mirivio.android.itemdetails.noshopfte;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class ItemDetailsNoShopFteView_ViewBinding implements Unbinder {
  private ItemDetailsNoShopFteView target;

  @UiThread
  public ItemDetailsNoShopFteView_ViewBinding(ItemDetailsNoShopFteView target, View source) {
    this.target = target;

    // Each call throws if its id is absent or the view has another class, so all three must exist
    // in the layout passed as source.
    target.dismissButton = Utils.findRequiredViewAsType(source, R.id.item_details_no_shop_fte_dismiss_button, "field 'dismissButton'", ImageView.class);
    target.bodyText = Utils.findRequiredViewAsType(source, R.id.body_text, "field 'bodyText'", TextView.class);
    target.viewWrapper = Utils.findRequiredViewAsType(source, R.id.item_details_no_shop_fte_view_wrapper, "field 'viewWrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind is one-shot: the first call clears this.target, and the next one throws.
    ItemDetailsNoShopFteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismissButton = null;
    target.bodyText = null;
    target.viewWrapper = null;
  }
}
