/*
 * Methods a view manager supplies so RNAOA11yContainerViewManagerDelegate can apply containerType.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface RNAOA11yContainerViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
  void setContainerType(T view, int value);
}
