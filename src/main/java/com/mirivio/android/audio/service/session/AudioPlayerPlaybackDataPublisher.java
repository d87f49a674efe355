/*
 * Merges the player's playback events, the stored playback speed and the current chapter into
 * PlaybackData values. They are held in a BehaviorProcessor, so each listener first gets the
 * latest value and then every later change. Values only flow after init has subscribed the
 * upstream sources. release cuts that upstream, but existing listeners stay subscribed.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;

public class AudioPlayerPlaybackDataPublisher implements ServiceFeature {
    private static final String TAG = AudioPlayerPlaybackDataPublisher.class.getSimpleName();

    /**
     * SerialDisposable.set disposes any previous subscription, so a repeated init replaces the old
     * one rather than running two.
     */
    private final SerialDisposable mPlaybackDisposable = new SerialDisposable();
    /**
     * BehaviorProcessor replays its most recent item to each new subscriber.
     */
    private final FlowableProcessor<PlaybackData> mPlaybackDataQueue = BehaviorProcessor.create();
    private final AudiobookPlayerChapterPublisher mChapterPublisher;
    private final AudioPlayer mAudioPlayer;
    private final StoredPlaybackSpeed mStoredPlaybackSpeed;

    AudioPlayerPlaybackDataPublisher(AudiobookPlayerChapterPublisher chapterPublisher,
                                     AudioPlayer audioPlayer,
                                     StoredPlaybackSpeed storedPlaybackSpeed) {
        this.mChapterPublisher = chapterPublisher;
        this.mAudioPlayer = audioPlayer;
        this.mStoredPlaybackSpeed = storedPlaybackSpeed;
    }

    @Override
    public void init() {
        // LATEST keeps only the newest playback event when the consumer lags. combineLatest waits
        // until all three sources have emitted once.
        mPlaybackDisposable.set(
                Flowable.combineLatest(
                        mAudioPlayer.playbackEvents().toFlowable(BackpressureStrategy.LATEST),
                        mStoredPlaybackSpeed.getAndObserve(),
                        mChapterPublisher.listen(),
                        PlaybackData::new
                ).subscribe(
                        mPlaybackDataQueue::onNext,
                        RxHelper.errorAction(TAG, "Error setting playbackData")
        ));
   }

    @Override
    public void release() {
        // After dispose, any later set on this SerialDisposable is disposed at once, so init does
        // nothing useful after release.
        mPlaybackDisposable.dispose();
    }

    Flowable<PlaybackData> listen() {
        // Uses PlaybackData equality, so repeated identical values reach each listener once.
        return mPlaybackDataQueue.distinctUntilChanged();
    }
}
