/*
 * Sets the injected fields of an AutoMediaBrowserService one at a time, for Dagger to call after
 * the service object already exists. Each static method writes one field straight onto the
 * instance, so those fields must be visible to this package. Each field stays unset until its
 * matching method runs. No method checks its argument or depends on another, so the calls may run
 * in any order.
 */
package com.mirivio.android.automotive.service;

import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.mirivio.android.automotive.player.AutoAudiobookPlayerBookmarkHandler;
import com.mirivio.android.automotive.player.AutoPlayerEventListener;
import com.mirivio.android.automotive.player.SeekBackwardCustomAction;
import com.mirivio.android.automotive.player.SeekForwardCustomAction;
import com.mirivio.android.automotive.provider.AutoMediaMetadataProvider;
import com.mirivio.android.automotive.provider.ChildrenMediaItemProvider;

import dagger.MembersInjector;

import kotlin.coroutines.CoroutineContext;

/**
 * Abstract and made only of static members, so it is never instantiated; the MembersInjector type
 * ties it to the service.
 */
public abstract class AutoMediaBrowserService_MembersInjector implements MembersInjector<AutoMediaBrowserService> {
  public static void injectChildrenMediaItemProvider(AutoMediaBrowserService instance,
      ChildrenMediaItemProvider childrenMediaItemProvider) {
    // Plain assignment: a null argument is stored as null, and any earlier value is overwritten.
    instance.childrenMediaItemProvider = childrenMediaItemProvider;
  }

  public static void injectMediaSession(AutoMediaBrowserService instance,
      MediaSessionCompat mediaSession) {
    instance.mediaSession = mediaSession;
  }

  public static void injectAutoPlaybackPreparer(AutoMediaBrowserService instance,
      AutoPlaybackPreparer autoPlaybackPreparer) {
    instance.autoPlaybackPreparer = autoPlaybackPreparer;
  }

  public static void injectExoPlayer(AutoMediaBrowserService instance, ExoPlayer exoPlayer) {
    // The player and the media session are stored in separate fields, and nothing here links one
    // to the other.
    instance.exoPlayer = exoPlayer;
  }

  public static void injectAutoMediaMetadataProvider(AutoMediaBrowserService instance,
      AutoMediaMetadataProvider autoMediaMetadataProvider) {
    instance.autoMediaMetadataProvider = autoMediaMetadataProvider;
  }

  public static void injectListener(AutoMediaBrowserService instance,
      AutoPlayerEventListener listener) {
    instance.listener = listener;
  }

  public static void injectAutoAudiobookPlayerBookmarkHandler(AutoMediaBrowserService instance,
      AutoAudiobookPlayerBookmarkHandler autoAudiobookPlayerBookmarkHandler) {
    instance.autoAudiobookPlayerBookmarkHandler = autoAudiobookPlayerBookmarkHandler;
  }

  public static void injectSeekBackwardCustomAction(AutoMediaBrowserService instance,
      SeekBackwardCustomAction seekBackwardCustomAction) {
    instance.seekBackwardCustomAction = seekBackwardCustomAction;
  }

  public static void injectSeekForwardCustomAction(AutoMediaBrowserService instance,
      SeekForwardCustomAction seekForwardCustomAction) {
    instance.seekForwardCustomAction = seekForwardCustomAction;
  }

  public static void injectDispatcherMain(AutoMediaBrowserService instance,
      CoroutineContext dispatcherMain) {
    // Stored as a plain CoroutineContext, so any context, not only a dispatcher, can be assigned
    // here, and it is not validated.
    instance.dispatcherMain = dispatcherMain;
  }
}
