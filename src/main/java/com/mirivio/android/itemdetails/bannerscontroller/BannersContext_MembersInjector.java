/*
 * Assigns BannersContext's @Inject fields from outside the class, one static method per field,
 * each writing the given value straight into the matching field of the given instance. The calls
 * have no required order and do no null check, so whatever value is passed is stored as is.
 */
package com.mirivio.android.itemdetails.bannerscontroller;

import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

/**
 * Abstract and used only through its static methods; the direct field writes depend on the target
 * fields staying non-private within this package.
 */
public abstract class BannersContext_MembersInjector implements MembersInjector<BannersContext> {
  public static void injectMSubscriptionProvider(BannersContext instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMPurchaseHelper(BannersContext instance,
      PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }

  public static void injectMUserProvider(BannersContext instance,
      UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMDeviceFactory(BannersContext instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMTokenSubscription(BannersContext instance,
      TokenSubscription mTokenSubscription) {
    instance.mTokenSubscription = mTokenSubscription;
  }

  public static void injectMTokenBalance(BannersContext instance, TokenBalance mTokenBalance) {
    instance.mTokenBalance = mTokenBalance;
  }

  public static void injectMEntitlementsProvider(BannersContext instance,
      EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }
}
