package com.mirivio.android.audio.service;

/**
 * The life of the audio player service: not started, started, playing, paused, stopped, gone.
 */
public enum ServiceState {
    SERVICE_UNINITIALIZED,
    SERVICE_INITIALIZED,
    AUDIO_PLAYING,
    AUDIO_PAUSED,
    AUDIO_STOPPED,
    SERVICE_DESTROYED
}
