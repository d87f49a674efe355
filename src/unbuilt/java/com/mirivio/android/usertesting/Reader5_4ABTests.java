/*
 * Keeps two A/B test flags in static state. loadDefaults() reads two named test configurations
 * from the analytics provider, records the id of each test it finds and parses that test's
 * ShowBanner variable. Each show query returns true when its debug preference forces it and
 * otherwise the loaded flag, which stays false until loadDefaults() finds the test.
 */
package com.mirivio.android.usertesting;

import com.garridex.readerlibrary.analytics.AnalyticsProvider;
import com.garridex.readerlibrary.analytics.TestConfiguration;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;

import java.util.ArrayList;
import java.util.List;

public class Reader5_4ABTests {

    private static boolean mShowFTUXTop50 = false;
    private static boolean mShowHomePageBanner = false;
    /**
     * Each loadDefaults() call appends ids, so calling it twice lists them twice.
     */
    private static List<String> REGISTERED_TESTS = new ArrayList<String>();

    public static void loadDefaults() {
        AnalyticsProvider provider = new AnalyticsProvider(Application.getContext());
        TestConfiguration showFTUXTop50Test = provider.getTestConfiguration("AndroidAnonymousBanner");
        if (showFTUXTop50Test != null) {
            REGISTERED_TESTS.add(showFTUXTop50Test.getId());
            // Boolean.parseBoolean returns true only for "true" in any letter case; a missing
            // variable gives false.
            mShowFTUXTop50 = Boolean.parseBoolean(showFTUXTop50Test.getVariables().get("ShowBanner"));
        }
        TestConfiguration showHomePageBannerTest = provider.getTestConfiguration("AndroidHomeScreenBanner");
        if (showHomePageBannerTest != null) {
            REGISTERED_TESTS.add(showHomePageBannerTest.getId());
            mShowHomePageBanner = Boolean.parseBoolean(showHomePageBannerTest.getVariables().get("ShowBanner"));
        }
    }

    public static List<String> getRegisteredTests() {
        return REGISTERED_TESTS;
    }

    public static boolean showFTUXTop50Promo() {
        return (Application.getAppComponent().debugPrefs().shouldShowTop50InFTUX()) ? true : mShowFTUXTop50;
    }

    public static boolean showHomePageBanner() {
        return (Application.getAppComponent().debugPrefs().shouldForceHomePageBanner()) ? true : mShowHomePageBanner;
    }
}
