/*
 * Fills the injectable fields of a LibrarySyncPostTasksHandler from fifteen Providers, as a Dagger
 * MembersInjector. The constructor and create take the providers in one fixed order and keep each
 * in its own field. injectMembers then calls get() on every provider and hands each result to a
 * static inject method, one per field. Those methods assign the handler's package-private fields
 * directly, which works only because both classes share a package and the fields are not private.
 * Each injection asks the providers anew, so whether two handlers share an instance depends on the
 * scoping of the component that supplied the providers.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibrarySyncPostTasksHandler_MembersInjector implements MembersInjector<LibrarySyncPostTasksHandler> {

  /**
   * Several fields, such as mSubscriptionProvider and mTagsProvider, are named after the provider
   * types they supply rather than with a Provider suffix; each still holds a
   * javax.inject.Provider, not the object itself.
   */
  private final Provider<SubscriptionProvider> mSubscriptionProvider;
  private final Provider<LibrarySyncBridge> mBridgeProvider;
  private final Provider<EntitlementsProvider> mEntitlementsProvider;
  private final Provider<ReadingSessionDataSender> readingSessionDataSenderProvider;
  private final Provider<DebugPrefs> mDebugPrefsProvider;
  private final Provider<BookHelper> mBookHelperProvider;
  private final Provider<AnnotationsManager> mAnnotationsManagerProvider;
  private final Provider<TagsProvider> mTagsProvider;
  private final Provider<CurrentReadHelper> mCurrentReadHelperProvider;
  private final Provider<ConfigurationUpdater> mConfigurationUpdaterProvider;
  private final Provider<NextReadsProvider> mNextReadsProvider;
  private final Provider<UserProvider> mUserProvider;
  private final Provider<SettingsHelper> mSettingsHelperProvider;
  private final Provider<DeviceFactory> mDeviceFactoryProvider;
  private final Provider<BookDataContentChangedNotifier> mBookDataContentChangedNotifierProvider;

  /**
   * The parameter order differs from the field declaration order; since all fifteen parameter
   * types differ, arguments passed out of order fail to compile rather than wiring the wrong
   * dependency.
   */
  public LibrarySyncPostTasksHandler_MembersInjector(Provider<SubscriptionProvider> subscriptionProvider, Provider<TagsProvider> tagsProvider, Provider<LibrarySyncBridge> bridgeProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<BookHelper> bookHelperProvider, Provider<ConfigurationUpdater> configurationUpdaterProvider, Provider<UserProvider> userProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<NextReadsProvider> nextReadsProvider, Provider<AnnotationsManager> annotationsManagerProvider, Provider<ReadingSessionDataSender> readingSessionDataSender) {
    mSubscriptionProvider = subscriptionProvider;
    mTagsProvider = tagsProvider;
    mBridgeProvider = bridgeProvider;
    mEntitlementsProvider = entitlementsProvider;
    mBookHelperProvider = bookHelperProvider;
    mConfigurationUpdaterProvider = configurationUpdaterProvider;
    mUserProvider = userProvider;
    mDebugPrefsProvider = debugPrefsProvider;
    mCurrentReadHelperProvider = currentReadHelperProvider;
    mSettingsHelperProvider = settingsHelperProvider;
    mBookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
    mDeviceFactoryProvider = deviceFactoryProvider;
    mNextReadsProvider = nextReadsProvider;
    mAnnotationsManagerProvider = annotationsManagerProvider;
    this.readingSessionDataSenderProvider = readingSessionDataSender;
  }

  /**
   * Static factory that forwards its arguments unchanged to the constructor, in the same order.
   */
  public static MembersInjector<LibrarySyncPostTasksHandler> create(Provider<SubscriptionProvider> subscriptionProvider, Provider<TagsProvider> tagsProvider, Provider<LibrarySyncBridge> bridgeProvider, Provider<EntitlementsProvider> entitlementsProvider, Provider<BookHelper> bookHelperProvider, Provider<ConfigurationUpdater> configurationUpdaterProvider, Provider<UserProvider> userProvider, Provider<DebugPrefs> debugPrefsProvider, Provider<CurrentReadHelper> currentReadHelperProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<NextReadsProvider> nextReadsProvider, Provider<AnnotationsManager> annotationsManagerProvider, Provider<ReadingSessionDataSender> readingSessionDataSender) {
    return new LibrarySyncPostTasksHandler_MembersInjector(subscriptionProvider, tagsProvider, bridgeProvider, entitlementsProvider, bookHelperProvider, configurationUpdaterProvider, userProvider, debugPrefsProvider, currentReadHelperProvider, settingsHelperProvider, bookDataContentChangedNotifierProvider, deviceFactoryProvider, nextReadsProvider, annotationsManagerProvider, readingSessionDataSender);
  }

  @Override
  public void injectMembers(LibrarySyncPostTasksHandler instance) {
    // get() is called here, at injection time, not when the injector was built, so a provider that
    // creates objects lazily does so now.
    injectMSubscriptionProvider(instance, mSubscriptionProvider.get());
    injectMTagsProvider(instance, mTagsProvider.get());
    injectMBridge(instance, mBridgeProvider.get());
    injectMEntitlementsProvider(instance, mEntitlementsProvider.get());
    injectMBookHelper(instance, mBookHelperProvider.get());
    injectMConfigurationUpdater(instance, mConfigurationUpdaterProvider.get());
    injectMUserProvider(instance, mUserProvider.get());
    injectMDebugPrefs(instance, mDebugPrefsProvider.get());
    injectMCurrentReadHelper(instance, mCurrentReadHelperProvider.get());
    // Assigns the settings helper whose check on a prior successful sync decides whether the
    // handler's one-time tasks run.
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    injectMBookDataContentChangedNotifier(instance, mBookDataContentChangedNotifierProvider.get());
    // Assigns the device factory that gates the handler's profile load.
    injectMDeviceFactory(instance, mDeviceFactoryProvider.get());
    injectMNextReadsProvider(instance, mNextReadsProvider.get());
    injectMAnnotationsManager(instance, mAnnotationsManagerProvider.get());
    injectReadingSessionDataSender(instance, readingSessionDataSenderProvider.get());
  }

  /**
   * Sets the field directly with no setter; being public and static, it can also set this one
   * dependency without the others.
   */
  public static void injectMSubscriptionProvider(LibrarySyncPostTasksHandler instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMTagsProvider(LibrarySyncPostTasksHandler instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  /**
   * The handler later reads the added and removed content ids from whichever bridge is set here.
   */
  public static void injectMBridge(LibrarySyncPostTasksHandler instance, LibrarySyncBridge mBridge) {
    instance.mBridge = mBridge;
  }

  public static void injectMEntitlementsProvider(LibrarySyncPostTasksHandler instance, EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static void injectMBookHelper(LibrarySyncPostTasksHandler instance, BookHelper mBookHelper) {
    instance.mBookHelper = mBookHelper;
  }

  public static void injectMConfigurationUpdater(LibrarySyncPostTasksHandler instance, ConfigurationUpdater mConfigurationUpdater) {
    instance.mConfigurationUpdater = mConfigurationUpdater;
  }

  public static void injectMUserProvider(LibrarySyncPostTasksHandler instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  /**
   * The debug prefs supply the ratings-and-reviews interval the handler compares against.
   */
  public static void injectMDebugPrefs(LibrarySyncPostTasksHandler instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  public static void injectMCurrentReadHelper(LibrarySyncPostTasksHandler instance, CurrentReadHelper mCurrentReadHelper) {
    instance.mCurrentReadHelper = mCurrentReadHelper;
  }

  public static void injectMSettingsHelper(LibrarySyncPostTasksHandler instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMBookDataContentChangedNotifier(LibrarySyncPostTasksHandler instance, BookDataContentChangedNotifier mBookDataContentChangedNotifier) {
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifier;
  }

  public static void injectMDeviceFactory(LibrarySyncPostTasksHandler instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMNextReadsProvider(LibrarySyncPostTasksHandler instance, NextReadsProvider mNextReadsProvider) {
    instance.mNextReadsProvider = mNextReadsProvider;
  }

  public static void injectMAnnotationsManager(LibrarySyncPostTasksHandler instance, AnnotationsManager mAnnotationsManager) {
    instance.mAnnotationsManager = mAnnotationsManager;
  }

  /**
   * The target field has no m prefix, so this method's name has none either, unlike the others.
   */
  public static void injectReadingSessionDataSender(LibrarySyncPostTasksHandler instance, ReadingSessionDataSender readingSessionDataSender) {
    instance.readingSessionDataSender = readingSessionDataSender;
  }
}
