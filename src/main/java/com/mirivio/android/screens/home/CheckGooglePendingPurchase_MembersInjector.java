/*
 * Dagger member-injection helper that writes the polling factory into a
 * CheckGooglePendingPurchase's package-visible field.
 */
package com.mirivio.android.screens.home;

import dagger.MembersInjector;

public abstract class CheckGooglePendingPurchase_MembersInjector implements MembersInjector<CheckGooglePendingPurchase> {
  public static void injectMGooglePurchasePollingFactory(CheckGooglePendingPurchase instance,
      GooglePurchasePollingFactory mGooglePurchasePollingFactory) {
    instance.mGooglePurchasePollingFactory = mGooglePurchasePollingFactory;
  }
}
