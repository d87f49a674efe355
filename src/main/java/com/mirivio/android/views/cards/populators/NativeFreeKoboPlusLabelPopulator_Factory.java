/*
 * Supplies NativeFreeKoboPlusLabelPopulator instances through the dagger Factory interface. It
 * keeps three providers, and get reads each one, casts the value and passes the values to
 * newInstance, which calls the package-private constructor.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeFreeKoboPlusLabelPopulator_Factory implements Factory {
    /**
     * Despite the m prefix, this field holds a provider, not the SubscriptionProvider itself.
     */
    private final javax.inject.Provider mSubscriptionProvider;

    private final javax.inject.Provider contextProvider;

    private final javax.inject.Provider deviceFactoryProvider;

    public NativeFreeKoboPlusLabelPopulator_Factory(
            Provider mSubscriptionProvider,
            Provider contextProvider,
            Provider deviceFactoryProvider) {
        // No null checks are made here; a null provider only fails when get first calls it.
        this.mSubscriptionProvider = mSubscriptionProvider;
        this.contextProvider = contextProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
    }

    @Override
    @SuppressWarnings("cast")
    public NativeFreeKoboPlusLabelPopulator get() {
        // Each call yields a fresh populator built from the providers' current values, in the
        // order subscriptions, context, device.
        return newInstance(
                (SubscriptionProvider) mSubscriptionProvider.get(),
                (Context) contextProvider.get(),
                (DeviceFactory) deviceFactoryProvider.get());
    }

    public static NativeFreeKoboPlusLabelPopulator_Factory create(
            Provider mSubscriptionProvider,
            Provider contextProvider,
            Provider deviceFactoryProvider) {
        return new NativeFreeKoboPlusLabelPopulator_Factory(
                mSubscriptionProvider,
                contextProvider,
                deviceFactoryProvider);
    }

    /**
     * The context argument becomes the populator's color-lookup context, appContenxt.
     */
    public static NativeFreeKoboPlusLabelPopulator newInstance(
            SubscriptionProvider mSubscriptionProvider,
            Context appContenxt,
            DeviceFactory deviceFactory) {
        return new NativeFreeKoboPlusLabelPopulator(
                mSubscriptionProvider,
                appContenxt,
                deviceFactory);
    }
}
