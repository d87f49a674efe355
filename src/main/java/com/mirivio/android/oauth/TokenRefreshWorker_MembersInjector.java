/*
 * Writes the auth state manager and an app events emitter into fields of the token refresh worker.
 * Each method overwrites its field, so a repeated call replaces the earlier value.
 */
package com.mirivio.android.oauth;

import com.mirivio.android.util.AppEventsEmitter;

import dagger.MembersInjector;

public abstract class TokenRefreshWorker_MembersInjector implements MembersInjector<TokenRefreshWorker> {
  public static void injectAuthStateManager(TokenRefreshWorker instance,
      AuthStateManager authStateManager) {
    instance.authStateManager = authStateManager;
  }

  public static void injectAppEventsEmitter(TokenRefreshWorker instance,
      AppEventsEmitter appEventsEmitter) {
    instance.appEventsEmitter = appEventsEmitter;
  }
}
