/*
 * Assigns AppLoading's dependencies one at a time: each public static inject method takes the
 * AppLoading instance and one dependency and writes it straight into the matching field on that
 * instance. The methods share no state, read nothing back and call nothing else, so they can run
 * in any order. Each call simply overwrites whatever the field held before, null included. Because
 * these are direct field assignments from this package, the target fields on AppLoading must stay
 * visible to com.mirivio.android.screens, and renaming or retyping any of them means changing the
 * matching method here.
 */
package com.mirivio.android.screens;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.oauth.usecase.DoOAuthUserMigrationUseCase;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateIsDownloadedFlagUseCase;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateROOMIsDownloaded;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.remoteConfig.RemoteConfigProvider;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.CoverViewAnalytics;

import dagger.MembersInjector;

/**
 * Abstract and holding only static members, so it is never instantiated here; callers use the
 * static inject methods directly with an AppLoading they already hold.
 */
public abstract class AppLoading_MembersInjector implements MembersInjector<AppLoading> {
  /**
   * Sets the authentication handler. Like every setter below, it does no null check, so passing
   * null clears the field instead of failing.
   */
  public static void injectMAuthenticationHandler(AppLoading instance,
      AuthenticationHandler mAuthenticationHandler) {
    instance.mAuthenticationHandler = mAuthenticationHandler;
  }

