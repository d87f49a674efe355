/*
 * Static injectors that assign the presenter and navigation directly to the purchase error
 * activity's fields. Because they write the fields straight from this class, those fields must
 * stay visible within this package.
 */
package com.mirivio.android.billing.errorstates;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class PurchaseErrorStatesActivity_MembersInjector implements MembersInjector<PurchaseErrorStatesActivity> {
  public static void injectPresenter(PurchaseErrorStatesActivity instance,
      PurchaseErrorStatePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectNavigation(PurchaseErrorStatesActivity instance, Navigation navigation) {
    instance.navigation = navigation;
  }
}
