/*
 * Dagger-style factory for AdapterUtils. create() always returns one shared factory instance,
 * while each get() or newInstance() call builds a new AdapterUtils.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class AdapterUtils_Factory
        implements Factory<AdapterUtils> {
    @Override
    public AdapterUtils get() {
        return newInstance();
    }

    public static AdapterUtils_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AdapterUtils newInstance() {
        return new AdapterUtils();
    }

    /**
     * The nested holder defers building the shared factory until create() first reads INSTANCE,
     * and the class-initialization rules of the JVM make that creation happen once.
     */
    private static final class InstanceHolder {
        private static final AdapterUtils_Factory INSTANCE = new AdapterUtils_Factory();
    }
}
