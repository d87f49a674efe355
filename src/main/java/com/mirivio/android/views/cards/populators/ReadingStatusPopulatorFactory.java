package com.mirivio.android.views.cards.populators;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;

import javax.inject.Provider;

/**
 * Builds a ReadingStatusPopulator per card layout; the flag says whether volumes show the time left.
 * Both dependencies are taken from their providers on each create.
 */
public final class ReadingStatusPopulatorFactory {
    private final Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider;
    private final Provider<ReadingStatusTextProvider> readingStatusTextProvider;

    public ReadingStatusPopulatorFactory(Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
                                         Provider<ReadingStatusTextProvider> readingStatusTextProvider) {
        this.audioStatePublisherProvider = audioStatePublisherProvider;
        this.readingStatusTextProvider = readingStatusTextProvider;
    }

    public ReadingStatusPopulator create(boolean showTimeLeftForVolumes) {
        return new ReadingStatusPopulator(audioStatePublisherProvider.get(), readingStatusTextProvider.get(),
                showTimeLeftForVolumes);
    }
}
