/*
 * Keeps the latest download state of each content item and republishes every change. After
 * start(), each raw event from the injected queue processor goes on the io scheduler to
 * cacheEvent, which feeds it to a per-content processor seeded with that item's current state.
 * Each per-content stream merges events with combineStatuses, drops consecutive equal results and
 * forwards the rest to one shared PublishProcessor, which observe() returns. Every method that
 * touches the map of per-content processors holds the object's lock.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.util.rx.TransformableProcessor;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadStatusPublisher implements StartableModule {
    private static final String TAG = "DownloadStatusPublisher";
    /**
     * Shared stream of merged events from all content items; because it is a PublishProcessor,
     * subscribers get only the events emitted after they subscribe.
     */
    private final FlowableProcessor mAllEvents;
    private final SaxLiveContentProvider mContentProvider;
    private final Map mContentEventCache;
    private final CurrentDownloadProgressFetcher mProgressCalculator;
    private final FlowableProcessor mQueueEvents;

    DownloadStatusPublisher(FlowableProcessor flowableProcessor, CurrentDownloadProgressFetcher currentDownloadProgressFetcher, SaxLiveContentProvider saxLiveContentProvider) {
        this.mQueueEvents = flowableProcessor;
        this.mProgressCalculator = currentDownloadProgressFetcher;
        this.mContentProvider = saxLiveContentProvider;
        this.mAllEvents = PublishProcessor.create();
        this.mContentEventCache = new HashMap();
    }

    @Override // com.mirivio.android.di.StartableModule
    public void start() {
        // Caching runs on the io scheduler, so the thread emitting queue events is not held up by
        // content lookups or the lock. One subscriber caches the events in the order they come, so
        // a late progress event can't land after the download's end.
        this.mQueueEvents.onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override // io.reactivex.functions.Consumer
            public final void accept(Object event) {
                DownloadStatusPublisher.this.cacheEvent((DownloadEvent) event);
            }
        }, RxHelper.errorAction(TAG, "Error caching event"));
    }

    /**
     * Creates the cache entry on first request, seeded with the progress the fetcher computes for
     * the content, then returns that entry's stream; null content yields an empty stream.
     */
    public synchronized Flowable<DownloadEvent> getAndObserve(Content content) {
        if (content == null) {
            return Flowable.empty();
        }
        if (this.mContentEventCache.get(content.getId()) == null) {
            startCacheForContent(content.getId(), this.mProgressCalculator.getProgressFor(content));
        }
        return ((TransformableProcessor) this.mContentEventCache.get(content.getId())).observe();
    }

    public Flowable<DownloadEvent> observe() {
        return this.mAllEvents;
    }

    /**
     * Copies the values under the lock, so later changes to the map do not affect the iteration.
     */
    public synchronized Flowable<DownloadEvent> getCachedStatuses() {
        // Latest cached status of every content item
        return Flowable.fromIterable(new ArrayList(this.mContentEventCache.values()))
                .flatMap(processor -> ((TransformableProcessor) processor).observe().take(1L));
    }

    /**
     * Drops every entry; the next event or getAndObserve call for an item seeds it again.
     */
    public synchronized void clearAll() {
        this.mContentEventCache.clear();
    }

    /**
     * Goes through the queue like any other event; its progress 0 is valid, so combineStatuses
     * keeps the 0 instead of the earlier progress.
     */
    public void resetDownloadInfo(String contentId) {
        this.mQueueEvents.onNext(new DownloadEvent(contentId, DownloadStatus.PAUSED, 0, Collections.emptyList(), false));
    }

    private synchronized void cacheEvent(DownloadEvent downloadEvent) {
        String contentId = downloadEvent.getContentId();
        TransformableProcessor transformableProcessor = (TransformableProcessor) this.mContentEventCache.get(contentId);
        // First event for this id: the seed is the fetched progress, or a paused event with
        // progress -1 when the content is not local, and the incoming event is merged into it.
        if (transformableProcessor == null) {
            Content localContent = this.mContentProvider.getLocalContent(contentId);
            startCacheForContent(downloadEvent.getContentId(), combineStatuses(localContent == null ? DownloadEvent.newPaused(contentId) : this.mProgressCalculator.getProgressFor(localContent), downloadEvent));
        } else {
            transformableProcessor.onNext(downloadEvent);
        }
    }

    private void startCacheForContent(String contentId, DownloadEvent downloadEvent) {
        // The first processor starts with the seed event; scan folds each later event into the
        // previous result with combineStatuses, and distinctUntilChanged uses
        // DownloadEvent.equals, so changes only to the hidden flag or the content type are not
        // republished.
        TransformableProcessor processor = TransformableProcessor.create(BehaviorProcessor.createDefault(downloadEvent), BehaviorProcessor.create(),
                flowable -> flowable.scan((BiFunction<DownloadEvent, DownloadEvent, DownloadEvent>) this::combineStatuses).distinctUntilChanged());
        processor.observe().subscribe(this.mAllEvents::onNext, RxHelper.errorAction(TAG, "Error publishing event"));
        this.mContentEventCache.put(contentId, processor);
    }

    // Keeps the previous progress and parts when the new event carries no valid progress
    private DownloadEvent combineStatuses(DownloadEvent previousEvent, DownloadEvent newEvent) {
        // Example: a previous ACTIVE event at 40 with parts {a, b} and a new PAUSED event at -1
        // give PAUSED at 40 with {a, b}, with hidden, error and type taken from the new event.
        if (newEvent.isProgressValid()) {
            return newEvent;
        }
        return new DownloadEvent(newEvent.getContentId(), newEvent.getQueueStatus(), previousEvent.getProgressPercent(), previousEvent.getFullPartIds(), newEvent.isHidden(), newEvent.getDownloadError(), newEvent.getContentType());
    }
}
