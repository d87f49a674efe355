/*
 * Supplies RatingPopulator to Dagger. create returns one shared factory held in a nested class
 * that the JVM initialises on first use, while get and newInstance build a new populator on each
 * call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class RatingPopulator_Factory implements Factory<RatingPopulator> {
    @Override
    public RatingPopulator get() {
        return newInstance();
    }

    public static RatingPopulator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RatingPopulator newInstance() {
        return new RatingPopulator();
    }

    private abstract static class InstanceHolder {
        private static final RatingPopulator_Factory INSTANCE = new RatingPopulator_Factory();
    }
}
