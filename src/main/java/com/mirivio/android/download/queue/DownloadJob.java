/*
 * Contract the queues use: an id to match on, a Flowable to run, and abort.
 */
package com.mirivio.android.download.queue;

import io.reactivex.Flowable;

public interface DownloadJob {

    String id();

    Flowable start();

    void abort();

    boolean shouldPauseWhenOffline();

}
