/*
 * Methods a view manager supplies so A11yIndexViewManagerDelegate can apply orderFocusType,
 * orderIndex and orderKey, and run focus.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface A11yIndexViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void focus(T view);
  void setOrderFocusType(T view, int value);
  void setOrderIndex(T view, int value);
  void setOrderKey(T view, @Nullable String value);
}
