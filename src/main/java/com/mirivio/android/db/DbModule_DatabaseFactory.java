/*
 * Adapts DbModule.database to a Factory: get reads a Context from its provider and builds a RoomDb
 * through the static database helper. The factory keeps no instance, so each get builds a new
 * database object.
 */
package com.mirivio.android.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_DatabaseFactory implements Factory<RoomDb> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  public DbModule_DatabaseFactory(DbModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RoomDb get() {
    return database(module, contextProvider.get());
  }

  public static DbModule_DatabaseFactory create(DbModule module,
      Provider<Context> contextProvider) {
    return new DbModule_DatabaseFactory(module, contextProvider);
  }

  public static RoomDb database(DbModule instance, Context appContext) {
    // checkNotNullFromProvides throws if the module returns null, so get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.database(appContext));
  }
}
