/*
 * Routes prop updates to a view manager implementing ReaderMarkupViewManagerInterface. It handles
 * the markup icon's background color, color and header placement, and passes every other prop to
 * the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class ReaderMarkupViewManagerDelegate<
        T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & ReaderMarkupViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public ReaderMarkupViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "markupIconBackgroundColor":
        // Colors are passed on as strings, unparsed, and null is passed through.
        mViewManager.setMarkupIconBackgroundColor(view, value == null ? null : (String) value);
        break;
      case "markupIconInHeader":
        // When the prop is null it defaults to true, so the icon stays in the header. A non-null
        // value is unboxed from Boolean.
        mViewManager.setMarkupIconInHeader(view, value == null ? true : (boolean) value);
        break;
      case "markupIconColor":
        mViewManager.setMarkupIconColor(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
