/*
 * Supplies SeriesBookRemoteDataSource instances through the dagger Factory interface: each get()
 * call pulls a SeriesRemoteService from the held provider and hands it to newInstance. The static
 * create wraps a provider, and newInstance builds a data source directly from a service it is
 * given.
 */
package com.mirivio.android.seriesreading.datasource.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesBookRemoteDataSource_Factory implements Factory<SeriesBookRemoteDataSource> {
  private final Provider<SeriesRemoteService> seriesRemoteServiceProvider;

  public SeriesBookRemoteDataSource_Factory(Provider<SeriesRemoteService> seriesRemoteServiceProvider) {
    this.seriesRemoteServiceProvider = seriesRemoteServiceProvider;
  }

  @Override
  public SeriesBookRemoteDataSource get() {
    return newInstance(seriesRemoteServiceProvider.get());
  }

  public static SeriesBookRemoteDataSource_Factory create(
      Provider<SeriesRemoteService> seriesRemoteServiceProvider) {
    return new SeriesBookRemoteDataSource_Factory(seriesRemoteServiceProvider);
  }

  public static SeriesBookRemoteDataSource newInstance(SeriesRemoteService seriesRemoteService) {
    return new SeriesBookRemoteDataSource(seriesRemoteService);
  }
}
