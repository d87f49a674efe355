/*
 * Supplies the AudiobookInitialization object by handing eight app-side collaborators to
 * FrankieAudiobookPlayerModule: the audiobook provider, UI event listener, menu items, file
 * streams, lifecycle consumer, logger, theme and media library change notifier. Providers are held
 * from construction and resolved only in get(), in the same order as the constructor parameters.
 * They are then passed to the static provideFrankieAudiobookInitialization, which calls the module
 * and rejects a null result. The change notifier is requested as the MediaLibraryChangeNotifier
 * type, which ProvidesChangeNotifierFactory in this package also returns.
 */
package com.mirivio.android.frankie.audiobook_player;

import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerLogger;
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerThemeImpl;
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookProvider;
import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookUIEventListener;
import com.mirivio.android.frankie.audiobook_player.impl.LegacyFileStreamProvider;
import com.mirivio.android.frankie.audiobook_player.impl.LegacyLifecycleAwareComponentConsumer;
import com.mirivio.android.frankie.audiobook_player.impl.LegacyMenuItemsProvider;
import com.mirivio.audiobook_player.AudiobookInitialization;
import com.mirivio.audiobook_player.data.service.media_session.MediaLibraryChangeNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FrankieAudiobookPlayerModule_ProvideFrankieAudiobookInitializationFactory implements Factory<AudiobookInitialization> {
  private final FrankieAudiobookPlayerModule module;

  /**
   * Despite the name, this holds a Provider of LegacyAudiobookProvider rather than the object
   * itself, as do legacyMenuItemsProvider and legacyFileStreamProvider below. get() must call
   * get() on each of them.
   */
  private final Provider<LegacyAudiobookProvider> legacyAudiobookProvider;

  private final Provider<LegacyAudiobookUIEventListener> legacyAudiobookUIEventListenerProvider;

  private final Provider<LegacyMenuItemsProvider> legacyMenuItemsProvider;

  private final Provider<LegacyFileStreamProvider> legacyFileStreamProvider;

  private final Provider<LegacyLifecycleAwareComponentConsumer> legacyLifecycleAwareComponentConsumerProvider;

  private final Provider<LegacyAudiobookPlayerLogger> legacyAudiobookPlayerLoggerProvider;

  /**
   * Requests LegacyAudiobookPlayerThemeImpl as that exact class, so a binding for exactly that
   * class must exist.
   */
  private final Provider<LegacyAudiobookPlayerThemeImpl> legacyAudiobookPlayerThemeProvider;

  private final Provider<MediaLibraryChangeNotifier> changeNotifierProvider;

  public FrankieAudiobookPlayerModule_ProvideFrankieAudiobookInitializationFactory(
      FrankieAudiobookPlayerModule module,
      Provider<LegacyAudiobookProvider> legacyAudiobookProvider,
      Provider<LegacyAudiobookUIEventListener> legacyAudiobookUIEventListenerProvider,
      Provider<LegacyMenuItemsProvider> legacyMenuItemsProvider,
      Provider<LegacyFileStreamProvider> legacyFileStreamProvider,
      Provider<LegacyLifecycleAwareComponentConsumer> legacyLifecycleAwareComponentConsumerProvider,
      Provider<LegacyAudiobookPlayerLogger> legacyAudiobookPlayerLoggerProvider,
      Provider<LegacyAudiobookPlayerThemeImpl> legacyAudiobookPlayerThemeProvider,
      Provider<MediaLibraryChangeNotifier> changeNotifierProvider) {
    // Fields are assigned once and never changed, so one factory can serve repeated get() calls.
    this.module = module;
    this.legacyAudiobookProvider = legacyAudiobookProvider;
    this.legacyAudiobookUIEventListenerProvider = legacyAudiobookUIEventListenerProvider;
    this.legacyMenuItemsProvider = legacyMenuItemsProvider;
    this.legacyFileStreamProvider = legacyFileStreamProvider;
    this.legacyLifecycleAwareComponentConsumerProvider = legacyLifecycleAwareComponentConsumerProvider;
    this.legacyAudiobookPlayerLoggerProvider = legacyAudiobookPlayerLoggerProvider;
    this.legacyAudiobookPlayerThemeProvider = legacyAudiobookPlayerThemeProvider;
    this.changeNotifierProvider = changeNotifierProvider;
  }

  /**
   * Resolves all eight providers on every call before the module runs. If one provider throws, the
   * module is never called.
   */
  @Override
  public AudiobookInitialization get() {
    return provideFrankieAudiobookInitialization(module, legacyAudiobookProvider.get(), legacyAudiobookUIEventListenerProvider.get(), legacyMenuItemsProvider.get(), legacyFileStreamProvider.get(), legacyLifecycleAwareComponentConsumerProvider.get(), legacyAudiobookPlayerLoggerProvider.get(), legacyAudiobookPlayerThemeProvider.get(), changeNotifierProvider.get());
  }

  /**
   * Wraps the given providers without null checks. A null provider surfaces as a
   * NullPointerException only when get() is first called.
   */
  public static FrankieAudiobookPlayerModule_ProvideFrankieAudiobookInitializationFactory create(
      FrankieAudiobookPlayerModule module,
      Provider<LegacyAudiobookProvider> legacyAudiobookProvider,
      Provider<LegacyAudiobookUIEventListener> legacyAudiobookUIEventListenerProvider,
      Provider<LegacyMenuItemsProvider> legacyMenuItemsProvider,
      Provider<LegacyFileStreamProvider> legacyFileStreamProvider,
      Provider<LegacyLifecycleAwareComponentConsumer> legacyLifecycleAwareComponentConsumerProvider,
      Provider<LegacyAudiobookPlayerLogger> legacyAudiobookPlayerLoggerProvider,
      Provider<LegacyAudiobookPlayerThemeImpl> legacyAudiobookPlayerThemeProvider,
      Provider<MediaLibraryChangeNotifier> changeNotifierProvider) {
    return new FrankieAudiobookPlayerModule_ProvideFrankieAudiobookInitializationFactory(module, legacyAudiobookProvider, legacyAudiobookUIEventListenerProvider, legacyMenuItemsProvider, legacyFileStreamProvider, legacyLifecycleAwareComponentConsumerProvider, legacyAudiobookPlayerLoggerProvider, legacyAudiobookPlayerThemeProvider, changeNotifierProvider);
  }

  /**
   * Lets a caller that already holds the eight objects build the initialization without going
   * through providers. The same null check on the result applies.
   */
  public static AudiobookInitialization provideFrankieAudiobookInitialization(
      FrankieAudiobookPlayerModule instance, LegacyAudiobookProvider legacyAudiobookProvider,
      LegacyAudiobookUIEventListener legacyAudiobookUIEventListener,
      LegacyMenuItemsProvider legacyMenuItemsProvider,
      LegacyFileStreamProvider legacyFileStreamProvider,
      LegacyLifecycleAwareComponentConsumer legacyLifecycleAwareComponentConsumer,
      LegacyAudiobookPlayerLogger legacyAudiobookPlayerLogger,
      LegacyAudiobookPlayerThemeImpl legacyAudiobookPlayerTheme,
      MediaLibraryChangeNotifier changeNotifier) {
    // The module's method receives the arguments in the order listed, and checkNotNullFromProvides
    // turns a null return into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFrankieAudiobookInitialization(legacyAudiobookProvider, legacyAudiobookUIEventListener, legacyMenuItemsProvider, legacyFileStreamProvider, legacyLifecycleAwareComponentConsumer, legacyAudiobookPlayerLogger, legacyAudiobookPlayerTheme, changeNotifier));
  }
}
