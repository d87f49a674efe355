package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Static setters for the fields KoboActivity declares, called by the injectors of its
 * subclasses. Each stores what it is given, null included. The Provider forms read the provider
 * once, at injection time.
 */
public abstract class KoboActivity_MembersInjector implements MembersInjector<KoboActivity> {
  public static void injectMContentProvider(KoboActivity instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMContentProvider(KoboActivity instance, Provider<SaxLiveContentProvider> mContentProvider) {
    instance.mContentProvider = mContentProvider.get();
  }

  public static void injectMAnalytics(KoboActivity instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectGa4Analytics(KoboActivity instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }

  public static void injectMSettingsHelper(KoboActivity instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMSettingsHelper(KoboActivity instance, Provider<SettingsHelper> mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper.get();
  }

  public static void injectMRakutenMiscDelegate(KoboActivity instance, IRakutenMiscDelegate mRakutenMiscDelegate) {
    instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
  }

  public static void injectMUserProvider(KoboActivity instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMDeviceFactory(KoboActivity instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMAutoRepairCorruptDbHandler(KoboActivity instance,
      AutoRepairCorruptDbHandler mAutoRepairCorruptDbHandler) {
    instance.mAutoRepairCorruptDbHandler = mAutoRepairCorruptDbHandler;
  }

  public static void injectMRemovableStorageMountingNotifier(KoboActivity instance,
      RemovableStorageMountingNotifier mRemovableStorageMountingNotifier) {
    instance.mRemovableStorageMountingNotifier = mRemovableStorageMountingNotifier;
  }
}
