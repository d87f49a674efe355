/*
 * Holds static setters, each of which writes one dependency directly into the matching field of an
 * EndOfPreviewActivity instance. Injection code obtains each value and passes it in along with the
 * activity. No setter reads another field or checks its argument, so they can be called in any
 * order, and a null argument simply leaves that field null.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;

import dagger.MembersInjector;

/**
 * Declared abstract and carries only static methods, so callers use the inject methods directly
 * instead of an instance of this class.
 */
public abstract class EndOfPreviewActivity_MembersInjector implements MembersInjector<EndOfPreviewActivity> {
  public static void injectMSubscriptionProvider(EndOfPreviewActivity instance,
      SubscriptionProvider mSubscriptionProvider) {
    // The assignment only compiles because the activity field is visible within this package, so
    // making the field private would break this injector.
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMPurchaseHelper(EndOfPreviewActivity instance,
      PurchaseHelper mPurchaseHelper) {
    instance.mPurchaseHelper = mPurchaseHelper;
  }

  public static void injectMImageProvider(EndOfPreviewActivity instance,
      ImageProvider mImageProvider) {
    instance.mImageProvider = mImageProvider;
  }

  public static void injectMNavigation(EndOfPreviewActivity instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMDeviceFactory(EndOfPreviewActivity instance,
      DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMDeviceUtil(EndOfPreviewActivity instance, DeviceUtil mDeviceUtil) {
    instance.mDeviceUtil = mDeviceUtil;
  }

  public static void injectMImageConfigFactory(EndOfPreviewActivity instance,
      ImageConfigFactory mImageConfigFactory) {
    instance.mImageConfigFactory = mImageConfigFactory;
  }

  public static void injectMImageDirectory(EndOfPreviewActivity instance,
      ImageDirectory mImageDirectory) {
    instance.mImageDirectory = mImageDirectory;
  }

  public static void injectMActivitiesManager(EndOfPreviewActivity instance,
      ActivitiesManager mActivitiesManager) {
    instance.mActivitiesManager = mActivitiesManager;
  }

  public static void injectMPriceProvider(EndOfPreviewActivity instance,
      PriceProvider mPriceProvider) {
    instance.mPriceProvider = mPriceProvider;
  }

  /**
   * The presenter handed in here is typically one built through EndOfPreviewPresenter_Factory,
   * which takes a wishlist feature and a content loader.
   */
  public static void injectMEndOfPreviewPresenter(EndOfPreviewActivity instance,
      EndOfPreviewPresenter mEndOfPreviewPresenter) {
    instance.mEndOfPreviewPresenter = mEndOfPreviewPresenter;
  }
}
