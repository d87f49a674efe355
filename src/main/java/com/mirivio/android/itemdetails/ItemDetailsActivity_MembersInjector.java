package com.mirivio.android.itemdetails;

import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;

import dagger.MembersInjector;

/**
 * Injection helpers for ItemDetailsActivity, one static setter per injected field. They assign
 * fields directly, so those fields must stay non-private, and each name must match its field.
 */
public abstract class ItemDetailsActivity_MembersInjector implements MembersInjector<ItemDetailsActivity> {
  public static void injectMContentTabController(ItemDetailsActivity instance,
      Object mContentTabController) {
          // The value arrives as Object and is cast, so anything that is not a
          // ContentTabController fails here with a ClassCastException. Null passes the cast and is
          // stored.
          instance.mContentTabController = (ContentTabController) mContentTabController;
      
  }

  public static void injectMUserProvider(ItemDetailsActivity instance,
      UserProvider mUserProvider) {
          instance.mUserProvider = mUserProvider;
      
  }

  public static void injectMConnectionUtil(ItemDetailsActivity instance,
      ConnectionUtil mConnectionUtil) {
          instance.mConnectionUtil = mConnectionUtil;
      
  }

  public static void injectMBookHelper(ItemDetailsActivity instance, BookHelper mBookHelper) {
          instance.mBookHelper = mBookHelper;
      
  }

  public static void injectMLibrarySyncManager(ItemDetailsActivity instance,
      LibrarySyncManager mLibrarySyncManager) {
          instance.mLibrarySyncManager = mLibrarySyncManager;
      
  }

  public static void injectMPageViewEmitter(ItemDetailsActivity instance,
      PageViewEmitter mPageViewEmitter) {
          instance.mPageViewEmitter = mPageViewEmitter;
      
  }

  public static void injectMItemDetailsPresenter(ItemDetailsActivity instance,
      ItemDetailsPresenter mItemDetailsPresenter) {
          instance.mItemDetailsPresenter = mItemDetailsPresenter;
      
  }

  public static void injectMOptionsMenuDelegate(ItemDetailsActivity instance,
      OptionsMenuDelegate mOptionsMenuDelegate) {
          // Stores the activity's menu delegate through the OptionsMenuDelegate interface, not a
          // concrete class.
          instance.mOptionsMenuDelegate = mOptionsMenuDelegate;
      
  }

  public static void injectMPagerSlidingTabStripController(ItemDetailsActivity instance,
      PagerSlidingTabStripController mPagerSlidingTabStripController) {
          instance.mPagerSlidingTabStripController = mPagerSlidingTabStripController;
      
  }

  public static void injectMOneStore(ItemDetailsActivity instance, OneStore mOneStore) {
          instance.mOneStore = mOneStore;
      
  }

  public static void injectMNavigation(ItemDetailsActivity instance, Navigation mNavigation) {
          instance.mNavigation = mNavigation;
      
  }

  public static void injectGlobalNavBarStateEmitter(ItemDetailsActivity instance,
      GlobalNavBarStateEmitter globalNavBarStateEmitter) {
          instance.globalNavBarStateEmitter = globalNavBarStateEmitter;
      
  }

  public static void injectMDeviceFactory(ItemDetailsActivity instance,
      DeviceFactory mDeviceFactory) {
          instance.mDeviceFactory = mDeviceFactory;
      
  }
}
