/*
 * Dagger members injector that fills AnnotationsListAdapter's mContentProvider field from a
 * SaxLiveContentProvider Provider. create wraps the provider, and injectMembers calls get() on it
 * each time an instance is injected.
 */
package com.mirivio.android.reading;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnnotationsListAdapter_MembersInjector
    implements MembersInjector<AnnotationsListAdapter> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public AnnotationsListAdapter_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider) {
    // Checked only when assertions are enabled at runtime.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<AnnotationsListAdapter> create(
      Provider<SaxLiveContentProvider> mContentProvider) {
    return new AnnotationsListAdapter_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(AnnotationsListAdapter instance) {
    if (instance == null) {
      // Rejects a null target explicitly instead of failing on the field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever the provider returns on this call is assigned, whether a shared or a new instance.
    instance.mContentProvider = mContentProvider.get();
  }
}
