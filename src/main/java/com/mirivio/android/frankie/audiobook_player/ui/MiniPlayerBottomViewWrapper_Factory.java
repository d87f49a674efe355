/*
 * Builds MiniPlayerBottomViewWrapper instances for a Dagger object graph from five dependencies.
 * The graph calls create once with five providers, and the factory keeps them in final fields.
 * Each later get() pulls one value from every provider and passes them to newInstance, which calls
 * the wrapper constructor directly. The stored providers are the only state, so every get()
 * returns a new wrapper, while the providers decide whether its dependencies are shared.
 */
package com.mirivio.android.frankie.audiobook_player.ui;

import com.mirivio.android.frankie.audiobook_player.impl.LegacyAudiobookPlayerThemeImpl;
import com.mirivio.android.frankie.audiobook_player.usecase.GetAudiobookPlayIntentUseCase;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.audiobook_player.AudiobookPlayerEntryPoint;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class MiniPlayerBottomViewWrapper_Factory implements Factory<MiniPlayerBottomViewWrapper> {
    private final Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider;

    private final Provider<SaxLiveContentProvider> contentProvider;

    private final Provider<GetAudiobookPlayIntentUseCase> getAudiobookPlayIntentUseCaseProvider;

    private final Provider<LegacyAudiobookPlayerThemeImpl> legacyAudiobookPlayerThemeProvider;

    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    /**
     * The parameter order differs from the field declaration order. It is the order that create,
     * get and newInstance all use, so a new dependency must be added at the same position in each
     * of them.
     */
    public MiniPlayerBottomViewWrapper_Factory(Provider<GetAudiobookPlayIntentUseCase> getAudiobookPlayIntentUseCaseProvider, Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<LegacyAudiobookPlayerThemeImpl> legacyAudiobookPlayerThemeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.getAudiobookPlayIntentUseCaseProvider = getAudiobookPlayIntentUseCaseProvider;
        this.audiobookPlayerEntryPointProvider = audiobookPlayerEntryPointProvider;
        this.contentProvider = contentProvider;
        this.legacyAudiobookPlayerThemeProvider = legacyAudiobookPlayerThemeProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    @Override
    public MiniPlayerBottomViewWrapper get() {
        // Providers are queried only when get() runs, never at construction, so each wrapper
        // receives whatever its providers return at that moment. The arguments are evaluated left
        // to right.
        return newInstance(this.getAudiobookPlayIntentUseCaseProvider.get(), this.audiobookPlayerEntryPointProvider.get(), this.contentProvider.get(), this.legacyAudiobookPlayerThemeProvider.get(), this.ioDispatcherProvider.get());
    }

    /**
     * Static entry point the object graph calls instead of the constructor. It forwards the five
     * providers unchanged and does no validation.
     */
    public static MiniPlayerBottomViewWrapper_Factory create(Provider<GetAudiobookPlayIntentUseCase> getAudiobookPlayIntentUseCaseProvider, Provider<AudiobookPlayerEntryPoint> audiobookPlayerEntryPointProvider, Provider<SaxLiveContentProvider> contentProvider, Provider<LegacyAudiobookPlayerThemeImpl> legacyAudiobookPlayerThemeProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new MiniPlayerBottomViewWrapper_Factory(getAudiobookPlayIntentUseCaseProvider, audiobookPlayerEntryPointProvider, contentProvider, legacyAudiobookPlayerThemeProvider, ioDispatcherProvider);
    }

    /**
     * Builds a wrapper from values already in hand, skipping providers. The arguments go
     * positionally to the wrapper constructor in the same order get() supplies them.
     */
    public static MiniPlayerBottomViewWrapper newInstance(GetAudiobookPlayIntentUseCase getAudiobookPlayIntentUseCase, AudiobookPlayerEntryPoint audiobookPlayerEntryPoint, SaxLiveContentProvider saxLiveContentProvider, LegacyAudiobookPlayerThemeImpl legacyAudiobookPlayerTheme, CoroutineDispatcher ioDispatcher) {
        return new MiniPlayerBottomViewWrapper(getAudiobookPlayIntentUseCase, audiobookPlayerEntryPoint, saxLiveContentProvider, legacyAudiobookPlayerTheme, ioDispatcher);
    }
}
