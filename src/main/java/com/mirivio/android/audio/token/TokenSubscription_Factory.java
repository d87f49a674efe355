/*
 * Dagger factory for TokenSubscription, taking providers for DebugPrefs, a Context and
 * UserProvider. get() resolves all three providers at call time and passes them to newInstance,
 * which constructs a new TokenSubscription on each call. The static create method packages the
 * three providers into a factory.
 */
package com.mirivio.android.audio.token;

import android.content.Context;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenSubscription_Factory implements Factory<TokenSubscription> {
  private final Provider<DebugPrefs> debugPrefsProvider;
  private final Provider<Context> contextProvider;
  private final Provider<UserProvider> userProvider;

  public TokenSubscription_Factory(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<Context> contextProvider,
      Provider<UserProvider> userProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.contextProvider = contextProvider;
    this.userProvider = userProvider;
  }

  @Override
  public TokenSubscription get() {
    // The argument order must match the TokenSubscription constructor: debug prefs, then context,
    // then user provider.
    return newInstance(debugPrefsProvider.get(), contextProvider.get(), userProvider.get());
  }

  public static TokenSubscription_Factory create(
      Provider<DebugPrefs> debugPrefsProvider,
      Provider<Context> contextProvider,
      Provider<UserProvider> userProvider) {
    return new TokenSubscription_Factory(debugPrefsProvider, contextProvider, userProvider);
  }

  public static TokenSubscription newInstance(
      DebugPrefs debugPrefs, Context context, UserProvider userProvider) {
    return new TokenSubscription(debugPrefs, context, userProvider);
  }
}
