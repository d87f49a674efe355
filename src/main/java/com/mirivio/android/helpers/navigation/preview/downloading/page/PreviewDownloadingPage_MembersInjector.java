/*
 * Dagger members injector for PreviewDownloadingPage. Each static method assigns one dependency to
 * the package-private field of the same name on the given instance, so those fields cannot become
 * private. Each method writes a separate field, so the order of the calls does not matter. The
 * class declares only static methods and no constructor logic, and its abstract modifier keeps it
 * from being instantiated.
 */
package com.mirivio.android.helpers.navigation.preview.downloading.page;

import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

public abstract class PreviewDownloadingPage_MembersInjector implements MembersInjector<PreviewDownloadingPage> {
  /**
   * The entitlements provider is assigned like the others, though nothing in this activity's shown
   * code reads it.
   */
  public static void injectMEntitlementsProvider(PreviewDownloadingPage instance,
      EntitlementsProvider mEntitlementsProvider) {
    instance.mEntitlementsProvider = mEntitlementsProvider;
  }

  public static void injectMBookHelper(PreviewDownloadingPage instance, BookHelper mBookHelper) {
    instance.mBookHelper = mBookHelper;
  }

  public static void injectMImageProvider(PreviewDownloadingPage instance,
      ImageProvider mImageProvider) {
    instance.mImageProvider = mImageProvider;
  }

  public static void injectMImageConfigFactory(PreviewDownloadingPage instance,
      ImageConfigFactory mImageConfigFactory) {
    instance.mImageConfigFactory = mImageConfigFactory;
  }

  public static void injectMDeviceFactory(PreviewDownloadingPage instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMContentOpener(PreviewDownloadingPage instance,
      ContentOpener mContentOpener) {
    instance.mContentOpener = mContentOpener;
  }

  public static void injectMDownloadManager(PreviewDownloadingPage instance,
      NewDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMDownloadStatusPublisher(PreviewDownloadingPage instance,
      DownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }

  public static void injectMEPubUtil(PreviewDownloadingPage instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMConnectionUtil(PreviewDownloadingPage instance,
      ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  /**
   * The creator assigned here is passed to ObservablesFactory, which uses it when no library item
   * exists for the content id.
   */
  public static void injectMTransientLibraryItemCreator(PreviewDownloadingPage instance,
      TransientLibraryItemCreator mTransientLibraryItemCreator) {
    instance.mTransientLibraryItemCreator = mTransientLibraryItemCreator;
  }
}
