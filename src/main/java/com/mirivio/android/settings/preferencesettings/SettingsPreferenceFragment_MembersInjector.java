/*
 * Static helpers that each store one dependency into the matching field of a
 * SettingsPreferenceFragment, one method per field. They assign directly, so those fields must
 * stay visible from this package, and each call is independent: no order is required and a null
 * argument is stored as given. The class is abstract and declares only static methods.
 */
package com.mirivio.android.settings.preferencesettings;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.util.FileUtil;

import dagger.MembersInjector;

/**
 * Abstract, so it need not implement injectMembers itself.
 */
public abstract class SettingsPreferenceFragment_MembersInjector implements MembersInjector<SettingsPreferenceFragment> {
  /**
   * Takes Object and casts to TokenSubscriptionPreferenceFactory: any other type throws
   * ClassCastException, while null passes through.
   */
  public static void injectMTokenPreferenceFactory(SettingsPreferenceFragment instance,
      Object mTokenPreferenceFactory) {
    instance.mTokenPreferenceFactory = (TokenSubscriptionPreferenceFactory) mTokenPreferenceFactory;
  }

  /**
   * Stored as the delegate interface type, so any implementation can be supplied.
   */
  public static void injectMRakutenRewardDelegate(SettingsPreferenceFragment instance,
      IRakutenRewardDelegate mRakutenRewardDelegate) {
    instance.mRakutenRewardDelegate = mRakutenRewardDelegate;
  }

  public static void injectMRakutenMiscDelegate(SettingsPreferenceFragment instance,
      IRakutenMiscDelegate mRakutenMiscDelegate) {
    instance.mRakutenMiscDelegate = mRakutenMiscDelegate;
  }

  public static void injectMFileUtil(SettingsPreferenceFragment instance, FileUtil mFileUtil) {
    instance.mFileUtil = mFileUtil;
  }

  /**
   * Analytics and the GA4Analytics instance injected further down are the same two types
   * RepairDialogShower takes to report a manual sync.
   */
  public static void injectMAnalytics(SettingsPreferenceFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  /**
   * LiveContentRepository is the type whose isConnected check gates the repair action in
   * RepairDialogShower.
   */
  public static void injectMLiveContentRepository(SettingsPreferenceFragment instance,
      LiveContentRepository mLiveContentRepository) {
    instance.mLiveContentRepository = mLiveContentRepository;
  }

  public static void injectMDeviceFactory(SettingsPreferenceFragment instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMNavigation(SettingsPreferenceFragment instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMWebStoreHelper(SettingsPreferenceFragment instance,
      WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMUserProvider(SettingsPreferenceFragment instance,
      UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMAppFeedbackAnalyticsEventFactory(SettingsPreferenceFragment instance,
      AppFeedbackAnalyticsEventFactory mAppFeedbackAnalyticsEventFactory) {
    instance.mAppFeedbackAnalyticsEventFactory = mAppFeedbackAnalyticsEventFactory;
  }

  /**
   * The same publisher type RepairDialogShower notifies when its dialog shows and is dismissed.
   */
  public static void injectMRepairDialogStatusPublisher(SettingsPreferenceFragment instance,
      RepairDialogStatusPublisher mRepairDialogStatusPublisher) {
    instance.mRepairDialogStatusPublisher = mRepairDialogStatusPublisher;
  }

  public static void injectMRootDirectoryFinder(SettingsPreferenceFragment instance,
      RootDirectoryFinder mRootDirectoryFinder) {
    instance.mRootDirectoryFinder = mRootDirectoryFinder;
  }

  /**
   * Distinct from the Navigation field injected above; each type has its own field.
   */
  public static void injectMNavigator(SettingsPreferenceFragment instance, Navigator mNavigator) {
    instance.mNavigator = mNavigator;
  }

  /**
   * SettingsHelper is the type TextPreviewSettingComponent uses to resolve font family and size by
   * category.
   */
  public static void injectMSettingsHelper(SettingsPreferenceFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMSubscriptionProvider(SettingsPreferenceFragment instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMUrlConfigurationProvider(SettingsPreferenceFragment instance,
      UrlConfigurationProvider mUrlConfigurationProvider) {
    instance.mUrlConfigurationProvider = mUrlConfigurationProvider;
  }

  public static void injectMPrivacyPolicy(SettingsPreferenceFragment instance,
      PrivacyPolicy mPrivacyPolicy) {
    instance.mPrivacyPolicy = mPrivacyPolicy;
  }

  public static void injectMLibrarySyncManager(SettingsPreferenceFragment instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  /**
   * This and the next two methods target fields without the m prefix, so each method name follows
   * its field name exactly.
   */
  public static void injectAnnotationsManager(SettingsPreferenceFragment instance,
      AnnotationsManager annotationsManager) {
    instance.annotationsManager = annotationsManager;
  }

  public static void injectGa4Analytics(SettingsPreferenceFragment instance,
      GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }

  /**
   * Plain assignment like the rest; nothing here calls the presenter or any other injected object.
   */
  public static void injectSettingsPreferencePresenter(SettingsPreferenceFragment instance,
      SettingsPreferencePresenter settingsPreferencePresenter) {
    instance.settingsPreferencePresenter = settingsPreferencePresenter;
  }
}
