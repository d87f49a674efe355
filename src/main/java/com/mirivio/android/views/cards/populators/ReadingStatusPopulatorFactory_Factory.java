/*
 * Lets Dagger obtain a ReadingStatusPopulatorFactory and passes the audio state publisher provider
 * and the text provider's provider along unresolved. get builds a new factory on every call.
 * create wraps the two providers in an instance of this class, and newInstance builds the factory
 * directly from them. No null checks are made here.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStatusPopulatorFactory_Factory implements Factory<ReadingStatusPopulatorFactory> {
    private final Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider;

    private final Provider<ReadingStatusTextProvider> readingStatusTextProvider;

    public ReadingStatusPopulatorFactory_Factory(
            Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
            Provider<ReadingStatusTextProvider> readingStatusTextProvider) {
        this.audioStatePublisherProvider = audioStatePublisherProvider;
        this.readingStatusTextProvider = readingStatusTextProvider;
    }

    @Override
    public ReadingStatusPopulatorFactory get() {
        // The providers go through as they are, so the publisher and the text provider are fetched
        // only later, by the created factory.
        return newInstance(audioStatePublisherProvider, readingStatusTextProvider);
    }

    public static ReadingStatusPopulatorFactory_Factory create(
            Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
            Provider<ReadingStatusTextProvider> readingStatusTextProvider) {
        return new ReadingStatusPopulatorFactory_Factory(audioStatePublisherProvider,
                readingStatusTextProvider);
    }

    public static ReadingStatusPopulatorFactory newInstance(
            Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
            Provider<ReadingStatusTextProvider> readingStatusTextProvider) {
        return new ReadingStatusPopulatorFactory(audioStatePublisherProvider, readingStatusTextProvider);
    }
}
