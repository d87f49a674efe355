/*
 * Routes prop updates to a view manager implementing LorbeTecViewManagerInterface. Only orderKey
 * is handled here; all other props fall through to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class LorbeTecViewManagerDelegate<
        T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & LorbeTecViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public LorbeTecViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "orderKey":
        // A null value is passed through, clearing the key; any non-String value fails the cast.
        mViewManager.setOrderKey(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
