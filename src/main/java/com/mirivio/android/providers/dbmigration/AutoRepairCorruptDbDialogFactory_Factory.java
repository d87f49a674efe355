/*
 * A Dagger Factory that builds AutoRepairCorruptDbDialogFactory from six stored Providers. Unlike
 * the handler's Factory, get passes the Providers themselves without calling them, so no
 * dependency is resolved when the dialog factory is made. That resolution happens only when the
 * dialog factory creates a dialog. create wraps Providers in this Factory, and newInstance builds
 * the dialog factory directly.
 */
package com.mirivio.android.providers.dbmigration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoRepairCorruptDbDialogFactory_Factory implements Factory {

    private final Provider analyticsProvider;
    private final Provider contentRepositoryProvider;
    private final Provider repairDialogStatusPublisherProvider;
    private final Provider onDbCorruptionPublisherProvider;
    private final Provider libraryAnalyticsEventFactoryProvider;
    private final Provider gA4AnalyticsProvider;

    public AutoRepairCorruptDbDialogFactory_Factory(
        Provider analyticsProvider,
        Provider contentRepositoryProvider,
        Provider repairDialogStatusPublisherProvider,
        Provider onDbCorruptionPublisherProvider,
        Provider libraryAnalyticsEventFactoryProvider,
        Provider gA4AnalyticsProvider
    ) {
        // Nothing is null-checked here; a null Provider is caught by the dialog factory's
        // constructor once get runs.
        this.analyticsProvider = analyticsProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.repairDialogStatusPublisherProvider = repairDialogStatusPublisherProvider;
        this.onDbCorruptionPublisherProvider = onDbCorruptionPublisherProvider;
        this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
        this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    }

    @Override
    public AutoRepairCorruptDbDialogFactory get() {
        return newInstance(
            analyticsProvider,
            contentRepositoryProvider,
            repairDialogStatusPublisherProvider,
            onDbCorruptionPublisherProvider,
            libraryAnalyticsEventFactoryProvider,
            gA4AnalyticsProvider
        );
    }

    public static AutoRepairCorruptDbDialogFactory_Factory create(
        Provider analyticsProvider,
        Provider contentRepositoryProvider,
        Provider repairDialogStatusPublisherProvider,
        Provider onDbCorruptionPublisherProvider,
        Provider libraryAnalyticsEventFactoryProvider,
        Provider gA4AnalyticsProvider
    ) {
        return new AutoRepairCorruptDbDialogFactory_Factory(
            analyticsProvider,
            contentRepositoryProvider,
            repairDialogStatusPublisherProvider,
            onDbCorruptionPublisherProvider,
            libraryAnalyticsEventFactoryProvider,
            gA4AnalyticsProvider
        );
    }

    /**
     * Parameter order must match AutoRepairCorruptDbDialogFactory's constructor. All six
     * parameters have the type Provider, so a swap would still compile and would only surface as a
     * ClassCastException when a dialog is created.
     */
    public static AutoRepairCorruptDbDialogFactory newInstance(
        Provider analyticsProvider,
        Provider contentRepositoryProvider,
        Provider repairDialogStatusPublisherProvider,
        Provider onDbCorruptionPublisherProvider,
        Provider libraryAnalyticsEventFactoryProvider,
        Provider gA4AnalyticsProvider
    ) {
        return new AutoRepairCorruptDbDialogFactory(
            analyticsProvider,
            contentRepositoryProvider,
            repairDialogStatusPublisherProvider,
            onDbCorruptionPublisherProvider,
            libraryAnalyticsEventFactoryProvider,
            gA4AnalyticsProvider
        );
    }
}
