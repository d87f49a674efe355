/*
 * Writes Dagger-supplied values straight into ButtonBarController's package-visible fields, which
 * is why those fields cannot be private; the second method casts its Object argument and throws
 * ClassCastException on any other type.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import dagger.MembersInjector;

import javax.inject.Provider;

public abstract class ButtonBarController_MembersInjector implements MembersInjector {
  public static void injectMButtonBarContext(ButtonBarController instance, Provider mButtonBarContext) {
    instance.mButtonBarContext = mButtonBarContext;
  }

  public static void injectMButtonClickListenerFactory(ButtonBarController instance, Object mButtonClickListenerFactory) {
    instance.mButtonClickListenerFactory = (ButtonClickListenerFactoryFactory) mButtonClickListenerFactory;
  }
}
