/*
 * Dagger members-injector helper for UIHelper with one static method per injected field. Each
 * method assigns the given dependency straight into the matching field of the instance. None of
 * them check for null or depend on the others having run, so they can be called in any order. The
 * fields must stay accessible from this package for these assignments to compile, and adding a
 * field to UIHelper's injection needs a matching method here.
 */
package com.mirivio.android.ui;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.oauth.usecase.LogoutUseCase;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ReportProblemHelper;

import dagger.MembersInjector;

/**
 * Abstract with only static members, so it is never instantiated; callers use the static methods
 * directly.
 */
public abstract class UIHelper_MembersInjector implements MembersInjector<UIHelper> {
  public static void injectMTagsProvider(UIHelper instance, TagsProvider mTagsProvider) {
    instance.mTagsProvider = mTagsProvider;
  }

  public static void injectMDebugPrefs(UIHelper instance, DebugPrefs mDebugPrefs) {
    instance.mDebugPrefs = mDebugPrefs;
  }

  public static void injectMFileUtil(UIHelper instance, FileUtil mFileUtil) {
    instance.mFileUtil = mFileUtil;
  }

  public static void injectMWebStoreHelper(UIHelper instance, WebStoreHelper mWebStoreHelper) {
    instance.mWebStoreHelper = mWebStoreHelper;
  }

  public static void injectMBookDataContentChangedNotifier(UIHelper instance,
      BookDataContentChangedNotifier mBookDataContentChangedNotifier) {
    instance.mBookDataContentChangedNotifier = mBookDataContentChangedNotifier;
  }

  public static void injectMConnectionUtil(UIHelper instance, ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  public static void injectMDeviceFactory(UIHelper instance, DeviceFactory mDeviceFactory) {
    instance.mDeviceFactory = mDeviceFactory;
  }

  public static void injectMDeviceUtil(UIHelper instance, DeviceUtil mDeviceUtil) {
    instance.mDeviceUtil = mDeviceUtil;
  }

  public static void injectMReportProblemHelper(UIHelper instance,
      ReportProblemHelper mReportProblemHelper) {
    instance.mReportProblemHelper = mReportProblemHelper;
  }

  public static void injectMRakutenRewardDelegate(UIHelper instance,
      IRakutenRewardDelegate mRakutenRewardDelegate) {
    instance.mRakutenRewardDelegate = mRakutenRewardDelegate;
  }

  public static void injectMStorageUtils(UIHelper instance, StorageUtils mStorageUtils) {
    instance.mStorageUtils = mStorageUtils;
  }

  /**
   * Unlike the other fields, this one has no m prefix, and the method name follows it.
   */
  public static void injectLogoutUseCase(UIHelper instance, LogoutUseCase logoutUseCase) {
    instance.logoutUseCase = logoutUseCase;
  }
}
