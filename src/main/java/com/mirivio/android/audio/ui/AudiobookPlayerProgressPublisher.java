/*
 * Publishes audiobook playback progress as a stream. After init, it polls the AudioPlayer every
 * 100 ms and pushes each reading with a positive total duration into a BehaviorProcessor, from
 * which listen serves consumers. A caller can pause polling with startAdvising, push its own
 * values with adviseProgress, and resume with stopAdvising. release ends polling and completes the
 * stream for all listeners.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.ServiceFeature;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AudiobookPlayerProgressPublisher implements ServiceFeature {
    private static final String TAG = AudiobookPlayerProgressPublisher.class.getSimpleName();

    private final AudioPlayer mAudioPlayer;

    private final SerialDisposable mSubscription = new SerialDisposable();
    private final FlowableProcessor<Progress> mProgressQueue = BehaviorProcessor.create();

    /**
     * This flag is volatile because the caller's thread writes it while the filter reads it on an
     * io thread.
     */
    private volatile boolean mAdvising;

    public AudiobookPlayerProgressPublisher(AudioPlayer audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    @Override
    public void init() {
        // The tick and the push run on io threads, while the player is read on the main thread. A
        // reading whose total duration is 0 or negative is dropped. An error ends this
        // subscription, so polling stops after it.
        mSubscription.set(Observable.interval(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .filter(value -> !mAdvising)
                .observeOn(AndroidSchedulers.mainThread())
                .map(value -> mAudioPlayer.getProgress())
                .observeOn(Schedulers.io())
                .filter(progress -> progress.getTotalDuration() > 0)
                .subscribe(v -> mProgressQueue.onNext(v),
                        RxHelper.errorAction(TAG, "Error publishing player progress")));
    }

    @Override
    public void release() {
        mSubscription.dispose();
        mProgressQueue.onComplete();
    }

    public Flowable<Progress> listen() {
        // Consecutive equal Progress values are suppressed. A new listener first receives the
        // latest value the BehaviorProcessor holds.
        return mProgressQueue.distinctUntilChanged();
    }

    void startAdvising() {
        mAdvising = true;
    }

    void adviseProgress(Progress progress) {
        mProgressQueue.onNext(progress);
    }

    void stopAdvising() {
        mAdvising = false;
    }
}
