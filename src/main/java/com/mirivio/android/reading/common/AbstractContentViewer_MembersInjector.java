/*
 * Writes dependencies into the fields of an AbstractContentViewer, with one static method per
 * field that stores the given object directly on the instance. The class declares no injectMembers
 * body of its own, so what it offers is these static setters, which can be called in any order. No
 * method checks its argument: passing null simply leaves that field null. Because each method
 * assigns the field directly, every field named here must stay visible to this package in
 * AbstractContentViewer, or these assignments stop compiling.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.util.DeviceUtil;

import dagger.MembersInjector;

/**
 * Abstract and without instances; it is used only through its static methods, each of which takes
 * the target viewer first and the value to store second.
 */
public abstract class AbstractContentViewer_MembersInjector implements MembersInjector<AbstractContentViewer> {
  /**
   * Overwrites any value already in the field, so calling it twice keeps only the last object.
   */
  public static void injectMSubscriptionProvider(AbstractContentViewer instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMSubscriptionDialogContextFactory(AbstractContentViewer instance,
      SubscriptionDialogContextFactory mSubscriptionDialogContextFactory) {
    instance.mSubscriptionDialogContextFactory = mSubscriptionDialogContextFactory;
  }

  public static void injectMEntitlementsProvider(AbstractContentViewer instance,
      EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static void injectMUserProvider(AbstractContentViewer instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMNavigation(AbstractContentViewer instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMDeviceFactory(AbstractContentViewer instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMDeviceUtil(AbstractContentViewer instance, DeviceUtil mDeviceUtil) {
    instance.mDeviceUtil = mDeviceUtil;
  }

  /**
   * Like its siblings, this performs no lifecycle work on the manager; it only stores the
   * reference for the viewer to use later.
   */
  public static void injectMLibrarySyncManager(AbstractContentViewer instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  public static void injectMRakutenRewardDelegate(AbstractContentViewer instance,
      IRakutenRewardDelegate mRakutenRewardDelegate) {
    instance.mRakutenRewardDelegate = mRakutenRewardDelegate;
  }

  public static void injectMActivitiesManager(AbstractContentViewer instance,
      ActivitiesManager mActivitiesManager) {
    instance.mActivitiesManager = mActivitiesManager;
  }

  /**
   * The viewer keeps two analytics event factories in separate fields, and each has its own setter
   * here, so each must be supplied on its own.
   */
  public static void injectMReadingExperienceAnalyticsEventFactory(AbstractContentViewer instance,
      ReadingExperienceAnalyticsEventFactory mReadingExperienceAnalyticsEventFactory) {
    instance.mReadingExperienceAnalyticsEventFactory = mReadingExperienceAnalyticsEventFactory;
  }

  public static void injectMBigDataAnalyticsEventFactory(AbstractContentViewer instance,
      BigDataAnalyticsEventFactory mBigDataAnalyticsEventFactory) {
    instance.mBigDataAnalyticsEventFactory = mBigDataAnalyticsEventFactory;
  }
}
