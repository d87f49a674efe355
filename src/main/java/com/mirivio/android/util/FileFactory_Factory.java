/*
 * Dagger factory for FileFactory. The create method returns one shared factory held in a lazily
 * loaded holder class, while get() and newInstance build a new FileFactory on each call.
 */
package com.mirivio.android.util;

import dagger.internal.Factory;

public final class FileFactory_Factory implements Factory<FileFactory> {
  @Override
  public FileFactory get() {
    return newInstance();
  }

  public static FileFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileFactory newInstance() {
    return new FileFactory();
  }

  private abstract static class InstanceHolder {
    private static final FileFactory_Factory INSTANCE = new FileFactory_Factory();
  }
}
