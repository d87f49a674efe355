/*
 * What a view manager supplies so A11yGroupViewManagerDelegate can route its props: the group
 * view has no props of its own, so nothing beyond the generated-interface marker.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface A11yGroupViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
}
