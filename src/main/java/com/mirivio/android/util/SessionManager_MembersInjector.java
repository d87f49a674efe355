/*
 * Static setters that assign each SessionManager dependency into its package-visible field, with
 * one setter for each @Inject field. Each setter's comment notes where SessionManager uses that
 * field.
 */
package com.mirivio.android.util;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.InternalStorageResetter;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.widget.WidgetHelper;

import dagger.MembersInjector;

/**
 * Declared abstract, so only its static setters are usable.
 */
public abstract class SessionManager_MembersInjector implements MembersInjector<SessionManager> {

  /**
   * SessionManager uses this provider only in logout cleanup, where it clears all content from the
   * repository and SD card on a background thread.
   */
  public static void injectMContentProvider(SessionManager instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  /**
   * Drives the reading-session restart, clear and pause decisions in app-session tracking.
   */
  public static void injectMReadingSessionManager(SessionManager instance,
      ReadingSessionManager mReadingSessionManager) {
    instance.mReadingSessionManager = mReadingSessionManager;
  }

  /**
   * Its device auth is cleared both at the start of login and during logout cleanup.
   */
  public static void injectMAuthenticationHandler(SessionManager instance,
      AuthenticationHandler mAuthenticationHandler) {
    instance.mAuthenticationHandler = mAuthenticationHandler;
  }

  /**
   * Cleared during logout cleanup.
   */
  public static void injectMSubscriptionProvider(SessionManager instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  /**
   * Cleared during logout cleanup.
   */
  public static void injectMTagsProvider(SessionManager instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  /**
   * Holds the current user that login, logout and switching read and replace. It also decides
   * whether a requested startup logout applies.
   */
  public static void injectMUserProvider(SessionManager instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  /**
   * Receives the sign-out event when logout is given a non-null origin.
   */
  public static void injectMAnalytics(SessionManager instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  /**
   * Emptied through clearAll during logout cleanup.
   */
  public static void injectMNewDownloadManager(SessionManager instance,
      NewDownloadManager mNewDownloadManager) {
    instance.mNewDownloadManager = mNewDownloadManager;
  }

  /**
   * Emptied through clearAll during logout cleanup.
   */
  public static void injectMDownloadStatusPublisher(SessionManager instance,
      DownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }

  /**
   * Its current read is reset during logout cleanup.
   */
  public static void injectMCurrentReadHelper(SessionManager instance,
      CurrentReadHelper mCurrentReadHelper) {
    instance.mCurrentReadHelper = mCurrentReadHelper;
  }

  /**
   * Resets all user preferences during logout cleanup.
   */
  public static void injectMSettingsHelper(SessionManager instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  /**
   * Its running sync is cancelled before logout and switching, and a sync is requested on login
   * when syncLibrary is true.
   */
  public static void injectMLibrarySyncManager(SessionManager instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  /**
   * Configuration is cleared on both login and logout.
   */
  public static void injectMConfigurationUpdater(SessionManager instance,
      ConfigurationUpdater mConfigurationUpdater) {
    instance.mConfigurationUpdater = mConfigurationUpdater;
  }

  /**
   * Stops any playing audio on both login and logout.
   */
  public static void injectMAudioServiceFinisher(SessionManager instance,
      AudioPlayerServiceFinisher mAudioServiceFinisher) {
    instance.mAudioServiceFinisher = mAudioServiceFinisher;
  }

  /**
   * Its notifications are cleared during logout cleanup.
   */
  public static void injectMDownloadNotificationPresenter(SessionManager instance,
      DownloadNotificationPresenter mDownloadNotificationPresenter) {
    instance.mDownloadNotificationPresenter = mDownloadNotificationPresenter;
  }

  /**
   * Widgets are refreshed on both login and logout.
   */
  public static void injectMWidgetHelper(SessionManager instance, WidgetHelper mWidgetHelper) {
    instance.mWidgetHelper = mWidgetHelper;
  }

  /**
   * Cleared during logout cleanup.
   */
  public static void injectMEntitlementsProvider(SessionManager instance,
      EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  /**
   * Asked to refresh screens on both login and logout.
   */
  public static void injectMActivitiesManager(SessionManager instance,
      ActivitiesManager mActivitiesManager) {
    instance.mActivitiesManager = mActivitiesManager;
  }

  /**
   * Notified through onLogin and onLogout as part of the shared login and logout actions.
   */
  public static void injectMRakutenSessionDelegate(SessionManager instance,
      IRakutenSessionDelegate mRakutenSessionDelegate) {
    instance.mRakutenSessionDelegate = mRakutenSessionDelegate;
  }

  /**
   * All cached prices are reset during logout cleanup.
   */
  public static void injectMPriceProvider(SessionManager instance, PriceProvider mPriceProvider) {
    instance.mPriceProvider = mPriceProvider;
  }

  /**
   * Its reset is awaited synchronously during logout cleanup, blocking the caller until it
   * completes.
   */
  public static void injectMInternalStorageResetter(SessionManager instance,
      InternalStorageResetter mInternalStorageResetter) {
    instance.mInternalStorageResetter = mInternalStorageResetter;
  }

  /**
   * Dispatches the LOGIN and LOGOUT app events.
   */
  public static void injectMAppEventsEmitter(SessionManager instance,
      AppEventsEmitter mAppEventsEmitter) {
    instance.mAppEventsEmitter = mAppEventsEmitter;
  }

  /**
   * Its preferences are cleared during logout cleanup.
   */
  public static void injectMAnnotationsManager(SessionManager instance,
      AnnotationsManager mAnnotationsManager) {
    instance.mAnnotationsManager = mAnnotationsManager;
  }

  /**
   * Tracks sign-out together with mAnalytics when logout is given an origin.
   */
  public static void injectGa4Analytics(SessionManager instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }

  public static void injectEngageRecommendationCluster(SessionManager instance,
      EngageRecommendationCluster engageRecommendationCluster) {
    // Its cluster is deleted during logout cleanup.
    instance.engageRecommendationCluster = engageRecommendationCluster;
  }

  public static void injectEngageContinuationCluster(SessionManager instance,
      EngageContinuationCluster engageContinuationCluster) {
    // Its cluster is deleted during logout cleanup.
    instance.engageContinuationCluster = engageContinuationCluster;
  }

  public static void injectAccountDeletionRepository(SessionManager instance,
      AccountDeletionRepository accountDeletionRepository) {
    // Its stored account-deletion data is cleared during logout cleanup.
    instance.accountDeletionRepository = accountDeletionRepository;
  }
}
