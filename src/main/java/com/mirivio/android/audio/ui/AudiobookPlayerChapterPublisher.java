/*
 * Turns playback progress updates into a stream of the current chapter. After init, each progress
 * value is resolved to a chapter by the table-of-contents handler, and repeats are dropped.
 * Listeners see the most recent chapter as soon as they subscribe, then every change. Nothing
 * reaches listen until init has been called.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler;
import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.service.ServiceFeature;

import io.reactivex.Flowable;
import io.reactivex.SingleSource;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

public class AudiobookPlayerChapterPublisher implements ServiceFeature {

    /**
     * BehaviorProcessor replays the last chapter to each new subscriber, so a listener that
     * arrives late still gets the current one.
     */
    private final FlowableProcessor<Chapter> mChapterQueue = BehaviorProcessor.create();
    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final AudiobookTocHandler mTocHandler;

    AudiobookPlayerChapterPublisher(AudiobookPlayerProgressPublisher progressPublisher, AudiobookTocHandler tocHandler) {
        mProgressPublisher = progressPublisher;
        mTocHandler = tocHandler;
    }

    @Override
    public void init() {
        // distinctUntilChanged collapses runs of the same chapter: ten progress ticks inside one
        // chapter produce a single emission.
        mProgressPublisher.listen()
                .flatMapSingle(this::obtainChapter)
                .distinctUntilChanged()
                .subscribe(mChapterQueue);
    }

    @Override
    public void release() {
    }

    private SingleSource<Chapter> obtainChapter(Progress position) {
        return mTocHandler.getChapter(position.getCurrentPosition());
    }

    public Flowable<Chapter> listen() {
        return mChapterQueue;
    }
}
