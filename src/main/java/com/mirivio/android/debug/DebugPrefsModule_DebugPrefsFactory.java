/*
 * Dagger factory for DebugPrefsModule's provider method. It holds the module and a Context
 * provider. Each get() asks the provider for a fresh Context and passes both to the static
 * debugPrefs helper. create() builds a factory from the same two arguments.
 */
package com.mirivio.android.debug;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DebugPrefsModule_DebugPrefsFactory implements Factory<DebugPrefs> {
  private final DebugPrefsModule module;

  private final Provider<Context> contextProvider;

  public DebugPrefsModule_DebugPrefsFactory(
      DebugPrefsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugPrefs get() {
    return debugPrefs(module, contextProvider.get());
  }

  public static DebugPrefsModule_DebugPrefsFactory create(
      DebugPrefsModule module, Provider<Context> contextProvider) {
    return new DebugPrefsModule_DebugPrefsFactory(module, contextProvider);
  }

  public static DebugPrefs debugPrefs(DebugPrefsModule instance, Context context) {
    // Throws when the module method returns null, so get() never hands out a null DebugPrefs.
    return Preconditions.checkNotNullFromProvides(instance.debugPrefs(context));
  }
}
