package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;

import dagger.MembersInjector;

/**
 * Sets the fields the collection editing fragment declares; MainNavFragment_MembersInjector sets the inherited ones.
 */
public abstract class CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector implements MembersInjector<CustomizeCustomShelfActivity.CustomizeCustomShelfFragment> {
  public static void injectMTagsProvider(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  public static void injectMDeviceFactory(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMCustomShelvesPopulatorFactory(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, CustomShelvesPopulatorFactory mCustomShelvesPopulatorFactory) {
    instance.mCustomShelvesPopulatorFactory = mCustomShelvesPopulatorFactory;
  }

  public static void injectMSettingsHelper(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMAnalytics(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMImageHelper(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }

  public static void injectMAudiobooksFeature(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance, AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }
}
