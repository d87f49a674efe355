/*
 * Binds the four views of an EndOfPreviewWishlistView to children of a source view, and clears
 * them on unbind. Every lookup is required, so a layout missing any of these ids, or holding a
 * view of another class under one, fails at bind time with an exception naming the field.
 */
package com.mirivio.android.wishlist.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class EndOfPreviewWishlistView_ViewBinding implements Unbinder {
  private EndOfPreviewWishlistView target;

  @UiThread
  public EndOfPreviewWishlistView_ViewBinding(EndOfPreviewWishlistView target, View source) {
    this.target = target;

    target.wishlistButtonContainer = Utils.findRequiredViewAsType(source, R.id.wishlist_button_container, "field 'wishlistButtonContainer'", LinearLayout.class);
    target.heartButton = Utils.findRequiredViewAsType(source, R.id.heart, "field 'heartButton'", HeartButton.class);
    target.wishlistButtonText = Utils.findRequiredViewAsType(source, R.id.wishlist_button_text, "field 'wishlistButtonText'", TextView.class);
    target.orDividerLine = Utils.findRequiredViewAsType(source, R.id.or_divider_line, "field 'orDividerLine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EndOfPreviewWishlistView target = this.target;
    // unbind may run only once, and a repeat fails here. Each field is then nulled so the wishlist
    // view no longer holds its children through these fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishlistButtonContainer = null;
    target.heartButton = null;
    target.wishlistButtonText = null;
    target.orDividerLine = null;
  }
}
