/*
 * Dagger members injector that fills the three injected fields of EligiblePreviewsConverter.
 * create wraps the three providers in a new injector. injectMembers then calls get() on each
 * provider and writes the result into the matching package-visible field.
 */
package com.mirivio.android.download;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EligiblePreviewsConverter_MembersInjector
    implements MembersInjector<EligiblePreviewsConverter> {
  private final Provider<OneStore> mOneStoreProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<EntitlementsDbProvider> mEntitlementsProvider;

  public EligiblePreviewsConverter_MembersInjector(
      Provider<OneStore> mOneStoreProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert mOneStoreProvider != null;
    this.mOneStoreProvider = mOneStoreProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static MembersInjector<EligiblePreviewsConverter> create(
      Provider<OneStore> mOneStoreProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {
    return new EligiblePreviewsConverter_MembersInjector(
        mOneStoreProvider, mSubscriptionProvider, mEntitlementsProvider);
  }

  @Override
  public void injectMembers(EligiblePreviewsConverter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, so a provider that throws leaves the fields after
    // it unset.
    instance.mOneStore = mOneStoreProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }
}
