/*
 * Dagger factory supplying the AudioPlayerNotificationController binding by passing eight
 * dependencies to the module's provideAudioPlayerNotificationController method. Each dependency
 * sits in its own Provider field. get() reads all of them and hands the values to the static
 * method of the same name, which throws if the module returns null. The static create() builds the
 * factory from a module instance and the eight providers, so a component can hold one factory and
 * call get() whenever it needs a controller.
 */
package com.mirivio.android.audio.service.notification;

import android.app.NotificationManager;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory implements Factory<AudioPlayerNotificationController> {
  /**
   * Module instance whose method does the actual building; this factory adds no logic of its own
   * beyond the null check.
   */
  private final AndroidPlayerNotificationControllerModule module;

  private final Provider<MediaSessionHandler> sessionHandlerProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  /**
   * Named notificationCreator here and in the module call, but it holds an
   * AudioNotificationBuilder.
   */
  private final Provider<AudioNotificationBuilder> notificationCreatorProvider;

  /**
   * The service is passed as a whole object, so its provider decides whether every controller sees
   * the same service instance.
   */
  private final Provider<AudioPlayerService> audioPlayerServiceProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  private final Provider<AutoConnectionDetector> autoConnectionDetectorProvider;

  /**
   * Typed only as SettingsProvider.StringPrefs; the same module also has a
   * providePlayerContentIdPrefs method returning this type.
   */
  private final Provider<SettingsProvider.StringPrefs> stringPrefsProvider;

  public AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory(
      AndroidPlayerNotificationControllerModule module,
      Provider<MediaSessionHandler> sessionHandlerProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudioNotificationBuilder> notificationCreatorProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<AutoConnectionDetector> autoConnectionDetectorProvider,
      Provider<SettingsProvider.StringPrefs> stringPrefsProvider) {
    // Stores the providers without calling them, so no dependency is created until get() runs.
    this.module = module;
    this.sessionHandlerProvider = sessionHandlerProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.notificationCreatorProvider = notificationCreatorProvider;
    this.audioPlayerServiceProvider = audioPlayerServiceProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.autoConnectionDetectorProvider = autoConnectionDetectorProvider;
    this.stringPrefsProvider = stringPrefsProvider;
  }

  @Override
  public AudioPlayerNotificationController get() {
    // Every get() calls each provider again; an unscoped provider yields a new object each time,
    // so two calls can build controllers with different collaborators.
    return provideAudioPlayerNotificationController(module, sessionHandlerProvider.get(), contentLoaderProvider.get(), notificationCreatorProvider.get(), audioPlayerServiceProvider.get(), notificationManagerProvider.get(), deviceFactoryProvider.get(), autoConnectionDetectorProvider.get(), stringPrefsProvider.get());
  }

  public static AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory create(
      AndroidPlayerNotificationControllerModule module,
      Provider<MediaSessionHandler> sessionHandlerProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<AudioNotificationBuilder> notificationCreatorProvider,
      Provider<AudioPlayerService> audioPlayerServiceProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<DeviceFactory> deviceFactoryProvider,
      Provider<AutoConnectionDetector> autoConnectionDetectorProvider,
      Provider<SettingsProvider.StringPrefs> stringPrefsProvider) {
    // Static entry point that only wraps the providers; nothing is resolved until get().
    return new AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory(module, sessionHandlerProvider, contentLoaderProvider, notificationCreatorProvider, audioPlayerServiceProvider, notificationManagerProvider, deviceFactoryProvider, autoConnectionDetectorProvider, stringPrefsProvider);
  }

  public static AudioPlayerNotificationController provideAudioPlayerNotificationController(
      AndroidPlayerNotificationControllerModule instance, MediaSessionHandler sessionHandler,
      AudiobookContentLoader contentLoader, AudioNotificationBuilder notificationCreator,
      AudioPlayerService audioPlayerService, NotificationManager notificationManager,
      DeviceFactory deviceFactory, AutoConnectionDetector autoConnectionDetector,
      SettingsProvider.StringPrefs stringPrefs) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // the binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioPlayerNotificationController(sessionHandler, contentLoader, notificationCreator, audioPlayerService, notificationManager, deviceFactory, autoConnectionDetector, stringPrefs));
  }
}
