/*
 * Binder returned to bound clients: it carries the playback controller, typed as AudioPlayer, and
 * the service's dependency component, which onCreate sets right after injection.
 */
package com.mirivio.android.audio.service;

import android.os.Binder;

import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.player.AudioPlayer;

class AudioPlayerServiceBinder extends Binder {

    private final AudioPlayer mAudioPlayer;
    private AudiobookServiceComponent mServiceComponent;

    AudioPlayerServiceBinder(AudioServicePlaybackController audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    AudioPlayer getAudioPlayer() {
        return mAudioPlayer;
    }

    void setServiceComponent(AudiobookServiceComponent mServiceComponent) {
        this.mServiceComponent = mServiceComponent;
    }

    /**
     * Null if read before the service's onCreate has called setServiceComponent.
     */
    AudiobookServiceComponent getServiceComponent() {
        return mServiceComponent;
    }
}
