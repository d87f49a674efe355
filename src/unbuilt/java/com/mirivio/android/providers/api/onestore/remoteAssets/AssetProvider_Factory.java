/*
 * Factory for AssetProvider, which takes no dependencies. One shared factory is handed out by
 * create, and each get builds a new AssetProvider.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets;

import dagger.internal.Factory;

public final class AssetProvider_Factory implements Factory<AssetProvider> {
    @Override
    public AssetProvider get() {
        return newInstance();
    }

    public static AssetProvider_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AssetProvider newInstance() {
        return new AssetProvider();
    }

    /**
     * The JVM initializes this holder once, on the first create call, so every create returns the
     * same factory.
     */
    private static final class InstanceHolder {
        private static final AssetProvider_Factory INSTANCE = new AssetProvider_Factory();
    }
}
