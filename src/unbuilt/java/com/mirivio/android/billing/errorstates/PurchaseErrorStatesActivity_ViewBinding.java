/*
 * Binds PurchaseErrorStatesActivity's error image, title text, description text and main button
 * from a root view by id. The constructor sets all four fields. unbind() nulls them and may be
 * called only once.
 */
package com.mirivio.android.billing.errorstates;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class PurchaseErrorStatesActivity_ViewBinding implements Unbinder {
  private PurchaseErrorStatesActivity target;

  @UiThread
  public PurchaseErrorStatesActivity_ViewBinding(PurchaseErrorStatesActivity target, View source) {
    this.target = target;

    // The four lookups run in order and each is required with a class check. If one id is missing
    // or has the wrong type, ButterKnife throws with the field named, and the fields before it
    // stay set.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.error_state_image, "field 'imageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.error_state_title, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.error_state_description, "field 'descriptionText'", TextView.class);
    target.mainBtn = Utils.findRequiredViewAsType(source, R.id.main_btn, "field 'mainBtn'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PurchaseErrorStatesActivity target = this.target;
    // The binding's own target reference doubles as the flag for whether unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the four constructor assignments, so the activity keeps no references to the old
    // views.
    target.imageView = null;
    target.titleText = null;
    target.descriptionText = null;
    target.mainBtn = null;
  }
}
