/*
 * Turns DbModule.pendingPurchases into a Factory: each get pulls a RoomDb from the provider and
 * returns the PendingPurchasesDao that database exposes. The static helper lets the same call be
 * made without building a factory.
 */
package com.mirivio.android.db;

import com.mirivio.android.billing.db.PendingPurchasesDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_PendingPurchasesFactory implements Factory<PendingPurchasesDao> {
  private final DbModule module;

  private final Provider<RoomDb> roomDbProvider;

  public DbModule_PendingPurchasesFactory(DbModule module, Provider<RoomDb> roomDbProvider) {
    this.module = module;
    this.roomDbProvider = roomDbProvider;
  }

  @Override
  public PendingPurchasesDao get() {
    return pendingPurchases(module, roomDbProvider.get());
  }

  public static DbModule_PendingPurchasesFactory create(DbModule module,
      Provider<RoomDb> roomDbProvider) {
    return new DbModule_PendingPurchasesFactory(module, roomDbProvider);
  }

  public static PendingPurchasesDao pendingPurchases(DbModule instance, RoomDb roomDb) {
    // A null result from the module is turned into an immediate NullPointerException here instead
    // of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.pendingPurchases(roomDb));
  }
}
