package com.mirivio.android.library;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes the ShelfLibrarySyncHandler of a shelf fragment; the sync manager and subscription provider are
 * taken from their providers when a handler is made.
 */
public final class ShelfLibrarySyncHandlerFactory {
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;
    private final Provider<SubscriptionProvider> subscriptionProviderProvider;

    @Inject
    public ShelfLibrarySyncHandlerFactory(Provider<LibrarySyncManager> librarySyncManagerProvider, Provider<SubscriptionProvider> subscriptionProviderProvider) {
        this.librarySyncManagerProvider = librarySyncManagerProvider;
        this.subscriptionProviderProvider = subscriptionProviderProvider;
    }

    public ShelfLibrarySyncHandler create(ShelfFragment fragment) {
        return new ShelfLibrarySyncHandler(fragment, librarySyncManagerProvider.get(), subscriptionProviderProvider.get());
    }
}
