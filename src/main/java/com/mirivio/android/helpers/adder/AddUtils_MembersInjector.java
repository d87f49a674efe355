/*
 * Static setters that write each of the four AddUtils fields straight into the instance, with no
 * null check, replacing any earlier value.
 */
package com.mirivio.android.helpers.adder;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

/**
 * The class is abstract and used only through its static methods. Each method needs its AddUtils
 * field to be visible within this package.
 */
public abstract class AddUtils_MembersInjector implements MembersInjector {
   public static void injectMSubscriptionProvider(AddUtils instance, SubscriptionProvider mSubscriptionProvider) {
      instance.mSubscriptionProvider = mSubscriptionProvider;
   }

   public static void injectMEPubUtil(AddUtils instance, EPubUtil mEPubUtil) {
      instance.mEPubUtil = mEPubUtil;
   }

   public static void injectMEntitlementsProvider(AddUtils instance, EntitlementsProvider mEntitlementsProvider) {
      instance.mEntitlementsProvider = mEntitlementsProvider;
   }

   public static void injectMBookDataContentChangedNotifier(AddUtils instance, BookDataContentChangedNotifier mBookDataContentChangedNotifier) {
      instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifier;
   }
}
