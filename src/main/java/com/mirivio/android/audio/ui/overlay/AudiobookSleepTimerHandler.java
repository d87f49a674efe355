package com.mirivio.android.audio.ui.overlay;

import android.view.MenuItem;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;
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
 * note while the timer waits for the end of the chapter, and a hidden overlay otherwise. Sets the
 * timer that the user picks from the toolbar's sleep timer menu.
 */
public class AudiobookSleepTimerHandler {
    private static final String TAG = AudiobookSleepTimerHandler.class.getSimpleName();

    private final AudiobookSleepTimerFeature mSleepTimerFeature;
    private final OverlayEventFactory mOverlayEventFactory;
    private final Subject<OverlayEvent> mEventPublisher = BehaviorSubject.create();
    private final SerialDisposable mDisposable = new SerialDisposable();
    private final SerialDisposable mMenuDisposable = new SerialDisposable();
    private final AudiobookPlayerToolbarEmitter mToolbarEmitter;

    @Inject
    AudiobookSleepTimerHandler(AudiobookSleepTimerFeature sleepTimerFeature, OverlayEventFactory overlayEventFactory,
                               AudiobookPlayerToolbarEmitter toolbarEmitter) {
        mSleepTimerFeature = sleepTimerFeature;
        mOverlayEventFactory = overlayEventFactory;
        mToolbarEmitter = toolbarEmitter;
    }

    public void start() {
        mDisposable.set(mSleepTimerFeature.listen()
                .map(this::toOverlayEvent)
                .subscribe(mEventPublisher::onNext, RxHelper.errorAction(TAG, "Error subscribing to sleep timer")));
        mMenuDisposable.set(mToolbarEmitter.toolbarItemsClicked()
                .map(MenuItem::getItemId)
                .subscribe(this::setTimer, RxHelper.errorAction(TAG, "Error listening to sleep timer menu clicks")));
    }

    public void stop() {
        mDisposable.set(null);
        mMenuDisposable.set(null);
    }

    /** A sleep timer menu item: the end of the current chapter or a number of minutes; other items are ignored. */
    private void setTimer(int itemId) {
        long minutes = itemId == R.id.sleep_timer_15_min ? 15 : itemId == R.id.sleep_timer_30_min ? 30
                : itemId == R.id.sleep_timer_45_min ? 45 : itemId == R.id.sleep_timer_1_hour ? 60 : 0;
        if (itemId == R.id.sleep_timer_end_of_chapter) {
            mSleepTimerFeature.initEndOfChapterTimer();
        } else if (minutes > 0) {
            mSleepTimerFeature.initTimeIntervalTimer(TimeUnit.MINUTES.toMillis(minutes));
        }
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
