/*
 * Looks up the price-info banner's button image, price text and container layout by id and assigns
 * them to the holder, undoing this on unbind.
 */
package com.mirivio.android.itemdetails.bannerscontroller.noshopinfobanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class NewPriceInfoBannerViewHolder_ViewBinding implements Unbinder {
  private NewPriceInfoBannerViewHolder target;

  @UiThread
  public NewPriceInfoBannerViewHolder_ViewBinding(NewPriceInfoBannerViewHolder target, View source) {
    this.target = target;

    // infoCta is fetched as an ImageView, so a layout that puts another view type under this id
    // throws here rather than at first use.
    target.infoCta = Utils.findRequiredViewAsType(source, R.id.new_price_more_information_button, "field 'infoCta'", ImageView.class);
    target.priceTag = Utils.findRequiredViewAsType(source, R.id.new_price_info_price_tag, "field 'priceTag'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.new_price_info_banner_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPriceInfoBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first makes the binding single-use.
    this.target = null;

    target.infoCta = null;
    target.priceTag = null;
    target.container = null;
  }
}
