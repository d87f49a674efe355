/*
 * Dagger factory for ConnectivityReceiver that holds one Provider per constructor argument. get
 * asks each Provider for a value on every call and builds a new receiver from the results.
 * newInstance builds one from values the caller passes, and create only wraps the three providers.
 */
package com.mirivio.android.providers.receivers;

import android.content.Context;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityReceiver_Factory implements Factory<ConnectivityReceiver> {
  private final Provider<Context> contextProvider;

  private final Provider<SaxLiveContentProvider> contentProvider;

  private final Provider<ConnectionUtil> connectionUtilProvider;

  public ConnectivityReceiver_Factory(Provider<Context> contextProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    this.contextProvider = contextProvider;
    this.contentProvider = contentProvider;
    this.connectionUtilProvider = connectionUtilProvider;
  }

  @Override
  public ConnectivityReceiver get() {
    // Whether the Context, content provider and ConnectionUtil are shared or fresh depends on how
    // each Provider is bound.
    return newInstance(contextProvider.get(), contentProvider.get(), connectionUtilProvider.get());
  }

  public static ConnectivityReceiver_Factory create(Provider<Context> contextProvider,
      Provider<SaxLiveContentProvider> contentProvider,
      Provider<ConnectionUtil> connectionUtilProvider) {
    return new ConnectivityReceiver_Factory(contextProvider, contentProvider, connectionUtilProvider);
  }

  public static ConnectivityReceiver newInstance(Context mContext,
      SaxLiveContentProvider mContentProvider, ConnectionUtil mConnectionUtil) {
    return new ConnectivityReceiver(mContext, mContentProvider, mConnectionUtil);
  }
}
