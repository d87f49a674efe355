/*
 * Builds SeriesBookLocalDataSource objects from an Android Context and a SeriesBookTransformer,
 * both held as providers and resolved only when get is called; newInstance accepts the same two
 * values already resolved.
 */
package com.mirivio.android.seriesreading.datasource.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SeriesBookLocalDataSource_Factory
    implements Factory<SeriesBookLocalDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<SeriesBookTransformer> transformerProvider;

  public SeriesBookLocalDataSource_Factory(Provider<Context> contextProvider,
      Provider<SeriesBookTransformer> transformerProvider) {
    this.contextProvider = contextProvider;
    this.transformerProvider = transformerProvider;
  }

  @Override
  public SeriesBookLocalDataSource get() {
    // Each call resolves the context and transformer again and builds a new data source, so
    // repeated calls yield distinct data sources.
    return newInstance(contextProvider.get(), transformerProvider.get());
  }

  public static SeriesBookLocalDataSource_Factory create(Provider<Context> contextProvider,
      Provider<SeriesBookTransformer> transformerProvider) {
    return new SeriesBookLocalDataSource_Factory(contextProvider, transformerProvider);
  }

  public static SeriesBookLocalDataSource newInstance(Context context,
      SeriesBookTransformer transformer) {
    return new SeriesBookLocalDataSource(context, transformer);
  }
}
