/*
 * Merges the latest events from the sleep-timer handler and the mark-as-finished handler into one
 * stream, preferring the sleep-timer event whenever it is active. start() subscribes and pushes
 * each chosen event into a BehaviorSubject, and listen() exposes that subject, so a late
 * subscriber still receives the most recent event. stop() disposes the subscription. Nothing is
 * emitted until both handlers have emitted at least once, because combineLatest waits for every
 * source.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Responsible for comparing the output observables of {@link AudiobookSleepTimerHandler} and {@link MarkAsFinishedHandler}
 * selecting and emitting one of them according to internal rules.
 */
public class OverlayEventCoordinator {

    private static final String TAG = "OverlayEventCoordinator";
    private final Subject<OverlayEvent> mOverlayEventPublisher = BehaviorSubject.create();
    private final SerialDisposable mDisposable = new SerialDisposable();
    private final AudiobookSleepTimerHandler mSleepTimerHandler;
    private final MarkAsFinishedHandler mMarkAsFinishedHandler;

    OverlayEventCoordinator(AudiobookSleepTimerHandler sleepTimerHandler, MarkAsFinishedHandler markAsFinishedHandler) {
        mSleepTimerHandler = sleepTimerHandler;
        mMarkAsFinishedHandler = markAsFinishedHandler;
    }

    public void start() {
        subscribeToOverlayEvents();
    }

    public void stop() {
        // Disposing a SerialDisposable is final: any later set() disposes the new subscription at
        // once, so start() after stop() does not resubscribe.
        mDisposable.dispose();
    }

    Observable<OverlayEvent> listen() {
        return mOverlayEventPublisher;
    }

    private void subscribeToOverlayEvents() {
        // set() disposes any earlier subscription, so calling start() twice leaves only one live.
        mDisposable.set(createCombinedOverlayObservable()
                .subscribe(mOverlayEventPublisher::onNext, RxHelper.errorAction(TAG, "error subscribing to OverlayEvents")));
    }

    private Observable<OverlayEvent> createCombinedOverlayObservable() {
        return Observable.combineLatest(mSleepTimerHandler.listen(),
                mMarkAsFinishedHandler.listen(),
                this::selectOverlayEvent);
    }

    private OverlayEvent selectOverlayEvent(OverlayEvent sleepEvent, OverlayEvent markAs) {
        // Example: a sleep event with id -1 and null text is inactive, so the mark-as-finished
        // event is returned, even if it is inactive too.
        if (sleepEvent.isActive()) {
            return sleepEvent;
        } else {
            return markAs;
        }
    }
}
