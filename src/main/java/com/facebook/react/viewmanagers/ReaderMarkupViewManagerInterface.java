/*
 * Callbacks ReaderMarkupViewManagerDelegate uses to apply the markup icon's colors, given as
 * nullable strings, and its header placement.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface ReaderMarkupViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setMarkupIconBackgroundColor(T view, @Nullable String value);
  void setMarkupIconInHeader(T view, boolean value);
  void setMarkupIconColor(T view, @Nullable String value);
}
