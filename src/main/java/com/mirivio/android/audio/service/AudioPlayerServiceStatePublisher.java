/*
 * Keeps the service's latest state and content id and publishes each change as a
 * ServiceStateEvent. Subscribers to listenToEvents get the latest event at once, starting from an
 * empty-id SERVICE_UNINITIALIZED default, then every later change.
 */
package com.mirivio.android.audio.service;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import javax.inject.Inject;

public class AudioPlayerServiceStatePublisher {

    private final BehaviorProcessor<ServiceStateEvent> mEventPublisher = BehaviorProcessor.createDefault(new ServiceStateEvent("", ServiceState.SERVICE_UNINITIALIZED));
    private ServiceState mServiceState;
    /**
     * Set by notifyServiceStarted and reset to empty on destroy; the playing, paused and stopped
     * notices reuse it, so their events carry the id given at start.
     */
    private String mContentId;

    @Inject
    AudioPlayerServiceStatePublisher() {
    }

    public Flowable<ServiceStateEvent> listenToEvents() {
        return mEventPublisher;
    }

    public void notifyServiceStarted(String contentId) {
        mContentId = contentId;
        mServiceState = ServiceState.SERVICE_INITIALIZED;

        publishEvent();
    }

    public void notifyAudioPlaying() {
        mServiceState = ServiceState.AUDIO_PLAYING;

        publishEvent();
    }

    public void notifyAudioPaused() {
        mServiceState = ServiceState.AUDIO_PAUSED;

        publishEvent();
    }

    public void notifyAudioStopped() {
        mServiceState = ServiceState.AUDIO_STOPPED;

        publishEvent();
    }

    public void notifyServiceDestroyed() {
        mServiceState = ServiceState.SERVICE_DESTROYED;
        mContentId = "";

        publishEvent();
    }

    private void publishEvent() {
        mEventPublisher.onNext(new ServiceStateEvent(mContentId, mServiceState));
    }
}