  public static void injectMSubscriptionProvider(AppLoading instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMPurchaseHelper(AppLoading instance, PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }

  public static void injectMEPubUtil(AppLoading instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMBookHelper(AppLoading instance, BookHelper mBookHelper) {
    instance.mBookHelper = mBookHelper;
  }

  public static void injectMFileUtil(AppLoading instance, FileUtil mFileUtil) {
    instance.mFileUtil = mFileUtil;
  }

  public static void injectMCurrentReadHelper(AppLoading instance,
      CurrentReadHelper mCurrentReadHelper) {
    instance.mCurrentReadHelper = mCurrentReadHelper;
  }

  public static void injectMConfigurationUpdater(AppLoading instance,
      ConfigurationUpdater mConfigurationUpdater) {
    instance.mConfigurationUpdater = mConfigurationUpdater;
  }

  public static void injectMNavigation(AppLoading instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMDeviceFactory(AppLoading instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMContentOpener(AppLoading instance, ContentOpener mContentOpener) {
    instance.mContentOpener = mContentOpener;
  }

  /**
   * The field keeps the name mAnnotationOpenerFactory while its type is
   * LibraryItemClickHandlerFactory, so code reading that field on AppLoading gets a click-handler
   * factory under that name.
   */
  public static void injectMAnnotationOpenerFactory(AppLoading instance,
      LibraryItemClickHandlerFactory mAnnotationOpenerFactory) {
    instance.mAnnotationOpenerFactory = mAnnotationOpenerFactory;
  }

  /**
   * The parameter type is LiveContentRepository while the field is named mContentRepository; the
   * field must accept that type, so narrowing it on AppLoading would break this assignment.
   */
  public static void injectMContentRepository(AppLoading instance,
      LiveContentRepository mContentRepository) {
    instance.mContentRepository = mContentRepository;
  }

  public static void injectMImageHelper(AppLoading instance, ImageHelper mImageHelper) {
    instance.mImageHelper = mImageHelper;
  }

  /**
   * The parameter is typed by the IRakutenNavigationDelegate interface, so any implementation can
   * be passed in without changes here.
   */
  public static void injectMRakutenNavigationDelegate(AppLoading instance,
      IRakutenNavigationDelegate mRakutenNavigationDelegate) {
    instance.mRakutenNavigationDelegate = mRakutenNavigationDelegate;
  }

  /**
   * The session delegate follows the same pattern and is typed by the IRakutenSessionDelegate
   * interface rather than a concrete class.
   */
  public static void injectMRakutenSessionDelegate(AppLoading instance,
      IRakutenSessionDelegate mRakutenSessionDelegate) {
    instance.mRakutenSessionDelegate = mRakutenSessionDelegate;
  }

  public static void injectMActivitiesManager(AppLoading instance,
      ActivitiesManager mActivitiesManager) {
    instance.mActivitiesManager = mActivitiesManager;
  }

  public static void injectMDebugPrefs(AppLoading instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  public static void injectMPriceProvider(AppLoading instance, PriceProvider mPriceProvider) {
    instance.mPriceProvider = mPriceProvider;
  }

  public static void injectMTokenSubscription(AppLoading instance,
      TokenSubscription mTokenSubscription) {
    instance.mTokenSubscription = mTokenSubscription;
  }

  /**
   * Each storage-related setter in this run fills a separate field, and none of them checks or
   * touches another, so supplying one does not mean the others are set.
   */
  public static void injectMStorageDirectories(AppLoading instance,
      StorageDirectories mStorageDirectories) {
    instance.mStorageDirectories = mStorageDirectories;
  }

  public static void injectMStoragePrefs(AppLoading instance, StoragePrefs mStoragePrefs) {
    instance.mStoragePrefs = mStoragePrefs;
  }

  public static void injectMLegacyFileStructureMigration(AppLoading instance,
      LegacyFileStructureMigration mLegacyFileStructureMigration) {
    instance.mLegacyFileStructureMigration = mLegacyFileStructureMigration;
  }

  public static void injectMAudiobooksFeature(AppLoading instance,
      AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectMLibrarySyncManager(AppLoading instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  public static void injectMStorageMigrationHandler(AppLoading instance,
      StorageMigrationHandler mStorageMigrationHandler) {
    instance.mStorageMigrationHandler = mStorageMigrationHandler;
  }

  public static void injectMCoverViewAnalytics(AppLoading instance,
      CoverViewAnalytics mCoverViewAnalytics) {
    instance.mCoverViewAnalytics = mCoverViewAnalytics;
  }

  public static void injectMSdCardChecker(AppLoading instance, SdCardChecker mSdCardChecker) {
    instance.mSdCardChecker = mSdCardChecker;
  }

  public static void injectMContentStorageMigrationDbUpdater(AppLoading instance,
      ContentStorageMigrationDbUpdater mContentStorageMigrationDbUpdater) {
    instance.mContentStorageMigrationDbUpdater = mContentStorageMigrationDbUpdater;
  }

  public static void injectMContentMover(AppLoading instance, ContentMover mContentMover) {
    instance.mContentMover = mContentMover;
  }

  /**
   * The field holds the same reference that was passed in, so later changes to that object are
   * visible through the field.
   */
  public static void injectMFileTransferNotificationView(AppLoading instance,
      FileTransferNotificationView mFileTransferNotificationView) {
    instance.mFileTransferNotificationView = mFileTransferNotificationView;
  }

  public static void injectMScheduleJobs(AppLoading instance, ScheduleJobs mScheduleJobs) {
    instance.mScheduleJobs = mScheduleJobs;
  }

  public static void injectMFirebaseTokenRegistry(AppLoading instance,
      FirebaseTokenRegistry mFirebaseTokenRegistry) {
    instance.mFirebaseTokenRegistry = mFirebaseTokenRegistry;
  }

  /**
   * The FCM actions handler and the Firebase token registry above go into separate fields; filling
   * one does not fill the other.
   */
  public static void injectMFcmActionsHandler(AppLoading instance,
      FcmActionsHandler mFcmActionsHandler) {
    instance.mFcmActionsHandler = mFcmActionsHandler;
  }

  public static void injectMDealsConfigManagerActions(AppLoading instance,
      DealsConfigManagerActions mDealsConfigManagerActions) {
    instance.mDealsConfigManagerActions = mDealsConfigManagerActions;
  }

  /**
   * AppLoadingABTestPlugin needs no import because it lives in this same package. The field name
   * abTestPlugin drops the m prefix used by the fields above.
   */
  public static void injectAbTestPlugin(AppLoading instance,
      AppLoadingABTestPlugin abTestPlugin) {
    instance.abTestPlugin = abTestPlugin;
  }

  /**
   * AnnotationsManager is the nested type imported from AnnotationV3Services, so the field's
   * declared type on AppLoading has to be compatible with that nested class.
   */
  public static void injectAnnotationsManager(AppLoading instance,
      AnnotationsManager annotationsManager) {
    instance.annotationsManager = annotationsManager;
  }

  public static void injectRemoteConfigProvider(AppLoading instance,
      RemoteConfigProvider remoteConfigProvider) {
    instance.remoteConfigProvider = remoteConfigProvider;
  }

  public static void injectAutoConnectionDetector(AppLoading instance,
      AutoConnectionDetector autoConnectionDetector) {
    instance.autoConnectionDetector = autoConnectionDetector;
  }

  /**
   * This setter and the next fill two different fields with two different migration types.
   * Swapping the arguments would not compile, because each parameter is typed.
   */
  public static void injectMigrateIsDownloadedFlagUseCase(AppLoading instance,
      MigrateIsDownloadedFlagUseCase migrateIsDownloadedFlagUseCase) {
    instance.migrateIsDownloadedFlagUseCase = migrateIsDownloadedFlagUseCase;
  }

  public static void injectMigrateROOMIsDownloaded(AppLoading instance,
      MigrateROOMIsDownloaded migrateROOMIsDownloaded) {
    instance.migrateROOMIsDownloaded = migrateROOMIsDownloaded;
  }

  /**
   * Like the other setters, this one returns nothing, so a caller cannot tell from the call
   * whether a previous value was replaced.
   */
  public static void injectDoOAuthUserMigrationUseCase(AppLoading instance,
      DoOAuthUserMigrationUseCase doOAuthUserMigrationUseCase) {
    instance.doOAuthUserMigrationUseCase = doOAuthUserMigrationUseCase;
  }
}
