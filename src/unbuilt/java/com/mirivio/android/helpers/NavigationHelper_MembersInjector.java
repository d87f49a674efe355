/*
 * A Dagger members injector for NavigationHelper. It holds four Providers, and on each
 * injectMembers call it takes one value from each and assigns it to the matching field of the
 * given instance. The constructor and create take the same arguments in the same order.
 */
package com.mirivio.android.helpers;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationHelper_MembersInjector implements MembersInjector<NavigationHelper> {
  private final Provider<SaxLiveContentProvider> mContentProvider;

  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<EPubUtil> mEPubUtilProvider;

  private final Provider<EntitlementsDbProvider> mEntitlementsProvider;

  public NavigationHelper_MembersInjector(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {  
    // These asserts act only with assertions enabled; otherwise a null provider first fails when
    // injectMembers calls get on it.
    assert mContentProvider != null;
    this.mContentProvider = mContentProvider;
    assert mSubscriptionProvider != null;
    this.mSubscriptionProvider = mSubscriptionProvider;
    assert mEPubUtilProvider != null;
    this.mEPubUtilProvider = mEPubUtilProvider;
    assert mEntitlementsProvider != null;
    this.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static MembersInjector<NavigationHelper> create(Provider<SaxLiveContentProvider> mContentProvider,
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<EPubUtil> mEPubUtilProvider,
      Provider<EntitlementsDbProvider> mEntitlementsProvider) {  
    return new NavigationHelper_MembersInjector(mContentProvider, mSubscriptionProvider, mEPubUtilProvider, mEntitlementsProvider);
  }

  @Override
  public void injectMembers(NavigationHelper instance) {  
    // A null instance throws before any provider runs, so no field is left partly set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mContentProvider = mContentProvider.get();
    instance.mSubscriptionProvider = mSubscriptionProvider.get();
    // Field and provider names differ here: mEPubUtilProvider fills the field mEPubUtil.
    instance.mEPubUtil = mEPubUtilProvider.get();
    instance.mEntitlementsProvider = mEntitlementsProvider.get();
  }
}
