/*
 * Dagger calls these static setters to put provided dependencies into a KoboPlusDiscoveryActivity.
 * Each setter writes one field directly and does nothing else, so injection must happen before the
 * activity reads these fields.
 */
package com.mirivio.android.screens;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import dagger.MembersInjector;

/**
 * Sets the fields KoboPlusDiscoveryActivity declares; KoboActivity_MembersInjector sets the rest.
 */
public abstract class KoboPlusDiscoveryActivity_MembersInjector implements MembersInjector<KoboPlusDiscoveryActivity> {
  /**
   * The field is assigned directly, so it must not be private to this package.
   */
  public static void injectMKoboPlusDiscoveryHelper(KoboPlusDiscoveryActivity instance,
      KoboPlusDiscoveryHelper mKoboPlusDiscoveryHelper) {
    instance.mKoboPlusDiscoveryHelper = mKoboPlusDiscoveryHelper;
  }

  public static void injectMNavigation(KoboPlusDiscoveryActivity instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectGlobalNavBarStateEmitter(KoboPlusDiscoveryActivity instance,
      GlobalNavBarStateEmitter globalNavBarStateEmitter) {
    instance.globalNavBarStateEmitter = globalNavBarStateEmitter;
  }
}
