/*
 * Emits a mark-as-finished overlay event once playback progress comes within one minute of the
 * end. start subscribes to progress, and the first close-enough update completes that subscription
 * and publishes the event. stop disposes the subscription.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.Progress;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class AudiobookMarkAsFinishedHandler implements MarkAsFinishedHandler {

    private final static String TAG = AudiobookMarkAsFinishedHandler.class.getSimpleName();

    private final AudiobookPlayerProgressPublisher mProgressPublisher;
    private final OverlayEventFactory mOverlayEventFactory;

    private final Subject<OverlayEvent> mEventPublisher;
    private final SerialDisposable mDisposable;

    AudiobookMarkAsFinishedHandler(AudiobookPlayerProgressPublisher progressPublisher, OverlayEventFactory overlayEventFactory) {
        this.mEventPublisher = BehaviorSubject.create();
        this.mDisposable = new SerialDisposable();
        this.mProgressPublisher = progressPublisher;
        this.mOverlayEventFactory = overlayEventFactory;
    }

    @Override
    public void start() {
        subscribeToProgress();
    }

    @Override
    public void stop() {
        mDisposable.dispose();
    }

    @Override
    public Observable<OverlayEvent> listen() {
        // Each subscriber first gets a hide event. After that, the BehaviorSubject replays its
        // latest mark-as-finished event, if there is one, and sends any later ones.
        return mEventPublisher.startWith(mOverlayEventFactory.createHideOverlayEvent());
    }

    private void subscribeToProgress() {
        // takeUntil passes the close-to-finish update and then completes, so doOnComplete
        // publishes the event once per start. It also fires if the progress stream completes by
        // itself.
        mDisposable.set(mProgressPublisher.listen()
                .takeUntil(this::closeToFinish)
                .doOnComplete(this::toggleMarkAsFinished)
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error subscribing to progress")));
    }

    /**
     * A total of 600000 ms at position 550000 ms leaves 50000 ms, which is within the 60000 ms
     * limit, so this returns true.
     */
    private boolean closeToFinish(Progress progress) {
        long timeLeft = progress.getTotalDuration() - progress.getCurrentPosition();

        return timeLeft <= TimeUnit.MINUTES.toMillis(1);
    }

    private void toggleMarkAsFinished() {
        mEventPublisher.onNext(mOverlayEventFactory.createMarkAsFinishedEvent());
    }
}
