/*
 * Supplies MarkAsFinishedPopulator instances through the dagger Factory interface. The
 * constructor, or the static create, stores six providers. Each get call reads one value from
 * every provider, casts it to the matching parameter type and hands them to newInstance.
 * newInstance calls the package-private MarkAsFinishedPopulator constructor in the same order and
 * can also be used directly with ready dependencies.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarkAsFinishedPopulator_Factory implements Factory {
    private final javax.inject.Provider downloadStatusPublisherProvider;

    private final javax.inject.Provider bookHelperProvider;

    private final javax.inject.Provider analyticsProvider;

    private final javax.inject.Provider deviceFactoryProvider;

    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider ga4AnalyticsProvider;

    public MarkAsFinishedPopulator_Factory(
            Provider downloadStatusPublisherProvider,
            Provider bookHelperProvider,
            Provider analyticsProvider,
            Provider deviceFactoryProvider,
            Provider contextProvider,
            Provider ga4AnalyticsProvider) {
        // Providers are stored without null checks, so a missing one only surfaces as a
        // NullPointerException when get calls it.
        this.downloadStatusPublisherProvider = downloadStatusPublisherProvider;
        this.bookHelperProvider = bookHelperProvider;
        this.analyticsProvider = analyticsProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.contextProvider = contextProvider;
        this.ga4AnalyticsProvider = ga4AnalyticsProvider;
    }

    @Override
    @SuppressWarnings("cast")
    public MarkAsFinishedPopulator get() {
        // The raw Provider values are cast only at runtime, so this order must match newInstance's
        // parameters. Swapping providers of different types fails here with ClassCastException.
        return newInstance(
                (DownloadStatusPublisher) downloadStatusPublisherProvider.get(),
                (BookHelper) bookHelperProvider.get(),
                (Analytics) analyticsProvider.get(),
                (DeviceFactory) deviceFactoryProvider.get(),
                (Context) contextProvider.get(),
                (GA4Analytics) ga4AnalyticsProvider.get());
    }

    /**
     * Same as calling the constructor with the same six providers.
     */
    public static MarkAsFinishedPopulator_Factory create(
            Provider downloadStatusPublisherProvider,
            Provider bookHelperProvider,
            Provider analyticsProvider,
            Provider deviceFactoryProvider,
            Provider contextProvider,
            Provider ga4AnalyticsProvider) {
        return new MarkAsFinishedPopulator_Factory(
                downloadStatusPublisherProvider,
                bookHelperProvider,
                analyticsProvider,
                deviceFactoryProvider,
                contextProvider,
                ga4AnalyticsProvider);
    }

    /**
     * The parameter order here is the one the MarkAsFinishedPopulator constructor expects.
     */
    public static MarkAsFinishedPopulator newInstance(
            DownloadStatusPublisher downloadStatusPublisher,
            BookHelper bookHelper,
            Analytics analytics,
            DeviceFactory deviceFactory,
            Context context,
            GA4Analytics ga4Analytics) {
        return new MarkAsFinishedPopulator(
                downloadStatusPublisher,
                bookHelper,
                analytics,
                deviceFactory,
                context,
                ga4Analytics);
    }
}
