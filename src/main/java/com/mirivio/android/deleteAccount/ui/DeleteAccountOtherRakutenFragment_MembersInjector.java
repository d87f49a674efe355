/*
 * Assigns the Analytics and GA4Analytics instances straight into the matching fields of the
 * fragment it injects. Each method sets one field, so call order does not matter.
 */
package com.mirivio.android.deleteAccount.ui;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import dagger.MembersInjector;

public abstract class DeleteAccountOtherRakutenFragment_MembersInjector implements MembersInjector<DeleteAccountOtherRakutenFragment> {

    public static void injectAnalytics(DeleteAccountOtherRakutenFragment instance,
                                       Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectGA4Analytics(DeleteAccountOtherRakutenFragment instance,
                                          GA4Analytics gA4Analytics) {
        instance.gA4Analytics = gA4Analytics;
    }
}
