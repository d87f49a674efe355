/*
 * Builds SettingsHelper instances for dagger. Each get() takes a DeviceFactory from the stored
 * provider and passes it to the package-private constructor, so every call creates a new helper
 * unless the caller keeps one.
 */
package com.mirivio.android.providers.settings;

import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsHelper_Factory implements Factory {
   private final Provider deviceFactoryProvider;

   public SettingsHelper_Factory(Provider deviceFactoryProvider) {
      this.deviceFactoryProvider = deviceFactoryProvider;
   }

   @Override
   public SettingsHelper get() {
      // The provider is untyped, so its result is cast; a provider of another type throws
      // ClassCastException here.
      return newInstance((DeviceFactory)this.deviceFactoryProvider.get());
   }

   public static SettingsHelper_Factory create(Provider deviceFactoryProvider) {
      return new SettingsHelper_Factory(deviceFactoryProvider);
   }

   public static SettingsHelper newInstance(DeviceFactory deviceFactory) {
      return new SettingsHelper(deviceFactory);
   }
}
