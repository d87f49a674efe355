/*
 * Supplies ContentSourcePopulator objects through Dagger's Factory interface. The factory holds
 * providers for a SubscriptionProvider and a LibraryViewTypeChangedObserver, and each get()
 * resolves both and passes them to newInstance. create() wraps a pair of providers in a new
 * factory. newInstance() builds a populator straight from values the caller already has, with no
 * providers involved.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentSourcePopulator_Factory implements Factory<ContentSourcePopulator> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  private final Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

  public ContentSourcePopulator_Factory(Provider<SubscriptionProvider> subscriptionProvider,
      Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
    this.subscriptionProvider = subscriptionProvider;
    this.libraryViewTypeChangedObserverProvider = libraryViewTypeChangedObserverProvider;
  }

  @Override
  public ContentSourcePopulator get() {
    // Both providers are asked again on every call and nothing is cached here, so whether two
    // populators share a dependency depends only on how that dependency is bound.
    return newInstance(subscriptionProvider.get(), libraryViewTypeChangedObserverProvider.get());
  }

  public static ContentSourcePopulator_Factory create(
      Provider<SubscriptionProvider> subscriptionProvider,
      Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider) {
    return new ContentSourcePopulator_Factory(subscriptionProvider, libraryViewTypeChangedObserverProvider);
  }

  public static ContentSourcePopulator newInstance(SubscriptionProvider subscriptionProvider,
      LibraryViewTypeChangedObserver libraryViewTypeChangedObserver) {
    return new ContentSourcePopulator(subscriptionProvider, libraryViewTypeChangedObserver);
  }
}
