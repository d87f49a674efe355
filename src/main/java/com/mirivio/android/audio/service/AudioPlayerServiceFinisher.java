/*
 * Lets code outside the service stop it based on its current state. init and release, called from
 * the service's setup and teardown, set and clear the service reference. Each conditional stop
 * tests the publisher's latest event and, on a match, stops the service with or without a bookmark
 * save; with no service attached, stops do nothing.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.functions.Predicate;

import javax.inject.Inject;

public class AudioPlayerServiceFinisher {

    private AudioPlayerService mService;
    private final AudioPlayerServiceStatePublisher mStatePublisher;

    @Inject
    AudioPlayerServiceFinisher(AudioPlayerServiceStatePublisher statePublisher) {
        mStatePublisher = statePublisher;
    }

    public void stopIfPlaying() {
        stop();
    }

    public void stopIfPlaying(CharSequence contentId) {
        stopWith(serviceStateEvent -> serviceStateEvent.isPlaying(contentId), this::stop);
    }

    public void stopWithoutSavingIfCurrent(CharSequence contentId) {
        stopWith(stateEvent -> stateEvent.getContentId().equals(contentId), this::stopWithoutSaving);
    }

    public void stopIfNotPlaying(CharSequence contentId) {
        stopWith(serviceStateEvent -> !serviceStateEvent.getContentId().equals(contentId), this::stop);
    }

    synchronized void init(AudioPlayerService service) {
        mService = service;
    }

    synchronized void release() {
        mService = null;
    }

    /**
     * firstOrError takes the replayed current event, and filter turns it into a Maybe, so the
     * action runs at most once and only on a match. Example: current event for "A":
     * stopIfNotPlaying("B") stops, stopIfNotPlaying("A") does not.
     */
    private void stopWith(Predicate<ServiceStateEvent> predicate, Runnable action) {
        mStatePublisher.listenToEvents()
                .firstOrError()
                .filter(predicate)
                .subscribe(stateEvent -> action.run(), RxHelper.errorAction(getClass().getSimpleName(), "Error while stopping currently playing audiobook"));
    }

    private synchronized void stopWithoutSaving() {
        if(mService != null) {
            mService.stopWithoutSaving();
        }
    }

    private synchronized void stop() {
        if(mService != null) {
            mService.stopSelf();
        }
    }
}
