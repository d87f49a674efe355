/*
 * Forwards page views from PageViewTracker to two analytics sinks. start() subscribes to the
 * tracker's de-duplicated stream and drops LIBRARY_DETAIL and STORE_DETAIL. It sends each
 * remaining view to Analytics first, then to GA4Analytics. Because the tracker replays its latest
 * view, a view tracked before start() is reported at once.
 */
package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.util.rx.RxHelper;

import javax.inject.Inject;

class PageViewAnalyticsReporter implements StartableModule {
    private final Analytics mAnalytics;
    private final PageViewTracker mTracker;
    private final GA4Analytics mGA4Analytics;

    @Inject
    PageViewAnalyticsReporter(final Analytics analytics, final PageViewTracker tracker,final GA4Analytics ga4Analytics) {
        mAnalytics = analytics;
        mTracker = tracker;
        mGA4Analytics = ga4Analytics;
    }

    @Override
    public void start() {
        // Each start() call adds its own subscription, so calling it twice reports each view
        // twice. An error, including a throw from either trackPageView, ends the subscription for
        // good.
        mTracker.pageViews()
                .filter(this::hasCustomPageViewTracking)
                .subscribe(
                pageView -> {
                    mAnalytics.trackPageView(pageView);
                    mGA4Analytics.trackPageView(pageView);
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error tracking page view"));
    }

    private boolean hasCustomPageViewTracking(final AnalyticsPageView pageView) {
        return pageView != AnalyticsPageView.LIBRARY_DETAIL && pageView != AnalyticsPageView.STORE_DETAIL;
    }
}
