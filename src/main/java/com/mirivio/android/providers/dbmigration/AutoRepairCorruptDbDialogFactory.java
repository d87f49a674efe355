/*
 * Creates AutoRepairCorruptDbDialog instances for a given Activity. It gets the dialog's six other
 * collaborators from injected Providers on each create call, so each dialog receives whatever
 * those Providers return at that moment. The constructor only checks that the six Providers are
 * present, while create checks the activity and every provided object. Any null throws
 * NullPointerException naming the 1-based position of the argument.
 */
package com.mirivio.android.providers.dbmigration;

import android.app.Activity;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.LiveContentRepository;

import javax.inject.Provider;

public final class AutoRepairCorruptDbDialogFactory {

    private final Provider analyticsProvider;
    private final Provider contentRepositoryProvider;
    private final Provider repairDialogStatusPublisherProvider;
    private final Provider onDbCorruptionPublisherProvider;
    private final Provider libraryAnalyticsEventFactoryProvider;
    private final Provider gA4AnalyticsProvider;

    public AutoRepairCorruptDbDialogFactory(
        Provider analyticsProvider,
        Provider contentRepositoryProvider,
        Provider repairDialogStatusPublisherProvider,
        Provider onDbCorruptionPublisherProvider,
        Provider libraryAnalyticsEventFactoryProvider,
        Provider gA4AnalyticsProvider
    ) {
        // The constructor numbers its Providers 1 to 6 in parameter order.
        this.analyticsProvider = (Provider) checkNotNull(analyticsProvider, 1);
        this.contentRepositoryProvider = (Provider) checkNotNull(contentRepositoryProvider, 2);
        this.repairDialogStatusPublisherProvider = (Provider) checkNotNull(repairDialogStatusPublisherProvider, 3);
        this.onDbCorruptionPublisherProvider = (Provider) checkNotNull(onDbCorruptionPublisherProvider, 4);
        this.libraryAnalyticsEventFactoryProvider = (Provider) checkNotNull(libraryAnalyticsEventFactoryProvider, 5);
        this.gA4AnalyticsProvider = (Provider) checkNotNull(gA4AnalyticsProvider, 6);
    }

    /**
     * The index restarts here: the activity is 1 and the provider results are 2 to 7. An index in
     * the message must therefore be read against the method that threw.
     */
    public AutoRepairCorruptDbDialog create( Activity activity) {
        return new AutoRepairCorruptDbDialog(
            (Activity) checkNotNull(activity, 1),
            (Analytics) checkNotNull((Analytics) analyticsProvider.get(), 2),
            (LiveContentRepository) checkNotNull((LiveContentRepository) contentRepositoryProvider.get(), 3),
            (RepairDialogStatusPublisher) checkNotNull((RepairDialogStatusPublisher) repairDialogStatusPublisherProvider.get(), 4),
            (OnDbCorruptionPublisher) checkNotNull((OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get(), 5),
            (LibraryAnalyticsEventFactory) checkNotNull((LibraryAnalyticsEventFactory) libraryAnalyticsEventFactoryProvider.get(), 6),
            (GA4Analytics) checkNotNull((GA4Analytics) gA4AnalyticsProvider.get(), 7)
        );
    }

    /**
     * Returns its argument unchanged so the check can sit inline in field assignments and argument
     * lists. The index is used only to build the message.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex
            );
        }
        return reference;
    }
}
