/*
 * Supplies DecryptionIssueLogger instances from two injected Providers. get resolves both
 * Providers on every call and builds a new logger. create wraps the Providers for later use.
 * newInstance takes values that are already resolved and only calls the constructor.
 */
package com.mirivio.android.util.issue;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecryptionIssueLogger_Factory implements Factory<DecryptionIssueLogger> {
  private final Provider<UserProvider> userProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public DecryptionIssueLogger_Factory(
      Provider<UserProvider> userProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
    this.userProvider = userProvider;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public DecryptionIssueLogger get() {
    // The user provider is resolved before the unique-id provider, in argument order.
    return newInstance(userProvider.get(), uniqueIdProvider.get());
  }

  public static DecryptionIssueLogger_Factory create(
      Provider<UserProvider> userProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
    return new DecryptionIssueLogger_Factory(userProvider, uniqueIdProvider);
  }

  public static DecryptionIssueLogger newInstance(
      UserProvider userProvider, UniqueIdProvider uniqueIdProvider) {
    return new DecryptionIssueLogger(userProvider, uniqueIdProvider);
  }
}
