/*
 * Creates the main and hidden DownloadQueues, each already started, and merges the reports of both
 * into one event processor.
 */
package com.mirivio.android.download.queue;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public final class DownloadQueueModule {

    DownloadQueue mainQueue() {
        return createStartedQueue();
    }

    DownloadQueue hiddenQueue() {
        return createStartedQueue();
    }

    FlowableProcessor downloadJobEvents(final DownloadQueue mainQueue,
                                        final DownloadQueue hiddenQueue) {
        final FlowableProcessor eventBus = PublishProcessor.create();

        // Forward the reports of both queues into a single event bus
        Flowable.merge(mainQueue.observeJobs(), hiddenQueue.observeJobs())
                .onBackpressureBuffer()
                .subscribe(eventBus);

        // Callers get a serialized view, so several threads can also push events into the bus.
        return eventBus.toSerialized();
    }

    private DownloadQueue createStartedQueue() {
        final DownloadQueue downloadQueue = new DownloadQueue();
        // Started before it is returned, so no command is posted while the processor still has no
        // subscriber.
        downloadQueue.startProcessor();
        return downloadQueue;
    }

}
