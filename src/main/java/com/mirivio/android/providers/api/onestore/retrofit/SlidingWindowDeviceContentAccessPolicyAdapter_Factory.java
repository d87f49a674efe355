package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

/**
 * create() always returns one shared factory, but get() still builds a new adapter on each call.
 */
public final class SlidingWindowDeviceContentAccessPolicyAdapter_Factory implements Factory<SlidingWindowDeviceContentAccessPolicyAdapter> {
    public SlidingWindowDeviceContentAccessPolicyAdapter get() {
        return newInstance();
    }

    public static SlidingWindowDeviceContentAccessPolicyAdapter_Factory create() {
        return SlidingWindowDeviceContentAccessPolicyAdapter_Factory.InstanceHolder.INSTANCE;
    }

    public static SlidingWindowDeviceContentAccessPolicyAdapter newInstance() {
        return new SlidingWindowDeviceContentAccessPolicyAdapter();
    }

    /**
     * The JVM creates INSTANCE once, when create() first touches this holder class, and that first
     * initialization is thread-safe.
     */
    private static final class InstanceHolder {
        private static final SlidingWindowDeviceContentAccessPolicyAdapter_Factory INSTANCE = new SlidingWindowDeviceContentAccessPolicyAdapter_Factory();

        private InstanceHolder() {
        }
    }
}
