/*
 * Creates StopPlaybackIfPlayingUseCase objects for a Dagger graph from an
 * AudiobookPlayerEntryPoint and a CoroutineDispatcher. create stores the two providers, and each
 * get() reads both and calls newInstance, so every call yields a separate use case.
 */
package com.mirivio.android.frankie.audiobook_player.usecase;

import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StopPlaybackIfPlayingUseCase_Factory implements Factory<StopPlaybackIfPlayingUseCase> {
    private final Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider;

    private final Provider<CoroutineDispatcher> dispatcherMainProvider;

    public StopPlaybackIfPlayingUseCase_Factory(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<CoroutineDispatcher> dispatcherMainProvider) {
        this.audiobookPlayerEntryPointProvider = audiobookPlayerEntryPointProvider;
        this.dispatcherMainProvider = dispatcherMainProvider;
    }

    @Override
    public StopPlaybackIfPlayingUseCase get() {
        // The entry point is fetched before the dispatcher, matching constructor order.
        return newInstance(this.audiobookPlayerEntryPointProvider.get(), this.dispatcherMainProvider.get());
    }

    public static StopPlaybackIfPlayingUseCase_Factory create(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<CoroutineDispatcher> dispatcherMainProvider) {
        return new StopPlaybackIfPlayingUseCase_Factory(audiobookPlayerEntryPointProvider, dispatcherMainProvider);
    }

    /**
     * Positional pass-through to the use case constructor. It is used by get() and can be called
     * directly with ready values.
     */
    public static StopPlaybackIfPlayingUseCase newInstance(AudiobookPlayerEntryPoint audiobookPlayerEntryPoint, CoroutineDispatcher dispatcherMain) {
        return new StopPlaybackIfPlayingUseCase(audiobookPlayerEntryPoint, dispatcherMain);
    }
}
