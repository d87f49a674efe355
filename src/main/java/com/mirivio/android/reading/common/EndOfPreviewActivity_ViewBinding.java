/*
 * Looks up the views of an end-of-preview screen in a source view and stores them in fields of an
 * EndOfPreviewActivity, then clears those fields again on unbind. The constructor does every
 * lookup at once on the UI thread. Each lookup is required, so a missing view, or one of the wrong
 * class, makes the constructor throw with the quoted field name in its message. unbind works once
 * per instance: it clears the stored target first, so a second call throws IllegalStateException
 * and leaves the activity alone.
 */
package com.mirivio.android.reading.common;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.wishlist.ui.HeartButton;

public class EndOfPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null here is what marks the binding as
   * already cleared.
   */
  private EndOfPreviewActivity target;

  @UiThread
  public EndOfPreviewActivity_ViewBinding(EndOfPreviewActivity target, View source) {
    this.target = target;

    target.coverItemView = Utils.findRequiredViewAsType(source, 2131362238, "field 'coverItemView'", ImageView.class);
    // background and loadingSpinner are fetched as plain View with no cast, so any view class is
    // accepted for them.
    target.background = Utils.findRequiredView(source, 2131361974, "field 'background'");
    target.buttonStub = Utils.findRequiredViewAsType(source, 2131362066, "field 'buttonStub'", ViewStub.class);
    target.buyHint = Utils.findRequiredViewAsType(source, 2131362073, "field 'buyHint'", TextView.class);
    target.loadingSpinner = Utils.findRequiredView(source, 2131362710, "field 'loadingSpinner'");
    target.heartButton = Utils.findRequiredViewAsType(source, 2131363613, "field 'heartButton'", HeartButton.class);
    target.wishlistButtonText = Utils.findRequiredViewAsType(source, 2131363611, "field 'wishlistButtonText'", TextView.class);
    target.dividerWrapper = Utils.findRequiredViewAsType(source, 2131362942, "field 'dividerWrapper'", RelativeLayout.class);
    target.orDividerText = Utils.findRequiredViewAsType(source, 2131362943, "field 'orDividerText'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, 2131363532, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndOfPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverItemView = null;
    target.background = null;
    target.buttonStub = null;
    target.buyHint = null;
    target.loadingSpinner = null;
    target.heartButton = null;
    target.wishlistButtonText = null;
    target.dividerWrapper = null;
    target.orDividerText = null;
    target.toolbar = null;
  }
}
