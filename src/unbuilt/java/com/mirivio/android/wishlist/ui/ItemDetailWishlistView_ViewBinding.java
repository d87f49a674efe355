/*
 * Binds an ItemDetailWishlistView's heart button, wrapper, click area and text to views inside a
 * source view, and clears them again on unbind. All four lookups are required, so a missing id
 * throws at bind time.
 */
package com.mirivio.android.wishlist.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class ItemDetailWishlistView_ViewBinding implements Unbinder {
  private ItemDetailWishlistView target;

  @UiThread
  public ItemDetailWishlistView_ViewBinding(ItemDetailWishlistView target, View source) {
    this.target = target;

    target.heartButton = Utils.findRequiredViewAsType(source, R.id.heart, "field 'heartButton'", HeartButton.class);
    // findRequiredView performs no cast, so wrapper and clickArea accept any view type under their
    // ids.
    target.wrapper = Utils.findRequiredView(source, R.id.heart_wrapper, "field 'wrapper'");
    target.clickArea = Utils.findRequiredView(source, R.id.wishlist_click_area, "field 'clickArea'");
    target.wishlistText = Utils.findRequiredViewAsType(source, R.id.wishlist_text, "field 'wishlistText'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemDetailWishlistView target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartButton = null;
    target.wrapper = null;
    target.clickArea = null;
    target.wishlistText = null;
  }
}
