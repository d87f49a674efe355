/*
 * Binds the five views that BookCoverOverlayView uses, looked up by id under a root view, and
 * clears them on unbind. The single-text view, large text view and background overlay are checked
 * against a class. The double-text holder and the cover are taken as plain Views, so any view type
 * with those ids is accepted. unbind() may run only once and nulls all five fields.
 */
package com.mirivio.android.audio.ui.overlay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BookCoverOverlayView_ViewBinding implements Unbinder {
  private BookCoverOverlayView target;

  @UiThread
  public BookCoverOverlayView_ViewBinding(BookCoverOverlayView target, View source) {
    this.target = target;

    target.mOverlaySingleText = Utils.findRequiredViewAsType(source, R.id.audiobook_overlay_single_text, "field 'mOverlaySingleText'", TextView.class);
    // findRequiredView does no class check, but it still throws if the id is absent.
    target.mOverlayDoubleTextHolder = Utils.findRequiredView(source, R.id.audiobook_overlay_double_text, "field 'mOverlayDoubleTextHolder'");
    target.mOverlayLargeText = Utils.findRequiredViewAsType(source, R.id.audiobook_overlay_double_text_large, "field 'mOverlayLargeText'", TextView.class);
    target.mCoverView = Utils.findRequiredView(source, R.id.audiobook_cover, "field 'mCoverView'");
    // The background overlay must be an ImageView, or the lookup throws and names the field.
    target.mBackgroundOverlay = Utils.findRequiredViewAsType(source, R.id.audiobook_player_background_overlay, "field 'mBackgroundOverlay'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BookCoverOverlayView target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same five fields the constructor set, so the view drops its references to the old
    // layout.
    target.mOverlaySingleText = null;
    target.mOverlayDoubleTextHolder = null;
    target.mOverlayLargeText = null;
    target.mCoverView = null;
    target.mBackgroundOverlay = null;
  }
}
