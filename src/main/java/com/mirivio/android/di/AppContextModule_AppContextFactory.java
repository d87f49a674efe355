/*
 * Lets the injection graph obtain the Context held by an AppContextModule; get and the static
 * appContext both go through the module's appContext method.
 */
package com.mirivio.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_AppContextFactory implements Factory<Context> {
  private final AppContextModule module;

  public AppContextModule_AppContextFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return appContext(module);
  }

  public static AppContextModule_AppContextFactory create(AppContextModule module) {
    return new AppContextModule_AppContextFactory(module);
  }

  public static Context appContext(AppContextModule instance) {
    // A module built with a null Context fails here with a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(instance.appContext());
  }
}
