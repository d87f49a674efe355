/*
 * Hands the app's LegacyMediaLibraryChangeNotifier to the module's providesChangeNotifier to
 * obtain a MediaLibraryChangeNotifier. get() resolves the provider and then calls the static
 * method, which rejects a null result with a NullPointerException.
 */
package com.mirivio.android.frankie.audiobook_player;

import com.mirivio.android.frankie.audiobook_player.impl.LegacyMediaLibraryChangeNotifier;
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FrankieAudiobookPlayerModule_ProvidesChangeNotifierFactory implements Factory<MediaLibraryChangeNotifier> {
  private final FrankieAudiobookPlayerModule module;

  private final Provider<LegacyMediaLibraryChangeNotifier> changeNotifierProvider;

  public FrankieAudiobookPlayerModule_ProvidesChangeNotifierFactory(
      FrankieAudiobookPlayerModule module,
      Provider<LegacyMediaLibraryChangeNotifier> changeNotifierProvider) {
    this.module = module;
    this.changeNotifierProvider = changeNotifierProvider;
  }

  @Override
  public MediaLibraryChangeNotifier get() {
    // The legacy notifier is fetched on each call. Whether one instance is shared depends on how
    // that provider is scoped.
    return providesChangeNotifier(module, changeNotifierProvider.get());
  }

  public static FrankieAudiobookPlayerModule_ProvidesChangeNotifierFactory create(
      FrankieAudiobookPlayerModule module,
      Provider<LegacyMediaLibraryChangeNotifier> changeNotifierProvider) {
    return new FrankieAudiobookPlayerModule_ProvidesChangeNotifierFactory(module, changeNotifierProvider);
  }

  /**
   * Usable directly when a caller already holds the legacy notifier.
   */
  public static MediaLibraryChangeNotifier providesChangeNotifier(
      FrankieAudiobookPlayerModule instance, LegacyMediaLibraryChangeNotifier changeNotifier) {
    return Preconditions.checkNotNullFromProvides(instance.providesChangeNotifier(changeNotifier));
  }
}
