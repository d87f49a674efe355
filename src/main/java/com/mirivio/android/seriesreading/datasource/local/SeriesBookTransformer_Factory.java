/*
 * Builds SeriesBookTransformer objects, which need no dependencies, so get and newInstance both
 * just call its no-argument constructor.
 */
package com.mirivio.android.seriesreading.datasource.local;

import dagger.internal.Factory;

public final class SeriesBookTransformer_Factory implements Factory<SeriesBookTransformer> {
  @Override
  public SeriesBookTransformer get() {
    return newInstance();
  }

  public static SeriesBookTransformer_Factory create() {
    // The factory holds no state, so create hands out one shared instance, made when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static SeriesBookTransformer newInstance() {
    return new SeriesBookTransformer();
  }

  private abstract static class InstanceHolder {
    private static final SeriesBookTransformer_Factory INSTANCE = new SeriesBookTransformer_Factory();
  }
}
