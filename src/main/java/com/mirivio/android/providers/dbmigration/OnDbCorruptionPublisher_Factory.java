/*
 * Dagger factory that builds OnDbCorruptionPublisher with its no-argument constructor. create
 * returns one shared factory, which the holder class makes on first access, and get or newInstance
 * makes a new publisher on every call.
 */
package com.mirivio.android.providers.dbmigration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnDbCorruptionPublisher_Factory implements Factory<OnDbCorruptionPublisher> {
  @Override
  public OnDbCorruptionPublisher get() {
    return newInstance();
  }

  public static OnDbCorruptionPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OnDbCorruptionPublisher newInstance() {
    return new OnDbCorruptionPublisher();
  }

  private static final class InstanceHolder {
    private static final OnDbCorruptionPublisher_Factory INSTANCE = new OnDbCorruptionPublisher_Factory();
  }
}
