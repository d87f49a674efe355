/*
 * Dagger members injector for BookContentProvider that holds one Provider per injected field. On
 * injectMembers it pulls a value from each Provider and writes it straight into the instance's
 * package-visible fields.
 */
package com.mirivio.android.providers.external;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookContentProvider_MembersInjector implements MembersInjector<BookContentProvider> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;

  public BookContentProvider_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<EntitlementsProvider> mEntitlementsProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static MembersInjector<BookContentProvider> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<EntitlementsProvider> mEntitlementsProvider) {  
      return new BookContentProvider_MembersInjector(mContentProvider, mEntitlementsProvider);
  }

  @Override
  public void injectMembers(BookContentProvider instance) {  
    // A null instance throws NullPointerException before any Provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called afresh on each injection, so whether instances are shared depends on the
    // Providers passed to create.
    instance.mContentProvider = this.mContentProvider.get();
    instance.mEntitlementsProvider = this.mEntitlementsProvider.get();
  }
}
