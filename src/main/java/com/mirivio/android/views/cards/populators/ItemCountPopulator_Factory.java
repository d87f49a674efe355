/*
 * Dagger Factory for ItemCountPopulator, which takes no dependencies. create() returns a single
 * shared factory, while get() and newInstance() each build a new populator.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class ItemCountPopulator_Factory implements Factory<ItemCountPopulator> {

    @Override
    public ItemCountPopulator get() {
        return newInstance();
    }

    public static ItemCountPopulator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ItemCountPopulator newInstance() {
        return new ItemCountPopulator();
    }

    /**
     * Class holder: INSTANCE is built when create() first touches this class, and the JVM's class
     * initialisation guarantees a single instance.
     */
    private static final class InstanceHolder {

        private static final ItemCountPopulator_Factory INSTANCE = new ItemCountPopulator_Factory();
    }
}
