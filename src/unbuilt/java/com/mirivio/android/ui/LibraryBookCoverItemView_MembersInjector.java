/*
 * Implements Dagger's MembersInjector for LibraryBookCoverItemView, assigning its package-private
 * subscription provider field from a Provider on each injectMembers call. A null instance throws
 * NullPointerException. The constructor's assert on the provider runs only when assertions are
 * enabled, and create is a static factory for the injector.
 */
package com.mirivio.android.ui;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryBookCoverItemView_MembersInjector implements MembersInjector<LibraryBookCoverItemView> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  public LibraryBookCoverItemView_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider) {
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
  }

  @Override
  public void injectMembers(LibraryBookCoverItemView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
  }

  public static MembersInjector<LibraryBookCoverItemView> create(
      Provider<SubscriptionProvider> mSubscriptionProvider) {
    return new LibraryBookCoverItemView_MembersInjector(mSubscriptionProvider);
  }
}
