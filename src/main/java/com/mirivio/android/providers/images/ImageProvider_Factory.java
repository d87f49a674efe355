/*
 * Creates ImageProviders for dependency injection from a Provider of Context.
 */
package com.mirivio.android.providers.images;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageProvider_Factory implements Factory<ImageProvider> {
  private final Provider<Context> contextProvider;

  public ImageProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageProvider get() {
    // The context is fetched on each call, so every get returns a new ImageProvider.
    return newInstance(contextProvider.get());
  }

  public static ImageProvider_Factory create(Provider<Context> contextProvider) {
    return new ImageProvider_Factory(contextProvider);
  }

  public static ImageProvider newInstance(Context context) {
    return new ImageProvider(context);
  }
}
