/*
 * Dagger factory that builds RepairDialogStatusPublisher with its no-argument constructor. create
 * returns one shared factory, which the holder class makes on first access, and get or newInstance
 * makes a new publisher on every call.
 */
package com.mirivio.android.providers.dbmigration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepairDialogStatusPublisher_Factory implements Factory<RepairDialogStatusPublisher> {
  @Override
  public RepairDialogStatusPublisher get() {
    return newInstance();
  }

  public static RepairDialogStatusPublisher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RepairDialogStatusPublisher newInstance() {
    return new RepairDialogStatusPublisher();
  }

  private static final class InstanceHolder {
    private static final RepairDialogStatusPublisher_Factory INSTANCE = new RepairDialogStatusPublisher_Factory();
  }
}
