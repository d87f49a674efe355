/*
 * Builds DownloadStatusPublisher for Dagger from a queue processor, a progress fetcher and the
 * content provider, resolving all three on each get().
 */
package com.mirivio.android.download.status;

import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import io.reactivex.processors.FlowableProcessor;

import javax.inject.Provider;

public final class DownloadStatusPublisher_Factory implements Factory<DownloadStatusPublisher> {
    private final Provider<FlowableProcessor> queueEventsProvider;
    /**
     * Untyped provider; newInstance casts its value to CurrentDownloadProgressFetcher, so a value
     * of another type fails with ClassCastException when get() runs.
     */
    private final Provider progressCalculatorProvider;
    private final Provider<SaxLiveContentProvider> contentProvider;

    public DownloadStatusPublisher_Factory(Provider<FlowableProcessor> queueEventsProvider, Provider progressCalculatorProvider, Provider<SaxLiveContentProvider> contentProvider) {
        this.queueEventsProvider = queueEventsProvider;
        this.progressCalculatorProvider = progressCalculatorProvider;
        this.contentProvider = contentProvider;
    }

    @Override // javax.inject.Provider
    public DownloadStatusPublisher get() {
        return newInstance(this.queueEventsProvider.get(), this.progressCalculatorProvider.get(), this.contentProvider.get());
    }

    /**
     * Only stores the providers; nothing is resolved here.
     */
    public static DownloadStatusPublisher_Factory create(Provider<FlowableProcessor> queueEventsProvider, Provider progressCalculatorProvider, Provider<SaxLiveContentProvider> contentProvider) {
        return new DownloadStatusPublisher_Factory(queueEventsProvider, progressCalculatorProvider, contentProvider);
    }

    /**
     * Takes the fetcher as Object and casts it before calling the constructor, whose arguments are
     * the queue processor, the fetcher and the content provider, in that order.
     */
    public static DownloadStatusPublisher newInstance(FlowableProcessor flowableProcessor, Object currentDownloadProgressFetcher, SaxLiveContentProvider saxLiveContentProvider) {
        return new DownloadStatusPublisher(flowableProcessor, (CurrentDownloadProgressFetcher) currentDownloadProgressFetcher, saxLiveContentProvider);
    }
}
