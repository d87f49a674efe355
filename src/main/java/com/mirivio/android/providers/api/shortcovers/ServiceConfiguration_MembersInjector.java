/*
 * Fills the four injected fields of a ServiceConfiguration through Dagger's MembersInjector
 * contract. It holds one Provider per field. injectMembers asks each provider for a value at call
 * time and hands it to a static setter that writes the package-private field directly. The static
 * setters can also be called on their own to set a single field.
 */
package com.mirivio.android.providers.api.shortcovers;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceConfiguration_MembersInjector implements MembersInjector<ServiceConfiguration> {
  private final Provider<SaxLiveContentProvider> mContentProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<UniqueIdProvider> mUniqueIdProvider;

  public ServiceConfiguration_MembersInjector(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<UserProvider> mUserProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<UniqueIdProvider> mUniqueIdProvider) {
    this.mContentProvider = mContentProvider;
    this.mUserProvider = mUserProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mUniqueIdProvider = mUniqueIdProvider;
  }

  /**
   * Equivalent to the constructor. The provider arguments are stored, not resolved, so nothing is
   * fetched until injectMembers runs.
   */
  public static MembersInjector<ServiceConfiguration> create(
      Provider<SaxLiveContentProvider> mContentProvider,
      Provider<UserProvider> mUserProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<UniqueIdProvider> mUniqueIdProvider) {
    return new ServiceConfiguration_MembersInjector(
        mContentProvider, mUserProvider, mSettingsHelperProvider, mUniqueIdProvider);
  }

  @Override
  public void injectMembers(ServiceConfiguration instance) {
    // Each call pulls a value from its provider at this moment, and whether that is a new object
    // or a shared one depends on how the provider is bound. Fields are set in declaration order,
    // so an exception from one provider leaves the later fields unset.
    injectMContentProvider(instance, mContentProvider.get());
    injectMUserProvider(instance, mUserProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    injectMUniqueIdProvider(instance, mUniqueIdProvider.get());
  }

  public static void injectMContentProvider(
      ServiceConfiguration instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMUserProvider(ServiceConfiguration instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMSettingsHelper(
      ServiceConfiguration instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMUniqueIdProvider(
      ServiceConfiguration instance, UniqueIdProvider mUniqueIdProvider) {
    instance.mUniqueIdProvider = mUniqueIdProvider;
  }
}
