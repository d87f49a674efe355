/*
 * Builds SettingsPreferencePresenter objects from a view and a FlavoredSettingPreferences taken
 * from two Providers. Each get call queries both providers again and passes the results to
 * newInstance, so every call returns a new presenter. The static create only wraps the providers
 * in a factory, while newInstance builds a presenter from objects the caller already holds.
 */
package com.mirivio.android.settings.preferencesettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPreferencePresenter_Factory implements Factory {
  private final Provider settingsPreferenceViewProvider;

  private final Provider flavoredSettingPreferencesProvider;

  public SettingsPreferencePresenter_Factory(Provider settingsPreferenceViewProvider,
      Provider flavoredSettingPreferencesProvider) {
    this.settingsPreferenceViewProvider = settingsPreferenceViewProvider;
    this.flavoredSettingPreferencesProvider = flavoredSettingPreferencesProvider;
  }

  @Override
  public SettingsPreferencePresenter get() {
    // The raw provider results are cast here, so a provider that supplies the wrong type throws
    // ClassCastException on get, not when the factory is built.
    return newInstance((SettingsPreferenceView) settingsPreferenceViewProvider.get(), (FlavoredSettingPreferences) flavoredSettingPreferencesProvider.get());
  }

  public static SettingsPreferencePresenter_Factory create(Provider settingsPreferenceViewProvider,
      Provider flavoredSettingPreferencesProvider) {
    return new SettingsPreferencePresenter_Factory(settingsPreferenceViewProvider, flavoredSettingPreferencesProvider);
  }

  public static SettingsPreferencePresenter newInstance(SettingsPreferenceView settingsPreferenceView,
      FlavoredSettingPreferences flavoredSettingPreferences) {
    return new SettingsPreferencePresenter(settingsPreferenceView, flavoredSettingPreferences);
  }
}
