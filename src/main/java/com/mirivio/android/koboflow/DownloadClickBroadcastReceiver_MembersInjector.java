/*
 * Static helpers that each assign one injected dependency straight into the matching
 * package-private field of DownloadClickBroadcastReceiver. They live in the same package because
 * the fields are not private. Each helper takes the receiver and the value and does nothing else,
 * with no null checks or ordering between them.
 */
package com.mirivio.android.koboflow;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import dagger.MembersInjector;

/**
 * This class declares only static setters, so it is used through those methods rather than as an
 * instance.
 */
public abstract class DownloadClickBroadcastReceiver_MembersInjector implements MembersInjector<DownloadClickBroadcastReceiver> {
  /**
   * Each helper overwrites the field unconditionally, so calling one again replaces the earlier
   * dependency, and passing null clears it.
   */
  public static void injectMContentProvider(DownloadClickBroadcastReceiver instance, SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMSubscriptionProvider(DownloadClickBroadcastReceiver instance, SubscriptionProvider mSubscriptionProvider) {
    instance.mSubscriptionProvider = mSubscriptionProvider;
  }

  public static void injectMEPubUtil(DownloadClickBroadcastReceiver instance, EPubUtil mEPubUtil) {
    instance.mEPubUtil = mEPubUtil;
  }

  public static void injectMAnalytics(DownloadClickBroadcastReceiver instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMDownloadManager(DownloadClickBroadcastReceiver instance, NewDownloadManager mDownloadManager) {
    instance.mDownloadManager = mDownloadManager;
  }

  public static void injectMDownloadStatusPublisher(DownloadClickBroadcastReceiver instance, BlockingDownloadStatusPublisher mDownloadStatusPublisher) {
    instance.mDownloadStatusPublisher = mDownloadStatusPublisher;
  }

  public static void injectMNavigation(DownloadClickBroadcastReceiver instance, Navigation mNavigation) {
    instance.mNavigation = mNavigation;
  }

  public static void injectMConnectionUtil(DownloadClickBroadcastReceiver instance, ConnectionUtil mConnectionUtil) {
    instance.mConnectionUtil = mConnectionUtil;
  }

  public static void injectMActivitiesManager(DownloadClickBroadcastReceiver instance, ActivitiesManager mActivitiesManager) {
    instance.mActivitiesManager = mActivitiesManager;
  }
}
