/*
 * Factory that produces an AccessibilityManager by asking the module, using a Context pulled from
 * the provider on each get(). create wraps a module and a provider. The static
 * providesAccessibilityManager can also be called directly. Nothing is cached, so every get()
 * calls the module again.
 */
package com.mirivio.android.di;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccessibilityModule_ProvidesAccessibilityManagerFactory implements Factory<AccessibilityManager> {
  private final AccessibilityModule module;

  private final Provider<Context> contextProvider;

  public AccessibilityModule_ProvidesAccessibilityManagerFactory(AccessibilityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AccessibilityManager get() {
    return providesAccessibilityManager(module, contextProvider.get());
  }

  public static AccessibilityModule_ProvidesAccessibilityManagerFactory create(
      AccessibilityModule module, Provider<Context> contextProvider) {
    return new AccessibilityModule_ProvidesAccessibilityManagerFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, instead of handing a null manager to
   * whatever needs it.
   */
  public static AccessibilityManager providesAccessibilityManager(AccessibilityModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAccessibilityManager(context));
  }
}
