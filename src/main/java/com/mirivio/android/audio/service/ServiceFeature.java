package com.mirivio.android.audio.service;

/**
 * A part of the audio player service that ServiceFeatures starts with init() and stops with
 * release().
 */
public interface ServiceFeature {
    void init();

    void release();
}
