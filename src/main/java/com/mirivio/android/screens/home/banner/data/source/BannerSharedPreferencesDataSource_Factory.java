/*
 * Builds BannerSharedPreferencesDataSource instances for Dagger from a Context provider. create
 * wraps the provider; get asks it for a Context on every call and passes that to newInstance, so
 * each get constructs a new data source.
 */
package com.mirivio.android.screens.home.banner.data.source;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerSharedPreferencesDataSource_Factory implements Factory<BannerSharedPreferencesDataSource> {
  private final Provider<Context> contextProvider;

  public BannerSharedPreferencesDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BannerSharedPreferencesDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static BannerSharedPreferencesDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new BannerSharedPreferencesDataSource_Factory(contextProvider);
  }

  public static BannerSharedPreferencesDataSource newInstance(Context context) {
    return new BannerSharedPreferencesDataSource(context);
  }
}
