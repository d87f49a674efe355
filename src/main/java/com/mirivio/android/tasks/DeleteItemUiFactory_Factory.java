/*
 * Dagger Factory for DeleteItemUiFactory. It hands out one shared factory object through a lazily
 * loaded holder class, while get() and newInstance() build a new DeleteItemUiFactory on every
 * call.
 */
package com.mirivio.android.tasks;

import dagger.internal.Factory;

public final class DeleteItemUiFactory_Factory implements Factory<DeleteItemUiFactory> {
  @Override
  public DeleteItemUiFactory get() {
    return newInstance();
  }

  public static DeleteItemUiFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeleteItemUiFactory newInstance() {
    return new DeleteItemUiFactory();
  }

  private abstract static class InstanceHolder {
    private static final DeleteItemUiFactory_Factory INSTANCE = new DeleteItemUiFactory_Factory();
  }
}
