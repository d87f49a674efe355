/*
 * Builds ProgressCalculatorsFactory for Dagger from five providers, resolving each one on every
 * get() and creating a new factory each time.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.audio.files.AudiobookDirs;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressCalculatorsFactory_Factory implements Factory<ProgressCalculatorsFactory> {
    /**
     * The three calculator-factory providers are untyped; newInstance takes their values as Object
     * and casts them, so a provider that yields the wrong type fails with ClassCastException only
     * when get() runs.
     */
    private final Provider audioCalculatorsProvider;
    private final Provider magazineCalculatorsProvider;
    private final Provider bookCalculatorsProvider;
    private final Provider<AudiobookDirs> audiobookDirsProvider;
    private final Provider<EntitlementsProvider> entitlementsProvider;

    /**
     * Keeps the providers in the order audio, magazine, book, directories, entitlements.
     */
    public ProgressCalculatorsFactory_Factory(Provider audioCalculatorsProvider, Provider magazineCalculatorsProvider, Provider bookCalculatorsProvider, Provider<AudiobookDirs> audiobookDirsProvider, Provider<EntitlementsProvider> entitlementsProvider) {
        this.audioCalculatorsProvider = audioCalculatorsProvider;
        this.magazineCalculatorsProvider = magazineCalculatorsProvider;
        this.bookCalculatorsProvider = bookCalculatorsProvider;
        this.audiobookDirsProvider = audiobookDirsProvider;
        this.entitlementsProvider = entitlementsProvider;
    }

    @Override // javax.inject.Provider
    public ProgressCalculatorsFactory get() {
        // The argument order must match newInstance: audiobook, magazine, book, directories,
        // entitlements; swapping two untyped providers compiles but fails at the cast.
        return newInstance(this.audioCalculatorsProvider.get(), this.magazineCalculatorsProvider.get(), this.bookCalculatorsProvider.get(), this.audiobookDirsProvider.get(), this.entitlementsProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public static ProgressCalculatorsFactory_Factory create(Provider audioCalculatorsProvider, Provider magazineCalculatorsProvider, Provider bookCalculatorsProvider, Provider<AudiobookDirs> audiobookDirsProvider, Provider<EntitlementsProvider> entitlementsProvider) {
        return new ProgressCalculatorsFactory_Factory(audioCalculatorsProvider, magazineCalculatorsProvider, bookCalculatorsProvider, audiobookDirsProvider, entitlementsProvider);
    }

    /**
     * Casts each Object to its calculator-factory type, then calls the constructor with the
     * arguments in the same order.
     */
    public static ProgressCalculatorsFactory newInstance(Object audiobookProgressCalculatorFactory, Object magazineProgressCalculatorFactory, Object bookProgressCalculatorFactory, AudiobookDirs audiobookDirs, EntitlementsProvider entitlementsProvider) {
        return new ProgressCalculatorsFactory((AudiobookProgressCalculatorFactory) audiobookProgressCalculatorFactory, (MagazineProgressCalculatorFactory) magazineProgressCalculatorFactory, (BookProgressCalculatorFactory) bookProgressCalculatorFactory, audiobookDirs, entitlementsProvider);
    }
}
