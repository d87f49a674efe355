/*
 * Dagger members injector that fills IssuePurchaseSyncListener's mContentProvider field from a
 * provider, resolving it anew on each injectMembers call.
 */
package com.mirivio.android.providers.api.onestore;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IssuePurchaseSyncListener_MembersInjector implements MembersInjector<IssuePurchaseSyncListener> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public IssuePurchaseSyncListener_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider) {
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<IssuePurchaseSyncListener> create(
      Provider<SaxLiveContentProvider> mContentProvider) {
    return new IssuePurchaseSyncListener_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(IssuePurchaseSyncListener instance) {
    injectMContentProvider(instance, mContentProvider.get());
  }

  public static void injectMContentProvider(IssuePurchaseSyncListener instance,
      SaxLiveContentProvider mContentProvider) {
    // Assigns the field directly, so the field must stay non-private and in this package for the
    // injector to compile.
    instance.mContentProvider = mContentProvider;
  }
}
