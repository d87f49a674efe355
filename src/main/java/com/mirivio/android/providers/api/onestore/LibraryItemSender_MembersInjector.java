/*
 * Fills in the two dependency fields of a LibraryItemSender. injectMembers takes one value from
 * each stored Provider, the service first, and writes it straight into the instance through the
 * static helpers, which other generated code may also call one by one.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryItemSender_MembersInjector implements MembersInjector<LibraryItemSender> {
  private final Provider<OneStoreService> mServiceProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public LibraryItemSender_MembersInjector(Provider<OneStoreService> mServiceProvider, Provider<SubscriptionProvider> mSubscriptionProvider) {
    this.mServiceProvider = mServiceProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static MembersInjector<LibraryItemSender> create(Provider<OneStoreService> mServiceProvider, Provider<SubscriptionProvider> mSubscriptionProvider) {
      return new LibraryItemSender_MembersInjector(mServiceProvider, mSubscriptionProvider);
  }

  /**
   * Each call asks both providers again, so whether the instance gets a shared or a fresh object
   * depends on how those bindings are scoped. The fields are assigned directly, so they must stay
   * visible to this package.
   */
  @Override
  public void injectMembers(LibraryItemSender instance) {
    injectMService(instance, mServiceProvider.get());
    injectMSubscriptionProvider(instance, mSubscriptionProvider.get());
  }

  public static void injectMService(LibraryItemSender instance, OneStoreService mService) {
    instance.mService = mService;
  }

  public static void injectMSubscriptionProvider(LibraryItemSender instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }
}
