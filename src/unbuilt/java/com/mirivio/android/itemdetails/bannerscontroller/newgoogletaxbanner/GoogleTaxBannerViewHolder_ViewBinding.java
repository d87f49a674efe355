/*
 * Binds the banner text and its container from a source view into the banner view holder and
 * releases both on unbind.
 */
package com.mirivio.android.itemdetails.bannerscontroller.newgoogletaxbanner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class GoogleTaxBannerViewHolder_ViewBinding implements Unbinder {
  private GoogleTaxBannerViewHolder target;

  @UiThread
  public GoogleTaxBannerViewHolder_ViewBinding(GoogleTaxBannerViewHolder target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.new_google_tax_banner, "field 'banner'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.new_google_tax_banner_container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind already ran; the field is cleared before the view fields, so any
    // repeat call fails at this check.
    GoogleTaxBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.container = null;
  }
}
