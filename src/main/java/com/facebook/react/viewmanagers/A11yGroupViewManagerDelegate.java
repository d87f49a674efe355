/*
 * Routes React Native property updates for a view manager implementing
 * A11yGroupViewManagerInterface. It handles no props of its own, so every property name, known or
 * not, goes straight to BaseViewManagerDelegate's shared handling.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class A11yGroupViewManagerDelegate<
        T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & A11yGroupViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public A11yGroupViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
      super.setProperty(view, propName, value);
  }
}
