package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.util.ConnectionUtil;

import javax.inject.Provider;

/**
 * Builds a RemoveWishlistIconPopulator for an activity and the wishlist it removes items from.
 * The store service and the connection util are taken from their providers on each create.
 */
public final class RemoveWishlistIconPopulatorFactory {
    private final Provider oneStoreServiceProvider;
    private final Provider connectionUtilProvider;

    public RemoveWishlistIconPopulatorFactory(Provider oneStoreServiceProvider, Provider connectionUtilProvider) {
        this.oneStoreServiceProvider = oneStoreServiceProvider;
        this.connectionUtilProvider = connectionUtilProvider;
    }

    public RemoveWishlistIconPopulator create(Activity activity, ModifiableContentList wishlist) {
        return new RemoveWishlistIconPopulator(activity, wishlist,
                (OneStoreService) oneStoreServiceProvider.get(), (ConnectionUtil) connectionUtilProvider.get());
    }
}
