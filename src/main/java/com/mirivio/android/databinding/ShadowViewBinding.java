/*
 * Wraps a layout made of one shadow view: bind uses that view as both the root and toolbarShadow,
 * does no lookup, and throws "rootView" on null.
 */
package com.mirivio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ShadowViewBinding implements ViewBinding {
  private final View rootView;

  public final View toolbarShadow;

  private ShadowViewBinding(View rootView, View toolbarShadow) {
    this.rootView = rootView;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    View toolbarShadow = rootView;

    return new ShadowViewBinding(rootView, toolbarShadow);
  }
}
