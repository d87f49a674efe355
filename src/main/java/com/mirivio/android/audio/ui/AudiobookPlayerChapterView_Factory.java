/*
 * Dagger factory for AudiobookPlayerChapterView. get pulls an Activity and a ReaderDateUtil from
 * their providers and passes them to newInstance, which calls the constructor. create wraps the
 * two providers.
 */
package com.mirivio.android.audio.ui;

import android.app.Activity;

import com.mirivio.android.util.ReaderDateUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerChapterView_Factory implements Factory<AudiobookPlayerChapterView> {
  private final Provider<Activity> activityProvider;

  private final Provider<ReaderDateUtil> readerDateUtilProvider;

  public AudiobookPlayerChapterView_Factory(Provider<Activity> activityProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    this.activityProvider = activityProvider;
    this.readerDateUtilProvider = readerDateUtilProvider;
  }

  @Override
  public AudiobookPlayerChapterView get() {
    // The Activity is fetched on every call, so the view holds whichever Activity the provider
    // supplies at that moment.
    return newInstance(activityProvider.get(), readerDateUtilProvider.get());
  }

  public static AudiobookPlayerChapterView_Factory create(Provider<Activity> activityProvider,
      Provider<ReaderDateUtil> readerDateUtilProvider) {
    return new AudiobookPlayerChapterView_Factory(activityProvider, readerDateUtilProvider);
  }

  public static AudiobookPlayerChapterView newInstance(Activity activity,
      ReaderDateUtil readerDateUtil) {
    return new AudiobookPlayerChapterView(activity, readerDateUtil);
  }
}
