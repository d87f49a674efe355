/*
 * Static setters that write each dependency straight into the matching package-visible @Inject
 * field of a ShelfPagingFragment. One setter exists for each of the five injected fields.
 */
package com.mirivio.android.screens;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

public abstract class ShelfPagingFragment_MembersInjector implements MembersInjector<ShelfPagingFragment> {
  /**
   * Each setter assigns without checks, and onCreate passes mLibrarySyncManager into the spinner
   * handler, so these values must be in place before that point.
   */
  public static void injectMTagsProvider(
      ShelfPagingFragment instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  public static void injectMLibrarySyncManager(
      ShelfPagingFragment instance, LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  public static void injectMAudiobooksFeature(
      ShelfPagingFragment instance, AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectAnnotationsManager(
      ShelfPagingFragment instance, AnnotationsManager annotationsManager) {
    instance.annotationsManager = annotationsManager;
  }

  public static void injectMDeviceFactory(
      ShelfPagingFragment instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }
}
