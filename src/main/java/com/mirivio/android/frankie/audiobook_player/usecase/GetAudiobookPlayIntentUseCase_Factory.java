/*
 * Supplies GetAudiobookPlayIntentUseCase objects to a Dagger graph from four providers captured
 * once through create. Every get() asks each provider for a value and passes the four values to
 * newInstance, which constructs the use case. The dispatcher it receives comes from whatever the
 * graph binds to mainDispatcherProvider. Because get() always constructs anew, repeated calls
 * yield separate use case objects.
 */
package com.mirivio.android.frankie.audiobook_player.usecase;

import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase;
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GetAudiobookPlayIntentUseCase_Factory implements Factory<GetAudiobookPlayIntentUseCase> {
    private final Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider;

    private final Provider<GetAudiobookBookmarkUseCase> getAudiobookBookmarkUseCaseProvider;

    private final Provider<CoroutineDispatcher> mainDispatcherProvider;

    private final Provider<MapFrankieAudiobookUseCase> mapFrankieAudiobookUseCaseProvider;

    /**
     * Arguments are stored without checks. A null provider only fails later, when get()
     * dereferences it.
     */
    public GetAudiobookPlayIntentUseCase_Factory(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<MapFrankieAudiobookUseCase> mapFrankieAudiobookUseCaseProvider, Provider<GetAudiobookBookmarkUseCase> getAudiobookBookmarkUseCaseProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
        this.audiobookPlayerEntryPointProvider = audiobookPlayerEntryPointProvider;
        this.mapFrankieAudiobookUseCaseProvider = mapFrankieAudiobookUseCaseProvider;
        this.getAudiobookBookmarkUseCaseProvider = getAudiobookBookmarkUseCaseProvider;
        this.mainDispatcherProvider = mainDispatcherProvider;
    }

    @Override
    public GetAudiobookPlayIntentUseCase get() {
        // The values are fetched in constructor order: entry point, mapper, bookmark use case,
        // dispatcher. The mapper provider may itself be a factory that builds a new
        // MapFrankieAudiobookUseCase per call.
        return newInstance(this.audiobookPlayerEntryPointProvider.get(), this.mapFrankieAudiobookUseCaseProvider.get(), this.getAudiobookBookmarkUseCaseProvider.get(), this.mainDispatcherProvider.get());
    }

    public static GetAudiobookPlayIntentUseCase_Factory create(Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<MapFrankieAudiobookUseCase> mapFrankieAudiobookUseCaseProvider, Provider<GetAudiobookBookmarkUseCase> getAudiobookBookmarkUseCaseProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
        return new GetAudiobookPlayIntentUseCase_Factory(audiobookPlayerEntryPointProvider, mapFrankieAudiobookUseCaseProvider, getAudiobookBookmarkUseCaseProvider, mainDispatcherProvider);
    }

    /**
     * Shared by get() and by callers that already hold the four values. The argument order must
     * stay aligned with the use case constructor.
     */
    public static GetAudiobookPlayIntentUseCase newInstance(AudiobookPlayerEntryPoint audiobookPlayerEntryPoint, MapFrankieAudiobookUseCase mapFrankieAudiobookUseCase, GetAudiobookBookmarkUseCase getAudiobookBookmarkUseCase, CoroutineDispatcher mainDispatcher) {
        return new GetAudiobookPlayIntentUseCase(audiobookPlayerEntryPoint, mapFrankieAudiobookUseCase, getAudiobookBookmarkUseCase, mainDispatcher);
    }
}
