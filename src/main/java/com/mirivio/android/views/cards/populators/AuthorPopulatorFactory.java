/*
 * Creates AuthorPopulator objects, pairing an AuthorTextProvider taken from the injected provider
 * on each create call with a long or short flag chosen by the caller.
 */
package com.mirivio.android.views.cards.populators;

import javax.inject.Provider;

final class AuthorPopulatorFactory {

    private final Provider authorTextProviderProvider;

    AuthorPopulatorFactory(Provider authorTextProvider) {
        // Fails at construction when the provider is null, not on the first create call.
        this.authorTextProviderProvider = (Provider) checkNotNull(authorTextProvider, 1);
    }

    AuthorPopulator create(boolean isLongVersion) {
        // The provided value is checked too, so a provider that returns null fails here with
        // argument index 1.
        return new AuthorPopulator(
                (AuthorTextProvider) checkNotNull((AuthorTextProvider) this.authorTextProviderProvider.get(), 1),
                isLongVersion
        );
    }

    /**
     * Returns the reference unchanged so the call can sit inline; on null it throws a
     * NullPointerException whose message carries the given argument index.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if(reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        } else {
            return reference;
        }
    }
}
