/*
 * Dagger members injector for AudioPlayerService. Each static method assigns one @Inject field on
 * the given service, which works because those fields are package-private and this class shares
 * their package. The class is abstract and holds only static methods.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.settings.SettingsProvider;

import dagger.MembersInjector;

public abstract class AudioPlayerService_MembersInjector
    implements MembersInjector<AudioPlayerService> {

  public static void injectMBookmarkHandler(AudioPlayerService instance,
      AudiobookPlayerBookmarkHandler mBookmarkHandler) {
    instance.mBookmarkHandler = mBookmarkHandler;
  }

  public static void injectMStatePublisher(AudioPlayerService instance,
      AudioPlayerServiceStatePublisher mStatePublisher) {
    instance.mStatePublisher = mStatePublisher;
  }

  public static void injectMServiceFinisher(AudioPlayerService instance,
      AudioPlayerServiceFinisher mServiceFinisher) {
    instance.mServiceFinisher = mServiceFinisher;
  }

  public static void injectMContentLoader(AudioPlayerService instance,
      AudiobookContentLoader mContentLoader) {
    instance.mContentLoader = mContentLoader;
  }

  /**
   * The parameter is typed Object because AudioPlayerServiceBinder is package-private and callers
   * outside this package cannot name it; the cast throws ClassCastException for any other type.
   */
  public static void injectMBinder(AudioPlayerService instance, Object mBinder) {
    instance.mBinder = (AudioPlayerServiceBinder)mBinder;
  }

  public static void injectMMediaSessionHandler(AudioPlayerService instance,
      MediaSessionHandler mMediaSessionHandler) {
    instance.mMediaSessionHandler = mMediaSessionHandler;
  }

  public static void injectMAudioPlayer(AudioPlayerService instance,
      AudioServicePlaybackController mAudioPlayer) {
    instance.mAudioPlayer = mAudioPlayer;
  }

  public static void injectMFeatures(AudioPlayerService instance, ServiceFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  public static void injectMNotificationCreator(AudioPlayerService instance,
      AudioNotificationBuilder mNotificationCreator) {
    instance.mNotificationCreator = mNotificationCreator;
  }

  public static void injectPlayerContenIdPref(AudioPlayerService instance,
      SettingsProvider.StringPrefs playerContenIdPref) {
    instance.playerContenIdPref = playerContenIdPref;
  }
}
