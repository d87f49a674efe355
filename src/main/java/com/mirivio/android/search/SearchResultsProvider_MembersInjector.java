/*
 * Member-injection helpers that set SearchResultsProvider's three @Inject fields: the store API,
 * the library content provider and the device factory. They can assign them directly because those
 * fields are package-private and these helpers share the package.
 */
package com.mirivio.android.search;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.MembersInjector;

public abstract class SearchResultsProvider_MembersInjector implements MembersInjector<SearchResultsProvider> {
  public static void injectMOneStore(SearchResultsProvider instance, OneStore mOneStore) {
    instance.mOneStore = mOneStore;
  }

  public static void injectMContentProvider(SearchResultsProvider instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMDeviceFactory(SearchResultsProvider instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }
}
