/*
 * Dagger factory for TokenBalance. get() fetches a DebugPrefs and a UserProvider from their
 * providers at call time and passes them to newInstance, which builds a new TokenBalance each
 * time. The static create method wraps the two providers, and newInstance builds the object
 * directly from instances.
 */
package com.mirivio.android.audio.token;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenBalance_Factory implements Factory<TokenBalance> {
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<UserProvider> userProvider;

  public TokenBalance_Factory(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.userProvider = userProvider;
  }

  @Override
  public TokenBalance get() {
    return newInstance(debugPrefsProvider.get(), userProvider.get());
  }

  public static TokenBalance_Factory create(
      Provider<DebugPrefs> debugPrefsProvider, Provider<UserProvider> userProvider) {
    return new TokenBalance_Factory(debugPrefsProvider, userProvider);
  }

  public static TokenBalance newInstance(DebugPrefs debugPrefs, UserProvider userProvider) {
    return new TokenBalance(debugPrefs, userProvider);
  }
}
