/*
 * Builds UpdateReadingStatusUseCase objects for a Dagger graph from a reading-state database
 * provider, a SaxLiveContentProvider and a CoroutineDispatcher. create keeps one provider for
 * each. Every get() resolves the three in constructor order and hands them to newInstance, which
 * constructs the use case, so instances are never reused by this factory.
 */
package com.mirivio.android.frankie.audiobook_player.usecase;

import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UpdateReadingStatusUseCase_Factory implements Factory<UpdateReadingStatusUseCase> {
    private final Provider<CoroutineDispatcher> dispatcherIOProvider;

    private final Provider<ReadingStateDbProvider> readingStateDbProvider;

    private final Provider<SaxLiveContentProvider> saxLiveContentProvider;

    /**
     * Parameter order here (database, content, dispatcher) differs from the field declaration
     * order. get() and newInstance follow this parameter order.
     */
    public UpdateReadingStatusUseCase_Factory(Provider<ReadingStateDbProvider> readingStateDbProvider, Provider<SaxLiveContentProvider> saxLiveContentProvider, Provider<CoroutineDispatcher> dispatcherIOProvider) {
        this.readingStateDbProvider = readingStateDbProvider;
        this.saxLiveContentProvider = saxLiveContentProvider;
        this.dispatcherIOProvider = dispatcherIOProvider;
    }

    @Override
    public UpdateReadingStatusUseCase get() {
        // All three dependencies are resolved at call time. A failing provider prevents the use
        // case from being created.
        return newInstance(this.readingStateDbProvider.get(), this.saxLiveContentProvider.get(), this.dispatcherIOProvider.get());
    }

    public static UpdateReadingStatusUseCase_Factory create(Provider<ReadingStateDbProvider> readingStateDbProvider, Provider<SaxLiveContentProvider> saxLiveContentProvider, Provider<CoroutineDispatcher> dispatcherIOProvider) {
        return new UpdateReadingStatusUseCase_Factory(readingStateDbProvider, saxLiveContentProvider, dispatcherIOProvider);
    }

    public static UpdateReadingStatusUseCase newInstance(ReadingStateDbProvider readingStateDbProvider, SaxLiveContentProvider saxLiveContentProvider, CoroutineDispatcher dispatcherIO) {
        return new UpdateReadingStatusUseCase(readingStateDbProvider, saxLiveContentProvider, dispatcherIO);
    }
}
