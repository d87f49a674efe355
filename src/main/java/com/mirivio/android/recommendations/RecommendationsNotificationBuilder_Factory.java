/*
 * Dagger factory that builds a RecommendationsNotificationBuilder from a Context provider. get
 * asks the provider for a Context on every call and returns a new builder each time, never a
 * cached one.
 */
package com.mirivio.android.recommendations;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecommendationsNotificationBuilder_Factory implements Factory<RecommendationsNotificationBuilder> {
  private final Provider<Context> contextProvider;

  public RecommendationsNotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendationsNotificationBuilder get() {
    // The Context is resolved only here, so the provider is not consulted until an instance is
    // requested.
    return newInstance(contextProvider.get());
  }

  public static RecommendationsNotificationBuilder_Factory create(
      Provider<Context> contextProvider) {
    return new RecommendationsNotificationBuilder_Factory(contextProvider);
  }

  public static RecommendationsNotificationBuilder newInstance(Context context) {
    return new RecommendationsNotificationBuilder(context);
  }
}
