/*
 * Builds ContentServerBootstrap objects for Dagger. get() pulls a Context, a UserProvider and a
 * UniqueIdProvider from the three stored providers and hands them to the static newInstance, which
 * calls the constructor. Every get() call resolves all three providers again and constructs a new
 * object, because nothing here is cached.
 */
package com.mirivio.android.screens.reactnative.modules.reader;

import android.content.Context;

import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentServerBootstrap_Factory implements Factory<ContentServerBootstrap> {
    /**
     * Providers are kept unresolved, so nothing is fetched until get() runs.
     */
    private final Provider<Context> contextProvider;

    private final Provider<UserProvider> userProvider;

    private final Provider<UniqueIdProvider> uniqueIdProvider;

    public ContentServerBootstrap_Factory(Provider<Context> contextProvider,
            Provider<UserProvider> userProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
        this.contextProvider = contextProvider;
        this.userProvider = userProvider;
        this.uniqueIdProvider = uniqueIdProvider;
    }

    @Override
    public ContentServerBootstrap get() {
        // Arguments are resolved left to right, context first. If one provider throws, the later
        // ones are never asked.
        return newInstance(contextProvider.get(), userProvider.get(), uniqueIdProvider.get());
    }

    public static ContentServerBootstrap_Factory create(Provider<Context> contextProvider,
            Provider<UserProvider> userProvider, Provider<UniqueIdProvider> uniqueIdProvider) {
        return new ContentServerBootstrap_Factory(contextProvider, userProvider, uniqueIdProvider);
    }

    /**
     * Static, so a caller that already holds the three values can build the object without a
     * factory instance.
     */
    public static ContentServerBootstrap newInstance(Context context, UserProvider userProvider,
            UniqueIdProvider uniqueIdProvider) {
        return new ContentServerBootstrap(context, userProvider, uniqueIdProvider);
    }
}
