/*
 * Dagger factory that builds a new CurrentDownloadProgressFetcher on each get(), using a
 * ProgressCalculatorsFactory obtained from the provider at that moment.
 */
package com.mirivio.android.download.status;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentDownloadProgressFetcher_Factory implements Factory<CurrentDownloadProgressFetcher> {
  private final Provider<ProgressCalculatorsFactory> calculatorsFactoryProvider;

  public CurrentDownloadProgressFetcher_Factory(
      Provider<ProgressCalculatorsFactory> calculatorsFactoryProvider) {
    this.calculatorsFactoryProvider = calculatorsFactoryProvider;
  }

  @Override
  public CurrentDownloadProgressFetcher get() {
    return newInstance(calculatorsFactoryProvider.get());
  }

  public static CurrentDownloadProgressFetcher_Factory create(
      Provider<ProgressCalculatorsFactory> calculatorsFactoryProvider) {
    return new CurrentDownloadProgressFetcher_Factory(calculatorsFactoryProvider);
  }

  public static CurrentDownloadProgressFetcher newInstance(
      Object calculatorsFactory) {
    return new CurrentDownloadProgressFetcher((ProgressCalculatorsFactory) calculatorsFactory);
  }
}
