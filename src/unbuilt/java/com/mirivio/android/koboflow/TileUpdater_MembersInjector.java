/*
 * Dagger members injector that sets TileUpdater's content provider field from a Provider. It calls
 * get on every injectMembers, replacing whatever the TileUpdater constructor set.
 */
package com.mirivio.android.koboflow;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TileUpdater_MembersInjector implements MembersInjector<TileUpdater> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  public TileUpdater_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
  }

  public static MembersInjector<TileUpdater> create(Provider<SaxLiveContentProvider> mContentProvider) {  
      return new TileUpdater_MembersInjector(mContentProvider);
  }

  @Override
  public void injectMembers(TileUpdater instance) {  
    // A null instance throws NullPointerException with this message rather than failing on the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
  }
}
