package com.mirivio.android.screens.tracker;

import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

/**
 * A screen that reports which analytics page it shows.
 */
public interface ScreenProvider {
    AnalyticsPageView getScreenName();
}
