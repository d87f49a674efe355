/*
 * Routes prop updates for a view manager implementing TextTranslationViewManagerInterface. It
 * defines no props of its own, so every property name goes to BaseViewManagerDelegate unchanged.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class TextTranslationViewManagerDelegate<
        T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & TextTranslationViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public TextTranslationViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
      super.setProperty(view, propName, value);
  }
}
