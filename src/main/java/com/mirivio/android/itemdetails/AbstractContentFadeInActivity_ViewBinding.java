/*
 * Sets the target activity's toolbar from the source view when the layout has one, and clears it
 * again on unbind.
 */
package com.mirivio.android.itemdetails;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

/**
 * Binds the toolbar of a fade-in activity, which not every layout has, and clears it in unbind.
 */
public class AbstractContentFadeInActivity_ViewBinding implements Unbinder {
  private AbstractContentFadeInActivity target;

  @UiThread
  public AbstractContentFadeInActivity_ViewBinding(AbstractContentFadeInActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves mToolbar null instead of failing when the layout has no
    // R.id.toolbar.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractContentFadeInActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
