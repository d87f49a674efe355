/*
 * Binds the button's text view on construction and releases it in unbind, which may run only once
 * per binding.
 */
package com.mirivio.android.social.buttons;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SocialLoginButton_ViewBinding implements Unbinder {
  private SocialLoginButton target;

  @UiThread
  public SocialLoginButton_ViewBinding(SocialLoginButton target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, 2131363340, "field 'mButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialLoginButton target = this.target;
    // Clearing target first makes a second unbind throw instead of silently touching a detached
    // button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
