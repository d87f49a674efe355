/*
 * Dagger members injector that sets LibrarySyncPageParser's updater, collectors factory and
 * subscription provider fields from three providers. injectMembers takes one value from each
 * provider per call, in that order. It hands them to the static inject methods, which write the
 * package-visible fields directly.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"ALL", "unused"})
public final class LibrarySyncPageParser_MembersInjector implements MembersInjector<LibrarySyncPageParser> {
  private final Provider<LibrarySyncUpdater> mUpdaterProvider;
  private final Provider<EventCollectorsFactory> mCollectorsFactoryProvider;
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public LibrarySyncPageParser_MembersInjector(Provider<LibrarySyncUpdater> mUpdaterProvider,
      Provider<EventCollectorsFactory> mCollectorsFactoryProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider) {
    this.mUpdaterProvider = mUpdaterProvider;
    this.mCollectorsFactoryProvider = mCollectorsFactoryProvider;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  @Override
  public void injectMembers(LibrarySyncPageParser instance) {
    injectMUpdater(instance, mUpdaterProvider.get());
    injectMCollectorsFactory(instance, mCollectorsFactoryProvider.get());
    injectMSubscriptionProvider(instance, mSubscriptionProvider.get());
  }

  public static MembersInjector<LibrarySyncPageParser> create(Provider<LibrarySyncUpdater> mUpdaterProvider,
      Provider<EventCollectorsFactory> mCollectorsFactoryProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider) {
    return new LibrarySyncPageParser_MembersInjector(mUpdaterProvider, mCollectorsFactoryProvider, mSubscriptionProvider);
  }

  // Takes Object and casts, so a value of the wrong type fails with ClassCastException at
  // injection time rather than at compile time.
  public static void injectMUpdater(LibrarySyncPageParser instance, Object mUpdater) {
    instance.mUpdater = (LibrarySyncUpdater) mUpdater;
  }

  public static void injectMCollectorsFactory(LibrarySyncPageParser instance, Object mCollectorsFactory) {
    // Same cast as injectMUpdater; the argument must be an EventCollectorsFactory.
    instance.mCollectorsFactory = (EventCollectorsFactory) mCollectorsFactory;
  }

  public static void injectMSubscriptionProvider(LibrarySyncPageParser instance,
      SubscriptionProvider mSubscriptionProvider) {
    // Unlike the two methods above, this one is typed, so no cast happens.
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }
}
