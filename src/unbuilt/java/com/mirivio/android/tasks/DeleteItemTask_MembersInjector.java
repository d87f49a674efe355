/*
 * Dagger MembersInjector for DeleteItemTask. It holds providers for the content provider and
 * EPubUtil, and on each injectMembers call writes a freshly fetched value from each into the
 * task's fields.
 */
package com.mirivio.android.tasks;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteItemTask_MembersInjector implements MembersInjector<DeleteItemTask> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  public DeleteItemTask_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider) {
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
  }

  /**
   * Static factory that does the same as the constructor but returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<DeleteItemTask> create(
      Provider<SaxLiveContentProvider> mContentProvider, Provider<EPubUtil> mEPubUtilProvider) {
    return new DeleteItemTask_MembersInjector(mContentProvider, mEPubUtilProvider);
  }

  @Override
  public void injectMembers(DeleteItemTask instance) {
    // Injecting into null throws a NullPointerException with a message before either provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so DeleteItemTask, which shares this package, must not
    // declare them private.
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }
}
