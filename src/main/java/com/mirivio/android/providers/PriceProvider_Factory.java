/*
 * A Dagger Factory for PriceProvider: create returns one shared factory held in a lazily loaded
 * holder class, while every get or newInstance builds a new PriceProvider.
 */
package com.mirivio.android.providers;

import dagger.internal.Factory;

public final class PriceProvider_Factory implements Factory<PriceProvider> {
    @Override
    public PriceProvider get() {
        return newInstance();
    }

    public static PriceProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PriceProvider newInstance() {
        return new PriceProvider();
    }

    private abstract static class InstanceHolder {
        private static final PriceProvider_Factory INSTANCE = new PriceProvider_Factory();
    }
}
