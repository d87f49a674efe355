/*
 * Loads the handle's horizontal gap from dimension resources. No views are looked up, so nothing
 * is held that unbind would need to release.
 */
package com.mirivio.android.ui.fastscroller;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.mirivio.android.R;

public class FastScrollerHandle_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public FastScrollerHandle_ViewBinding(FastScrollerHandle target, View source) {
    // Only the view's context is used, to reach the same resources.
    this(target, source.getContext());
  }

  @UiThread
  public FastScrollerHandle_ViewBinding(FastScrollerHandle target, Context context) {
    Resources res = context.getResources();
    target.mGap = res.getDimension(R.dimen.fast_scroll_bubble_handle_horizontal_gap);
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
