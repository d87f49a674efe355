/*
 * Dagger factory for the sleep timer feature. It holds providers for the audio player and the
 * chapter publisher, and on each get it resolves both and builds a feature through newInstance,
 * which can also be called directly with resolved dependencies.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSleepTimerFeature_Factory implements Factory<AudiobookSleepTimerFeature> {
  private final Provider<AudioPlayer> playerProvider;

  private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

  public AudiobookSleepTimerFeature_Factory(Provider<AudioPlayer> playerProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider) {
    this.playerProvider = playerProvider;
    this.chapterPublisherProvider = chapterPublisherProvider;
  }

  /**
   * Every call asks both providers again and constructs a new feature with its own timer stream.
   */
  @Override
  public AudiobookSleepTimerFeature get() {
    return newInstance(playerProvider.get(), chapterPublisherProvider.get());
  }

  public static AudiobookSleepTimerFeature_Factory create(Provider<AudioPlayer> playerProvider,
      Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider) {
    return new AudiobookSleepTimerFeature_Factory(playerProvider, chapterPublisherProvider);
  }

  public static AudiobookSleepTimerFeature newInstance(AudioPlayer player,
      AudiobookPlayerChapterPublisher chapterPublisher) {
    return new AudiobookSleepTimerFeature(player, chapterPublisher);
  }
}
