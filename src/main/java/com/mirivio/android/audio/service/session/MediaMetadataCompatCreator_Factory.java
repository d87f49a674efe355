/*
 * Dagger factory for the argument-free MediaMetadataCompatCreator. create always returns one
 * shared factory, while get and newInstance build a new creator on every call.
 */
package com.mirivio.android.audio.service.session;

import dagger.internal.Factory;

public final class MediaMetadataCompatCreator_Factory implements Factory {
  @Override
  public MediaMetadataCompatCreator get() {
    return newInstance();
  }

  public static MediaMetadataCompatCreator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaMetadataCompatCreator newInstance() {
    return new MediaMetadataCompatCreator();
  }

  /**
   * The holder class creates the shared factory lazily, on the first access to INSTANCE.
   */
  private static final class InstanceHolder {
    static final MediaMetadataCompatCreator_Factory INSTANCE = new MediaMetadataCompatCreator_Factory();
  }
}
