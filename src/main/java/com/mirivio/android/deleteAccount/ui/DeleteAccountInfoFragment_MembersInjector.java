/*
 * Sets the info fragment's two analytics fields, one typed Analytics and one typed GA4Analytics,
 * by direct assignment with no other work.
 */
package com.mirivio.android.deleteAccount.ui;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.MembersInjector;

public abstract class DeleteAccountInfoFragment_MembersInjector implements MembersInjector<DeleteAccountInfoFragment> {

    public static void injectAnalytics(DeleteAccountInfoFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectGA4Analytics(DeleteAccountInfoFragment instance,
                                          GA4Analytics gA4Analytics) {
        instance.gA4Analytics = gA4Analytics;
    }
}
