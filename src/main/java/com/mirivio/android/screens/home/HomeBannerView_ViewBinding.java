/*
 * Looks up the required bannerLayout view inside the given source view when constructed;
 * ButterKnife's lookup throws if that view is missing, and unbind clears nothing.
 */
package com.mirivio.android.screens.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class HomeBannerView_ViewBinding implements Unbinder {
  @UiThread
  public HomeBannerView_ViewBinding(HomeBannerView target, View source) {
    Utils.findRequiredView(source, 2131363407, "field 'bannerLayout'");
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
