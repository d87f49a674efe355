/*
 * Dagger MembersInjector that fills StorageManagementHelper's content provider and EPubUtil fields
 * from two providers. It fetches a value from each provider every time injectMembers runs.
 */
package com.mirivio.android.storagemgmt;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StorageManagementHelper_MembersInjector
    implements MembersInjector<StorageManagementHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  /**
   * Both providers are only stored here; nothing is fetched from them until injectMembers.
   */
  public StorageManagementHelper_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
  }

  public static MembersInjector<StorageManagementHelper> create(
      Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider) {
    return new StorageManagementHelper_MembersInjector(
        mContentProvider, mEPubUtilProvider);
  }

  @Override
  public void injectMembers(StorageManagementHelper instance) {
    // A null target fails with a NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in declaration order, content provider first and then EPubUtil.
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }
}
