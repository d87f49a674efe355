/*
 * Wraps DownloadStatusPublisher's reactive streams in blocking calls that wait at most ten
 * seconds. get() takes the first event for the content, and getCachedStatuses() collects the
 * cached events into a map keyed by content id. blockingGet wraps checked exceptions such as the
 * timeout's TimeoutException in a RuntimeException, so each catch also covers timeouts and, for
 * firstOrError, a stream that completes with no event.
 */
package com.mirivio.android.download.status;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BlockingDownloadStatusPublisher {
    private final DownloadStatusPublisher mPublisher;

    BlockingDownloadStatusPublisher(DownloadStatusPublisher publisher) {
        mPublisher = publisher;
    }

    public DownloadEvent get(Content content) {
        try {
            return mPublisher.getAndObserve(content)
                    .firstOrError()
                    // Avoid blocking the caller forever
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet();
        } catch (RuntimeException e) {
            // Any error is reported as a failed status
            Log.d(getClass().getSimpleName(), "Error obtaining download status", e);
            // The fallback carries an empty content id and progress -1, so it does not name the
            // content that was asked for.
            return new DownloadEvent("", DownloadStatus.FAILED, -1, Collections.emptySet(), false, DownloadError.GENERIC_ERROR);
        }
    }

    public Map<String, DownloadEvent> getCachedStatuses() {
        try {
            // toMap keeps the last event seen for a content id that appears more than once.
            return mPublisher.getCachedStatuses()
                    .toMap(DownloadEvent::getContentId)
                    .timeout(10, TimeUnit.SECONDS)
                    .blockingGet();
        } catch (RuntimeException e) {
            // Any error yields an empty result
            Log.d(getClass().getSimpleName(), "Error obtaining download statuses", e);
            return Collections.emptyMap();
        }
    }

    public void clearAll() {
        mPublisher.clearAll();
    }
}
