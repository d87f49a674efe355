/*
 * Binds the body text and two action views of a SubscriptionFooter and clears them again in
 * unbind, which throws if called a second time.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class SubscriptionFooter_ViewBinding implements Unbinder {
  private SubscriptionFooter target;

  @UiThread
  public SubscriptionFooter_ViewBinding(SubscriptionFooter target, View source) {
    this.target = target;

    // Only the body needs TextView methods, and a view of another class throws here.
    target.mBody = Utils.findRequiredViewAsType(source, 2131363437, "field 'mBody'", TextView.class);
    // Both buttons are taken as plain View, so any view class in the layout satisfies them.
    target.mNotNowButton = Utils.findRequiredView(source, R.id.notNowButton, "field 'mNotNowButton'");
    target.mLearnMoreButton = Utils.findRequiredView(source, R.id.learnMoreButton, "field 'mLearnMoreButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBody = null;
    target.mNotNowButton = null;
    target.mLearnMoreButton = null;
  }
}
