/*
 * Fills an activity's toolbar field and tab-strip shadow stub field with views found by id under a
 * source view, and sets them back to null on unbind. Each lookup fails when its view is missing or
 * is of another type.
 */
package com.mirivio.android.screens;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AbstractFragmentContainerActivity_ViewBinding implements Unbinder {
  private AbstractFragmentContainerActivity target;

  @UiThread
  public AbstractFragmentContainerActivity_ViewBinding(AbstractFragmentContainerActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabStripShadow = Utils.findRequiredViewAsType(source, R.id.tabstrip_shadow, "field 'mTabStripShadow'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractFragmentContainerActivity target = this.target;
    // The saved target acts as the bound flag, so a second unbind throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabStripShadow = null;
  }
}
