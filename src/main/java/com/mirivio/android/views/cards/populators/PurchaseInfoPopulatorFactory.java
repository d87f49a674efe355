/*
 * Creates PurchaseInfoPopulator instances from five injected providers plus a per-call library
 * flag. The constructor rejects a null provider, and create calls get() on every provider each
 * time and rejects a null result, so a misconfigured binding fails at once with a
 * NullPointerException naming the argument index rather than later while a card is bound.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import javax.inject.Provider;

final class PurchaseInfoPopulatorFactory {
    private final Provider<SubscriptionProvider> subscriptionProviderProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;
    private final Provider<UserProvider> userProviderProvider;
    private final Provider<DeviceFactory> deviceFactoryProvider;
    private final Provider<PriceProvider> priceProviderProvider;

    PurchaseInfoPopulatorFactory(
            Provider<SubscriptionProvider> subscriptionProviderProvider,
            Provider<PurchaseHelper> purchaseHelperProvider,
            Provider<UserProvider> userProviderProvider,
            Provider<DeviceFactory> deviceFactoryProvider,
            Provider<PriceProvider> priceProviderProvider) {
        // The index is the argument's one-based position in this constructor.
        this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 1);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 2);
        this.userProviderProvider = checkNotNull(userProviderProvider, 3);
        this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 4);
        this.priceProviderProvider = checkNotNull(priceProviderProvider, 5);
    }

    /**
     * Each call asks the providers afresh, so whether populators share collaborators depends on
     * how those bindings are scoped. The boolean is primitive and needs no check.
     */
    PurchaseInfoPopulator create(boolean customizeForLibrary) {
        return new PurchaseInfoPopulator(
                checkNotNull(subscriptionProviderProvider.get(), 1),
                checkNotNull(purchaseHelperProvider.get(), 2),
                checkNotNull(userProviderProvider.get(), 3),
                checkNotNull(deviceFactoryProvider.get(), 4),
                checkNotNull(priceProviderProvider.get(), 5),
                customizeForLibrary);
    }

    private static <T> T checkNotNull(T provided, int index) {
        if (provided == null) {
            // Example: a null from priceProviderProvider.get() in create throws with index 5.
            throw new NullPointerException("@AutoFactory method argument is null but"
                    + " is not marked @Nullable. Argument index: " + index);
        }
        return provided;
    }
}
