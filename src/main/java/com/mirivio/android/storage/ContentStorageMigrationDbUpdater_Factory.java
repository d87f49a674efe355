/*
 * Supplies ContentStorageMigrationDbUpdater objects whose one dependency is passed as a dagger
 * Lazy instead of an already resolved value.
 */
package com.mirivio.android.storage;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentStorageMigrationDbUpdater_Factory implements Factory<ContentStorageMigrationDbUpdater> {
  private final Provider contentProvider;

  public ContentStorageMigrationDbUpdater_Factory(
      Provider contentProvider) {
    this.contentProvider = contentProvider;
  }

  @Override
  public ContentStorageMigrationDbUpdater get() {
    // DoubleCheck.lazy delays the provider lookup until the updater first calls get() on the Lazy,
    // then caches the result. Each factory get() wraps a new Lazy, so the cache is per updater.
    return newInstance(DoubleCheck.lazy(contentProvider));
  }

  public static ContentStorageMigrationDbUpdater_Factory create(
      Provider contentProvider) {
    return new ContentStorageMigrationDbUpdater_Factory(contentProvider);
  }

  public static ContentStorageMigrationDbUpdater newInstance(
      Lazy contentProvider) {
    return new ContentStorageMigrationDbUpdater(contentProvider);
  }
}
