/*
 * A Dagger Factory for AutoRepairCorruptDbHandler built from four Providers. Unlike the dialog
 * factory's Factory, get calls every Provider at once and casts each result before calling
 * newInstance, so the handler receives ready objects. One of these is an
 * AutoRepairCorruptDbDialogFactory, which resolves its own dependencies later. create only wraps
 * the Providers, while newInstance takes already-resolved objects.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoRepairCorruptDbHandler_Factory implements Factory {

    private final Provider onDbCorruptionPublisherProvider;
    private final Provider repairDialogStatusPublisherProvider;
    /**
     * This Provider yields the dialog factory, not a dialog; dialogs are made later, one per
     * Activity.
     */
    private final Provider autoRepairCorruptDbDialogFactoryProvider;
    private final Provider userProvider;

    public AutoRepairCorruptDbHandler_Factory(
        Provider onDbCorruptionPublisherProvider,
        Provider repairDialogStatusPublisherProvider,
        Provider autoRepairCorruptDbDialogFactoryProvider,
        Provider userProvider
    ) {
        this.onDbCorruptionPublisherProvider = onDbCorruptionPublisherProvider;
        this.repairDialogStatusPublisherProvider = repairDialogStatusPublisherProvider;
        this.autoRepairCorruptDbDialogFactoryProvider = autoRepairCorruptDbDialogFactoryProvider;
        this.userProvider = userProvider;
    }

    @Override
    public AutoRepairCorruptDbHandler get() {
        // Providers are called in constructor order. A result of the wrong type fails here with
        // ClassCastException, and a null result is passed on to the handler unchecked.
        return newInstance(
            (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get(),
            (RepairDialogStatusPublisher) repairDialogStatusPublisherProvider.get(),
            (AutoRepairCorruptDbDialogFactory) autoRepairCorruptDbDialogFactoryProvider.get(),
            (UserProvider) userProvider.get()
        );
    }

    public static AutoRepairCorruptDbHandler_Factory create(
        Provider onDbCorruptionPublisherProvider,
        Provider repairDialogStatusPublisherProvider,
        Provider autoRepairCorruptDbDialogFactoryProvider,
        Provider userProvider
    ) {
        return new AutoRepairCorruptDbHandler_Factory(
            onDbCorruptionPublisherProvider,
            repairDialogStatusPublisherProvider,
            autoRepairCorruptDbDialogFactoryProvider,
            userProvider
        );
    }

    public static AutoRepairCorruptDbHandler newInstance(
        OnDbCorruptionPublisher onDbCorruptionPublisher,
        RepairDialogStatusPublisher repairDialogStatusPublisher,
        AutoRepairCorruptDbDialogFactory autoRepairCorruptDbDialogFactory,
        UserProvider userProvider
    ) {
        return new AutoRepairCorruptDbHandler(
            onDbCorruptionPublisher,
            repairDialogStatusPublisher,
            autoRepairCorruptDbDialogFactory,
            userProvider
        );
    }
}
