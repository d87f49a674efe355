/*
 * Creates StopPlaybackUseCase objects for a Dagger graph from the same two dependency types as the
 * conditional stop use case. create stores one provider of each, and every get() resolves both and
 * passes them to newInstance for a new instance.
 */
package com.mirivio.android.frankie.audiobook_player.usecase;

import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class StopPlaybackUseCase_Factory implements Factory<StopPlaybackUseCase> {
    private final Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider;

    private final Provider<CoroutineDispatcher> dispatcherMainProvider;

    public StopPlaybackUseCase_Factory(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<CoroutineDispatcher> dispatcherMainProvider) {
        this.audiobookPlayerEntryPointProvider = audiobookPlayerEntryPointProvider;
        this.dispatcherMainProvider = dispatcherMainProvider;
    }

    @Override
    public StopPlaybackUseCase get() {
        // Both providers are consulted on each call, so any change in what they return reaches
        // later instances.
        return newInstance(this.audiobookPlayerEntryPointProvider.get(), this.dispatcherMainProvider.get());
    }

    public static StopPlaybackUseCase_Factory create(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<CoroutineDispatcher> dispatcherMainProvider) {
        return new StopPlaybackUseCase_Factory(audiobookPlayerEntryPointProvider, dispatcherMainProvider);
    }

    /**
     * The argument order must match the use case constructor, entry point first, then dispatcher.
     */
    public static StopPlaybackUseCase newInstance(AudiobookPlayerEntryPoint audiobookPlayerEntryPoint, CoroutineDispatcher dispatcherMain) {
        return new StopPlaybackUseCase(audiobookPlayerEntryPoint, dispatcherMain);
    }
}
