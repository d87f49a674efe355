/*
 * Dagger Factory for OverDrivePopulatorFactory. create returns one shared instance kept in
 * InstanceHolder, and get builds a new OverDrivePopulatorFactory each time, which is cheap because
 * that class has no fields.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class OverDrivePopulatorFactory_Factory implements Factory {
    @Override
    public OverDrivePopulatorFactory get() {
        return newInstance();
    }

    public static OverDrivePopulatorFactory_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static OverDrivePopulatorFactory newInstance() {
        return new OverDrivePopulatorFactory();
    }

    private static abstract class InstanceHolder {
        private static final OverDrivePopulatorFactory_Factory INSTANCE = new OverDrivePopulatorFactory_Factory();
    }
}
