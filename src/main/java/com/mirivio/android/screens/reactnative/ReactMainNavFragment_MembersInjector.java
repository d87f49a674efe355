/*
 * Holds the Dagger members-injection steps for ReactMainNavFragment. Each static method writes one
 * dependency straight into a non-private field of the fragment, which is why those fields use
 * package or protected access. The fragment's constructor requests injection, so these fields are
 * filled before onCreate runs.
 */
package com.mirivio.android.screens.reactnative;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import dagger.MembersInjector;

public abstract class ReactMainNavFragment_MembersInjector implements MembersInjector<ReactMainNavFragment> {
  public static void injectMContentProvider(ReactMainNavFragment instance,
      SaxLiveContentProvider mContentProvider) {
    instance.mContentProvider = mContentProvider;
  }

  public static void injectMAnalytics(ReactMainNavFragment instance, Analytics mAnalytics) {
    instance.mAnalytics = mAnalytics;
  }

  public static void injectMPageViewEmitter(ReactMainNavFragment instance,
      PageViewEmitter mPageViewEmitter) {
    instance.mPageViewEmitter = mPageViewEmitter;
  }

  public static void injectMRakutenMenuDelegate(ReactMainNavFragment instance,
      IRakutenMenuDelegate mRakutenMenuDelegate) {
    instance.mRakutenMenuDelegate = mRakutenMenuDelegate;
  }

  public static void injectGa4Analytics(ReactMainNavFragment instance,
      GA4Analytics ga4Analytics) {
    instance.ga4Analytics = ga4Analytics;
  }
}
