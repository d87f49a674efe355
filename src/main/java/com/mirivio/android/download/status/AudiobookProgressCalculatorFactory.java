/*
 * Builds an AudiobookProgressCalculator for one audiobook and its directory. Each create call
 * looks up the manifest provider through the injected Provider, and any null argument or null
 * provider result fails with a NullPointerException.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDir;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.content.Audiobook;

import javax.inject.Provider;

/* package private */ final class AudiobookProgressCalculatorFactory {
    private final Provider<AudiobookManifestProvider> manifestProviderProvider;

    AudiobookProgressCalculatorFactory(Provider<AudiobookManifestProvider> manifestProviderProvider) {
        this.manifestProviderProvider = checkNotNull(manifestProviderProvider, 1);
    }

    AudiobookProgressCalculator create(Audiobook audiobook, AudiobookDir audiobookDir) {
        return new AudiobookProgressCalculator(
                checkNotNull(audiobook, 1),
                checkNotNull(audiobookDir, 2),
                checkNotNull(manifestProviderProvider.get(), 3));
    }

    /**
     * Returns the reference unchanged when it is non-null. Indexes are 1-based and checked left to
     * right, so the provider is only asked after both arguments pass, and a null manifest provider
     * reports 3.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
