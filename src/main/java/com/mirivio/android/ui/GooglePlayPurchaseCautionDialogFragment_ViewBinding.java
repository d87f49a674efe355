/*
 * Attaches the close icon and the two text views of a GooglePlayPurchaseCautionDialogFragment to
 * its fields from the dialog's root view, and clears them when unbind is called.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class GooglePlayPurchaseCautionDialogFragment_ViewBinding implements Unbinder {
  private GooglePlayPurchaseCautionDialogFragment target;

  @UiThread
  public GooglePlayPurchaseCautionDialogFragment_ViewBinding(GooglePlayPurchaseCautionDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not of the stated class, naming the field in the
    // message.
    target.closeImg = Utils.findRequiredViewAsType(source, R.id.closeImg, "field 'closeImg'", ImageView.class);
    target.cautionText = Utils.findRequiredViewAsType(source, R.id.cautionText, "field 'cautionText'", TextView.class);
    target.unavailableText = Utils.findRequiredViewAsType(source, R.id.unavailableText, "field 'unavailableText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GooglePlayPurchaseCautionDialogFragment target = this.target;
    // A null target means unbind already ran, and repeating it is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeImg = null;
    target.cautionText = null;
    target.unavailableText = null;
  }
}
