/*
 * Binds a BottomMainNavStyle's bottom navigation bar and top toolbar from an inflated view when
 * constructed, and clears those fields again on unbind, which may be called only once per binding.
 */
package com.mirivio.android.screens.nav.bottomNav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.R;

public final class BottomMainNavStyle_ViewBinding implements Unbinder {
  private BottomMainNavStyle target;

  @UiThread
  public BottomMainNavStyle_ViewBinding(BottomMainNavStyle target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must hold
    // both views.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMainNavStyle target = this.target;
    // A second unbind throws rather than passing silently, since the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
    target.toolbar = null;
  }
}
