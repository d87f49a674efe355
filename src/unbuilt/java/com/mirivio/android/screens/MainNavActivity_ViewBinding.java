/*
 * Binds the activity's bottomNavigation field to the BottomNavigationView found by id under a
 * source view, and sets it back to null on unbind. The stored target is nulled first, so a second
 * unbind throws IllegalStateException.
 */
package com.mirivio.android.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirivio.android.R;

public class MainNavActivity_ViewBinding implements Unbinder {
  private MainNavActivity target;

  @UiThread
  public MainNavActivity_ViewBinding(MainNavActivity target, View source) {
    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNavActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
  }
}
