/*
 * Sleep timer that pauses the audio player after a set duration, or when the chapter index rises
 * or playback ends. Listeners subscribe once to a switchable stream whose source the init and stop
 * methods swap, and stopping puts back a single sleep event. Each timer completes on its first
 * sleep event. It then pauses playback on the main thread and emits TRUE on the analytics stream.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.util.rx.SwitchableStream;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class AudiobookSleepTimerFeature implements ServiceFeature {

    private final AudioPlayer mAudioPlayer;
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final SwitchableStream<SleepEvent> mSwitchStream;

    /**
     * Emits TRUE each time a timer pauses playback. As a PublishSubject, it gives nothing to late
     * subscribers.
     */
    private final Subject<Boolean> mTimerPausePublisher = PublishSubject.create();

    AudiobookSleepTimerFeature(AudioPlayer audioPlayer, AudiobookPlayerChapterPublisher chapterPublisher) {
        mAudioPlayer = audioPlayer;
        mChapterPublisher = chapterPublisher;

        // The default source is a single sleep event, which is the same stream stopSleepTimer puts
        // back.
        Flowable<SleepEvent> defaultFlowable = Flowable.just(SleepEvent.createSleepEvent());
        mSwitchStream = SwitchableStream.createWithDefault(defaultFlowable);
    }

    public void initTimeIntervalTimer(long durationMillis) {
        mSwitchStream.switchStream(createTimerFlowable(durationMillis));
    }

    public void initEndOfChapterTimer() {
        mSwitchStream.switchStream(createEndOfChapterTimer());
    }

    public Observable<Boolean> analyticsListen() {
        return mTimerPausePublisher;
    }

    public void stopSleepTimer() {
        mSwitchStream.switchStream(Flowable.just(SleepEvent.createSleepEvent()));
    }

    public Flowable<SleepEvent> listen() {
        return mSwitchStream.observe();
    }

    @Override
    public void release() {
        mSwitchStream.dispose();
    }

    //region -- Stream creation

    private Flowable createTimerFlowable(long durationMillis) {
        // Create a list of events which combines:
        //  a. the elapsed time ticker
        //  b. the player's playback state
        //  c. the total sleep time in milliseconds
        return Observable.combineLatest(
                Observable.interval(0, 1, TimeUnit.SECONDS),
                mAudioPlayer.playbackEvents(),
                Observable.just(durationMillis),
                this::createTimerEvent)
                .takeUntil(input -> input.getType() == SleepEvent.EventType.SLEEP)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::pausePlayback)
                .toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Remaining time drops by 1000 ms per tick. With 5000 ms in total, tick 5 leaves 0 and still
     * yields a timer event, while tick 6 leaves -1000 and yields the sleep event that ends the
     * timer. An ENDED playback state sleeps at once. The ticker starts at 0, and combineLatest
     * emits only once the player has emitted a state.
     */
    private SleepEvent createTimerEvent(long elapsedSeconds, PlaybackState playbackState, long totalMillis) {
        // Sleep once playback has ended or the timer has run out
        if (playbackState != PlaybackState.ENDED &&
                calculateRemainingTime(elapsedSeconds, totalMillis) >= -1) {
            long time = calculateRemainingTime(elapsedSeconds, totalMillis);
            return SleepEvent.createTimerEvent(time);
        }

        return SleepEvent.createSleepEvent();
    }

    private long calculateRemainingTime(long elapsedSeconds, long totalMillis) {
        return totalMillis - TimeUnit.SECONDS.toMillis(elapsedSeconds);
    }

    /**
     * scan seeds with the first combined event, so the chapter it names becomes the one to finish.
     * The stream then runs until compareChapterEvents or an ENDED state yields a sleep event.
     */
    private Flowable createEndOfChapterTimer() {
        // Create a list of events which combines:
        //  a. the player's playback state
        //  b. the current chapter event
        return Flowable.combineLatest(
                mAudioPlayer.playbackEvents().toFlowable(BackpressureStrategy.LATEST),
                mChapterPublisher.listen(),
                this::createChapterEvents)
                .scan(this::compareChapterEvents)
                .takeUntil(input -> input.getType() == SleepEvent.EventType.SLEEP)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::pausePlayback);
    }

    private SleepEvent createChapterEvents(PlaybackState playbackState, Chapter chapter) {
        // Sleep once playback has ended
        if (playbackState == PlaybackState.ENDED) {
            return SleepEvent.createSleepEvent();
        } else {
            return SleepEvent.createChapterEvent(chapter.getIndex());
        }
    }

    /**
     * Keeps the earlier event while both are chapter events and the index has not risen, so the
     * starting chapter is remembered. Starting in chapter 3, events 3, 3, 4 produce 3, 3 and then
     * a sleep event. A sleep event on either side also yields sleep.
     */
    private SleepEvent compareChapterEvents(SleepEvent last, SleepEvent current) {
        if (last.getType() != SleepEvent.EventType.SLEEP_ON_CHAPTER ||
                current.getType() != SleepEvent.EventType.SLEEP_ON_CHAPTER ||
                last.getChapterIndex() < current.getChapterIndex()) {
            return SleepEvent.createSleepEvent();
        }
        return last;
    }
    //endregion

    private void pausePlayback() {
        mTimerPausePublisher.onNext(Boolean.TRUE);
        mAudioPlayer.pause();
    }

    @Override
    public void init() {}
}
