/*
 * Assigns each of the three package-visible dependency fields of EligiblePreviewsConversionHandler
 * through static setters used by Dagger member injection. Each setter overwrites the field as
 * given, so a handler is usable only after all three have run during inject(this).
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

public abstract class EligiblePreviewsConversionHandler_MembersInjector implements MembersInjector<EligiblePreviewsConversionHandler> {
  public static void injectMContentProvider(EligiblePreviewsConversionHandler instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMSubscriptionProvider(EligiblePreviewsConversionHandler instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMEntitlementsProvider(EligiblePreviewsConversionHandler instance,
      EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }
}
