/*
 * Supplies AudiobookTocShower instances from providers of the player view, the adapter factory and
 * a device factory, resolving all three on each get call. create wraps the providers, and
 * newInstance passes ready objects to the package-private constructor.
 */
package com.mirivio.android.audio.ui.toc;

import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.factories.DeviceFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookTocShower_Factory implements Factory<AudiobookTocShower> {
  /**
   * The constructor casts the view from this provider to Activity, so the view must be one.
   */
  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AudiobookTocListAdapterFactory> adapterFactoryProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AudiobookTocShower_Factory(Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookTocListAdapterFactory> adapterFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.viewProvider = viewProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AudiobookTocShower get() {
    // The arguments follow the constructor order: player view, adapter factory, device factory.
    return newInstance(viewProvider.get(), adapterFactoryProvider.get(), deviceFactoryProvider.get());
  }

  public static AudiobookTocShower_Factory create(
      Provider<AudiobookPlayerView> viewProvider,
      Provider<AudiobookTocListAdapterFactory> adapterFactoryProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new AudiobookTocShower_Factory(viewProvider, adapterFactoryProvider, deviceFactoryProvider);
  }

  public static AudiobookTocShower newInstance(AudiobookPlayerView activity,
      AudiobookTocListAdapterFactory adapterFactory, DeviceFactory deviceFactory) {
    return new AudiobookTocShower(activity, adapterFactory, deviceFactory);
  }
}
