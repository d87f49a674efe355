/*
 * Dagger Factory for PopulatorsUtils. create hands out one shared factory from InstanceHolder, and
 * each get call returns a new PopulatorsUtils through the package-private constructor.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

public final class PopulatorsUtils_Factory implements Factory {
    @Override
    public PopulatorsUtils get() {
        return newInstance();
    }

    public static PopulatorsUtils_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PopulatorsUtils newInstance() {
        return new PopulatorsUtils();
    }

    private static abstract class InstanceHolder {
        private static final PopulatorsUtils_Factory INSTANCE = new PopulatorsUtils_Factory();
    }
}
