/*
 * Marker interface with no methods; it serves as the type bound for
 * TextTranslationViewManagerDelegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import com.facebook.react.uimanager.ViewManagerWithGeneratedInterface;

public interface TextTranslationViewManagerInterface<T extends View> extends ViewManagerWithGeneratedInterface {
}
