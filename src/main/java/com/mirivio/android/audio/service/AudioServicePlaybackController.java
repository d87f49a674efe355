/*
 * Wraps the raw AudioPlayer inside the service and is what clients receive as their player. Most
 * calls pass straight through, but play goes through the audio focus controller. init links the
 * player to the rest of the service: playback states go to the state publisher, and speed changes
 * from mPlaybackSpeed are applied to the player. stop halts the player and the focus controller
 * and disposes both subscriptions.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.PlaybackState;
import com.mirivio.android.audio.service.focus.AudioFocusController;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class AudioServicePlaybackController implements AudioPlayer, ServiceFeature {

    private static final String TAG = AudioServicePlaybackController.class.getSimpleName();
    private final AudioPlayer mAudioPlayer;
    private final AudioFocusController mAudioFocusController;
    private final AudioPlayerServiceStatePublisher mStatePublisher;
    private final StoredPlaybackSpeed mPlaybackSpeed;
    /**
     * Holds both subscriptions made in init. Once stop disposes it, any later add is disposed at
     * once, so init after stop subscribes to nothing.
     */
    private final CompositeDisposable mDisposable;

    @Inject
    AudioServicePlaybackController(AudioPlayer audioPlayer,
                                   AudioFocusController audioFocusController,
                                   AudioPlayerServiceStatePublisher statePublisher, StoredPlaybackSpeed playbackSpeed) {
        mAudioPlayer = audioPlayer;
        mAudioFocusController = audioFocusController;
        mStatePublisher = statePublisher;
        mPlaybackSpeed = playbackSpeed;
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void prepare(List<File> resource) {
        mAudioPlayer.prepare(resource);
    }

    @Override
    public boolean isInitialized() {
        return mAudioPlayer.isInitialized();
    }

    @Override
    public Observable<PlaybackState> playbackEvents() {
        return mAudioPlayer.playbackEvents();
    }

    @Override
    public void play() {
        // mAudioPlayer.play() is not called here; starting playback is left to the focus
        // controller.
        mAudioFocusController.play();
    }

    @Override
    public void pause() {
        mAudioPlayer.pause();
    }

    @Override
    public void seekTo(long offsetMillis) {
        mAudioPlayer.seekTo(offsetMillis);
    }

    @Override
    public void seekBy(long offsetMillis) {
        mAudioPlayer.seekBy(offsetMillis);
    }

    @Override
    public boolean isPlaying() {
        return mAudioPlayer.isPlaying();
    }

    @Override
    public void release() {
        mAudioPlayer.release();
    }

    @Override
    public Progress getProgress() {
        return mAudioPlayer.getProgress();
    }

    @Override
    public void setPlaybackSpeed(float playbackSpeed) {
        // Applies the speed to the player directly, without going through mPlaybackSpeed.
        mAudioPlayer.setPlaybackSpeed(playbackSpeed);
    }

    @Override
    public void stop() {
        mAudioPlayer.stop();
        mAudioFocusController.stop();
        mDisposable.dispose();
    }

    @Override
    public void init() {
        subscribeToPlaybackEvents();
        subscribeToSpeedChange();
    }

    @Override
    public void setVolume(float volume) {
        mAudioPlayer.setVolume(volume);
    }

    private void subscribeToPlaybackEvents() {
        mDisposable.add(mAudioPlayer.playbackEvents()
                .subscribe(state -> {
                    // PLAYING, PAUSED and ENDED map to the playing, paused and stopped notices;
                    // any other state is ignored, so the published state keeps its last value.
                    if (state == PlaybackState.PLAYING) {
                        mStatePublisher.notifyAudioPlaying();
                    } else if (state == PlaybackState.PAUSED) {
                        mStatePublisher.notifyAudioPaused();
                    } else if (state == PlaybackState.ENDED) {
                        mStatePublisher.notifyAudioStopped();
                    }
                }, RxHelper.errorAction(TAG, "Error processing playback events")));

    }

    private void subscribeToSpeedChange() {
        mDisposable.add(mPlaybackSpeed.getAndObserve()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mAudioPlayer::setPlaybackSpeed, RxHelper.errorAction(TAG, "Error listening to playback speed changes")));

    }
}
