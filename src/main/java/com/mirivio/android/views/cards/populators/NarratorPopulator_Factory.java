/*
 * Dagger Factory for the stateless NarratorPopulator. create returns one shared factory held in
 * InstanceHolder, while get builds a new populator on every call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class NarratorPopulator_Factory implements Factory {
    @Override
    public NarratorPopulator get() {
        return newInstance();
    }

    public static NarratorPopulator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NarratorPopulator newInstance() {
        return new NarratorPopulator();
    }

    private static abstract class InstanceHolder {
        private static final NarratorPopulator_Factory INSTANCE = new NarratorPopulator_Factory();
    }
}
