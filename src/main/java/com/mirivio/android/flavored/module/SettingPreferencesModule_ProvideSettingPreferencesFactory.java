/*
 * Wraps a SettingPreferencesModule in a Dagger Factory. Its get method passes the stored module to
 * a static helper, which calls provideSettingPreferences and null-checks the result, so each get
 * returns a new SettingPreferences.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.settings.preferencesettings.FlavoredSettingPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingPreferencesModule_ProvideSettingPreferencesFactory implements Factory {
  private final SettingPreferencesModule module;

  public SettingPreferencesModule_ProvideSettingPreferencesFactory(SettingPreferencesModule module) {
    this.module = module;
  }

  @Override
  public FlavoredSettingPreferences get() {
    return provideSettingPreferences(module);
  }

  /**
   * Each call builds a new factory bound to the given module; the module is stored without a null
   * check.
   */
  public static SettingPreferencesModule_ProvideSettingPreferencesFactory create(
      SettingPreferencesModule module) {
    return new SettingPreferencesModule_ProvideSettingPreferencesFactory(module);
  }

  public static FlavoredSettingPreferences provideSettingPreferences(
      SettingPreferencesModule instance) {
    // Throws a NullPointerException if the module returns null, so get never hands out null.
    return (FlavoredSettingPreferences) Preconditions.checkNotNullFromProvides(
        instance.provideSettingPreferences());
  }
}
