/*
 * Dagger Factory for ItemViewPopulatorFactory, which has no dependencies. create() returns one
 * shared Factory held in a lazily initialised holder class, while get() and newInstance() each
 * build a new ItemViewPopulatorFactory.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class ItemViewPopulatorFactory_Factory implements Factory<ItemViewPopulatorFactory> {

    @Override
    public ItemViewPopulatorFactory get() {
        return newInstance();
    }

    public static ItemViewPopulatorFactory_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ItemViewPopulatorFactory newInstance() {
        return new ItemViewPopulatorFactory();
    }

    private static final class InstanceHolder {

        /**
         * Created on the first create() call through JVM class initialisation, so only one
         * instance ever exists.
         */
        private static final ItemViewPopulatorFactory_Factory INSTANCE = new ItemViewPopulatorFactory_Factory();
    }
}
