/*
 * Creates ImageConfig instances and checks that each argument is non-null before the
 * package-private constructors run. Each create call asks the injected Provider for a
 * UrlConfigurationProvider, so a null from the Provider fails at creation instead of later, when
 * the URL is built.
 */
package com.mirivio.android.util.images;

import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;

import javax.inject.Provider;

public final class ImageConfigFactory {

    private final Provider<UrlConfigurationProvider> mConfigurationProvider;

    public ImageConfigFactory(Provider<UrlConfigurationProvider> configurationProvider) {
        mConfigurationProvider = checkNotNull(configurationProvider, 1);
    }

    public ImageConfig create(
            String imageId,
            ImageType type
    ) {
        // The indexes count positions in the constructor call, so the provider is argument 3 here
        // but 4 in the overload that takes a url.
        return new ImageConfig(checkNotNull(imageId, 1), checkNotNull(type, 2),
                checkNotNull(mConfigurationProvider.get(), 3));
    }

    public ImageConfig create(
            String imageId,
            ImageType type,
            String url
    ) {
        return new ImageConfig(
                checkNotNull(imageId, 1),
                checkNotNull(type, 2),
                checkNotNull(url, 3),
                checkNotNull(mConfigurationProvider.get(), 4)
        );
    }

    /**
     * Throws NullPointerException with the 1-based argument index, or returns the reference
     * unchanged so that it can be used inline.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
