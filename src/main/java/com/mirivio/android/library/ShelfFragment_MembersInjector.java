/*
 * Stores each dependency handed to it into the matching ShelfFragment field, with one static
 * method per field. The class holds no state of its own, and no method reads any other field, so
 * the calls can run in any order. Each method is a plain assignment with no checks, so a null
 * argument leaves that field null for the fragment to meet later. Calling the same method twice
 * keeps only the later value.
 */
package com.mirivio.android.library;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;

import dagger.MembersInjector;

public abstract class ShelfFragment_MembersInjector implements MembersInjector<ShelfFragment> {

  /**
   * The instance must already exist. These setters only fill its fields and never construct or
   * configure the fragment.
   */
  public static void injectMTagsProvider(ShelfFragment instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  public static void injectMEntitlementsProvider(ShelfFragment instance,
      EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static void injectMBookHelper(ShelfFragment instance, BookHelper mBookHelper) {
    instance.mBookHelper = mBookHelper;
  }

  public static void injectMConfigProvider(ShelfFragment instance,
      ConfigurationUpdater mConfigProvider) {
    instance.mConfigProvider = mConfigProvider;
  }

  public static void injectMUserProvider(ShelfFragment instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMSubscriptionProvider(ShelfFragment instance,
      SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMSettingsHelper(ShelfFragment instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMConnectionUtil(ShelfFragment instance, ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  public static void injectMDeviceUtil(ShelfFragment instance, DeviceUtil mDeviceUtil) {
    instance.mDeviceUtil = mDeviceUtil;
  }

  public static void injectMDeviceFactory(ShelfFragment instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMNavigation(ShelfFragment instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMLibrarySyncManager(ShelfFragment instance,
      LibrarySyncManager mLibrarySyncManager) {
    instance.mLibrarySyncManager = mLibrarySyncManager;
  }

  /**
   * Unlike its neighbours, this parameter is typed Object and cast on assignment. Any argument
   * that is not a ShelfLibrarySyncHandlerFactory throws ClassCastException here, while null passes
   * the cast and stores null.
   */
  public static void injectMShelfLibrarySyncHandlerFactory(ShelfFragment instance,
      Object mShelfLibrarySyncHandlerFactory) {
    instance.mShelfLibrarySyncHandlerFactory = (ShelfLibrarySyncHandlerFactory) mShelfLibrarySyncHandlerFactory;
  }

  public static void injectMAudiobooksFeature(ShelfFragment instance,
      AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectMLibraryViewTypeOptionsMenuDelegate(ShelfFragment instance,
      LibraryViewTypeOptionsMenuDelegate mLibraryViewTypeOptionsMenuDelegate) {
    instance.mLibraryViewTypeOptionsMenuDelegate = mLibraryViewTypeOptionsMenuDelegate;
  }

  public static void injectMLibraryViewTypeChangedObserver(ShelfFragment instance,
      LibraryViewTypeChangedObserver mLibraryViewTypeChangedObserver) {
    instance.mLibraryViewTypeChangedObserver = mLibraryViewTypeChangedObserver;
  }

  public static void injectMDebugPrefs(ShelfFragment instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  /**
   * This field and the analytics field below lack the m prefix used by the others, so their method
   * names drop it as well.
   */
  public static void injectAnnotationsManager(ShelfFragment instance,
      AnnotationsManager annotationsManager) {
    instance.annotationsManager = annotationsManager;
  }

  public static void injectGa4Analytics(ShelfFragment instance, GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }

  /**
   * Being last carries no meaning, since each setter touches only its own field and the fragment
   * sees every value once all of them have run.
   */
  public static void injectMFiltersHandlerFactory(ShelfFragment instance,
      FiltersHandlerFactory mFiltersHandlerFactory) {
    instance.mFiltersHandlerFactory = mFiltersHandlerFactory;
  }
}
