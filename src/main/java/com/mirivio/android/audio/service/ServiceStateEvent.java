/*
 * Immutable pairing of a content id with a service state, with a query for whether that content is
 * the one currently playing.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.util.StringUtil;

public class ServiceStateEvent {
    private final String mContentId;
    private final ServiceState mServiceState;

    ServiceStateEvent(String contentId, ServiceState serviceState) {
        mContentId = contentId;
        mServiceState = serviceState;
    }

    public String getContentId() {
        return mContentId;
    }

    public ServiceState getServiceState() {
        return mServiceState;
    }

    public boolean isPlaying(CharSequence contentId) {
        // True only when the id matches and the state is AUDIO_PLAYING; for example, an event
        // ("a", AUDIO_PLAYING) gives true for "a" and false for "b".
        return StringUtil.equals(contentId, mContentId) && mServiceState == ServiceState.AUDIO_PLAYING;
    }

    @Override
    public String toString() {
        return "ServiceStateEvent{" +
                "mContentId='" + mContentId + '\'' +
                ", mServiceState=" + mServiceState +
                '}';
    }
}
