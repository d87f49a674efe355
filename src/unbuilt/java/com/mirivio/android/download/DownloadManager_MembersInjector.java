/*
 * Fills the content provider and EPub utility fields of an existing DownloadManager, calling get()
 * on each provider every time a manager is injected.
 */
package com.mirivio.android.download;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadManager_MembersInjector implements MembersInjector<DownloadManager> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;
  /**
   * The null checks are assert statements, so they run only when assertions are enabled.
   */
  public DownloadManager_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider) {  
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
  }

  /**
   * Static factory that just calls the constructor.
   */
  public static MembersInjector<DownloadManager> create(Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider) {  
      return new DownloadManager_MembersInjector(mContentProvider, mEPubUtilProvider);
  }

  @Override
  public void injectMembers(DownloadManager instance) {  
    // A null target throws NullPointerException before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }
}
