/*
 * Builds BranchPlugin instances for Dagger from four providers: an application Context,
 * PrivacyPolicyGlobal, UserProvider and ConfigurationUpdater. get() pulls one value from each
 * provider on every call and passes them to the constructor through newInstance, while create
 * wraps the providers in a factory and newInstance takes ready values directly.
 */
package com.mirivio.android.plugins.branch;

import android.content.Context;

import com.mirivio.android.factories.PrivacyPolicyGlobal;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BranchPlugin_Factory implements Factory<BranchPlugin> {
  /**
   * Holding providers rather than values defers each lookup until get() runs.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider;

  private final Provider<UserProvider> userProvider;

  private final Provider<ConfigurationUpdater> configurationUpdaterProvider;

  public BranchPlugin_Factory(Provider<Context> appContextProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider, Provider<UserProvider> userProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider) {
    this.appContextProvider = appContextProvider;
    this.privacyPolicyGlobalProvider = privacyPolicyGlobalProvider;
    this.userProvider = userProvider;
    this.configurationUpdaterProvider = configurationUpdaterProvider;
  }

  @Override
  public BranchPlugin get() {
    // Providers are asked in constructor-parameter order, so if one fails the later ones are not
    // called and no BranchPlugin is made.
    return newInstance(appContextProvider.get(), privacyPolicyGlobalProvider.get(), userProvider.get(), configurationUpdaterProvider.get());
  }

  public static BranchPlugin_Factory create(Provider<Context> appContextProvider,
      Provider<PrivacyPolicyGlobal> privacyPolicyGlobalProvider, Provider<UserProvider> userProvider,
      Provider<ConfigurationUpdater> configurationUpdaterProvider) {
    return new BranchPlugin_Factory(appContextProvider, privacyPolicyGlobalProvider, userProvider, configurationUpdaterProvider);
  }

  /**
   * Usable without providers, for example to build a BranchPlugin from values already at hand.
   */
  public static BranchPlugin newInstance(Context appContext, PrivacyPolicyGlobal privacyPolicyGlobal,
      UserProvider userProvider, ConfigurationUpdater configurationUpdater) {
    return new BranchPlugin(appContext, privacyPolicyGlobal, userProvider, configurationUpdater);
  }
}
