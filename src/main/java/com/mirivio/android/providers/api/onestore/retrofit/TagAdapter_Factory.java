/*
 * Dagger factory for the stateless TagAdapter: create returns one shared factory, while each get
 * builds a new adapter.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

public final class TagAdapter_Factory implements Factory<TagAdapter> {
    public TagAdapter get() {
        return newInstance();
    }

    public static TagAdapter_Factory create() {
        return TagAdapter_Factory.InstanceHolder.INSTANCE;
    }

    public static TagAdapter newInstance() {
        return new TagAdapter();
    }

    /**
     * The JVM initializes this holder class only on first access, so INSTANCE is created the first
     * time create runs.
     */
    private static final class InstanceHolder {
        private static final TagAdapter_Factory INSTANCE = new TagAdapter_Factory();

        private InstanceHolder() {
        }
    }
}
