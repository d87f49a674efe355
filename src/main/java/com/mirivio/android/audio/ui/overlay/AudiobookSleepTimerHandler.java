package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.R;
import com.mirivio.android.util.rx.RxHelper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Turns the sleep timer's events into cover overlay events: the time left while a timer runs, a
 * note while the timer waits for the end of the chapter, and a hidden overlay otherwise.
 */
public class AudiobookSleepTimerHandler {
    private static final String TAG = AudiobookSleepTimerHandler.class.getSimpleName();

    private final AudiobookSleepTimerFeature mSleepTimerFeature;
    private final OverlayEventFactory mOverlayEventFactory;
    private final Subject<OverlayEvent> mEventPublisher = BehaviorSubject.create();
    private final SerialDisposable mDisposable = new SerialDisposable();

    @Inject
    AudiobookSleepTimerHandler(AudiobookSleepTimerFeature sleepTimerFeature, OverlayEventFactory overlayEventFactory) {
        mSleepTimerFeature = sleepTimerFeature;
        mOverlayEventFactory = overlayEventFactory;
    }

    public void start() {
        mDisposable.set(mSleepTimerFeature.listen()
                .map(this::toOverlayEvent)
                .subscribe(mEventPublisher::onNext, RxHelper.errorAction(TAG, "Error subscribing to sleep timer")));
    }

    public void stop() {
        mDisposable.dispose();
    }

    /**
     * Every subscriber first sees a hide event, then the latest sleep timer event if there is one.
     */
    public Observable<OverlayEvent> listen() {
        return mEventPublisher.startWith(mOverlayEventFactory.createHideOverlayEvent());
    }

    private OverlayEvent toOverlayEvent(SleepEvent event) {
        switch (event.getType()) {
            case SLEEP_ON_TIMER:
                return mOverlayEventFactory.createShowDoubleTextEvent(formatTimeLeft(event.getSleepTimer()));
            case SLEEP_ON_CHAPTER:
                return mOverlayEventFactory.createShowSingleTextEvent(R.string.audiobook_sleep_timer_end_of_chapter);
            default:
                return mOverlayEventFactory.createHideOverlayEvent();
        }
    }

    // "m:ss", e.g. 65,000 ms gives "1:05"; below zero counts as zero.
    private static String formatTimeLeft(long millis) {
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, millis));
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
