/*
 * Routes prop updates to a view manager implementing RNAOA11yContainerViewManagerInterface. Only
 * containerType is handled here; everything else goes to the base delegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.LayoutShadowNode;

public class RNAOA11yContainerViewManagerDelegate<
        T extends View, U extends BaseViewManager<T, ? extends LayoutShadowNode> & RNAOA11yContainerViewManagerInterface<T>>
    extends BaseViewManagerDelegate<T, U> {
  public RNAOA11yContainerViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "containerType":
        // The Double value is truncated to an int, and null maps to 0.
        mViewManager.setContainerType(view, value == null ? 0 : ((Double) value).intValue());
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
