/*
 * Pauses playback when Android reports that audio is about to become noisy, such as when an audio
 * output is disconnected, and logs that pause as coming from outside the player screen. As a
 * service feature it follows an init-then-release lifecycle. init registers this receiver on the
 * player service for that one broadcast action, and release unregisters it from the same service.
 */
package com.mirivio.android.audio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.util.Broadcasts;

public class NoisyAudioReceiver extends BroadcastReceiver implements ServiceFeature {
    private final AudioPlayerService mAudioPlayerService;
    private final AudioPlayer mAudioPlayer;
    private final AudiobookServiceAnalytics mAnalytics;

    NoisyAudioReceiver(AudioPlayerService audioPlayerService, AudioServicePlaybackController audioPlayer, AudiobookServiceAnalytics analytics) {
        mAudioPlayerService = audioPlayerService;
        mAudioPlayer = audioPlayer;
        mAnalytics = analytics;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The pause and its tracking happen only while playing, so a broadcast that arrives while
        // paused or stopped records no event.
        if (mAudioPlayer.isPlaying()) {
            mAnalytics.trackPauseClicked(Origin.OUTSIDE_PLAYER_SCREEN);
            mAudioPlayer.pause();
        }
    }

    @Override
    public void init() {
        mAudioPlayerService.registerReceiver(this, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    @Override
    public void release() {
        Broadcasts.unregisterBroadcastReceivers(mAudioPlayerService, this);
    }
}
