/*
 * A Dagger members injector that copies one instance from each of three Providers into
 * DownloadClickHandler's package-visible @Inject fields. create builds it from the providers.
 * injectMembers reads each provider once per call, so every injected handler gets whatever
 * instance its provider returns at that time.
 */
package com.mirivio.android.download;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadClickHandler_MembersInjector implements MembersInjector<DownloadClickHandler> {
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<EPubUtil> mEPubUtilProvider;

  public DownloadClickHandler_MembersInjector(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EPubUtil> mEPubUtilProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later in injectMembers.
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
  }

  public static MembersInjector<DownloadClickHandler> create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<EPubUtil> mEPubUtilProvider) {
    return new DownloadClickHandler_MembersInjector(
        mSubscriptionProvider, mContentProvider, mEPubUtilProvider);
  }

  @Override
  public void injectMembers(DownloadClickHandler instance) {
    // A null target is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    instance.mContentProvider = mContentProvider.get();
    instance.mEPubUtil = mEPubUtilProvider.get();
  }
}
