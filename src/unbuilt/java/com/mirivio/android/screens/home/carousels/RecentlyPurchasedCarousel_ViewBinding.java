/*
 * Binds the recently purchased carousel's tag label, calling the parent binding first so the
 * header views are bound before the tag.
 */
package com.mirivio.android.screens.home.carousels;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public final class RecentlyPurchasedCarousel_ViewBinding extends HeaderCarousel_ViewBinding {
  private RecentlyPurchasedCarousel target;

  @UiThread
  public RecentlyPurchasedCarousel_ViewBinding(RecentlyPurchasedCarousel target, View source) {
    super(target, source);
    this.target = target;

    // The view is required: if the layout lacks it, findRequiredViewAsType throws an error that
    // names mTag, so a wrong ID fails at binding time.
    target.mTag = Utils.findRequiredViewAsType(source, 2131363197, "field 'mTag'", TextView.class);
  }
}
