/*
 * Binds the cross-sell block's title, image, count text, container and two dividers from a source
 * view into the view, and nulls them all on unbind, which throws if called again.
 */
package com.mirivio.android.itemdetails.crosssell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class CrossSellView_ViewBinding implements Unbinder {
  private CrossSellView target;

  @UiThread
  public CrossSellView_ViewBinding(CrossSellView target, View source) {
    this.target = target;

    // Four lookups check the view class; the dividers at the end are plain Views, so only a
    // missing id makes them fail.
    target.mCrossSellTitle = Utils.findRequiredViewAsType(source, R.id.cross_sell_title, "field 'mCrossSellTitle'", TextView.class);
    target.mCrossSellImageView = Utils.findRequiredViewAsType(source, R.id.cross_sell_image, "field 'mCrossSellImageView'", ImageView.class);
    target.mCrossSellNumberText = Utils.findRequiredViewAsType(source, R.id.cross_sell_number_text, "field 'mCrossSellNumberText'", TextView.class);
    target.mCrossSellContainer = Utils.findRequiredViewAsType(source, R.id.cross_sell_container, "field 'mCrossSellContainer'", LinearLayout.class);
    target.mTopDivider = Utils.findRequiredView(source, R.id.cross_sell_divider_top, "field 'mTopDivider'");
    target.mBottomDivider = Utils.findRequiredView(source, R.id.cross_sell_divider_bottom, "field 'mBottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds this.target already null, since it is cleared before the fields, and
    // throws before touching the view.
    CrossSellView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCrossSellTitle = null;
    target.mCrossSellImageView = null;
    target.mCrossSellNumberText = null;
    target.mCrossSellContainer = null;
    target.mTopDivider = null;
    target.mBottomDivider = null;
  }
}
