/*
 * Assigns the controller's injected collaborators straight into its fields, with one static method
 * per dependency. Each method is a bare assignment with no null check, so a null argument leaves
 * that field null and a repeated call overwrites the earlier value. The methods share no state and
 * can run in any order. The controller's fields must be non-private for these assignments to
 * compile.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;

import dagger.MembersInjector;

public abstract class FTEListController_MembersInjector implements MembersInjector<FTEListController> {
  public static void injectMContentProvider(FTEListController instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMAnalytics(FTEListController instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMDeviceFactory(FTEListController instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMCategoriesProvider(FTEListController instance,
      CategoriesProvider mCategoriesProvider) {
    instance.mCategoriesProvider = mCategoriesProvider;
  }

  public static void injectMAudiobooksFeature(FTEListController instance,
      AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  /**
   * The field is named without the m prefix the others use, so the method name follows that
   * spelling.
   */
  public static void injectGa4Analytics(FTEListController instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }
}
