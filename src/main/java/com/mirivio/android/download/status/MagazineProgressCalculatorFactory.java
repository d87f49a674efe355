/*
 * Builds a MagazineProgressCalculator for a content id, pulling a ZAveUtil and a FileFactory from
 * their providers on each create call. Null arguments or null provider results fail fast with a
 * NullPointerException.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.ZAveUtil;

import javax.inject.Provider;

/* package private */ final class MagazineProgressCalculatorFactory {
    private final Provider<ZAveUtil> zAveUtilProvider;
    private final Provider<FileFactory> fileFactoryProvider;

    MagazineProgressCalculatorFactory(
            Provider<ZAveUtil> zAveUtilProvider,
            Provider<FileFactory> fileFactoryProvider
    ) {
        this.zAveUtilProvider = checkNotNull(zAveUtilProvider, 1);
        this.fileFactoryProvider = checkNotNull(fileFactoryProvider, 2);
    }

    MagazineProgressCalculator create(
            String contentId
    ) {
        // Arguments are checked left to right, so a null contentId reports index 1 before either
        // provider is asked. A null FileFactory reports 3.
        return new MagazineProgressCalculator(
                checkNotNull(contentId, 1),
                checkNotNull(zAveUtilProvider.get(), 2),
                checkNotNull(fileFactoryProvider.get(), 3));
    }

    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
