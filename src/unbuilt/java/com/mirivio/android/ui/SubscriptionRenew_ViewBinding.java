/*
 * Attaches the body text, the dismiss view and the renew view of a SubscriptionRenew to its
 * fields. Unbind then nulls them and forgets the target.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class SubscriptionRenew_ViewBinding implements Unbinder {
  private SubscriptionRenew target;

  @UiThread
  public SubscriptionRenew_ViewBinding(SubscriptionRenew target, View source) {
    this.target = target;

    // The body is cast to TextView, while both actions stay plain View.
    target.mBody = Utils.findRequiredViewAsType(source, 2131363440, "field 'mBody'", TextView.class);
    target.mDismissButton = Utils.findRequiredView(source, R.id.dismissButton, "field 'mDismissButton'");
    target.mRenewSubscriptionButton = Utils.findRequiredView(source, R.id.renewSubscriptionButton, "field 'mRenewSubscriptionButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionRenew target = this.target;
    // A second unbind fails fast because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBody = null;
    target.mDismissButton = null;
    target.mRenewSubscriptionButton = null;
  }
}
