/*
 * Dagger factory that supplies a SettingsProvider.StringPrefs by calling the module's
 * providePlayerContentIdPrefs method. That method takes no arguments, so the factory holds nothing
 * but the module. get() and the static providePlayerContentIdPrefs both end in a null check on the
 * module's result.
 */
package com.mirivio.android.audio.service.notification;

import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory implements Factory<SettingsProvider.StringPrefs> {
  private final AndroidPlayerNotificationControllerModule module;

  public AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory(
      AndroidPlayerNotificationControllerModule module) {
    this.module = module;
  }

  @Override
  public SettingsProvider.StringPrefs get() {
    return providePlayerContentIdPrefs(module);
  }

  public static AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory create(
      AndroidPlayerNotificationControllerModule module) {
    return new AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory(module);
  }

  public static SettingsProvider.StringPrefs providePlayerContentIdPrefs(
      AndroidPlayerNotificationControllerModule instance) {
    // Throws a NullPointerException rather than return null from a binding that is not marked
    // nullable.
    return Preconditions.checkNotNullFromProvides(instance.providePlayerContentIdPrefs());
  }
}
