/*
 * Builds a BookProgressCalculator for a given volume. The entitlements provider, the ePub util and
 * the file factory are taken from their providers on each create call. The constructor checks its
 * three providers, and create checks the volume and each resolved dependency. A null in either
 * place throws a NullPointerException whose message carries the argument's index.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory;

import javax.inject.Provider;

final class BookProgressCalculatorFactory {
    private final Provider<EntitlementsProvider> entitlementsProviderProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<FileFactory> fileFactoryProvider;

    BookProgressCalculatorFactory(Provider<EntitlementsProvider> entitlementsProviderProvider,
                                  Provider<EPubUtil> ePubUtilProvider, Provider<FileFactory> fileFactoryProvider) {
        this.entitlementsProviderProvider = checkNotNull(entitlementsProviderProvider, 1);
        this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 2);
        this.fileFactoryProvider = checkNotNull(fileFactoryProvider, 3);
    }

    BookProgressCalculator create(Volume volume) {
        // Indices restart here: the volume is 1 and the resolved dependencies are 2 to 4. An index
        // of 2 or 3 can therefore come from either the constructor or this call, and only the
        // stack trace tells them apart.
        return new BookProgressCalculator(checkNotNull(volume, 1), checkNotNull(entitlementsProviderProvider.get(), 2), checkNotNull(ePubUtilProvider.get(), 3), checkNotNull(fileFactoryProvider.get(), 4));
    }

    /**
     * Returns its argument unchanged when it is not null, so it can wrap values inline in
     * assignments and calls.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        } else {
            return reference;
        }
    }
}
