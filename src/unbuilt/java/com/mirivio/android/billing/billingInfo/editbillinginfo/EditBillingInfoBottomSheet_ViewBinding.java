/*
 * Binds EditBillingInfoBottomSheet's fragment container FrameLayout and its Toolbar from a root
 * view by id, and clears both on a one-time unbind.
 */
package com.mirivio.android.billing.billingInfo.editbillinginfo;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class EditBillingInfoBottomSheet_ViewBinding implements Unbinder {
  private EditBillingInfoBottomSheet target;

  @UiThread
  public EditBillingInfoBottomSheet_ViewBinding(EditBillingInfoBottomSheet target, View source) {
    this.target = target;

    // Both ids are required and typed; a missing view or one of another class throws and names the
    // field, so after construction both fields are set.
    target.billingFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'billingFragmentContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EditBillingInfoBottomSheet target = this.target;
    // A repeated unbind() throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields assigned in the constructor.
    target.billingFragmentContainer = null;
    target.toolbar = null;
  }
}
