/*
 * Routes React Native prop updates and commands to a view manager implementing
 * A11yIndexViewManagerInterface. It handles orderFocusType, orderIndex and orderKey itself and
 * passes every other prop to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class A11yIndexViewManagerDelegate<
        T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & A11yIndexViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public A11yIndexViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "orderFocusType":
        // Numbers arrive as Double and are truncated by intValue, so 2.7 becomes 2. A null value
        // resets the prop to 0.
        mViewManager.setOrderFocusType(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "orderIndex":
        mViewManager.setOrderIndex(view, value == null ? 0 : ((Double) value).intValue());
        break;
      case "orderKey":
        mViewManager.setOrderKey(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Only "focus" is recognized. Any other command is ignored silently, and args are never read.
    switch (commandName) {
      case "focus":
        mViewManager.focus(view);
        break;
      default:
        break;
    }
  }
}
