/*
 * Callback through which LorbeTecViewManagerDelegate applies the orderKey prop, which may be
 * null.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface LorbeTecViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setOrderKey(T view, @Nullable String value);
}
