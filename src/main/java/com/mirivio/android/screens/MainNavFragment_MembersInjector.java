/*
 * Static setters that write each injected dependency straight into the matching non-private field
 * of a MainNavFragment. They hold no state, so the order of calls is free, and a repeat call
 * overwrites the earlier value.
 */
package com.mirivio.android.screens;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.tracker.PageViewEmitter;

import dagger.MembersInjector;

public abstract class MainNavFragment_MembersInjector implements MembersInjector<MainNavFragment> {
    public static void injectMContentProvider(MainNavFragment instance, SaxLiveContentProvider mContentProvider) {
        instance.mContentProvider = mContentProvider;
    }

    public static void injectMAnalytics(MainNavFragment instance, Analytics mAnalytics) {
        instance.mAnalytics = mAnalytics;
    }

    /**
     * MainNavFragment reads the page view emitter and the menu delegate without null checks, so
     * both must be injected before its lifecycle callbacks run.
     */
    public static void injectMPageViewEmitter(MainNavFragment instance, PageViewEmitter mPageViewEmitter) {
        instance.mPageViewEmitter = mPageViewEmitter;
    }

    public static void injectMRakutenMenuDelegate(MainNavFragment instance, IRakutenMenuDelegate mRakutenMenuDelegate) {
        instance.mRakutenMenuDelegate = mRakutenMenuDelegate;
    }

    public static void injectGa4Analytics(MainNavFragment instance, GA4Analytics ga4Analytics) {
        instance.ga4Analytics = ga4Analytics;
    }
}
