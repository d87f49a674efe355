/*
 * Static injectors that assign the presenter and navigation directly to the pending purchase
 * bottom sheet's fields. Those fields must stay visible within this package for these assignments
 * to compile.
 */
package com.mirivio.android.billing.pendingpurchase;

import com.mirivio.android.helpers.navigation.Navigation;

import dagger.MembersInjector;

public abstract class PendingPurchaseBottomSheet_MembersInjector implements MembersInjector<PendingPurchaseBottomSheet> {
  public static void injectPendingPurchasePresenter(PendingPurchaseBottomSheet instance,
      PendingPurchasePresenter pendingPurchasePresenter) {
    instance.pendingPurchasePresenter = pendingPurchasePresenter;
  }

  public static void injectNavigation(PendingPurchaseBottomSheet instance, Navigation navigation) {
    instance.navigation = navigation;
  }
}
