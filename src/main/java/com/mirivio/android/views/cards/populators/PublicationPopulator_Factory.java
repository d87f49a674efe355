/*
 * Dagger Factory for PublicationPopulator. create returns the single factory held in
 * InstanceHolder, and get builds a new field-less PublicationPopulator on each call.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class PublicationPopulator_Factory implements Factory {
    @Override
    public PublicationPopulator get() {
        return newInstance();
    }

    public static PublicationPopulator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PublicationPopulator newInstance() {
        return new PublicationPopulator();
    }

    private static abstract class InstanceHolder {
        private static final PublicationPopulator_Factory INSTANCE = new PublicationPopulator_Factory();
    }
}
