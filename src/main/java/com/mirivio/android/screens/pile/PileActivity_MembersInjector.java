/*
 * Holds the Dagger members-injection steps for PileActivity. Each static method assigns one
 * dependency straight into a field of the activity, with no checks and no return value. Because
 * the assignment is direct, each target field on PileActivity must be visible from this package
 * and must not be private. The methods are independent of one another, so the order they are
 * called in does not affect the result.
 */
package com.mirivio.android.screens.pile;

import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, it is never instantiated; it exists only to group the
 * injection steps.
 */
public abstract class PileActivity_MembersInjector implements MembersInjector<PileActivity> {
  /**
   * Sets the factory the activity uses to build click handlers for library cards.
   */
  public static void injectMCardItemClickHandlerFactory(PileActivity instance,
      LibraryItemClickHandlerFactory mCardItemClickHandlerFactory) {
    instance.mCardItemClickHandlerFactory = mCardItemClickHandlerFactory;
  }

  public static void injectMBooksCardViewPopulatorFactory(PileActivity instance,
      BooksCardViewPopulatorFactory mBooksCardViewPopulatorFactory) {
    instance.mBooksCardViewPopulatorFactory = mBooksCardViewPopulatorFactory;
  }

  public static void injectMDownloadStatusPublisher(PileActivity instance,
      DownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }

  public static void injectMAudiobooksFeature(PileActivity instance,
      AudiobooksFeature mAudiobooksFeature) {
    instance.mAudiobooksFeature = mAudiobooksFeature;
  }

  public static void injectMPageViewEmitter(PileActivity instance, PageViewEmitter mPageViewEmitter) {
    instance.mPageViewEmitter = mPageViewEmitter;
  }

  public static void injectMNavigation(PileActivity instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMGlobalNavBarStateEmitter(PileActivity instance,
      GlobalNavBarStateEmitter mGlobalNavBarStateEmitter) {
    instance.mGlobalNavBarStateEmitter = mGlobalNavBarStateEmitter;
  }

  public static void injectMDeviceFactory(PileActivity instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }
}
