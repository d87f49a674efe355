/*
 * Creates AutoLockout objects for Dagger from two dependencies: the AudiobookPlayerView and an
 * AutoConnectionDetector. The factory stores a provider for each. get() resolves both and forwards
 * them to newInstance, which calls the constructor.
 */
package com.mirivio.android.audio;

import com.mirivio.android.audio.ui.AudiobookPlayerView;
import com.mirivio.android.automotive.AutoConnectionDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoLockout_Factory implements Factory<AutoLockout> {
  private final Provider<AudiobookPlayerView> viewProvider;

  private final Provider<AutoConnectionDetector> autoConnectionDetectorProvider;

  public AutoLockout_Factory(Provider<AudiobookPlayerView> viewProvider,
      Provider<AutoConnectionDetector> autoConnectionDetectorProvider) {
    this.viewProvider = viewProvider;
    this.autoConnectionDetectorProvider = autoConnectionDetectorProvider;
  }

  @Override
  public AutoLockout get() {
    // The view and detector are fetched anew on each call, and the result is never cached, so
    // every call yields a separate AutoLockout.
    return newInstance(viewProvider.get(), autoConnectionDetectorProvider.get());
  }

  public static AutoLockout_Factory create(Provider<AudiobookPlayerView> viewProvider,
      Provider<AutoConnectionDetector> autoConnectionDetectorProvider) {
    return new AutoLockout_Factory(viewProvider, autoConnectionDetectorProvider);
  }

  /**
   * Static path to the constructor, shared with get() so both routes build the object identically.
   */
  public static AutoLockout newInstance(AudiobookPlayerView view,
      AutoConnectionDetector autoConnectionDetector) {
    return new AutoLockout(view, autoConnectionDetector);
  }
}
