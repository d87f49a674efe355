/*
 * Holds one static setter per dependency of AbstractEPubViewer, each writing the given object
 * straight into the matching field of the viewer. No setter reads another field or checks its
 * argument, so a null passed in is stored as is. The setters live in the viewer's package, so they
 * reach fields that are not public. Dagger's MembersInjector interface ties the class to injection
 * of that viewer type.
 */
package com.mirivio.android.reading;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.MembersInjector;

/**
 * The class is abstract and has no instance members, so only its static setters are used; it
 * declares no injectMembers body of its own.
 */
public abstract class AbstractEPubViewer_MembersInjector implements MembersInjector<AbstractEPubViewer> {
  /**
   * A second call replaces the stored reference, as with every setter here.
   */
  public static void injectMPurchaseHelper(AbstractEPubViewer instance,
      PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }

  public static void injectMEPubUtil(AbstractEPubViewer instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMBookHelper(AbstractEPubViewer instance, BookHelper mBookHelper) {
    instance.mBookHelper = mBookHelper;
  }

  public static void injectMUserProvider(AbstractEPubViewer instance, UserProvider mUserProvider) {
    instance.mUserProvider = mUserProvider;
  }

  public static void injectMNavigation(AbstractEPubViewer instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMDeviceUtil(AbstractEPubViewer instance, DeviceUtil mDeviceUtil) {
    instance.mDeviceUtil = mDeviceUtil;
  }

  public static void injectMContentOpener(AbstractEPubViewer instance,
      ContentOpener mContentOpener) {
    instance.mContentOpener = mContentOpener;
  }

  public static void injectMPriceProvider(AbstractEPubViewer instance,
      PriceProvider mPriceProvider) {
    instance.mPriceProvider = mPriceProvider;
  }

  public static void injectMDecryptionFailedEmitter(AbstractEPubViewer instance,
      DecryptionFailedEmitter mDecryptionFailedEmitter) {
    instance.mDecryptionFailedEmitter = mDecryptionFailedEmitter;
  }

  public static void injectMLibraryContentAnalyticsHandler(AbstractEPubViewer instance,
      LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler) {
    instance.mLibraryContentAnalyticsHandler = mLibraryContentAnalyticsHandler;
  }

  public static void injectMDeviceFactory(AbstractEPubViewer instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMOnDbCorruptionPublisher(AbstractEPubViewer instance,
      OnDbCorruptionPublisher mOnDbCorruptionPublisher) {
    instance.mOnDbCorruptionPublisher = mOnDbCorruptionPublisher;
  }

  public static void injectMDebugPrefs(AbstractEPubViewer instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  public static void injectMArchiveContentUseCase(AbstractEPubViewer instance,
      ArchiveContentUseCase mArchiveContentUseCase) {
    // Each setter touches a different field, so the order in which they are called does not change
    // the resulting viewer state.
    instance.mArchiveContentUseCase = mArchiveContentUseCase;
  }
}
